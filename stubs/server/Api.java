/*
 * Registers one handler for each method and path with BackendServer.route. Each handler reads its
 * parameters from a Req and answers through ok or paged, or throws Fail with the message the app
 * shows. All handlers share the one Store in the static field s, which register sets before it
 * adds any route. The private helpers at the end turn ids into products and orders, throwing Fail
 * when none matches. They also map order status codes onto the app's tabs and the older screens'
 * steps.
 */
package server;

import java.text.DecimalFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Fail;
import server.BackendServer.Req;
import server.Store.Order;
import server.Store.Product;
import server.Store.Team;
import server.Store.User;

import static server.BackendServer.m;
import static server.BackendServer.ok;
import static server.BackendServer.paged;
import static server.BackendServer.route;

/**
 * The endpoints of the backend stand-in (part of BackendServer): accounts, wallet, products,
 * favorites, customers, teams, and the older screens' requests. Paths are given without a host.
 */
class Api {
    private static Store s;
    private static final Random random = new Random();

    static void register(Store store) {
        s = store;
        account();
        wallet();
        products();
        customers();
        olderScreens();
        team();
    }

    private static void account() {
        route("POST", "sms/validateCode", r -> {
            String phone = r.need("telephone", "请输入手机号");
            String type = r.need("type", "验证码类型不能为空");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            if (!type.matches("[134]")) throw new Fail("验证码类型错误");
            boolean registered = s.userByPhone(phone) != null;
            if (type.equals("3") && !registered) throw new Fail("该手机号未注册");
            if (!type.equals("3") && registered) throw new Fail("该手机号已注册");
            // Unlike a real SMS service, this never texts the code. It only stores the code under
            // type and phone for checkCode, prints it to standard output, and sets it as a system
            // property named by type and phone, where code in the same process can read it.
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(type + ":" + phone, code);
            System.setProperty("backend.sms." + type + "." + phone, code);
            System.out.println("backend: SMS to " + phone + " (type " + type + "): code " + code);
            return ok(null);
        });
        route("POST", "sales/register", r -> {
            User u = new User();
            u.telephone = r.need("telephone", "请输入手机号");
            u.password = r.need("password", "请输入密码");
            u.userName = u.userNickname = r.need("userName", "请输入姓名");
            if (s.userByPhone(u.telephone) != null) throw new Fail("该手机号已注册");
            checkCode(u.telephone, "1", r.get("validateCode"));
            u.id = s.id();
            u.companyName = u.position = "";
            u.emName = "sales" + u.id;
            u.emPwd = UUID.randomUUID().toString().substring(0, 8);
            s.users.add(u);
            return ok(null);
        });
        route("POST", "sales/login", r -> {
            User u = s.userByPhone(r.need("telephone", "请输入手机号"));
            if (u == null || !u.password.equals(r.get("password"))) throw new Fail("手机号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, u.id);
            return ok(m("token", token, "uid", String.valueOf(u.id), "userName", u.userName, "userNickname", u.userNickname,
                    "telephone", u.telephone, "companyName", u.companyName, "position", u.position, "emName", u.emName, "emPwd", u.emPwd));
        });
        route("POST", "sales/logout", r -> {
            r.user();
            s.tokens.remove(r.token);
            return ok(null);
        });
        route("POST", "sales/checkValidateCode", r -> {
            String phone = r.need("telephone", "请输入手机号");
            User u = s.userByPhone(phone);
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(phone, r.get("type") == null ? "3" : r.get("type"), r.get("validateCode"));
            String ticket = UUID.randomUUID().toString().replace("-", "");
            s.tickets.put(ticket, u.id);
            return ok(ticket);
        });
        route("POST", "sales/resetPassword", r -> {
            String ticket = r.need("data", "请先验证手机号");
            Integer id = s.tickets.get(ticket);
            if (id == null) throw new Fail("验证已失效，请重新获取验证码");
            String password = r.get("password") != null ? r.get("password") : r.need("newPassword", "请输入新密码");
            if (password.isEmpty()) throw new Fail("请输入新密码");
            s.tickets.remove(ticket);
            setPassword(s.user(id), password);
            return ok(null);
        });
        route("POST", "sales/checkPassword", r -> {
            if (!r.user().password.equals(r.get("password"))) throw new Fail(null);
            return ok(null);
        });
        route("POST", "sales/updatePassword", r -> {
            User u = r.user();
            String old = r.get("oldPassword");
            String password = r.need("newPassword", "请输入新密码");
            if (!u.password.equals(old)) throw new Fail("原密码不正确");
            if (password.equals(old)) throw new Fail("新密码与原密码不能重复");
            setPassword(u, password);
            return ok(null);
        });
        route("POST", "sales/updateTelephone", r -> {
            User u = r.user();
            String phone = r.need("telephone", "请输入新手机号");
            if (s.userByPhone(phone) != null) throw new Fail("该手机号已注册");
            checkCode(phone, "4", r.get("validateCode"));
            u.telephone = phone;
            return ok(null);
        });
        route("GET", "sales/querySalesUserStatus", r -> {
            User u = r.user();
            Team led = s.teamLedBy(u);
            Team team = led != null ? led : s.teamOf(u);
            int status = led != null ? 10 : team != null ? 20 : s.application(u) != null ? 30 : 40;
            return ok(m("salesUserStatus", status, "teamId", team == null ? null : team.id, "cellphone", u.telephone));
        });
        route("GET", "my/myInfo", r -> {
            User u = r.user();
            Set<Integer> products = new LinkedHashSet<>();
            int customers = 0;
            int completed = 0;
            for (Order o : s.orders) {
                if (o.userId == u.id) {
                    customers++;
                    products.add(o.productId);
                    if (group(o.poStatus) == 30) completed++;
                }
            }
            String balance = money(s.balance(u));
            return ok(m("userName", u.userName, "userNickname", u.userNickname, "headImageUrl", avatar(u),
                    "balance", balance, "usableBalance", balance, "customerCount", String.valueOf(customers),
                    "productCount", String.valueOf(products.size()),
                    "labelList", List.of(m("label", "推荐客户", "total", customers), m("label", "成交客户", "total", completed))));
        });
        route("GET", "my/queryPersonalInfo", r -> {
            User u = r.user();
            return ok(m("userName", u.userName, "userNickname", u.userNickname, "companyName", u.companyName,
                    "position", u.position, "headImageUrl", avatar(u)));
        });
        route("POST", "my/updateHeadImage", r -> {
            User u = r.user();
            u.headImageUrl = s.url("/upload/" + upload(r, "file", "请选择头像") + ".jpg");
            return ok(null);
        });
        route("POST", "my/updatePersonalInfo", r -> {
            User u = r.user();
            String nickname = r.get("userNickname");
            String company = r.get("companyName");
            String position = r.get("position");
            if (nickname == null && company == null && position == null) throw new Fail("没有要修改的内容");
            u.userNickname = nickname != null ? nickname : u.userNickname;
            u.companyName = company != null ? company : u.companyName;
            u.position = position != null ? position : u.position;
            return ok(null);
        });
        route("POST", "suggest/feedback", r -> {
            Store.Feedback f = new Store.Feedback();
            f.userId = r.user().id;
            f.content = r.need("content", "请输入反馈内容");
            f.telephone = r.get("telephone");
            f.createTime = Store.now();
            s.feedback.add(f);
            System.out.println("backend: feedback from user " + f.userId + ": " + f.content);
            return ok(null);
        });
        route("GET", "version/check", r -> {
            Store.Version v = s.version;
            // When the JVM system property backend.offeredVersion is set, its value replaces the
            // stored version code, so an update offer can be forced. In that case lastVersion
            // becomes the number plus ".0" (7 gives "7.0"), while downUrl, prompt and
            // isForceUpdate stay those of the stored version.
            int code = Integer.getInteger("backend.offeredVersion", v.versionCode);
            return ok(m("versionCode", code, "lastVersion", code == v.versionCode ? v.lastVersion : code + ".0",
                    "downUrl", v.downUrl, "prompt", v.prompt, "isForceUpdate", v.isForceUpdate));
        });
        route("GET", "businessEnter/queryChaining", r -> ok(m("chaining", s.chaining)));
    }

    private static void wallet() {
        route("GET", "my/income", r -> {
            User u = r.user();
            String balance = money(s.balance(u));
            return ok(m("totalIncome", money(s.earned(u, null)[0]), "balance", balance, "usableBalance", balance));
        });
        route("POST", "my/withdrawCash", r -> {
            User u = r.user();
            r.need("userName", "请输入收款人姓名");
            String bank = r.need("bankName", "请选择银行");
            String card = r.need("bankCardNo", "请输入银行卡号");
            r.need("bankOfDeposit", "请输入开户支行");
            double amount;
            try {
                amount = Double.parseDouble(r.need("amount", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw new Fail("提现金额格式不正确");
            }
            if (amount <= 0) throw new Fail("提现金额必须大于0");
            if (amount > s.balance(u) + 0.001) throw new Fail("可提现余额不足");
            Store.Income i = new Store.Income();
            i.id = s.id();
            i.userId = u.id;
            i.type = "2";
            i.deltaAmount = -amount;
            i.content = "提现到" + bank + "（尾号" + card.substring(Math.max(0, card.length() - 4)) + "）";
            i.createTime = Store.now();
            s.income.add(i);
            return ok(null);
        });
        route("GET", "my/incomeDetail", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Income i : s.income(r.user())) {
                list.add(m("createTime", Store.time(i.createTime), "content", i.content, "deltaAmount", i.deltaAmount,
                        "status", i.status, "type", i.type));
            }
            return ok(list);
        });
        route("GET", "parameter/getBank", r -> {
            r.user();
            Map<String, String> banks = new LinkedHashMap<>();
            for (String bank : s.banks) {
                banks.put(String.valueOf(banks.size() + 1), bank);
            }
            return ok(banks);
        });
    }

    private static void products() {
        route("GET", "product/v2/selling", r -> {
            int pcId = r.integer("pcId", 0);
            List<Object> list = new ArrayList<>();
            for (Product p : newestFirst()) {
                if (s.inClassification(p, pcId)) {
                    Store.Classification c = s.classification(p.classificationId);
                    list.add(m("productId", p.id, "productName", p.productName, "productDescri", p.descri,
                            "classificationName", c == null ? "" : c.name, "commissionDescri", p.commissionDescri,
                            "companyHeadPortraitId", p.id, "companyHeadPortraitUrl", s.image("company-" + p.id),
                            "createTime", p.createTime, "status", p.status));
                }
            }
            return paged(list, r.integer("pageNum", 1), 4);
        });
        route("GET", "product/v2/queryInfo", r -> {
            Product p = product(r.integer("productId", 0));
            User u = s.userByToken(r.token);
            List<String> images = new ArrayList<>();
            for (int i = 1; i <= p.images; i++) {
                images.add(s.image("product-" + p.id + "-" + i));
            }
            List<Object> evaluations = new ArrayList<>();
            int stars = 0;
            for (Store.Evaluation e : s.evaluations) {
                if (e.productId == p.id) {
                    User by = s.user(e.userId);
                    evaluations.add(m("userName", by.userNickname, "headImageUrl", avatar(by), "evaluation", String.valueOf(e.evaluation),
                            "descri", e.descri, "createTime", Store.time(e.createTime)));
                    stars += e.evaluation;
                }
            }
            Map<String, Object> data = m("productId", p.id, "productName", p.productName, "descri", p.descri,
                    "introduction", p.introduction, "commission", p.commission, "commissionDescri", p.commissionDescri,
                    "commissionStatus", p.status == 2 ? 1 : 0, "productStatus", p.status, "surplusCount", p.surplusCount,
                    "totalCount", p.totalCount, "salesCount", p.salesCount, "companyName", p.companyName,
                    "companyProvinceName", p.provinceName, "companyCityName", p.cityName, "cityName", p.cityName,
                    "contactInformation", p.contactInformation, "headImageUrl", s.image("company-" + p.id),
                    "graphicIntroductionUrl", s.url("/html/product-" + p.id + ".html"), "imageList", images,
                    "productModules", p.modules, "preferentialPriceSmall", p.prices[0], "preferentialPriceBig", p.prices[1],
                    "marketPriceSmall", p.prices[2], "marketPriceBig", p.prices[3], "formUrl", p.formUrl,
                    "favorite", u != null && s.favorite(u, p.id) != null, "evaluationList", evaluations,
                    "evaluation", evaluations.isEmpty() ? 0 : stars / evaluations.size());
            return ok(data);
        });
        route("GET", "productClassification/queryClassificationById", r -> {
            int parent = r.integer("classificationId", 0);
            List<Object> list = new ArrayList<>();
            for (Store.Classification c : s.classifications) {
                if (c.parentId == parent) {
                    Store.Classification up = s.classification(parent);
                    list.add(m("pclsId", c.id, "pclsName", c.name, "pclsCode", c.code, "pclsImageUrl", s.image("classification-" + c.id),
                            "pclsParentCode", up == null ? 0 : up.code));
                }
            }
            return ok(list);
        });
        route("GET", "productClassification/queryProductCountForPC", r -> {
            int parent = r.integer("classificationId", 0);
            List<Object> list = new ArrayList<>();
            for (Store.Classification c : s.classifications) {
                if (c.parentId == parent) {
                    int count = 0;
                    for (Product p : s.products) {
                        if (s.inClassification(p, c.id)) count++;
                    }
                    list.add(m("pclsId", c.id, "pclsName", c.name, "pclsCode", c.code, "pcount", count,
                            "pimageUrl", s.image("classification-" + c.id)));
                }
            }
            return ok(list);
        });
        route("GET", "homepage/bannerAndFirstClassification", r -> {
            List<Object> first = new ArrayList<>();
            for (Store.Classification c : s.classifications) {
                if (c.parentId == 0 && c.online) {
                    first.add(m("pclsId", c.id, "pclsName", c.name, "pclsCode", c.code, "descr", c.descr,
                            "pclsImageUrl", s.image("classification-" + c.id)));
                }
            }
            List<Object> banners = new ArrayList<>();
            for (Store.Banner b : s.banners) {
                banners.add(m("id", b.id, "imgUrl", s.image("banner-" + b.id), "addrType", b.addrType, "addr", b.addr,
                        "orderNum", b.orderNum, "yn", 1));
            }
            return ok(m("banner", banners, "firstClassification", first));
        });
        route("GET", "homepage/hotProduct", r -> {
            List<Object> list = new ArrayList<>();
            for (Product p : newestFirst()) {
                if (p.hot) list.add(m("imageId", p.id, "imageUrl", s.image("product-" + p.id + "-1"), "productId", p.id));
            }
            return paged(list, r.integer("pageNum", 1), 10);
        });
        route("GET", "favorite/save", r -> {
            User u = r.user();
            Product p = product(r.integer("productId", 0));
            if (s.favorite(u, p.id) == null) {
                Store.Favorite f = new Store.Favorite();
                f.id = s.id();
                f.userId = u.id;
                f.productId = p.id;
                s.favorites.add(f);
            }
            return ok(null);
        });
        route("GET", "favorite/del", r -> {
            s.favorites.remove(s.favorite(r.user(), r.integer("productId", 0)));
            return ok(null);
        });
        route("GET", "favorite/queryList", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Store.Favorite f : favorites(u)) {
                Product p = s.product(f.productId);
                list.add(m("favoriteId", f.id, "favoriteCode", "F" + f.id, "fkProductId", p.id, "fkSalesUserId", u.id,
                        "productName", p.productName, "descri", p.descri, "commissionDescri", p.commissionDescri));
            }
            return ok(list);
        });
        route("GET", "favorite/queryCount", r -> ok(m("favoriteNumber", favorites(r.user()).size())));
        route("GET", "favorite/queryBasicAttribute", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Favorite f : favorites(r.user())) {
                Product p = s.product(f.productId);
                list.add(m("productId", p.id, "productName", p.productName, "productStatus", p.status,
                        "commissionDescri", p.commissionDescri, "formUrl", p.formUrl));
            }
            return ok(list);
        });
    }

    private static void customers() {
        route("POST", "order/v2/uploadCustomerPhoto", r -> {
            r.user();
            return ok(photo(upload(r, "photo", "请选择图片")));
        });
        route("POST", "order/v2/addCustomerPlus", r -> {
            User u = r.user();
            Product p = product(r.integer("productId", 0));
            String name = r.need("customName", "请输入客户姓名");
            String phone = r.need("contactNumber", "请输入客户电话");
            Order o;
            if (r.get("poid") != null) {
                o = order(r, "poid");
                if (group(o.poStatus) != 10 && o.poStatus != 40) throw new Fail("客户正在跟进，不能修改");
                if (o.poStatus == 40) {
                    o.poStatus = 10;
                    o.redDot = 0;
                    s.logStatus(o, Store.now());
                }
            } else {
                o = s.addOrder(u, p, 10);
            }
            o.customName = name;
            o.contactNumber = phone;
            o.customRemark = r.get("customRemark");
            o.photos.clear();
            for (int oid : r.ints("oid")) {
                if (s.uploads.containsKey(oid)) o.photos.add(oid);
            }
            return ok(m("pid", o.id));
        });
        route("POST", "order/v3/queryCustomers", r -> {
            User u = r.user();
            List<Integer> statuses = r.ints("status");
            List<Integer> seen = r.ints("poids");
            List<Order> list = new ArrayList<>();
            int[] redDots = new int[2];
            for (Order o : s.orders) {
                if (o.userId != u.id) continue;
                if (seen.contains(o.id)) o.redDot = 0;
                if (statuses.contains(group(o.poStatus))) list.add(o);
                if (o.redDot == 1 && group(o.poStatus) == 30) redDots[0] = 1;
                if (o.redDot == 1 && o.poStatus == 40) redDots[1] = 1;
            }
            list.sort(Comparator.comparingLong((Order o) -> o.createTime).reversed());
            Map<String, Object> reply = paged(list, r.integer("pageNum", 1), 10);
            List<Object> groups = new ArrayList<>();
            Map<Integer, List<Object>> byProduct = new LinkedHashMap<>();
            for (Object item : (List<?>) reply.get("data")) {
                Order o = (Order) item;
                Product p = s.product(o.productId);
                List<Object> rows = byProduct.get(p.id);
                if (rows == null) {
                    byProduct.put(p.id, rows = new ArrayList<>());
                    groups.add(m("productId", p.id, "productName", p.productName, "commissionDescri", p.commissionDescri,
                            "customerCount", list.stream().filter(x -> x.productId == p.id).count(), "customerFormBeanList", rows));
                }
                rows.add(m("productOrderId", o.id, "customName", o.customName, "contactNumber", o.contactNumber,
                        "customRemark", o.customRemark, "poStatus", o.poStatus, "redDot", o.redDot, "createTime", o.createTime));
            }
            reply.put("data", m("redDots", List.of(redDots[0], redDots[1]), "pcfbList", groups));
            return reply;
        });
        route("GET", "order/v3/customersDetails", r -> {
            Order o = order(r, "poid");
            Product p = s.product(o.productId);
            List<Object> photos = new ArrayList<>();
            for (int oid : o.photos) {
                photos.add(photo(oid));
            }
            Map<String, Object> order = m("productOrderId", o.id, "productId", o.productId, "customId", o.customId,
                    "customName", o.customName, "customRemark", o.customRemark, "contactNumber", o.contactNumber,
                    "customCode", "KH" + o.id, "poStatus", o.poStatus, "status", o.poStatus, "formType", o.formType,
                    "createTime", o.createTime, "formUrl", p.formUrl, "fillIn", o.fillIn,
                    "ossFormUrl", o.fillIn == 1 ? s.url("/html/form-answers-" + o.id + ".html") : null,
                    "visible", 1, "salesId", o.userId, "productName", p.productName, "commissionDescri", p.commissionDescri,
                    "fileUploadResults", photos);
            return ok(m("productOrder", order, "productOrderLogFormBeanList", o.logs));
        });
        route("GET", "order/v2/delCustomer", r -> {
            s.orders.remove(order(r, "poid"));
            return ok(null);
        });
    }

    /** The requests of the older ui/ screens (form posts; customer steps 1 to 4). */
    private static void olderScreens() {
        route("GET", "product/selling", r -> {
            List<Object> list = new ArrayList<>();
            for (Product p : newestFirst()) {
                list.add(m("productId", p.id, "productName", p.productName, "imageUrl", s.image("product-" + p.id + "-1"),
                        "commissionStatus", p.status == 2 ? 1 : 0, "commission", p.commissionDescri));
            }
            return paged(list, r.integer("pageNum", 1), r.integer("pageSize", 10));
        });
        route("POST", "order/add", r -> {
            String name = r.need("customerName", "请输入客户姓名");
            Order o = s.addOrder(r.user(), product(r.integer("productId", 0)), 1);
            o.customName = name;
            o.contactNumber = "";
            return ok(m("orderId", o.id, "status", o.poStatus));
        });
        route("GET", "order/selling", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Product p : newestFirst()) {
                int[] steps = new int[5];
                boolean selling = false;
                for (Order o : s.orders) {
                    if (o.userId == u.id && o.productId == p.id) {
                        selling = true;
                        steps[step(o.poStatus)]++;
                    }
                }
                if (selling && !s.stopped.contains(u.id + ":" + p.id)) {
                    list.add(m("productId", p.id, "status", p.status, "productName", p.productName, "companyName", p.companyName,
                            "cityName", p.cityName, "intentionCount", steps[1], "preSellCount", steps[2],
                            "contractCount", steps[3], "toBeEvaluatedCount", steps[4]));
                }
            }
            return paged(list, r.integer("pageNum", 1), r.integer("pageSize", 10));
        });
        route("GET", "order/sellStatus", r -> {
            User u = r.user();
            Product p = product(r.integer("productId", 0));
            List<Object> customers = new ArrayList<>();
            for (Order o : s.orders) {
                if (o.userId == u.id && o.productId == p.id && step(o.poStatus) > 0) {
                    customers.add(m("orderId", o.id, "customerCode", "KH" + o.id, "customerName", o.customName,
                            "status", step(o.poStatus), "userIcon", s.image("customer-" + o.id)));
                }
            }
            Map<String, Object> reply = paged(customers, 1, Math.max(customers.size(), 1));
            reply.put("data", m("customerList", customers, "productName", p.productName, "companyName", p.companyName,
                    "contactInformation", p.contactInformation, "provinceName", p.provinceName, "status", p.status));
            return reply;
        });
        route("POST", "order/stopSellProduct", r -> {
            User u = r.user();
            s.stopped.add(u.id + ":" + product(r.integer("productId", 0)).id);
            return ok(null);
        });
        route("POST", "order/preSell", r -> {
            Order o = order(r, "orderId");
            if (step(o.poStatus) != 1) throw new Fail("该客户已申请预售");
            o.poStatus = 2;
            s.logStatus(o, Store.now());
            return ok(m("orderId", o.id, "status", o.poStatus));
        });
        route("POST", "order/evaluation", r -> {
            Order o = order(r, "orderId");
            Store.Evaluation e = new Store.Evaluation();
            e.userId = o.userId;
            e.orderId = o.id;
            e.productId = o.productId;
            e.evaluation = r.integer("evaluation", 0);
            if (e.evaluation < 1 || e.evaluation > 5) throw new Fail("请选择评价星级");
            e.descri = r.get("descri");
            e.createTime = Store.now();
            s.evaluations.add(e);
            return ok(m("orderId", o.id, "status", o.poStatus));
        });
        route("GET", "order/customerHistory", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            for (Order o : s.orders) {
                if (o.userId == u.id && group(o.poStatus) == 30) {
                    Product p = s.product(o.productId);
                    list.add(m("id", o.id, "createTime", Store.time(o.createTime), "productName", p.productName,
                            "customerName", o.customName, "amount", p.commission));
                }
            }
            return paged(list, r.integer("pageNum", 1), r.integer("pageSize", 10));
        });
        route("GET", "sales/queryRecommend", r -> {
            User u = r.user();
            Map<Integer, Map<String, Object>> byProduct = new LinkedHashMap<>();
            for (Order o : s.orders) {
                if (o.userId != u.id) continue;
                Product p = s.product(o.productId);
                Map<String, Object> row = byProduct.computeIfAbsent(p.id, id -> m("id", id, "productId", id,
                        "productName", p.productName, "salesId", u.id, "status", p.status, "accept", 0, "complete", 0, "createTime", o.createTime));
                row.put("accept", (int) row.get("accept") + 1);
                row.put("complete", (int) row.get("complete") + (group(o.poStatus) == 30 ? 1 : 0));
                row.put("createTime", Math.min((long) row.get("createTime"), o.createTime));
            }
            return paged(new ArrayList<>(byProduct.values()), r.integer("pageNum", 1), r.integer("pageSize", 10));
        });
    }

    private static void team() {
        route("GET", "advantage/queryAllAdvantage", r -> {
            r.user();
            return ok(s.advantages);
        });
        route("GET", "parameter/getAllProvinces.do", r -> {
            r.user();
            return ok(s.provinces);
        });
        route("GET", "gradient/queryGradient", r -> ok(s.gradients));
        route("POST", "teamApply/applyCreateTeam", r -> {
            User u = r.user();
            if (s.teamLedBy(u) != null || s.teamOf(u) != null) throw new Fail("您已加入运营中心");
            if (s.application(u) != null) throw new Fail("您的申请正在审核中");
            if (!s.meetsTeamCondition(u)) throw new Fail("未达到申请条件");
            Store.Application a = new Store.Application();
            a.id = s.id();
            a.userId = u.id;
            try {
                a.provinceId = Long.parseLong(r.need("provinceId", "请选择所在地区"));
                a.cityId = Long.parseLong(r.need("cityId", "请选择所在地区"));
            } catch (NumberFormatException e) {
                throw new Fail("请选择所在地区");
            }
            a.contact = r.need("contact", "请输入联系方式");
            a.memberNum = r.need("memberNum", "请输入团队人数");
            a.advantageId = r.ints("advantageId");
            if (!s.advantages.stream().map(v -> v.id).toList().containsAll(a.advantageId)) throw new Fail("擅长服务不存在");
            s.applications.add(a);
            return ok(null);
        });
        route("GET", "teamApply/checkWhetherToMeetCondition", r -> ok(m("condition", s.meetsTeamCondition(r.user()))));
        route("GET", "teamApply/queryQualification", r -> {
            User u = r.user();
            return ok(m("uid", String.valueOf(u.id), "totalIncome", money(s.earned(u, null)[0]),
                    "invitationCount", String.valueOf(s.invitationCount(u)),
                    "APPLY_TEAM_LOWEST_INCOME", money(s.applyTeamLowestIncome), "APPLY_TEAM_LEAST_MEMBER", String.valueOf(s.applyTeamLeastMember)));
        });
        route("POST", "team/myTeamOfTeamLeader", r -> {
            User u = r.user();
            Team t = s.team(r.integer("tid", 0));
            if (t == null || t.leaderId != u.id) throw new Fail("您不是该运营中心的负责人");
            YearMonth first = YearMonth.from(Store.date(t.createTime));
            YearMonth last = YearMonth.from(Store.date(Store.now()));
            YearMonth month = last;
            if (r.get("year") != null && r.get("month") != null) {
                month = YearMonth.of(r.integer("year", 0), r.integer("month", 0));
                month = month.isBefore(first) ? first : month.isAfter(last) ? last : month;
            }
            List<Object> members = new ArrayList<>();
            double performance = 0;
            for (Store.Member member : t.members) {
                User mu = s.user(member.userId);
                double[] earned = s.earned(mu, month);
                performance += earned[0];
                members.add(m("fkTeamMember", member.id, "name", mu.userName, "cellphone", mu.telephone,
                        "memberPerformance", earned[0], "productOrderNum", (int) earned[1]));
            }
            // the reward step reached, and the next one with what is missing to reach it
            Store.Gradient reached = null;
            Store.Gradient next = null;
            List<Store.Gradient> steps = new ArrayList<>(s.gradients);
            steps.sort(Comparator.comparingDouble(g -> g.less));
            for (Store.Gradient g : steps) {
                if (performance >= g.less && t.members.size() >= g.personNum) {
                    reached = g;
                } else if (next == null) {
                    next = g;
                }
            }
            Double gap = next == null ? null : next.less - performance;
            double percent = next != null ? next.percent : reached != null ? reached.percent : 0;
            return ok(m("fkTeam", t.id, "leader", u.userName, "date", month.toString(), "isFirstMonth", month.equals(first),
                    "isLastMonth", month.equals(last), "currentMonth", month.equals(last), "performance", performance,
                    "performanceGap", gap, "gradient", new DecimalFormat("0.##%").format(percent), "teamMemberPerformance", members));
        });
        route("GET", "team/myTeamOfTeamMember", r -> {
            Team t = s.teamOf(r.user());
            if (t == null) throw new Fail("您还没有加入运营中心");
            User leader = s.user(t.leaderId);
            return ok(m("id", t.id, "leader", leader.userName, "contact", t.contact, "fkSalesUserId", leader.id,
                    "memberNum", t.memberNum, "realMemberNum", t.members.size(), "provinceId", t.provinceId,
                    "cityId", t.cityId, "createTime", t.createTime, "teamStatus", 1, "yn", 1));
        });
        route("POST", "teamMember/queryAllTeamMember", r -> {
            User u = r.user();
            Team t = s.team(r.integer("tid", 0));
            if (t == null || t.leaderId != u.id && s.teamOf(u) != t) throw new Fail("您不是该运营中心的成员");
            List<Object> list = new ArrayList<>();
            for (Store.Member member : t.members) {
                User mu = s.user(member.userId);
                list.add(m("memberId", member.id, "name", mu.userName, "cellphone", mu.telephone,
                        "monthCommission", s.earned(mu, YearMonth.from(Store.date(Store.now())))[0],
                        "totalCommission", s.earned(mu, null)[0]));
            }
            return ok(list);
        });
        route("POST", "teamMember/removeTeamMember", r -> {
            Team t = s.teamLedBy(r.user());
            if (t == null) throw new Fail("只有负责人可以移除成员");
            int id = r.integer("id", 0);
            if (!t.members.removeIf(member -> member.id == id)) throw new Fail("该成员不在运营中心中");
            return ok(null);
        });
    }

    /** A placeholder web page; a product's page shows its introduction. */
    static String page(String path, Req r) {
        // Instead of serving real content, this builds a placeholder page from the last path
        // segment only, so "/html/product-3.html" and "product-3.html" give the same page. A name
        // missing from s.pages gets the fixed fallback title, and only product-N.html for an
        // existing product N carries that product's name and introduction.
        String file = path.substring(path.lastIndexOf('/') + 1);
        String title = s.pages.getOrDefault(file, "页面");
        String text = "";
        Matcher product = Pattern.compile("product-(\\d+)\\.html").matcher(file);
        if (product.matches() && s.product(Integer.parseInt(product.group(1))) != null) {
            Product p = s.product(Integer.parseInt(product.group(1)));
            title = p.productName;
            text = p.introduction;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    private static void checkCode(String phone, String type, String code) {
        if (code == null || !code.equals(s.codes.get(type + ":" + phone))) throw new Fail("验证码错误");
        s.codes.remove(type + ":" + phone);
    }

    /** Sets the password; the sessions made with the old one end. */
    private static void setPassword(User u, String password) {
        u.password = password;
        s.tokens.values().removeIf(id -> id == u.id);
    }

    /** Keeps an uploaded file; its id. */
    private static int upload(Req r, String part, String missing) {
        byte[] file = r.files.get(part);
        if (file == null || file.length == 0) throw new Fail(missing);
        int id = s.id();
        s.uploads.put(id, file);
        return id;
    }

    private static Product product(int id) {
        Product p = s.product(id);
        if (p == null) throw new Fail("商品不存在");
        return p;
    }

    private static Order order(Req r, String param) {
        Order o = s.order(r.integer(param, 0), r.user());
        if (o == null) throw new Fail("客户不存在");
        return o;
    }

    private static List<Product> newestFirst() {
        List<Product> list = new ArrayList<>(s.products);
        list.sort(Comparator.comparingLong((Product p) -> p.createTime).reversed());
        return list;
    }

    private static List<Store.Favorite> favorites(User u) {
        List<Store.Favorite> list = new ArrayList<>();
        for (int i = s.favorites.size() - 1; i >= 0; i--) {
            if (s.favorites.get(i).userId == u.id) list.add(s.favorites.get(i));
        }
        return list;
    }

    private static Map<String, Object> photo(int oid) {
        return m("oid", oid, "fileName", oid + ".jpg", "url", s.url("/upload/" + oid + ".jpg"), "smallUrl", s.url("/upload/" + oid + "_s.jpg"));
    }

    private static String avatar(User u) {
        return u.headImageUrl != null ? u.headImageUrl : s.image("avatar-" + u.id);
    }

    /** The tab a status belongs to: 10 new, 20 in progress, 30 completed, 40 invalid (older codes 1-4 included). */
    private static int group(int status) {
        return status == 1 || status == 11 ? 10 : status == 2 || status == 3 ? 20 : status == 4 ? 30 : status;
    }

    /** The older screens' customer step: 1 intention, 2 applied, 3 contract, 4 to be rated (0 = none). */
    private static int step(int status) {
        return status >= 1 && status <= 4 ? status : status == 10 || status == 11 ? 1 : status == 20 ? 2 : status == 30 ? 4 : 0;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
