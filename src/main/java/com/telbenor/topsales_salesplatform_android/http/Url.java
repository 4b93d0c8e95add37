/*
 * Collects the server endpoint addresses the app requests as string constants. They cover sales
 * accounts, products, orders and customers, the personal center, teams, favorites and version
 * checks. Most entries append a path to SERVICE_HOST; those written as full literals repeat the
 * same host text and would not follow a change to SERVICE_HOST. Several features have versioned
 * paths side by side, such as the product, order and customer queries under v2 and v3. GETBACK and
 * GETBANK build the identical bank-list address.
 */
package com.telbenor.topsales_salesplatform_android.http;

/**
 * Every field in an interface is implicitly public, static and final. Callers read these as
 * Url.NAME without any instance, and a class implementing Url would see them unqualified.
 */
public interface Url {
   /**
    * Ends with a slash because each path appended to it starts without one. Keep that split when
    * adding endpoints, or the joined address gets a doubled or missing slash.
    */
   public static final String SERVICE_HOST = "https://api.shop-portal.example/";
    //用户注册接口
    public static final String USER_REGIST = SERVICE_HOST + "sales/register";

    //用户登录接口
    public static final String USER_LOGIN = SERVICE_HOST + "sales/login";
    //用户注销接口
    public static final String USER_LOGOUT = SERVICE_HOST + "sales/logout";

    //验证验证码接口
    public static final String VALIDATE = SERVICE_HOST + "sms/validateCode";

    //商品分类接口
    public static final String PRODUCT_CLASSIFICATION = SERVICE_HOST + "productClassification/queryProductCountForPC";

    //首页banner和一级分类接口
    public static final String BANNER_AND_FIRST_CLASSIFICATION = SERVICE_HOST + "homepage/bannerAndFirstClassification";

    //查询分类下所有商品接口（二级商品列表）
    public static final String QUERY_CLASSIFICATION = SERVICE_HOST + "productClassification/queryClassificationById";

    //新版查询所有商品接口
    public static final String QUERY_SELLING = SERVICE_HOST + "product/v2/selling";

    //发布商品接口
    public static final String COMMODITY_SELLING = SERVICE_HOST + "product/selling";

    //查询销售权接口
    public static final String QUERY_SALERYUSER = SERVICE_HOST + "product/querySalesUser";

    //查询可销售商品接口
    public static final String COMMODITY_PROCESS = SERVICE_HOST + "order/selling";

    //获取商品信息接口
    public static final String COMMODITY_INFO = SERVICE_HOST + "product/v2/queryInfo";

    //获取热门商品列表接口
    public static final String HOT_PRODUCT = SERVICE_HOST + "homepage/hotProduct";

    //预约销售接口
    public static final String PRESELL = SERVICE_HOST + "order/preSell";

    //个人中心获取个人信息
    public static final String MYINFO = SERVICE_HOST + "my/myInfo";

    //查询个人资料接口
    public static final String PERSONAL_INFO_QUERY = SERVICE_HOST + "my/queryPersonalInfo";

    //修改个人资料接口
    public static final String PERSONAL_INFO_UPDATE = SERVICE_HOST + "my/updatePersonalInfo";

    //个人中心绑定手机号码接口,重置手机号码提交验证码--检查验证码接口
    public static final String CHECKVALIDATE = SERVICE_HOST + "sales/checkValidateCode";

    //个人中心绑定手机号码接口,重置手机号码
    public static final String UPDATE_TELEPHONE = SERVICE_HOST + "sales/updateTelephone";

    //修改或设置密码,验证旧密码接口
    public static final String CHECKPSW = SERVICE_HOST + "sales/checkPassword";

    //修改密码接口--设置密码使用
    public static final String UPDATE_PASSWORD = SERVICE_HOST + "sales/updatePassword";

    //重置密码接口--忘记密码使用
    public static final String RESETPWD = SERVICE_HOST + "sales/resetPassword";

    //意见反馈接口
    public static final String FEEDBACK = SERVICE_HOST + "suggest/feedback";

    //收入统计接口
    public static final String INCOME = SERVICE_HOST + "my/income";

    //提现接口
    public static final String WITHDRAWCASH = SERVICE_HOST + "my/withdrawCash";

    //提现获取银行列表接口
    public static final String GETBACK = SERVICE_HOST + "parameter/getBank";

    //查询所有区域
    public static final String queryCity = "https://api.shop-portal.example/parameter/getAllProvinces.do";

    //分享记录接口
    public static final String SHARELOG = SERVICE_HOST + "shareLog/save";

    //获取银行接口
    public static final String GETBANK = SERVICE_HOST + "parameter/getBank";

    //收入明细查询接口
    public static final String INCOME_RECORD = SERVICE_HOST + "my/incomeDetail";

    //查询运营中心成员
    public static final String queryAllMember = "https://api.shop-portal.example/teamMember/queryAllTeamMember";

    //创建运营中心
    public static final String createGroup = "https://api.shop-portal.example/teamApply/applyCreateTeam";

    //获取运营中心的业绩总额和注册会员的总数
    public static final String queryAchievement = "https://api.shop-portal.example/team/myTeamOfTeamLeader";

    //退出团队接口
    public static final String QUIT_GROUP = "https://api.shop-portal.example/teamMember/quitTeam";

    //获取销售用户的状态接口
    public static final String queryUserState = "https://api.shop-portal.example/sales/querySalesUserStatus";
    //设置个人头像接口
    public static final String HEAD_IMAGE_UPDATE = "https://api.shop-portal.example/my/updateHeadImage";

    //获取商品评价
    public static final String EVALUATE = "https://api.shop-portal.example/product/queryEvaluation";

    //APP版本更新接口
    public static final String CHECK_UPDATE = "https://api.shop-portal.example/version/check";
    //踢人接口
    public static final String REMOVE_MEMBER = "https://api.shop-portal.example/teamMember/removeTeamMember";
    //新推荐客户2.0
    public static final String RecommendCustumers = "https://api.shop-portal.example/order/v2/addCustomer";
    //新推荐客户2.0+
    public static final String NewRecommendCustumers ="https://api.shop-portal.example/order/v2/addCustomerPlus";
    //客户管理新接口
    public static final String QueryCustomersForConsultation="https://api.shop-portal.example/order/v2/queryCustomersForConsultation";

    /**
     * Version 2 customer query, distinct from QueryCustomersForConsultation above and the version
     * 3 CLIENTMANAGER below. The three share the host and differ only in path, so the constant a
     * caller picks fixes the API version.
     */
    public static final String QueryCustomers="https://api.shop-portal.example/order/v2/queryCustomers";
    //客户删除-2.0接口
    public static final String DelCustomer="https://api.shop-portal.example/order/v2/delCustomer";
    //商品收藏接口
    public static final String Store="https://api.shop-portal.example/favorite/save";
    //客户管理详情接口
    public static final String QUERYINFO="https://api.shop-portal.example/order/v3/customersDetails";
    //客户管理接口-3.0
    public static final String CLIENTMANAGER = "https://api.shop-portal.example/order/v3/queryCustomers";
    //查询所有客户详情（历史、待成交、购买成功）
    public static final String CUSTOMERHISTORY = "https://api.shop-portal.example/order/customerHistory";
    //查询收藏数量
    public static final String QueryStoreCount = "https://api.shop-portal.example/favorite/queryCount";
    //首页Banner
    public static final String Banner = "https://api.shop-portal.example/banner/queryList";
    //查询收藏详情
    public static final String QueryStoreList = "https://api.shop-portal.example/favorite/queryList";
    /**
     * Order evaluation endpoint on the order path, separate from EVALUATE, which targets the
     * product evaluation query.
     */
    public static final String EVALUATION = "https://api.shop-portal.example/order/evaluation";
    /**
     * Order accept endpoint. Like its neighbours it is a full literal, so it keeps the current
     * host text even if SERVICE_HOST is changed.
     */
    public static final String JIEDAN = "https://api.shop-portal.example/order/accept";
    //删除收藏商品
    public static final String CancelStore = "https://api.shop-portal.example/favorite/del";

    /**
     * Order sell-status endpoint on the same order path as StopSell below, which ends a product's
     * sale.
     */
    public static final String SELLSTATUS="https://api.shop-portal.example/order/sellStatus";
    //运营中心每日统计接口
    public static final String OnlineReport = "https://api.shop-portal.example/stats/onlineReport";
    //查询收藏商品属性
    public static final String QUERY_PRODUCT_STORE = "https://api.shop-portal.example/favorite/queryBasicAttribute";
    //终止商品销售
    public static final String StopSell = "https://api.shop-portal.example/order/stopSellProduct";
    //奖励说明
    public static final String REWARD_DES = "https://api.shop-portal.example/gradient/queryGradient";
    //查询所有运营中心
    public static final String BUSINESSENTER = "https://api.shop-portal.example/businessEnter/queryChaining";
    //查询所有加盟要求
    public static final String queryAdvantage = "https://api.shop-portal.example/advantage/queryAllAdvantage";
    //我的团队集合
    public static final String MY_GROUP = "https://api.shop-portal.example/team/myTeamOfTeamMember";

    //添加推荐接口
    public static final String ADDRECOMMEND = SERVICE_HOST+"sales/addRecommend";

    //查询推荐信息接口
    public static final String QUERYRECOMMEND = SERVICE_HOST+"sales/queryRecommend";

    //更改推荐数状态接口
    public static final String UPDATECOMMEND = SERVICE_HOST+"sales/updateRecommendStatus";
    //查询预生成是否您符合‘运营中心’添加条件接口
    public static final String CHECKWHETHERTOMEETCONDITION=SERVICE_HOST+"teamApply/checkWhetherToMeetCondition";
    //上传图片接口
    public static final String uploadPic=SERVICE_HOST+"order/v2/uploadCustomerPhoto";
    //查询资格接口
    public static final String QUERYQUALIFICATION = SERVICE_HOST+"teamApply/queryQualification";
    //分享次数接口
    public static final String shareCount = SERVICE_HOST+"product/shareCount";
    //客户管理增加接口
    public static final String ADDUSER = SERVICE_HOST+"order/add";



}
