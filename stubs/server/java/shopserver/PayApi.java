// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-payment: wallet and peas payments (pay password and balance checked), Alipay / WeChat / unified pay
// (prepared, answered unpaid), peas recharge orders and tiers, the two ledgers, bank cards.
package shopserver;

import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.BankCard;
import shopserver.State.Ledger;
import shopserver.State.Order;
import shopserver.State.Payment;
import shopserver.State.RechargeOrder;
import shopserver.State.StoredValueTier;
import shopserver.State.VipOrder;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PayApi {

    /** How long a right pay password lets a wallet/peas payment through. */
    static final long PAY_CHECK_MILLIS = 5 * 60 * 1000L;

    private final State st;

    public PayApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.get("/zwx-payment/bizuserwallet/app/detail", r -> UserApi.wallet(r.user()));
        s.post("/zwx-payment/bizuserwallet/pay", this::pay);
        s.post("/zwx-payment/unifiedpay/pay", this::unifiedPay);
        s.post("/zwx-payment/bizstoredvalueorder/save", this::rechargeOrder);
        s.get("/zwx-payment/bizstoredvaluemanagement/app/active", this::tiers);
        s.get("/zwx-payment/bizstoredvaluerecord/list", r -> ledger(r, st.peasLedger));
        s.get("/zwx-payment/bizuserwalletdrawcash/list", r -> ledger(r, st.walletLedger));
        s.get("/zwx-payment/bizuserbankcard/list", this::bankCards);
        s.post("/zwx-payment/bizuserbankcard/remove", this::removeBankCard);
        s.post("/zwx-payment/bizuserbankcard/save", this::saveBankCard);
    }

    /** The cents an unpaid order of tradeType asks of the store (checks it is the store's and still unpaid). */
    private long due(Account a, String tradeType, String orderId) {
        if ("PeasRecharge".equals(tradeType)) {
            RechargeOrder ro = st.rechargeOrder(orderId);
            if (ro == null || !ro.userId.equals(a.id)) {
                throw new ApiError("充值订单不存在");
            }
            if (ro.orderStatus != 1) {
                throw new ApiError("订单已支付");
            }
            return Long.parseLong(ro.amount);
        }
        if ("VipOrder".equals(tradeType)) {
            VipOrder v = st.vipOrder(orderId);
            if (v == null || !v.userId.equals(a.id)) {
                throw new ApiError("会员订单不存在");
            }
            if (v.orderStatus != 1) {
                throw new ApiError("订单已支付");
            }
            return State.cents(v.amount);
        }
        if (!"PurchaseOrder".equals(tradeType)) {
            throw new ApiError("交易类型错误");
        }
        Order o = st.order(orderId);
        if (o == null || !o.userId.equals(a.id)) {
            throw new ApiError("订单不存在");
        }
        if (o.orderStatus == 2) {
            throw new ApiError("订单已取消");
        }
        if (o.orderStatus != 1) {
            throw new ApiError("订单已支付");
        }
        return State.cents(o.totalMoney);
    }

    /**
     * payWay 1 peas / 2 wallet. The pay password must have been checked right in the last 5 minutes, or
     * be sent as payPassword; the balance must cover the order; then debit, ledger entry, order moved on.
     */
    private Object pay(Req r) {
        Account a = r.user();
        int payWay = r.integer("payWay", 0);
        String orderId = r.need("orderId", "订单不存在");
        String tradeType = r.str("tradeType", "PurchaseOrder");
        if (payWay != 1 && payWay != 2) {
            throw new ApiError("支付方式错误");
        }
        long cents = due(a, tradeType, orderId);
        if ("PeasRecharge".equals(tradeType) && payWay != 2) {
            throw new ApiError("咋豆充值仅支持余额支付");
        }
        if (State.blank(a.payPassword)) {
            throw new ApiError("请先设置支付密码");
        }
        String pw = r.str("payPassword");
        if (pw != null ? !pw.equals(a.payPassword) : System.currentTimeMillis() - a.payCheckedAt > PAY_CHECK_MILLIS) {
            throw new ApiError(pw != null ? "支付密码错误" : "请先输入支付密码");
        }
        String label = "PeasRecharge".equals(tradeType) ? "咋豆充值" : "VipOrder".equals(tradeType) ? "购买会员" : "采购支付";
        if (payWay == 1) {
            if (a.wallet.peas < cents) {
                throw new ApiError("咋豆余额不足");
            }
            a.wallet.peas -= cents;
            st.ledger(st.peasLedger, a, -cents, a.wallet.peas, 3, label, orderId, label);
        } else {
            if (a.wallet.amount < cents) {
                throw new ApiError("余额不足");
            }
            a.wallet.amount -= cents;
            st.ledger(st.walletLedger, a, -cents, a.wallet.amount, 3, label, orderId, label);
        }
        a.payCheckedAt = 0;
        st.settle(a, tradeType, orderId, payWay);
        return new JsonObject();
    }

    /**
     * Prepares an Alipay (data = order-info string) or WeChat (data = the app-pay request) payment of an
     * unpaid order for exactly its amount. It stays unpaid: only a test's {@code state.markPaid(orderId)} pays it.
     */
    private Object unifiedPay(Req r) throws Exception {
        Account a = r.user();
        String channel = r.need("channelCode", "支付渠道错误");
        if (!"alipay".equals(channel) && !"wxpay".equals(channel)) {
            throw new ApiError("支付渠道错误");
        }
        String orderId = r.need("merchantOrderNum", "订单不存在");
        String tradeType = r.str("tradeType", "PurchaseOrder");
        long cents = due(a, tradeType, orderId);
        if (State.cents(r.need("paymentAmount", "支付金额不能为空")) != cents) {
            throw new ApiError("支付金额与订单不符");
        }
        Payment p = new Payment();
        p.id = st.nextId();
        p.userId = a.id;
        p.channelCode = channel;
        p.merchantOrderNum = orderId;
        p.tradeType = tradeType;
        p.amount = State.money(BigDecimal.valueOf(cents, 2));
        p.createTime = State.now();
        st.payments.add(p);
        String subject = r.str("paymentSubject", "订单支付");
        if ("alipay".equals(channel)) {
            String content = "{\"out_trade_no\":\"" + p.id + "\",\"total_amount\":\"" + p.amount + "\",\"subject\":\""
                    + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String info = "app_id=2021000000000000&biz_content=" + content + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + p.createTime + "&version=1.0";
            // The sign here is the hex SHA-256 of the unsigned string. For sign_type=RSA2, Alipay
            // expects a Base64 RSA signature over SHA-256, made with the merchant's private key.
            // So Alipay's SDK or gateway would not verify this order string.
            return info + "&sign=" + sha256(info);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appid", r.str("configCode", ""));
        m.put("partnerid", "1900000109");
        m.put("prepayid", "wx" + p.id + State.randomHex(8));
        m.put("noncestr", State.randomHex(16));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        // WeChat Pay signs these fields with a merchant key: API v2 uses MD5 or HMAC-SHA256 over
        // the name-sorted key=value pairs with the API key appended, and v3 uses RSA. Here the
        // sign is a keyless SHA-256 of the map's toString text, so WeChat would not accept it.
        m.put("sign", sha256(m.toString()).toUpperCase());
        return m;
    }

    private static String sha256(String s) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : h) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** A peas recharge order of amount cents (integer string). */
    private Object rechargeOrder(Req r) {
        Account a = r.user();
        String amount = r.need("amount", "请输入充值金额");
        BigDecimal cents = State.dec(amount);
        if (cents.signum() <= 0 || cents.stripTrailingZeros().scale() > 0) {
            throw new ApiError("请输入正确的充值金额");
        }
        if (cents.compareTo(BigDecimal.valueOf(100000000L)) > 0) {
            throw new ApiError("单笔充值不能超过100万元");
        }
        RechargeOrder ro = new RechargeOrder();
        ro.id = st.nextId();
        ro.sn = st.sn("CZ");
        ro.userId = a.id;
        ro.recordId = ro.id;
        ro.amount = cents.toBigInteger().toString();
        ro.createTime = State.now();
        st.rechargeOrders.add(ro);
        return ro;
    }

    /** The tiers, lowest threshold first. */
    private Object tiers(Req r) {
        List<StoredValueTier> l = new ArrayList<>(st.storedValueTiers);
        l.sort((x, y) -> Long.compare(x.overAmount, y.overAmount));
        return l;
    }

    private Object ledger(Req r, List<Ledger> all) {
        Account a = r.user();
        List<Ledger> l = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).userId.equals(a.id)) {
                l.add(all.get(i));
            }
        }
        return ShopServer.page(l, r);
    }

    private Object bankCards(Req r) {
        Account a = r.user();
        List<BankCard> l = new ArrayList<>();
        for (BankCard c : st.bankCards) {
            if (c.userId.equals(a.id)) {
                l.add(c);
            }
        }
        return ShopServer.page(l, r);
    }

    private Object removeBankCard(Req r) {
        Account a = r.user();
        List<String> ids = State.ids(r.str("ids"));
        if (ids.isEmpty()) {
            throw new ApiError("请选择银行卡");
        }
        int n = 0;
        for (Iterator<BankCard> it = st.bankCards.iterator(); it.hasNext(); ) {
            BankCard c = it.next();
            if (c.userId.equals(a.id) && ids.contains(c.id)) {
                it.remove();
                n++;
            }
        }
        if (n == 0) {
            throw new ApiError("银行卡不存在");
        }
        return new JsonObject();
    }

    /** Binds a card (cardNumber 16-19 digits, bankName, cardHolder) to the store; a card is bound once. */
    private Object saveBankCard(Req r) {
        Account a = r.user();
        String holder = r.need("cardHolder", "持卡人不能为空");
        String number = r.need("cardNumber", "银行卡号不能为空").replace(" ", "");
        String bank = r.need("bankName", "开户银行不能为空");
        if (!number.matches("\\d{16,19}")) {
            throw new ApiError("银行卡号格式不正确");
        }
        for (BankCard c : st.bankCards) {
            if (c.userId.equals(a.id) && c.cardNumber.equals(number)) {
                throw new ApiError("该银行卡已绑定");
            }
        }
        BankCard c = new BankCard();
        c.id = st.nextId();
        c.userId = a.id;
        c.cardNumber = number;
        c.bankName = bank;
        c.cardHolder = holder;
        c.createTime = State.now();
        st.bankCards.add(c);
        return c;
    }
}
