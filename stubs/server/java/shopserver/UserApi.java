// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-user: sign-in stand-in, the "me" page, store profile, passwords and pay password, SMS codes, store
// categories, the VIP package and VIP orders.
package shopserver;

import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Raw;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.CouponRecord;
import shopserver.State.NamedId;
import shopserver.State.Order;
import shopserver.State.SmsCode;
import shopserver.State.Store;
import shopserver.State.VipOrder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserApi {

    private final State st;

    public UserApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.open("POST", "/zwx-user/auth/login", this::login);
        s.open("POST", "/zwx-user/auth/register", this::registerStore);
        s.open("POST", "/zwx-user/auth/codeLogin", this::codeLogin);
        s.get("/zwx-user/info/my", this::infoMy);
        s.get("/zwx-user/store/storeDetail", this::storeDetail);
        s.post("/zwx-user/store/updateStoreInfo", this::updateStoreInfo);
        s.get("/zwx-user/store/payPasswordExit", r -> !State.blank(r.user().payPassword));
        s.get("/zwx-user/store/checkPayPassword", this::checkPayPassword);
        s.open("POST", "/zwx-user/store/updatePasswordOrPayPassword", this::updatePassword);
        s.open("POST", "/zwx-user/store/storeSendValidation", this::sendValidation);
        s.get("/zwx-user/storecategory/tree", this::storeCategoryTree);
        s.get("/zwx-user/storevip/app/detail", this::vipDetail);
        s.post("/zwx-user/storevip/app/order", this::vipOrder);
    }

    /**
     * Sign-in stand-in: account + password (form, JSON or query) → an un-enveloped LoginBean; a wrong pair answers
     * HTTP 400 with {error, error_description} (LoginErrorModule) and code/success/msg.
     */
    private Object login(Req r) {
        String account = r.str("account", r.str("username"));
        String password = r.str("password");
        String tenant = r.str("tenantCode", r.headers.get("tenant-code"));
        if (State.blank(account) || State.blank(password)) {
            return loginError("请输入账号和密码");
        }
        if (!State.blank(tenant) && !tenant.equals(st.tenantCode)) {
            return loginError("租户不存在");
        }
        Account a = st.accountByLogin(account.trim());
        if (a == null || !a.password.equals(password)) {
            return loginError("账号或密码错误");
        }
        return session(a);
    }

    /** The LoginBean of a store that has just signed in (a fresh access and refresh token). */
    private Raw session(Account a) {
        String token = st.issueToken(a);
        String refresh = State.randomHex(16);
        st.refreshTokens.put(refresh, a.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", token);
        m.put("token_type", "bearer");
        m.put("refresh_token", refresh);
        m.put("expires_in", 7 * 24 * 3600L);
        m.put("scope", "all");
        m.put("user_id", a.id);
        m.put("sys_account_user_id", a.id);
        m.put("account", a.account);
        m.put("user_name", a.account);
        m.put("nick_name", a.nickName);
        m.put("real_name", a.realName);
        m.put("avatar", a.store.storeImgs);
        m.put("role_id", "3");
        m.put("role_name", "store");
        m.put("dept_id", "1");
        m.put("client_id", "app");
        m.put("user_type", "STORE");
        m.put("is_sub_account", "0");
        m.put("tenant_code", st.tenantCode);
        m.put("license", "powered by zzproduct");
        m.put("jti", State.randomHex(8));
        m.put("has_vip", a.store.hasVip);
        return Raw.json(200, m);
    }

    /** Sign-in by SMS: phone + the code sent for scope LOGIN (used up) → the LoginBean, failures as login's. */
    private Object codeLogin(Req r) {
        String phone = r.str("phone", "").trim();
        String code = r.str("code", "").trim();
        if (State.blank(phone) || State.blank(code)) {
            return loginError("请输入手机号和验证码");
        }
        Account a = st.accountByLogin(phone);
        if (a == null) {
            return loginError("该手机号未注册");
        }
        if (!st.useSmsCode(phone, "LOGIN", code)) {
            return loginError("验证码错误或已过期");
        }
        return session(a);
    }

    /**
     * Registers a store: phone (its account), the code sent for scope REGISTER (used up), password and
     * confirmPassword (6-20 letters or digits); a new store with an empty wallet. data: the new user id.
     */
    private Object registerStore(Req r) {
        String phone = r.need("phone", "请输入手机号");
        String code = r.need("code", "请输入验证码");
        String password = r.need("password", "请输入密码");
        String tenant = r.str("tenantCode");
        if (!State.blank(tenant) && !tenant.equals(st.tenantCode)) {
            throw new ApiError("租户不存在");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (st.accountByLogin(phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        if (!password.equals(r.str("confirmPassword", password).trim())) {
            throw new ApiError("两次输入的密码不一致");
        }
        if (!password.matches("[A-Za-z0-9]{6,20}")) {
            throw new ApiError("密码为6-20位字母或数字");
        }
        if (!st.useSmsCode(phone, "REGISTER", code)) {
            throw new ApiError("验证码错误或已过期");
        }
        Account a = new Account();
        a.id = st.nextId();
        a.account = phone;
        a.password = password;
        a.nickName = phone;
        a.realName = "";
        a.store = new Store();
        a.store.id = st.nextId();
        a.store.userId = a.id;
        a.store.tenantCode = st.tenantCode;
        a.store.account = phone;
        a.store.storeName = "";
        a.store.linkPhone = phone;
        a.store.createTime = State.now();
        a.store.updateTime = a.store.createTime;
        a.wallet = new State.Wallet();
        a.wallet.id = st.nextId();
        a.wallet.userId = a.id;
        st.users.add(a);
        return a.id;
    }

    private static Raw loginError(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", "invalid_grant");
        m.put("error_description", msg);
        m.put("code", 400);
        m.put("success", false);
        m.put("msg", msg);
        return Raw.json(400, m);
    }

    private Object infoMy(Req r) {
        Account a = r.user();
        int waitPay = 0;
        int waitDelivery = 0;
        int waitReceive = 0;
        int complete = 0;
        for (Order o : st.orders) {
            if (!o.userId.equals(a.id)) {
                continue;
            }
            switch (o.orderStatus) {
                case 1:
                    waitPay++;
                    break;
                case 3:
                    waitDelivery++;
                    break;
                case 4:
                case 5:
                    waitReceive++;
                    break;
                case 6:
                    complete++;
                    break;
                default:
                    break;
            }
        }
        int coupons = 0;
        for (CouponRecord c : st.couponRecords) {
            if (c.userId.equals(a.id) && c.status == 0) {
                coupons++;
            }
        }
        Map<String, Object> orderData = new LinkedHashMap<>();
        orderData.put("completeOrderCount", complete);
        orderData.put("waitPayOrderCount", waitPay);
        orderData.put("waitDeliveryOrderCount", waitDelivery);
        orderData.put("waitReceiveOrderCount", waitReceive);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("store", a.store);
        m.put("wallet", wallet(a));
        m.put("couponCount", String.valueOf(coupons));
        m.put("orderData", orderData);
        return m;
    }

    /** The wallet as the app reads it. */
    static JsonObject wallet(Account a) {
        JsonObject w = ShopServer.tree(a.wallet);
        w.addProperty("storeName", a.store.storeName);
        w.addProperty("linkName", a.store.linkName);
        w.addProperty("linkPhone", a.store.linkPhone);
        w.addProperty("tenantCode", a.store.tenantCode);
        w.addProperty("orderWallet", true);
        w.addProperty("orderPeas", true);
        return w;
    }

    /** The store is addressed by the user id (SP USER_ID); its own id is taken too. */
    private Store store(Req r) {
        Account a = r.user();
        String id = r.str("id");
        if (!State.blank(id) && !id.equals(a.id) && !id.equals(a.store.id)) {
            throw new ApiError("店铺不存在");
        }
        return a.store;
    }

    private Object storeDetail(Req r) {
        return store(r);
    }

    /** A partial update of the fields sent; location ids arrive as province_id/city_id/area_id. */
    private Object updateStoreInfo(Req r) {
        Store s = store(r);
        JsonObject b = r.obj();
        if (b.has("storeName") && State.blank(r.str("storeName"))) {
            throw new ApiError("店铺名称不能为空");
        }
        if (b.has("linkPhone") && !r.str("linkPhone", "").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw new ApiError("联系电话格式不正确");
        }
        if (b.has("linkName") && State.blank(r.str("linkName"))) {
            throw new ApiError("联系人不能为空");
        }
        String[][] keys = {{"storeName"}, {"storeImgs"}, {"storeInfo"}, {"linkName"}, {"linkPhone"},
            {"detailedAddress"}, {"provinceName"}, {"cityName"}, {"areaName"}, {"lng"}, {"lat"},
            {"storePhoto1"}, {"storePhoto2"}, {"storePhoto3"}, {"storePhoto4"}, {"categoryId"},
            {"provinceId", "province_id"}, {"cityId", "city_id"}, {"areaId", "area_id"}};
        int changed = 0;
        for (String[] k : keys) {
            for (String name : k) {
                if (b.has(name)) {
                    String v = r.str(name, "");
                    setField(s, k[0], v.trim());
                    changed++;
                }
            }
        }
        if (changed == 0) {
            throw new ApiError("没有要修改的内容");
        }
        if (b.has("categoryId")) {
            s.categoryNames = st.categoryNames(s.categoryId);
        }
        s.updateTime = State.now();
        return null;
    }

    private static void setField(Store s, String name, String value) {
        try {
            Store.class.getField(name).set(s, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** data true when it matches; a match lets the next wallet/peas payment through (PayApi). */
    private Object checkPayPassword(Req r) {
        Account a = r.user();
        String pw = r.need("payPassword", "请输入支付密码");
        if (State.blank(a.payPassword)) {
            throw new ApiError("请先设置支付密码");
        }
        boolean ok = a.payPassword.equals(pw);
        a.payCheckedAt = ok ? System.currentTimeMillis() : 0;
        return ok;
    }

    /**
     * passwordType 1 login / 2 pay; updateType 1 with oldPassword / 2 with the SMS checkCode. Signed in, or (to reset
     * a forgotten password) updateType 2 with the account's phone.
     */
    private Object updatePassword(Req r) {
        int passwordType = r.integer("passwordType", 0);
        int updateType = r.integer("updateType", 0);
        Account a = r.user;
        if (a == null && updateType == 2 && !State.blank(r.str("phone"))) {
            a = st.accountByLogin(r.str("phone").trim());
            if (a == null) {
                throw new ApiError("该手机号未注册");
            }
        }
        if (a == null) {
            throw new ApiError(401, "请先登录");
        }
        if (passwordType != 1 && passwordType != 2 || updateType != 1 && updateType != 2) {
            throw new ApiError("参数错误");
        }
        String newPw = r.need("newPassword", "请输入新密码");
        if (!newPw.equals(r.str("confirmPassword", "").trim())) {
            throw new ApiError("两次输入的密码不一致");
        }
        if (passwordType == 1 && !newPw.matches("[A-Za-z0-9]{6,20}")) {
            throw new ApiError("密码为6-20位字母或数字");
        }
        if (passwordType == 2 && !newPw.matches("\\d{6}")) {
            throw new ApiError("支付密码为6位数字");
        }
        String current = passwordType == 1 ? a.password : a.payPassword;
        if (updateType == 1) {
            String old = r.need("oldPassword", "请输入原密码");
            if (State.blank(current)) {
                throw new ApiError("尚未设置支付密码");
            }
            if (!current.equals(old)) {
                throw new ApiError("原密码错误");
            }
        } else {
            String code = r.need("checkCode", "请输入验证码");
            if (!st.useSmsCode(a.account, null, code)) {
                throw new ApiError("验证码错误或已过期");
            }
        }
        if (passwordType == 1) {
            a.password = newPw;
        } else {
            a.payPassword = newPw;
        }
        return null;
    }

    /** Issues a 6-digit code for (phone, scope), kept in the state and printed to the log, 5 minutes valid. */
    private Object sendValidation(Req r) {
        String phone = r.need("phone", "请输入手机号");
        String scope = r.str("scope", "RESET_PASSWORD");
        String tenant = r.str("tenantCode");
        if (!State.blank(tenant) && !tenant.equals(st.tenantCode)) {
            throw new ApiError("租户不存在");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        boolean known = st.accountByLogin(phone) != null;
        if ("REGISTER".equals(scope) && known) {
            throw new ApiError("该手机号已注册");
        }
        if (!"REGISTER".equals(scope) && !known) {
            throw new ApiError("该手机号未注册");
        }
        SmsCode c = new SmsCode();
        c.phone = phone;
        c.scope = scope;
        c.code = State.randomCode();
        c.sentAt = System.currentTimeMillis();
        st.smsCodes.add(c);
        st.lastSmsCode = c.code;
        System.out.println("[shop-server] SMS to " + phone + " (" + scope + "): " + c.code);
        return new JsonObject();
    }

    /** The store categories (CategoryBean): one level, the ids updateStoreInfo takes as categoryId. */
    private Object storeCategoryTree(Req r) {
        r.user();
        List<Map<String, Object>> l = new ArrayList<>();
        for (NamedId c : st.storeCategories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("treeNamePath", c.name);
            m.put("hasChildren", false);
            m.put("children", new ArrayList<>());
            l.add(m);
        }
        return l;
    }

    /** The VIP package (ChargeVipDetailBean): price, days, privileges, and the store's VIP state. */
    private Object vipDetail(Req r) {
        Account a = r.user();
        JsonObject o = ShopServer.tree(st.vip);
        o.addProperty("hasVip", a.store.hasVip);
        o.addProperty("vipExpireTime", a.store.vipExpireTime);
        return o;
    }

    /** A VipOrder at the package's price, unpaid; paying it (PayApi) makes the store VIP for the package's days. */
    private Object vipOrder(Req r) {
        Account a = r.user();
        VipOrder v = new VipOrder();
        v.id = st.nextId();
        v.sn = st.sn("VIP");
        v.userId = a.id;
        v.amount = State.money(State.dec(st.vip.price));
        v.days = st.vip.days;
        v.createTime = State.now();
        st.vipOrders.add(v);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("sn", v.sn);
        m.put("orderStatus", v.orderStatus);
        m.put("originalMoney", v.amount);
        m.put("totalMoney", v.amount);
        m.put("createTime", v.createTime);
        return m;
    }
}
