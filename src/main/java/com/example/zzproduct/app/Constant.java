/*
 * Holds app-wide constants: mostly string keys whose values equal their names, used as SPUtils
 * storage keys and identifiers, plus a few integers. AppApplication writes meta-data under literal
 * keys that match several of these, such as WECHAT_ID, SERVICE_PHONE and Tenant-Code. It also
 * reads WECHAT_ID back through this class, so changing a value here breaks that match.
 */
package com.example.zzproduct.app;

/**
 * config.
 */
public class Constant {

    public static final String IS_LOGIN = "";
    // 首次登陆
    public static final String IS_FIRST = "IS_FIRST";
    public static final String IS_FIRST_IN = "IS_FIRST_IN";

    public static final String APP_CODE = "APP_CODE";
    public static final String AUTO_PUSH_APPVERSION = "AUTO_PUSH_APPVERSION";
    public static final String AUTO_PUSH_NEWS = "AUTO_PUSH_NEWS";
    public static final String PUSH_APPMESSAGE_NEWS = "PUSH_APPMESSAGE_NEWS";

    public static final String UPDATE_AFTER = "UPDATE_AFTER";

    /**
     * COMPANY_NAME and APP_NAME match the keys filled at start-up from the company and appname
     * meta-data entries.
     */
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String APP_NAME = "APP_NAME";
    public static final String USER_ID = "USER_ID";

    public static final String LINE_NAME = "LINE_NAME";
    /**
     * Both are stored at start-up with their first and last characters trimmed.
     */
    public static final String SERVICE_PHONE = "SERVICE_PHONE";
    public static final String SERVICE_WEBCHAT = "SERVICE_WEBCHAT";

    /**
     * Holds the mini_id meta-data value, stored untrimmed.
     */
    public static final String MINI_ID = "MINI_ID";
    public static final String UPDATE_CODE = "UPDATE_CODE";

    /**
     * AppApplication.initWebChat reads this key to create and register the WeChat API.
     */
    public static final String WECHAT_ID = "WECHAT_ID";
    public static final String WECHAT_SHARE_ID = "WECHAT_SHARE_ID";

    public static final String REAL_NAME = "REAL_NAME";

    public static final String APP_LOGO = "APP_LOGO";


    //导航栏
    public static final String NAVIGATION_TEMPLATE_ONE="NAVIGATION_TEMPLATE_ONE";

    public static final String AVATAR = "AVATAR";

    public static final String ACCOUNT = "ACCOUNT";

    /**
     * Width and height share the value 300, which gives a square default.
     */
    public static final int DEFAULT_IMAGE_WIDTH = 300;
    public static final int DEFAULT_IMAGE_HEIGHT = 300;


    /**
     * These two values are hyphenated, unlike most keys here. Tenant_Code's value is the exact key
     * under which AppApplication stores the trimmed tenant code.
     */
    public static final String Zafix_Auth = "Zafix-Auth";
    public static final String Tenant_Code = "Tenant-Code";


    public static final String PRODUCT_DETAIL="PRODUCT_DETAIL";//商品详情

    /**
     * Integer constants whose values match their suffixes, 0 to 2, declared out of numeric order.
     */
    public static final int ACTIVITY_2 = 2;
    public static final int ACTIVITY_0 = 0;
    public static final int ACTIVITY_1 = 1;
    public static final String EXTERNAL_LINKS = "EXTERNAL_LINKS";
    public static final String COUPON = "COUPON";
    public static final String ORDER = "ORDER";
    public static final String NEWS = "NEWS";
    public static final String RECHARGE = "RECHARGE";
    public static final String HAS_VIP = "HAS_VIP";
    public static final String ENTIRE = "ENTIRE";
    public static final String SIMPLE = "SIMPLE";
    //过期时间
    public static final String EXPIRES_IN = "EXPIRES_IN";

    public static final String Refresh_Auth = "Refresh_Auth";
    public static final String DOWNLOAD_LINE = "DOWNLOAD_LINE";


    /**
     * These match the keys AppApplication fills from the start_pic and welcome_pic meta-data
     * entries.
     */
    public static final String START_PIC = "START_PIC";
    public static final String WELCOME_PIC = "WELCOME_PIC";
    public static final String CATEGORY_TEMPLATE_ONE = "CATEGORY_TEMPLATE_ONE";
    public static final String PRODUCT_TEMPLATE_ONE = "PRODUCT_TEMPLATE_ONE";



    //广告
    public static final String ADVERT_TEMPLATE_ONE = "ADVERT_TEMPLATE_ONE";
    public static final String ADVERT_TEMPLATE_TWO = "ADVERT_TEMPLATE_TWO";
    public static final String ADVERT_TEMPLATE_THREE = "ADVERT_TEMPLATE_THREE";
    public static final String ADVERT_TEMPLATE_FOUR = "ADVERT_TEMPLATE_FOUR";
    public static final String ADVERT_TEMPLATE_FIVE = "ADVERT_TEMPLATE_FIVE";
    public static final String ADVERT_TEMPLATE_SIX = "ADVERT_TEMPLATE_SIX";
    public static final String ADVERT_TEMPLATE_SEVEN = "ADVERT_TEMPLATE_SEVEN";
    public static final String ADVERT_TEMPLATE_EIGHT = "ADVERT_TEMPLATE_EIGHT";
    public static final String PROMOTION_TEMPLATE_ONE="PROMOTION_TEMPLATE_ONE";//优惠券
    public static final String PRODUCT_TEMPLATE_TWO="PRODUCT_TEMPLATE_TWO";
    public static final String PRODUCT_TEMPLATE_THREE="PRODUCT_TEMPLATE_THREE";

    public static final String LOGIN_PHONE="LOGIN_PHONE";
}
