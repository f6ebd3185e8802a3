// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-order: delivery addresses (one default), purchase orders (created from the cart, one product or a group buy;
// totals computed; listed by status; cancelled from 1; confirmed from 5) and their express packages.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.Address;
import shopserver.State.CartLine;
import shopserver.State.ChargeAttr;
import shopserver.State.CouponRecord;
import shopserver.State.GroupBuy;
import shopserver.State.Order;
import shopserver.State.OrderAttr;
import shopserver.State.OrderLine;
import shopserver.State.ProductInfo;
import shopserver.State.Sku;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

    private final State st;

    public OrderApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.get("/zwx-order/bizuseraddress/list", this::addressList);
        s.get("/zwx-order/bizuseraddress/detail", r -> address(r.user(), r.str("id")));
        s.post("/zwx-order/bizuseraddress/save", r -> saveAddress(r, new Address()));
        s.post("/zwx-order/bizuseraddress/update", r -> saveAddress(r, address(r.user(), r.str("id"))));
        s.get("/zwx-order/bizuseraddress/remove/*", this::removeAddress);
        s.post("/zwx-order/bizsalesorder/create", this::create);
        s.get("/zwx-order/bizsalesorder/app/page", this::page);
        s.get("/zwx-order/bizsalesorder/detail/*", r -> detail(order(r.user(), r.tail)));
        s.post("/zwx-order/bizsalesorder/cancel", this::cancel);
        s.get("/zwx-order/bizsalesorder/confirm/*", this::confirm);
        s.get("/zwx-order/bizsalesorderexpress/detail/*", r -> order(r.user(), r.tail).orderExpressMap);
    }

    // ---- addresses ----

    private Address address(Account a, String id) {
        Address ad = State.blank(id) ? null : st.address(id.trim());
        if (ad == null || !ad.userId.equals(a.id)) {
            throw new ApiError("收货地址不存在");
        }
        return ad;
    }

    private List<Address> addresses(Account a) {
        List<Address> l = new ArrayList<>();
        for (Address ad : st.addresses) {
            if (ad.userId.equals(a.id)) {
                l.add(ad.isDefault ? 0 : l.size(), ad);
            }
        }
        return l;
    }

    /** All of the store's addresses, the default first (no paging parameters). */
    private Object addressList(Req r) {
        List<Address> l = addresses(r.user());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", l);
        m.put("total", l.size());
        m.put("size", l.size());
        m.put("current", 1);
        m.put("page", 1);
        m.put("pages", l.isEmpty() ? 0 : 1);
        m.put("orders", new ArrayList<>());
        m.put("searchCount", true);
        return m;
    }

    /** Checks the fields, saves; isDefault clears the other defaults; the first address is the default. */
    private Object saveAddress(Req r, Address ad) {
        Account a = r.user();
        String name = r.need("name", "请输入收货人姓名");
        if (name.length() < 2) {
            throw new ApiError("收货人姓名至少2个字");
        }
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (State.blank(r.str("province")) || State.blank(r.str("city")) || State.blank(r.str("area"))) {
            throw new ApiError("请选择所在地区");
        }
        String detail = r.need("address", "请填写详细地址");
        if (detail.length() > 50) {
            throw new ApiError("详细地址不能超过50个字");
        }
        boolean isNew = ad.id == null;
        ad.name = name;
        ad.phone = phone;
        ad.province = r.str("province").trim();
        ad.provinceId = r.str("provinceId", "");
        ad.city = r.str("city").trim();
        ad.cityId = r.str("cityId", "");
        ad.area = r.str("area").trim();
        ad.areaId = r.str("areaId", "");
        ad.street = r.str("street", "");
        ad.streetId = r.str("streetId", "");
        ad.address = detail;
        Boolean def = r.bool("isDefault");
        ad.isDefault = def != null && def;
        ad.updateTime = State.now();
        if (isNew) {
            ad.id = st.nextId();
            ad.userId = a.id;
            ad.tenantCode = st.tenantCode;
            ad.createTime = ad.updateTime;
            ad.isDefault |= addresses(a).isEmpty();
            st.addresses.add(ad);
        }
        if (ad.isDefault) {
            for (Address other : addresses(a)) {
                other.isDefault = other == ad;
            }
        }
        return new JsonObject();
    }

    /** Deletes (a GET); when the default goes, the newest remaining address becomes the default. */
    private Object removeAddress(Req r) {
        Account a = r.user();
        Address ad = address(a, r.tail);
        st.addresses.remove(ad);
        List<Address> left = addresses(a);
        if (ad.isDefault && !left.isEmpty()) {
            Address newest = left.get(0);
            for (Address x : left) {
                if (x.createTime.compareTo(newest.createTime) >= 0) {
                    newest = x;
                }
            }
            newest.isDefault = true;
        }
        return new JsonObject();
    }

    // ---- orders ----

    private Order order(Account a, String id) {
        Order o = State.blank(id) ? null : st.order(id.trim());
        if (o == null || !o.userId.equals(a.id)) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /** An order as the app reads it; a group-buy order carries its activity. */
    JsonObject orderView(Order o) {
        JsonObject v = ShopServer.tree(o);
        if (o.groupType == 2) {
            GroupBuy g = st.groupBuy(o.groupPurchaseActiveId);
            if (g != null) {
                v.add("purchaseActivityVO", MarketingApi.activityView(g));
                v.addProperty("groupActiveEndTime", g.endTime);
            }
        }
        return v;
    }

    private Object detail(Order o) {
        JsonObject v = orderView(o);
        if (o.groupType == 2 && st.groupBuy(o.groupPurchaseActiveId) != null) {
            v.add("storeInfos", ShopServer.GSON.toJsonTree(st.groupBuy(o.groupPurchaseActiveId).storeInfos));
        } else {
            v.add("storeInfos", new JsonArray());
        }
        return v;
    }

    /** The store's orders, newest first; orderStatus filters ("5" awaiting receipt includes 4 partly shipped). */
    private Object page(Req r) {
        Account a = r.user();
        String status = r.str("orderStatus");
        List<JsonObject> l = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            Order o = st.orders.get(i);
            if (!o.userId.equals(a.id)) {
                continue;
            }
            String s = String.valueOf(o.orderStatus);
            if (State.blank(status) || status.equals(s) || "5".equals(status) && o.orderStatus == 4) {
                l.add(orderView(o));
            }
        }
        return ShopServer.page(l, r);
    }

    private Object cancel(Req r) {
        Order o = order(r.user(), r.str("id"));
        if (o.orderStatus != 1) {
            throw new ApiError("订单当前状态不能取消");
        }
        st.cancel(o, "用户取消订单");
        return new JsonObject();
    }

    private Object confirm(Req r) {
        Order o = order(r.user(), r.tail);
        if (o.orderStatus == 4) {
            throw new ApiError("还有商品未发货");
        }
        if (o.orderStatus != 5) {
            throw new ApiError("订单当前状态不能确认收货");
        }
        o.orderStatus = 6;
        o.updateTime = State.now();
        st.log(o, 6, "确认收货");
        return new JsonObject();
    }

    /**
     * An order of productList [{productId (SKU), productNum, remark, attrs}] to addressId; from the cart
     * (shoppingCartId: those lines are removed), one product, or a group buy (groupPurchaseActiveId: the activity
     * price). Line amount = price × charged quantity; couponId = an owned coupon record (marked used).
     */
    private Object create(Req r) {
        Account a = r.user();
        if (State.blank(r.str("addressId"))) {
            throw new ApiError("请先选择地址");
        }
        Address ad = address(a, r.str("addressId"));
        JsonElement list = r.obj().get("productList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new ApiError("请选择商品");
        }
        GroupBuy g = null;
        if (!State.blank(r.str("groupPurchaseActiveId"))) {
            g = st.groupBuy(r.str("groupPurchaseActiveId"));
            if (g == null) {
                throw new ApiError("团购活动不存在");
            }
            int show = State.showStatus(g);
            if (show != 1) {
                throw new ApiError(show == 0 ? "团购活动未开始" : "团购活动已结束");
            }
            if (!State.blank(r.str("couponId"))) {
                throw new ApiError("团购订单不能使用优惠券");
            }
        }
        List<CartLine> cart = new ArrayList<>();
        for (String id : State.ids(r.str("shoppingCartId"))) {
            CartLine found = null;
            for (CartLine l : st.cartLines) {
                if (l.id.equals(id) && l.userId.equals(a.id)) {
                    found = l;
                }
            }
            if (found == null) {
                throw new ApiError("购物车商品不存在");
            }
            cart.add(found);
        }

        Order o = new Order();
        o.id = st.nextId();
        List<MarketingApi.Item> items = new ArrayList<>();
        BigDecimal original = BigDecimal.ZERO;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            String skuId = str(it, "productId");
            Sku k = State.blank(skuId) ? null : st.sku(skuId);
            if (k == null) {
                throw new ApiError("商品不存在");
            }
            ProductInfo p = st.productInfo(k.productInfoId);
            if (p.productState != 1) {
                throw new ApiError("商品已下架：" + p.name);
            }
            if (g != null && !p.id.equals(g.productId)) {
                throw new ApiError("商品不在团购活动中");
            }
            int num = CartApi.buyNum(str(it, "productNum"));
            List<String> vals = new ArrayList<>();
            JsonElement attrs = it.get("attrs");
            if (attrs != null && attrs.isJsonArray()) {
                for (JsonElement at : attrs.getAsJsonArray()) {
                    vals.add(str(at.getAsJsonObject(), "attrVal"));
                }
            }
            vals = State.checkAttrs(p, vals);
            BigDecimal price = g != null ? State.dec(g.price) : State.unitPrice(a, k);
            BigDecimal qty = g != null ? BigDecimal.valueOf(num).max(State.dec(k.minimumSale))
                    : State.chargedQuantity(p, k, BigDecimal.valueOf(num), vals);
            BigDecimal amount = price.multiply(qty);
            original = original.add(amount);
            items.add(new MarketingApi.Item(p, k, amount));
            o.productList.add(line(o, p, k, num, vals, price, amount, str(it, "remark")));
        }

        BigDecimal discount = BigDecimal.ZERO;
        CouponRecord rec = null;
        if (!State.blank(r.str("couponId"))) {
            rec = st.couponRecord(r.str("couponId").trim());
            if (rec == null || !rec.userId.equals(a.id)) {
                throw new ApiError("优惠券不存在");
            }
            String why = MarketingApi.unusable(st, rec, items);
            if (why != null) {
                throw new ApiError("优惠券不可用：" + why);
            }
            discount = MarketingApi.discount(st, rec, items);
        }

        String now = State.now();
        o.sn = st.sn("SO");
        o.userId = a.id;
        o.tenantCode = st.tenantCode;
        o.storeId = a.store.id;
        o.groupType = g != null ? 2 : 1;
        o.groupPurchaseActiveId = g != null ? g.id : null;
        o.originalMoney = State.money(original);
        o.couponMoney = State.money(discount);
        o.totalMoney = State.money(original.subtract(discount).max(BigDecimal.ZERO));
        o.couponId = rec == null ? null : rec.id;
        o.addressId = ad.id;
        o.customerName = ad.name;
        o.customerPhone = ad.phone;
        o.province = ad.province;
        o.provinceId = ad.provinceId;
        o.city = ad.city;
        o.cityId = ad.cityId;
        o.area = ad.area;
        o.areaId = ad.areaId;
        o.street = ad.street;
        o.streetId = ad.streetId;
        o.address = ad.address;
        o.remark = r.str("remark", "");
        o.createTime = now;
        o.updateTime = now;
        st.log(o, 1, "订单已创建");
        st.orders.add(o);
        if (rec != null) {
            rec.status = 1;
            rec.useTime = now;
            rec.orderId = o.id;
        }
        for (Iterator<CartLine> it = st.cartLines.iterator(); it.hasNext(); ) {
            if (cart.contains(it.next())) {
                it.remove();
            }
        }
        return orderView(o);
    }

    private OrderLine line(Order o, ProductInfo p, Sku k, int num, List<String> vals, BigDecimal price,
                           BigDecimal amount, String remark) {
        OrderLine l = new OrderLine();
        l.id = st.nextId();
        l.purchaseOrderId = o.id;
        l.productId = k.id;
        l.productInfoId = p.id;
        l.categoryId = p.category3Id != null ? p.category3Id : p.category1Id;
        l.supplierId = p.supplierId;
        l.productName = p.name;
        l.productImg = State.blank(k.image) ? p.image : k.image;
        l.productPropVal = String.join(",", k.salePropValNames);
        l.productPrice = State.money(price);
        l.productMoney = State.money(amount);
        l.productTotalMoney = l.productMoney;
        l.productNum = num;
        l.minSaleNum = State.dec(k.minimumSale).intValue();
        l.remark = remark == null ? "" : remark;
        l.createTime = State.now();
        if (p.chargeUnit != null) {
            l.productChargeUnitId = String.valueOf(p.chargeUnit.chargeUnitId);
            l.productChargeUnitName = p.chargeUnit.chargeUnitName;
            l.chargeVO.chargeUnitId = p.chargeUnit.chargeUnitId;
            l.chargeVO.chargeWay = p.chargeUnit.chargeWay;
            l.chargeVO.chargeUnitName = p.chargeUnit.chargeUnitName;
            l.chargeVO.attrResult = p.chargeUnit.attrResult;
            l.chargeVO.formula = p.chargeUnit.formula;
            for (int i = 0; i < vals.size(); i++) {
                ChargeAttr ca = p.chargeUnit.attrs.get(i);
                OrderAttr at = new OrderAttr();
                at.attrName = ca.attrName;
                at.attrUnitName = ca.attrUnitName;
                at.attrVal = vals.get(i);
                l.chargeVO.attrs.add(at);
                l.attrs.add(at);
            }
        }
        l.attrVals = String.join(",", vals);
        return l;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
