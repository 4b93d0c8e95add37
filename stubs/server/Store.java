/*
 * Holds the in-memory state that request handlers read and change. load parses the seed JSON with
 * Gson into the non-transient fields, then turns each product's, income record's, team's and
 * order's daysAgo into an absolute createTime. It also gives each seeded order a status log. Gson
 * skips the transient fields, so tokens, codes, tickets, uploads, stopped and nextId start from
 * their initializers on every load, including the reload that BackendServer's reset asks for.
 * BackendServer runs each endpoint handler while holding a lock on the Store instance. Lookups go
 * through find, a linear scan that returns the first match or null.
 */
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The state of the backend stand-in: read from seed.json at start (field names are the names in
 * that file), then changed by the requests. Times in the seed are given as days before now.
 */
class Store {
    static final long DAY = 24L * 3600 * 1000;

    String baseUrl;
    String chaining;
    Version version;
    double applyTeamLowestIncome;
    int applyTeamLeastMember;
    List<User> users = new ArrayList<>();
    List<Classification> classifications = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<String> banks = new ArrayList<>();
    List<Advantage> advantages = new ArrayList<>();
    List<Gradient> gradients = new ArrayList<>();
    List<Team> teams = new ArrayList<>();
    List<Application> applications = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Income> income = new ArrayList<>();
    List<Favorite> favorites = new ArrayList<>();
    Map<String, String> pages = new HashMap<>();
    List<Evaluation> evaluations = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();

    // made at run time
    transient Map<String, Integer> tokens = new HashMap<>();
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, Integer> tickets = new HashMap<>();
    transient Map<Integer, byte[]> uploads = new HashMap<>();
    transient List<String> stopped = new ArrayList<>();
    transient int nextId = 100000;

    static class User {
        int id, invitedBy;
        String telephone, password, userName, userNickname, companyName, position, headImageUrl, emName, emPwd;
    }

    /** A classification; the online ones list their sub-classifications on the home page. */
    static class Classification {
        int id, parentId, code;
        boolean online;
        String name, descr;
    }

    static class Product {
        int id, classificationId, status, surplusCount, totalCount, salesCount, images, daysAgo;
        boolean hot;
        double commission;
        double[] prices;
        String productName, descri, introduction, commissionDescri, companyName, contactInformation;
        String provinceName, cityName, formUrl;
        List<Module> modules = new ArrayList<>();
        long createTime;
    }

    static class Module {
        int moduleType;
        String title, content;
    }

    static class Order {
        int id, userId, productId, customId, poStatus, formType = 10, fillIn, redDot, daysAgo;
        String customName, contactNumber, customRemark;
        List<Integer> photos = new ArrayList<>();
        List<Log> logs = new ArrayList<>();
        long createTime;
    }

    static class Log {
        long createTime;
        String remark, status;

        Log(long createTime, String status, String remark) {
            this.createTime = createTime;
            this.status = status;
            this.remark = remark;
        }
    }

    static class Income {
        int id, userId, status = 1, daysAgo;
        String content, type;
        double deltaAmount;
        long createTime;
    }

    static class Team {
        int id, leaderId, memberNum, daysAgo;
        long provinceId, cityId;
        String contact;
        List<Member> members = new ArrayList<>();
        long createTime;
    }

    static class Member {
        int id, userId;
    }

    static class Application {
        int id, userId;
        long provinceId, cityId;
        String contact, memberNum;
        List<Integer> advantageId = new ArrayList<>();
    }

    static class Banner {
        int id, addrType, orderNum;
        String addr;
    }

    static class Province {
        long key;
        String value;
        List<City> subList = new ArrayList<>();
    }

    static class City {
        long key;
        String value;
    }

    static class Advantage {
        int id;
        String advName;
    }

    static class Gradient {
        int id, personNum;
        String name;
        double greater, less, percent;
    }

    static class Version {
        int versionCode;
        String lastVersion, downUrl, prompt, isForceUpdate;
    }

    static class Favorite {
        int id, userId, productId;
    }

    static class Evaluation {
        int userId, orderId, productId, evaluation;
        String descri;
        long createTime;
    }

    static class Feedback {
        int userId;
        String content, telephone;
        long createTime;
    }

    static Store load(String path) throws IOException {
        Store s;
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, Store.class);
        }
        long now = now();
        for (Product p : s.products) {
            p.createTime = now - p.daysAgo * DAY;
        }
        for (Income i : s.income) {
            i.createTime = now - i.daysAgo * DAY;
        }
        for (Team t : s.teams) {
            t.createTime = now - t.daysAgo * DAY;
        }
        for (Order o : s.orders) {
            o.createTime = now - o.daysAgo * DAY;
            o.customId = o.id;
            int status = o.poStatus;
            if (status == 30) {
                o.poStatus = 20;
                s.logStatus(o, o.createTime + 3600 * 1000);
                o.poStatus = status;
            }
            if (status != 1 && status != 10) {
                s.logStatus(o, o.createTime + 2 * 3600 * 1000);
            }
        }
        return s;
    }

    /** The wall clock, read through Date so that no test sandbox's clock stands in for it. */
    static long now() {
        return new Date().getTime();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static LocalDate date(long millis) {
        return new Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    int id() {
        return nextId++;
    }

    String url(String path) {
        return baseUrl + path;
    }

    String image(String name) {
        return url("/img/" + name + ".png");
    }

    /** Adds the order's status to its log, as the back office does when it moves an order on. */
    void logStatus(Order o, long time) {
        String[] text;
        switch (o.poStatus) {
            case 1: case 10: text = new String[]{"待处理", "客户信息已提交"}; break;
            case 11: text = new String[]{"待确认", "顾问正在核实客户信息"}; break;
            case 2: case 3: case 20: text = new String[]{"沟通中", "顾问已联系客户"}; break;
            case 4: case 30: text = new String[]{"已完结", "客户已成交"}; break;
            case 40: text = new String[]{"客户线索无效", "客户信息无法核实"}; break;
            default: return;
        }
        o.logs.add(0, new Log(time, text[0], text[1]));
    }

    static <T> T find(List<T> list, Predicate<T> test) {
        for (T item : list) {
            if (test.test(item)) return item;
        }
        return null;
    }

    Order addOrder(User u, Product p, int status) {
        Order o = new Order();
        o.id = o.customId = id();
        o.userId = u.id;
        o.productId = p.id;
        o.poStatus = status;
        o.createTime = now();
        orders.add(o);
        return o;
    }

    User user(int id) {
        return find(users, u -> u.id == id);
    }

    User userByPhone(String telephone) {
        return find(users, u -> u.telephone.equals(telephone));
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    Product product(int id) {
        return find(products, p -> p.id == id);
    }

    Classification classification(int id) {
        return find(classifications, c -> c.id == id);
    }

    /** Whether the product is in the classification or one of its sub-classifications (0 = all). */
    boolean inClassification(Product p, int classificationId) {
        Classification c = classification(p.classificationId);
        return classificationId == 0 || p.classificationId == classificationId
                || c != null && c.parentId == classificationId;
    }

    Order order(int id, User owner) {
        return find(orders, o -> o.id == id && o.userId == owner.id);
    }

    Favorite favorite(User u, int productId) {
        return find(favorites, f -> f.userId == u.id && f.productId == productId);
    }

    /** The user's wallet records, newest first. */
    List<Income> income(User u) {
        List<Income> list = new ArrayList<>();
        for (Income i : income) {
            if (i.userId == u.id) list.add(i);
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** Withdrawable money: every record but failed withdrawals (status 3). */
    double balance(User u) {
        double sum = 0;
        for (Income i : income(u)) {
            if (i.status != 3) sum += i.deltaAmount;
        }
        return sum;
    }

    /** The commission the user earned in the given month (null = all months), and how many records. */
    double[] earned(User u, YearMonth month) {
        double[] sum = new double[2];
        for (Income i : income(u)) {
            if (i.deltaAmount > 0 && (month == null || month.equals(YearMonth.from(date(i.createTime))))) {
                sum[0] += i.deltaAmount;
                sum[1]++;
            }
        }
        return sum;
    }

    int invitationCount(User u) {
        int n = 0;
        for (User other : users) {
            if (other.invitedBy == u.id) n++;
        }
        return n;
    }

    boolean meetsTeamCondition(User u) {
        return earned(u, null)[0] >= applyTeamLowestIncome && invitationCount(u) >= applyTeamLeastMember;
    }

    Team team(int id) {
        return find(teams, t -> t.id == id);
    }

    Team teamLedBy(User u) {
        return find(teams, t -> t.leaderId == u.id);
    }

    Team teamOf(User u) {
        return find(teams, t -> find(t.members, m -> m.userId == u.id) != null);
    }

    Application application(User u) {
        return find(applications, a -> a.userId == u.id);
    }
}
