// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-marketing: adverts, the category tree, coupons (list, take, evaluate for a purchase), group buys.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.Advert;
import shopserver.State.Coupon;
import shopserver.State.CouponRecord;
import shopserver.State.GroupBuy;
import shopserver.State.ProductInfo;
import shopserver.State.Sku;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketingApi {

    private final State st;

    public MarketingApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.post("/zwx-marketing/advertising/app/get", this::adverts);
        s.get("/zwx-marketing/marketingcategory/treeAndStyle", this::categories);
        s.get("/zwx-marketing/coupon/getCouponsByProductInfoId", this::couponsOfProduct);
        s.post("/zwx-marketing/coupon/getExt", this::takeCoupon);
        s.post("/zwx-marketing/couponrecord/apprisePurchase", this::apprise);
        s.get("/zwx-marketing/couponrecord/app/page", this::myCoupons);
        s.get("/zwx-marketing/groupPurchase/app/selectActivityDetail", this::groupBuy);
        s.get("/zwx-marketing/homepage/column/productPage", this::columnProducts);
        s.get("/zwx-marketing/homepage/column/list", this::columns);
    }

    /** The adverts of a location (flag, terminal) running now, by sort. Needs a signed-in store. */
    private Object adverts(Req r) {
        r.user();
        String location = r.str("location");
        int flag = r.integer("flag", 1);
        int terminal = r.integer("terminal", 2);
        long now = System.currentTimeMillis();
        List<Advert> l = new ArrayList<>();
        for (Advert a : st.adverts) {
            boolean started = State.millis(a.startTime) <= now;
            boolean notEnded = State.blank(a.endTime) || State.millis(a.endTime) >= now;
            if (a.status == 1 && a.flag == flag && a.terminal == terminal && started && notEnded
                    && (State.blank(location) || location.equals(a.location))) {
                int i = 0;
                while (i < l.size() && l.get(i).sort <= a.sort) {
                    i++;
                }
                l.add(i, a);
            }
        }
        return l;
    }

    /** A home column's on-sale products, paged (GoodHasMoreBean); prices as the store buys them (VIP or not). */
    private Object columnProducts(Req r) {
        boolean vip = r.user().store.hasVip == 0;
        String columnId = r.need("columnId", "栏目不存在");
        State.Column column = null;
        for (State.Column c : st.columns) {
            if (c.id.equals(columnId) && c.status == 1) {
                column = c;
            }
        }
        if (column == null) {
            throw new ApiError("栏目不存在");
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : column.productInfoIds) {
            ProductInfo p = st.productInfo(id);
            if (p == null || p.productState != 1) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isFirst", l.isEmpty() ? 1 : 0);
            m.put("minPrice", ProductApi.bound(p, vip ? "vipPurchasePrice" : "purchasePrice", false));
            m.put("maxPrice", ProductApi.bound(p, vip ? "vipPurchasePrice" : "purchasePrice", true));
            m.put("picUrl", p.image);
            m.put("productInfoId", p.id);
            m.put("actionSort", l.size() + 1);
            m.put("chargeUnitName", p.chargeUnit == null ? "" : p.chargeUnit.chargeUnitName);
            m.put("productName", p.name);
            m.put("productState", p.productState);
            m.put("storeId", "");
            m.put("storeName", "");
            l.add(m);
        }
        return ShopServer.page(l, r);
    }

    /** Home page: the columns by sort (HomepageColumnBean data.content), each filled for its template. */
    private Object columns(Req r) {
        boolean vip = r.user().store.hasVip == 0;
        List<State.Column> cols = new ArrayList<>();
        for (State.Column c : st.columns) {
            if (c.status == 1) {
                cols.add(c);
            }
        }
        cols.sort((x, y) -> Integer.compare(x.sort, y.sort));
        List<Map<String, Object>> content = new ArrayList<>();
        for (State.Column c : cols) {
            String t = c.templateCode == null ? "" : c.templateCode;
            List<ProductInfo> products = new ArrayList<>();
            for (String id : c.productInfoIds) {
                ProductInfo p = st.productInfo(id);
                if (p != null && p.productState == 1) {
                    products.add(p);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", Long.parseLong(c.id));
            m.put("name", c.name);
            // product template two heads its row with the column's picture
            m.put("picUrl", t.equals("PRODUCT_TEMPLATE_TWO") ? st.baseUrl + "/files/column-" + c.id + ".png" : "");
            m.put("sort", c.sort);
            m.put("status", String.valueOf(c.status));
            m.put("tenantCode", st.tenantCode);
            m.put("templateCode", t);
            m.put("hasMore", false);
            List<Map<String, Object>> items = new ArrayList<>();
            if (t.startsWith("ADVERT_")) {
                // an advert per product: its picture, opening its detail
                for (ProductInfo p : products) {
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("picUrl", p.image);
                    a.put("actionType", "PRODUCT_DETAIL_PAGE");
                    a.put("actionValue", p.id);
                    a.put("actionSort", items.size() + 1);
                    items.add(a);
                }
                m.put("advertInfos", items);
            } else if (t.startsWith("NAVIGATION_")) {
                for (String id : c.categoryIds) {
                    State.Category k = category(st.categories, id);
                    if (k != null) {
                        Map<String, Object> n = new LinkedHashMap<>();
                        n.put("picUrl", k.icon);
                        n.put("actionSort", items.size() + 1);
                        n.put("label", "");
                        n.put("title", k.name);
                        n.put("actionType", "CATEGORY_PAGE");
                        n.put("actionValue", k.categoryId);
                        items.add(n);
                    }
                }
                m.put("navigationInfos", items);
            } else if (t.startsWith("PRODUCT_")) {
                // four on the home page, the rest through productPage
                for (ProductInfo p : products.subList(0, Math.min(4, products.size()))) {
                    items.add(columnProduct(p, vip));
                }
                m.put("hasMore", products.size() > 4);
                m.put("productInfos", items);
            } else if (t.startsWith("CATEGORY_")) {
                for (String id : c.categoryIds) {
                    State.Category k = category(st.categories, id);
                    if (k == null) {
                        continue;
                    }
                    List<Map<String, Object>> inCategory = new ArrayList<>();
                    for (ProductInfo p : st.productInfos) {
                        if (p.productState == 1 && (id.equals(p.category1Id) || id.equals(p.category2Id) || id.equals(p.category3Id))) {
                            inCategory.add(columnProduct(p, vip));
                        }
                    }
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("actionSort", items.size() + 1);
                    g.put("thirdCategoryName", k.name);
                    g.put("productNum", inCategory.size());
                    g.put("productInfos", inCategory);
                    items.add(g);
                }
                m.put("categoryInfos", items);
            } else if (t.startsWith("PROMOTION_")) {
                // the column's activity, 0 not started / 1 running / 2 ended, and its first four products
                long now = System.currentTimeMillis();
                Map<String, Object> activity = new LinkedHashMap<>();
                activity.put("id", c.id);
                activity.put("name", c.name);
                activity.put("activeTime", c.activeTime);
                activity.put("effectiveTime", c.effectiveTime);
                activity.put("status", now < State.millis(c.activeTime) ? 0 : now <= State.millis(c.effectiveTime) ? 1 : 2);
                for (ProductInfo p : products.subList(0, Math.min(4, products.size()))) {
                    Map<String, Object> record = new LinkedHashMap<>();
                    record.put("id", p.id);
                    record.put("picUrl", p.image);
                    record.put("minStorePrice", ProductApi.bound(p, vip ? "vipPurchasePrice" : "purchasePrice", false));
                    items.add(record);
                }
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("records", items);
                Map<String, Object> promotion = new LinkedHashMap<>();
                promotion.put("activity", activity);
                promotion.put("page", page);
                m.put("hasMore", products.size() > 4);
                m.put("promotionInfos", Collections.singletonList(promotion));
            }
            content.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        return data;
    }

    private static Map<String, Object> columnProduct(ProductInfo p, boolean vip) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("minPrice", Double.valueOf(ProductApi.bound(p, vip ? "vipPurchasePrice" : "purchasePrice", false)));
        m.put("maxPrice", Double.valueOf(ProductApi.bound(p, vip ? "vipPurchasePrice" : "purchasePrice", true)));
        m.put("picUrl", p.image);
        m.put("productInfoId", p.id);
        m.put("productName", p.name);
        m.put("productState", String.valueOf(p.productState));
        m.put("unitName", p.chargeUnit == null ? "" : p.chargeUnit.chargeUnitName);
        return m;
    }

    /** A category of the tree (any level) by id. */
    private static State.Category category(List<State.Category> tree, String id) {
        if (tree == null) {
            return null;
        }
        for (State.Category k : tree) {
            if (id.equals(k.id)) {
                return k;
            }
            State.Category child = category(k.children, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private Object categories(Req r) {
        Map<String, Object> style = new LinkedHashMap<>();
        style.put("style", st.categoryStyle);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("style", style);
        m.put("datas", st.categories);
        return m;
    }

    private int myTakeCount(Account a, Coupon c) {
        int n = 0;
        for (CouponRecord rec : st.couponRecords) {
            if (rec.userId.equals(a.id) && rec.couponId.equals(c.id)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject couponView(Account a, Coupon c) {
        JsonObject o = ShopServer.tree(c);
        o.addProperty("myTakeCount", myTakeCount(a, c));
        return o;
    }

    /** The coupon templates (still valid) whose scope takes in the SPU, with the store's take count. */
    private Object couponsOfProduct(Req r) {
        Account a = r.user();
        ProductInfo p = st.productInfo(r.need("productInfoId", "商品不存在"));
        if (p == null) {
            throw new ApiError("商品不存在");
        }
        long now = System.currentTimeMillis();
        List<JsonObject> l = new ArrayList<>();
        for (Coupon c : st.coupons) {
            boolean valid = c.validType == 2 || State.millis(c.validEndTime) > now;
            if (valid && State.couponFits(c, p)) {
                l.add(couponView(a, c));
            }
        }
        return ShopServer.page(l, r);
    }

    /** Takes one coupon: data.success false with COUPON_TAKE_LIMIT (per store) / COUPON_QUOTA_LIMIT (in all). */
    private Object takeCoupon(Req r) {
        Account a = r.user();
        Coupon c = st.coupon(r.need("couponId", "优惠券不存在"));
        if (c == null) {
            throw new ApiError("优惠券不存在");
        }
        if (c.validType != 2 && State.millis(c.validEndTime) < System.currentTimeMillis()) {
            throw new ApiError("优惠券已过期");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (myTakeCount(a, c) >= c.takeLimit) {
            m.put("success", false);
            m.put("errorCode", "COUPON_TAKE_LIMIT");
            m.put("errorMsg", "已达到领取上限");
        } else if (c.takeCount >= c.quota) {
            m.put("success", false);
            m.put("errorCode", "COUPON_QUOTA_LIMIT");
            m.put("errorMsg", "优惠券已抢光");
        } else {
            st.giveCoupon(a, c, 1);
            c.takeCount++;
            m.put("success", true);
        }
        m.put("coupon", couponView(a, c));
        return m;
    }

    /** A line of a purchase: its SPU, SKU and amount in yuan. */
    static class Item {
        final ProductInfo p;
        final Sku k;
        final BigDecimal amount;

        Item(ProductInfo p, Sku k, BigDecimal amount) {
            this.p = p;
            this.k = k;
            this.amount = amount;
        }
    }

    /** The part of a purchase a coupon applies to. */
    static BigDecimal scopeAmount(Coupon c, List<Item> items) {
        BigDecimal s = BigDecimal.ZERO;
        for (Item i : items) {
            if (State.couponFits(c, i.p)) {
                s = s.add(i.amount);
            }
        }
        return s;
    }

    /** Why a coupon record cannot serve a purchase; null when it can. */
    static String unusable(State st, CouponRecord rec, List<Item> items) {
        Coupon c = st.coupon(rec.couponId);
        long now = System.currentTimeMillis();
        if (c == null) {
            return "优惠券不存在";
        }
        if (rec.status == 1) {
            return "优惠券已使用";
        }
        if (rec.status == 2 || State.millis(rec.validEndTime) > 0 && State.millis(rec.validEndTime) < now) {
            return "优惠券已过期";
        }
        if (State.millis(rec.validStartTime) > now) {
            return "优惠券未到使用时间";
        }
        BigDecimal scope = scopeAmount(c, items);
        if (scope.signum() == 0) {
            return "所选商品不适用该优惠券";
        }
        BigDecimal threshold = State.dec(c.withAmount);
        if (threshold.signum() > 0 && scope.compareTo(threshold) < 0) {
            return "未满足使用门槛：满" + c.withAmount + "元可用";
        }
        return null;
    }

    /** type 1: usedAmount off (at most the scope); type 2: scope × (1 − usedDiscount). */
    static BigDecimal discount(State st, CouponRecord rec, List<Item> items) {
        Coupon c = st.coupon(rec.couponId);
        BigDecimal scope = scopeAmount(c, items);
        BigDecimal d = c.type == 1 ? State.dec(c.usedAmount).min(scope)
                : scope.multiply(BigDecimal.ONE.subtract(State.dec(c.usedDiscount)));
        return d.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    /** The store's unused coupons split into usable (with discountAmount) and unusable (with failReason). */
    private Object apprise(Req r) {
        Account a = r.user();
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) {
            throw new ApiError("请选择商品");
        }
        List<Item> items = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            Sku k = it.has("productId") ? st.sku(it.get("productId").getAsString()) : null;
            if (k == null) {
                throw new ApiError("商品不存在");
            }
            BigDecimal num = State.dec(it.has("buyNum") ? it.get("buyNum").getAsString() : "1");
            items.add(new Item(st.productInfo(k.productInfoId), k, State.unitPrice(a, k).multiply(num)));
        }
        List<JsonObject> valid = new ArrayList<>();
        List<JsonObject> invalid = new ArrayList<>();
        for (CouponRecord rec : st.couponRecords) {
            if (!rec.userId.equals(a.id) || rec.status != 0) {
                continue;
            }
            String why = unusable(st, rec, items);
            JsonObject recView = ShopServer.tree(rec);
            recView.add("coupon", ShopServer.tree(st.coupon(rec.couponId)));
            JsonObject o = new JsonObject();
            o.addProperty("result", why == null);
            o.addProperty("failReason", why == null ? "" : why);
            o.addProperty("discountAmount", why == null ? discount(st, rec, items).doubleValue() : 0);
            o.add("couponRecord", recView);
            (why == null ? valid : invalid).add(o);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("validDatas", valid);
        m.put("invalidDatas", invalid);
        return m;
    }

    /** A group-buy activity with its showStatus (orders carry it as purchaseActivityVO). */
    static JsonObject activityView(GroupBuy g) {
        JsonObject o = ShopServer.tree(g);
        o.addProperty("showStatus", State.showStatus(g));
        return o;
    }

    /** The activity with its product (as the product detail answers it); errorCode "416" when its product is gone or off shelf. */
    private Object groupBuy(Req r) {
        Account a = r.user();
        GroupBuy g = st.groupBuy(r.need("id", "团购活动不存在"));
        if (g == null) {
            throw new ApiError("团购活动不存在");
        }
        JsonObject o = activityView(g);
        ProductInfo p = st.productInfo(g.productId);
        JsonObject dto = new JsonObject();
        if (p == null || p.productState != 1) {
            dto.addProperty("success", false);
            dto.addProperty("errorCode", "416");
            dto.addProperty("errorMsg", "活动商品已下架");
        } else {
            dto.addProperty("success", true);
        }
        o.add("serviceReturnDataDTO", dto);
        if (p != null) {
            Map<String, Object> detail = ProductApi.detail(st, a, p);
            detail.put("couponCount", ProductApi.couponCount(st, p));
            o.add("purchaseProductInfoDetailVO", ShopServer.GSON.toJsonTree(detail));
        }
        return o;
    }

    /** The store's coupons with their template (CoupontBean): status 1 usable (unused, not ended), 2 used or expired. */
    private Object myCoupons(Req r) {
        Account a = r.user();
        boolean usable = r.integer("status", 1) == 1;
        List<JsonObject> l = new ArrayList<>();
        for (int i = st.couponRecords.size() - 1; i >= 0; i--) {
            CouponRecord rec = st.couponRecords.get(i);
            if (rec.userId.equals(a.id) && (rec.status == 0) == usable) {
                JsonObject o = ShopServer.tree(rec);
                JsonObject coupon = ShopServer.tree(st.coupon(rec.couponId));
                if (coupon.get("type").getAsInt() == 2) {
                    // a discount coupon has no amount off: ActivityCouponSearch reads a blank usedAmount as 享N折
                    coupon.remove("usedAmount");
                }
                o.add("coupon", coupon);
                l.add(o);
            }
        }
        return ShopServer.page(l, r);
    }
}
