// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// The server's state in memory: the entities (JSON names = the app's bean field names), seed loading, the rules
// shared by the areas, and the hooks tests use (balances, statuses, the SMS code, shipping, third-party payment).
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * All of the server's data. Tests reach it through {@code server.state()}, under {@code synchronized (state)}
 * when the app may be calling at the same time. Money on products, orders and coupons: yuan strings ("12.50");
 * wallet and peas balances and ledger amounts: cents (long); recharge tiers: yuan.
 */
public class State {

    // ---- entities ----

    /** A store account: sign-in and pay passwords, its store and wallet. */
    public static class Account {
        public String id;
        public String account;
        public String password;
        public String payPassword;
        public String nickName;
        public String realName;
        public Store store;
        public Wallet wallet;
        /** When the pay password was last checked right; a wallet/peas payment needs it (ms, 0 = never). */
        public transient long payCheckedAt;
    }

    public static class Store {
        public String id;
        public String userId;
        public String tenantCode;
        public String account;
        public String storeName;
        public String storeImgs;
        public String storeInfo;
        public String linkName;
        public String linkPhone;
        public String provinceId;
        public String cityId;
        public String areaId;
        public String provinceName;
        public String cityName;
        public String areaName;
        public String detailedAddress;
        public String lng;
        public String lat;
        /** 0 = gold VIP, 1 = normal. */
        public int hasVip = 1;
        public String vipExpireTime;
        public String categoryId;
        public List<String> categoryNames = new ArrayList<>();
        public String storePhoto1 = "";
        public String storePhoto2 = "";
        public String storePhoto3 = "";
        public String storePhoto4 = "";
        public String remark;
        public int status = 1;
        public String createTime;
        public String updateTime;
    }

    public static class Wallet {
        public String id;
        public String userId;
        public int accountType = 1;
        /** balance in cents */
        public long amount;
        /** peas (咋豆) in cents */
        public long peas;
        public int state = 1;
        public int status = 1;
    }

    /** A marketing category; children null when there is no second level. */
    public static class Category {
        public String id;
        public String name;
        public String icon;
        public String categoryId;
        public String categoryGrade;
        public String parentId;
        public String serial;
        public int productType = 1;
        public boolean hasChildren;
        public List<Category> children;
    }

    public static class NamedId {
        public String id;
        public String name;
    }

    public static class ChargeAttr {
        public String attrName;
        public String attrUnitName;
    }

    public static class ChargeUnit {
        public int chargeUnitId;
        public int chargeWay;
        public String chargeWayName;
        public String chargeUnitName;
        public String attrResult;
        public String formula;
        public List<ChargeAttr> attrs = new ArrayList<>();
    }

    public static class Image {
        public String id;
        public String productInfoId;
        public String url;
        public int serial;
    }

    public static class Introduction {
        public String id;
        public String productInfoId;
        /** 1 text, else an image URL */
        public int contentType;
        public String content;
        public int serial;
    }

    /** A SKU. */
    public static class Sku {
        public String id;
        public String productInfoId;
        public String image;
        /** "0" = no minimum */
        public String minimumSale = "0";
        public List<String> salePropValIds = new ArrayList<>();
        public List<String> salePropValNames = new ArrayList<>();
        public String purchasePrice;
        public String vipPurchasePrice;
        public String factoryPrice;
        /** the mini-program's retail prices */
        public String salePrice;
        public String orignPrice;
    }

    /** A SPU with its SKUs. */
    public static class ProductInfo {
        public String id;
        public String name;
        public String image;
        /** 1 on sale, 2 off shelf */
        public int productState = 1;
        public int productType = 1;
        /** 1 = shareable as a mini-program card */
        public int mini;
        public int sample;
        public int shareProfit;
        public String virtualUrl;
        public String videoUrl;
        public int serial;
        public String supplierId = "1";
        public String category1Id;
        public String category2Id;
        public String category3Id;
        public String category1Name;
        public String category2Name;
        public String category3Name;
        public ChargeUnit chargeUnit;
        public List<Image> images = new ArrayList<>();
        public List<Introduction> introductions = new ArrayList<>();
        public List<String> paramPropKeyIds = new ArrayList<>();
        public List<String> paramPropKeyNames = new ArrayList<>();
        public List<String> paramVals = new ArrayList<>();
        public List<String> paramValIds = new ArrayList<>();
        public List<String> salePropKeyIds = new ArrayList<>();
        public List<String> salePropKeyNames = new ArrayList<>();
        public List<Sku> products = new ArrayList<>();
    }

    public static class CartLine {
        public String id;
        public String userId;
        /** SKU id */
        public String productId;
        public int buyNum;
        public int chargeUnitId;
        public List<String> attrVals = new ArrayList<>();
        public String createTime;
    }

    public static class Address {
        public String id;
        public String userId;
        public String tenantCode;
        public boolean isDefault;
        public String name;
        public String phone;
        public String province;
        public String provinceId;
        public String city;
        public String cityId;
        public String area;
        public String areaId;
        public String street = "";
        public String streetId = "";
        public String address;
        public int status = 1;
        public String createTime;
        public String updateTime;
    }

    public static class OrderAttr {
        public String attrName;
        public String attrUnitName;
        public String attrVal;
    }

    public static class ChargeVO {
        public long chargeUnitId;
        public int chargeWay;
        public String chargeUnitName;
        public String attrResult;
        public String formula;
        public List<OrderAttr> attrs = new ArrayList<>();
    }

    public static class OrderLine {
        public String id;
        public String purchaseOrderId;
        public String productId;
        public String productInfoId;
        public String categoryId;
        public String supplierId;
        public String productName;
        public String productImg;
        public String productPropVal;
        public String productPrice;
        public String productMoney;
        public String productCouponMoney = "0.00";
        public String productTotalMoney;
        public String attrVals;
        public String productChargeUnitId;
        public String productChargeUnitName;
        public int productNum;
        public int minSaleNum;
        /** 0 not shipped, 1 shipped, 2 cancelled */
        public int isDelivery;
        public String remark;
        public int status = 1;
        public List<OrderAttr> attrs = new ArrayList<>();
        public ChargeVO chargeVO = new ChargeVO();
        public String createTime;
    }

    /** One row of an express package; a package is a list of rows. */
    public static class ExpressRow {
        public String id;
        public String purchaseOrderId;
        public String purchaseOrderProductId;
        /** "1" courier, else same-city delivery */
        public String messageType;
        public String logisticsName;
        public String information;
        public String productName;
        public String picUrl;
        public String productPropVal;
        public int productNum;
        public String createTime;
    }

    public static class OrderLog {
        public String id;
        public String purchaseOrderId;
        public int logType;
        public int orderType = 1;
        public String content;
        public String createTime;
    }

    /** A purchase order: orderStatus 1 unpaid, 2 cancelled, 3 awaiting shipment, 4 partly shipped, 5 awaiting receipt, 6 done. */
    public static class Order {
        public String id;
        public String sn;
        public String userId;
        public String tenantCode;
        public String storeId;
        public int orderStatus = 1;
        public int status = 1;
        public int orderType = 1;
        public boolean isParentOrder;
        public boolean isPay;
        /** 1 peas, 2 wallet, 3 WeChat, 4 Alipay (0 = unpaid) */
        public int payWay;
        /** 2 = group buy */
        public int groupType = 1;
        public String groupPurchaseActiveId;
        public String originalMoney;
        public String couponMoney = "0.00";
        public String totalMoney;
        /** the coupon record used, null when none */
        public String couponId;
        public String addressId;
        public String customerName;
        public String customerPhone;
        public String province;
        public String provinceId;
        public String city;
        public String cityId;
        public String area;
        public String areaId;
        public String street;
        public String streetId;
        public String address;
        public int deliveryWay = 1;
        public String remark;
        public boolean estimatedShip;
        public String createTime;
        public String updateTime;
        public List<OrderLine> productList = new ArrayList<>();
        public List<Object> childList = new ArrayList<>();
        public List<List<ExpressRow>> orderExpressMap = new ArrayList<>();
        public List<OrderLog> logList = new ArrayList<>();
    }

    /** A coupon template. used 10 all / 20 productInfoIds / 30 category; type 1 amount off / 2 discount. */
    public static class Coupon {
        public String id;
        public String name;
        public int platform = 1;
        public int used = 10;
        public int type = 1;
        /** threshold in yuan, "0" = none */
        public String withAmount = "0";
        public String usedAmount = "0";
        /** 0.8 = 8折 */
        public String usedDiscount = "1";
        public int publishType = 1;
        public String remark;
        public String categoryId;
        public String categoryName;
        public int categoryGrade;
        public List<String> productInfoIds = new ArrayList<>();
        /** how many may be taken in all */
        public int quota;
        public int takeCount;
        /** how many one store may take */
        public int takeLimit = 1;
        /** 1 fixed dates, 2 validDays after taking */
        public int validType = 1;
        public String validStartTime;
        public String validEndTime;
        public int validDays;
    }

    /** A coupon a store owns. status 0 unused, 1 used, 2 expired. */
    public static class CouponRecord {
        public String id;
        public String userId;
        public String couponId;
        public int status;
        public String validStartTime;
        public String validEndTime;
        public String useTime;
        public String orderId;
        public String createTime;
    }

    public static class Message {
        public String id;
        public String userId;
        public int userType = 1;
        public int type = 1;
        public String title;
        public String description;
        /** EXTERNAL_LINKS / RECHARGE / ORDER / PRODUCT_DETAIL / NEWS / COUPON */
        public String bizType = "NEWS";
        public String bizData = "";
        public int isRead;
        public int status = 1;
        public String createTime;
    }

    public static class Advert {
        public String id;
        public String name;
        public String picUrl;
        public String skipLocation = "";
        public String skipValue = "";
        /** APP_SPLASH_SCREEN / APP_FIRST_SCREEN */
        public String location;
        public int flag = 1;
        public int terminal = 2;
        public int sort;
        public String startTime;
        public String endTime;
        public int status = 1;
    }

    public static class Ladder {
        public String id;
        public String gpaId;
        public int num;
        public String price;
        public int status = 1;
    }

    public static class StoreInfo {
        public String img;
        public String storeName;
        public String createTime;
    }

    /** A group-buy activity on one SPU (productId). showStatus is computed from the times. */
    public static class GroupBuy {
        public String id;
        public String activityName;
        public String productId;
        public String productName;
        public String activityProductImg;
        public String unit;
        public String price;
        public int peopleNum;
        public int orderNum;
        public String sales;
        public int salesNum;
        public String shareDescribe;
        public String shareTitle;
        public String imagePath;
        public String shareRedirectUrl;
        public String startTime;
        public String endTime;
        public int status = 1;
        public List<Ladder> bizGroupPurchaseConditions = new ArrayList<>();
        public List<StoreInfo> storeInfos = new ArrayList<>();
    }

    public static class Edition {
        public String id;
        public String tenantCode;
        /** 0 Android */
        public int mobileSystem;
        public int forceUpdate;
        public String editionCode;
        public String editionSerialCode;
        public String lowestEditionCode;
        public String effectiveTime;
        public String updateContent;
        public String androidDownloadAddress;
        public String iosDownloadAddress;
        public String appIcon;
        public String companyName;
        public String appName;
    }

    public static class TierCoupon {
        public String couponId;
        public int num;
        public String couponName;
    }

    /** A stored-value tier: pay overAmount yuan, get amount yuan more (and coupons). */
    public static class StoredValueTier {
        public String id;
        public String storedValueManagementId;
        public long overAmount;
        public long amount;
        public String couponId;
        public String couponNum;
        public List<TierCoupon> couponLists = new ArrayList<>();
    }

    /** A peas recharge order; amount in cents; orderStatus 1 unpaid, 2 paid. */
    public static class RechargeOrder {
        public String id;
        public String sn;
        public String userId;
        public String recordId;
        public String amount;
        public int orderStatus = 1;
        public int status = 1;
        public String createTime;
    }

    /** A VIP order (its creation belongs to the VIP screen): amount in yuan, days of membership bought. */
    public static class VipOrder {
        public String id;
        public String sn;
        public String userId;
        public String amount;
        public int days = 365;
        public int orderStatus = 1;
        public String createTime;
    }

    /** What a VIP membership costs (yuan), how many days it runs, and its privileges (the VIP screen). */
    public static class VipPackage {
        public String price = "0";
        public int days = 365;
        public List<Privilege> privilegeList = new ArrayList<>();
    }

    public static class Privilege {
        public String privilegeName;
        public String privilegeIcon;
        public String privilegeDescribe = "";
    }

    /** A wallet or peas ledger entry; inoutType 1 in, 2 out; cents. */
    public static class Ledger {
        public String id;
        public String userId;
        public String walletId;
        public int cashType;
        public String cashTypeValue;
        public int walletInout;
        public int inoutType;
        public long amount;
        public long amountLeft;
        public String orderId;
        public String operatorUsername;
        public String remark;
        public int status = 1;
        public String createTime;
    }

    public static class BankCard {
        public String id;
        public String userId;
        public String cardNumber;
        public String pirUrl;
        public String bankName;
        public String cardHolder;
        public int status = 1;
        public String createTime;
    }

    /** A prepared third-party payment (Alipay / WeChat): stays UNPAID until a test calls markPaid. */
    public static class Payment {
        public String id;
        public String userId;
        public String channelCode;
        public String merchantOrderNum;
        public String tradeType;
        public String amount;
        public String status = "UNPAID";
        public String createTime;
    }

    /** A validation code that would have been texted. */
    public static class SmsCode {
        public String phone;
        public String scope;
        public String code;
        public long sentAt;
        public boolean used;
    }

    public static class Favourite {
        public String userId;
        public String productInfoId;
        public String createTime;
    }

    public static class PushDevice {
        public String userId;
        public String imei;
        public String deviceId;
        public String appVersion;
        public int deviceType;
        public String tag;
        public String createTime;
    }

    /** A home-page column (templateCode as the app's Constant); its products by SPU id, in order. */
    public static class Column {
        public String id;
        public String name;
        public String templateCode;
        public int sort;
        public int status = 1;
        public List<String> productInfoIds = new ArrayList<>();
        /** navigation / category templates: the categories shown (any level) */
        public List<String> categoryIds = new ArrayList<>();
        /** promotion templates: the activity's start and end (its products are productInfoIds) */
        public String activeTime;
        public String effectiveTime;
    }

    /** A news item; a NEWS message carries its id as bizData. content is HTML. */
    public static class News {
        public String id;
        public String title;
        public String content;
        public int status = 1;
        public String createTime;
    }

    // ---- the data (seeded from /seed.json; lists the seed leaves out start empty) ----

    public String tenantCode = "000000";
    public List<Account> users = new ArrayList<>();
    /** ENTIRE (two levels) or SIMPLE (flat) */
    public String categoryStyle = "ENTIRE";
    public List<Category> categories = new ArrayList<>();
    /** the store categories a store profile names (categoryId → categoryNames) */
    public List<NamedId> storeCategories = new ArrayList<>();
    public List<ProductInfo> productInfos = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<BankCard> bankCards = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<CouponRecord> couponRecords = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<GroupBuy> groupBuys = new ArrayList<>();
    public List<Edition> editions = new ArrayList<>();
    public List<StoredValueTier> storedValueTiers = new ArrayList<>();
    public List<Ledger> peasLedger = new ArrayList<>();
    public List<Ledger> walletLedger = new ArrayList<>();
    public List<CartLine> cartLines = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<RechargeOrder> rechargeOrders = new ArrayList<>();
    public List<VipOrder> vipOrders = new ArrayList<>();
    public VipPackage vip = new VipPackage();
    public List<Payment> payments = new ArrayList<>();
    public List<SmsCode> smsCodes = new ArrayList<>();
    public List<PushDevice> pushDevices = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    /** access token → user id */
    public Map<String, String> tokens = new LinkedHashMap<>();
    /** refresh token → user id */
    public Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** the last validation code "texted" (also printed to the server's log) */
    public String lastSmsCode;
    /** the last id handed out; new ids are numeric strings above it */
    public long seq = 100000;
    /** the server's own address, e.g. http://127.0.0.1:18089 */
    public transient String baseUrl;

    // ---- loading ----

    /** Reads /seed.json (classpath; else stubs/server/seed.json), "{base}" standing for the server's address. */
    public static State load(String baseUrl) throws IOException {
        String text;
        InputStream in = State.class.getResourceAsStream("/seed.json");
        if (in != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } else {
            text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        }
        State s = ShopServer.GSON.fromJson(text.replace("{base}", baseUrl), State.class);
        s.baseUrl = baseUrl;
        for (Account a : s.users) {
            a.store.userId = a.id;
            a.store.account = a.account;
            a.wallet.userId = a.id;
            a.store.categoryNames = s.categoryNames(a.store.categoryId);
        }
        for (ProductInfo p : s.productInfos) {
            for (Sku k : p.products) {
                k.productInfoId = p.id;
            }
        }
        return s;
    }

    // ---- ids, time, money ----

    public String nextId() {
        return String.valueOf(++seq);
    }

    public String sn(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq % 10000);
    }

    public static String now() {
        return fmt(System.currentTimeMillis());
    }

    public static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") to ms; 0 when blank or unreadable. */
    public static long millis(String date) {
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        try {
            String d = date.trim();
            return new SimpleDateFormat(d.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(d).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static BigDecimal dec(String s) {
        if (s == null || s.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("数字格式错误：" + s);
        }
    }

    /** yuan with two decimals */
    public static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static long cents(String yuan) {
        return dec(yuan).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** "3.0" → "3", "2.50" → "2.5" */
    public static String plain(String number) {
        BigDecimal d = dec(number).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static List<String> ids(String commaJoined) {
        List<String> l = new ArrayList<>();
        if (commaJoined != null) {
            for (String s : commaJoined.split(",")) {
                if (!s.trim().isEmpty()) {
                    l.add(s.trim());
                }
            }
        }
        return l;
    }

    // ---- lookups ----

    /** The seeded store account. */
    public Account user() {
        return users.get(0);
    }

    public Account account(String userId) {
        return byId(users, o -> o.id, userId);
    }

    public Account accountByLogin(String account) {
        return byId(users, a -> a.account, account);
    }

    /** The first of the list whose key is key; null if none. */
    private static <T> T byId(List<T> list, Function<T, String> key, String id) {
        for (T t : list) {
            if (key.apply(t).equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The user of a Zafix-Auth value ("bearer <token>" or the raw token); null when unknown. */
    public Account userByToken(String header) {
        if (blank(header)) {
            return null;
        }
        String t = header.trim();
        if (t.toLowerCase().startsWith("bearer ")) {
            t = t.substring(7).trim();
        }
        String id = tokens.get(t);
        return id == null ? null : account(id);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A 6-digit validation code. */
    public static String randomCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Signs a store in without its password (for tests): the access token to send as "Zafix-Auth: bearer <token>". */
    public String issueToken(Account a) {
        String t = randomHex(16);
        tokens.put(t, a.id);
        return t;
    }

    public List<String> categoryNames(String categoryIds) {
        List<String> names = new ArrayList<>();
        for (String id : ids(categoryIds)) {
            for (NamedId c : storeCategories) {
                if (c.id.equals(id)) {
                    names.add(c.name);
                }
            }
        }
        return names;
    }

    public ProductInfo productInfo(String id) {
        return byId(productInfos, o -> o.id, id);
    }

    public Sku sku(String id) {
        for (ProductInfo p : productInfos) {
            for (Sku k : p.products) {
                if (k.id.equals(id)) {
                    return k;
                }
            }
        }
        return null;
    }

    public Order order(String id) {
        return byId(orders, o -> o.id, id);
    }

    public Address address(String id) {
        return byId(addresses, o -> o.id, id);
    }

    public Coupon coupon(String id) {
        return byId(coupons, o -> o.id, id);
    }

    public CouponRecord couponRecord(String id) {
        return byId(couponRecords, o -> o.id, id);
    }

    public GroupBuy groupBuy(String id) {
        return byId(groupBuys, o -> o.id, id);
    }

    public RechargeOrder rechargeOrder(String id) {
        return byId(rechargeOrders, o -> o.id, id);
    }

    public VipOrder vipOrder(String id) {
        return byId(vipOrders, o -> o.id, id);
    }

    /** The last unused, unexpired (5 min) validation code sent to phone for scope (null scope: any); null if none. */
    public String smsCode(String phone, String scope) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            SmsCode c = smsCodes.get(i);
            if (c.phone.equals(phone) && (scope == null || scope.equals(c.scope))) {
                return !c.used && System.currentTimeMillis() - c.sentAt < 5 * 60 * 1000L ? c.code : null;
            }
        }
        return null;
    }

    /** Uses up the code if it is the current one for phone (and scope); false if not. */
    public boolean useSmsCode(String phone, String scope, String code) {
        String current = smsCode(phone, scope);
        if (current == null || !current.equals(code)) {
            return false;
        }
        for (SmsCode c : smsCodes) {
            if (c.phone.equals(phone) && c.code.equals(code)) {
                c.used = true;
            }
        }
        return true;
    }

    // ---- rules shared by the areas ----

    /** Run before every request: unpaid orders expire after a day, coupons and VIP after their end. */
    public void tick() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.orderStatus == 1 && millis(o.updateTime) + 24L * 3600 * 1000 < now) {
                cancel(o, "订单超时未支付，已自动取消");
            }
        }
        for (CouponRecord r : couponRecords) {
            if (r.status == 0 && !blank(r.validEndTime) && millis(r.validEndTime) < now) {
                r.status = 2;
            }
        }
        for (Account a : users) {
            if (a.store.hasVip == 0 && !blank(a.store.vipExpireTime) && millis(a.store.vipExpireTime) < now) {
                a.store.hasVip = 1;
            }
        }
    }

    /** Cancels an unpaid order: status 2, its coupon given back. */
    public void cancel(Order o, String why) {
        o.orderStatus = 2;
        o.updateTime = now();
        if (o.couponId != null) {
            CouponRecord r = couponRecord(o.couponId);
            if (r != null && r.status == 1) {
                r.status = millis(r.validEndTime) > 0 && millis(r.validEndTime) < System.currentTimeMillis() ? 2 : 0;
                r.useTime = null;
                r.orderId = null;
            }
        }
        log(o, 2, why);
    }

    public void log(Order o, int logType, String content) {
        OrderLog l = new OrderLog();
        l.id = nextId();
        l.purchaseOrderId = o.id;
        l.logType = logType;
        l.content = content;
        l.createTime = now();
        o.logList.add(l);
    }

    /** The price a store pays for a SKU: vipPurchasePrice for a VIP store (hasVip 0), else purchasePrice. */
    public static BigDecimal unitPrice(Account a, Sku k) {
        return dec(a.store.hasVip == 0 && !blank(k.vipPurchasePrice) ? k.vipPurchasePrice : k.purchasePrice);
    }

    /**
     * The quantity a line is charged for (the app's formula): without charge attributes max(num, minimumSale);
     * with them num × max(formula(attrs), minimumSale), formula "{0}*{1}" the product, one attribute its value.
     */
    public static BigDecimal chargedQuantity(ProductInfo p, Sku k, BigDecimal num, List<String> attrVals) {
        BigDecimal min = dec(k.minimumSale);
        if (p.chargeUnit == null || p.chargeUnit.attrs.isEmpty() || attrVals.isEmpty()) {
            return num.max(min);
        }
        BigDecimal measure = BigDecimal.ONE;
        for (String v : attrVals) {
            measure = measure.multiply(dec(v));
        }
        return num.multiply(measure.max(min));
    }

    /** Checks the attribute values of a SKU's charge unit: as many as its attrs, each 0.01–99999; normalised. */
    public static List<String> checkAttrs(ProductInfo p, List<String> vals) {
        List<ChargeAttr> attrs = p.chargeUnit == null ? new ArrayList<ChargeAttr>() : p.chargeUnit.attrs;
        if (attrs.size() != vals.size()) {
            throw new ShopServer.ApiError(attrs.isEmpty() ? "该商品无需填写规格参数" : "请填写" + attrs.get(0).attrName + "等规格参数");
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < vals.size(); i++) {
            BigDecimal d = dec(vals.get(i));
            if (d.compareTo(new BigDecimal("0.01")) < 0 || d.compareTo(new BigDecimal("99999")) > 0) {
                throw new ShopServer.ApiError(attrs.get(i).attrName + "要大于0.01少于99999");
            }
            out.add(plain(vals.get(i)));
        }
        return out;
    }

    /** showStatus of a group buy: 0 not started, 1 running, 2 ended. */
    public static int showStatus(GroupBuy g) {
        long now = System.currentTimeMillis();
        if (g.status != 1 || (millis(g.endTime) > 0 && millis(g.endTime) < now)) {
            return 2;
        }
        return millis(g.startTime) > now ? 0 : 1;
    }

    /** Is a coupon template's scope met by a SPU? */
    public static boolean couponFits(Coupon c, ProductInfo p) {
        if (c.used == 20) {
            return c.productInfoIds.contains(p.id);
        }
        if (c.used == 30) {
            return c.categoryId != null && (c.categoryId.equals(p.category1Id) || c.categoryId.equals(p.category2Id)
                    || c.categoryId.equals(p.category3Id));
        }
        return true;
    }

    /** Adds a ledger entry and answers it; amount signed in cents, left = the balance after. */
    public Ledger ledger(List<Ledger> list, Account a, long amount, long left, int cashType, String label, String orderId, String remark) {
        Ledger l = new Ledger();
        l.id = nextId();
        l.userId = a.id;
        l.walletId = a.wallet.id;
        l.cashType = cashType;
        l.cashTypeValue = label;
        l.inoutType = amount >= 0 ? 1 : 2;
        l.walletInout = l.inoutType;
        l.amount = Math.abs(amount);
        l.amountLeft = left;
        l.orderId = orderId;
        l.operatorUsername = a.account;
        l.remark = remark;
        l.createTime = now();
        list.add(l);
        return l;
    }

    /** Gives a store n coupons of a template (a take or a grant); the new records. */
    public List<CouponRecord> giveCoupon(Account a, Coupon c, int n) {
        List<CouponRecord> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            CouponRecord r = new CouponRecord();
            r.id = nextId();
            r.userId = a.id;
            r.couponId = c.id;
            if (c.validType == 2) {
                long now = System.currentTimeMillis();
                r.validStartTime = fmt(now);
                r.validEndTime = fmt(now + c.validDays * 24L * 3600 * 1000);
            } else {
                r.validStartTime = c.validStartTime;
                r.validEndTime = c.validEndTime;
            }
            r.createTime = now();
            couponRecords.add(r);
            out.add(r);
        }
        return out;
    }

    /**
     * The money is in (wallet/peas debited, or a third-party payment confirmed): moves the order of tradeType on.
     * PurchaseOrder 1 → 3 (and a group buy counts its buyer); PeasRecharge → peas credited with the tier bonus and
     * its coupons; VipOrder → the store becomes VIP.
     */
    public void settle(Account a, String tradeType, String orderId, int payWay) {
        if ("PeasRecharge".equals(tradeType)) {
            RechargeOrder ro = rechargeOrder(orderId);
            ro.orderStatus = 2;
            long paid = Long.parseLong(ro.amount);
            StoredValueTier tier = bestTier(paid);
            long bonus = tier == null ? 0 : tier.amount * 100;
            a.wallet.peas += paid + bonus;
            ledger(peasLedger, a, paid, a.wallet.peas - bonus, 1, "咋豆充值", ro.id, "充值" + money(BigDecimal.valueOf(paid, 2)) + "元");
            if (bonus > 0) {
                ledger(peasLedger, a, bonus, a.wallet.peas, 2, "充值赠送", ro.id, "充值满" + tier.overAmount + "元赠送");
            }
            if (tier != null) {
                for (TierCoupon tc : tier.couponLists) {
                    Coupon c = coupon(tc.couponId);
                    if (c != null) {
                        giveCoupon(a, c, tc.num);
                    }
                }
            }
        } else if ("VipOrder".equals(tradeType)) {
            VipOrder v = vipOrder(orderId);
            v.orderStatus = 2;
            long from = Math.max(System.currentTimeMillis(), a.store.hasVip == 0 ? millis(a.store.vipExpireTime) : 0);
            a.store.hasVip = 0;
            a.store.vipExpireTime = fmt(from + v.days * 24L * 3600 * 1000);
        } else {
            Order o = order(orderId);
            o.orderStatus = 3;
            o.isPay = true;
            o.payWay = payWay;
            o.updateTime = now();
            log(o, 3, "订单已支付");
            if (o.groupType == 2) {
                GroupBuy g = groupBuy(o.groupPurchaseActiveId);
                if (g != null) {
                    g.orderNum++;
                    g.peopleNum++;
                    for (OrderLine l : o.productList) {
                        g.salesNum += Math.max(l.productNum, l.minSaleNum);
                    }
                    g.sales = String.valueOf(g.salesNum);
                    StoreInfo si = new StoreInfo();
                    si.img = a.store.storeImgs;
                    si.storeName = a.store.storeName;
                    si.createTime = now();
                    g.storeInfos.add(si);
                }
            }
        }
    }

    /** The highest tier whose threshold (yuan) the paid cents reach; null if none. */
    public StoredValueTier bestTier(long paidCents) {
        StoredValueTier best = null;
        for (StoredValueTier t : storedValueTiers) {
            if (t.overAmount * 100 <= paidCents && (best == null || t.overAmount > best.overAmount)) {
                best = t;
            }
        }
        return best;
    }

    // ---- hooks for tests ----

    /** The back office ships every line of an order awaiting shipment: status 5, one courier package. */
    public void ship(String orderId) {
        Order o = order(orderId);
        ship(orderId, o.productList.size());
    }

    /** The back office ships the first n unshipped lines: status 4 while lines remain, else 5. */
    public void ship(String orderId, int n) {
        Order o = order(orderId);
        if (o.orderStatus != 3 && o.orderStatus != 4) {
            throw new IllegalStateException("order " + orderId + " is not awaiting shipment: " + o.orderStatus);
        }
        List<ExpressRow> pack = new ArrayList<>();
        String tracking = "SF" + (1000000000L + (seq * 7919) % 8999999999L);
        for (OrderLine l : o.productList) {
            if (n == 0) {
                break;
            }
            if (l.isDelivery != 0) {
                continue;
            }
            n--;
            l.isDelivery = 1;
            ExpressRow r = new ExpressRow();
            r.id = nextId();
            r.purchaseOrderId = o.id;
            r.purchaseOrderProductId = l.id;
            r.messageType = "1";
            r.logisticsName = "顺丰速运";
            r.information = tracking;
            r.productName = l.productName;
            r.picUrl = l.productImg;
            r.productPropVal = l.productPropVal;
            r.productNum = l.productNum;
            r.createTime = now();
            pack.add(r);
        }
        if (!pack.isEmpty()) {
            o.orderExpressMap.add(pack);
        }
        boolean all = true;
        for (OrderLine l : o.productList) {
            all &= l.isDelivery != 0;
        }
        o.orderStatus = all ? 5 : 4;
        o.updateTime = now();
        log(o, 4, all ? "订单已发货" : "订单部分发货");
    }

    /** A test confirms a prepared third-party payment of merchantOrderNum (what the Alipay/WeChat callback would do). */
    public void markPaid(String merchantOrderNum) {
        for (Iterator<Payment> it = payments.iterator(); it.hasNext(); ) {
            Payment p = it.next();
            if (p.merchantOrderNum.equals(merchantOrderNum) && "UNPAID".equals(p.status)) {
                p.status = "PAID";
                settle(account(p.userId), p.tradeType, p.merchantOrderNum, "wxpay".equals(p.channelCode) ? 3 : 4);
                return;
            }
        }
        throw new IllegalStateException("no unpaid payment prepared for " + merchantOrderNum);
    }
}
