// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-product (without the cart): product detail, product search, mini-program card, its QR image, favourites.
package shopserver;

import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Raw;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.Coupon;
import shopserver.State.Favourite;
import shopserver.State.ProductInfo;
import shopserver.State.Sku;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductApi {

    private final State st;

    public ProductApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.get("/zwx-product/productinfo/purchase/appDetail/*", r -> detail(st, r.user(), info(r.tail)));
        s.get("/zwx-product/productinfo/purchase/page", this::page);
        s.get("/zwx-product/productpropkeytemplate/searchKeyValByCategory", this::keyValsOfCategory);
        s.get("/zwx-product/productinfo/mini/appDetail/*", this::miniDetail);
        s.post("/zwx-product/wxQrScene/getQr", this::qr);
        s.post("/zwx-product/productfavourite/save", this::favourite);
        s.delete("/zwx-product/productfavourite/remove", this::unfavourite);
    }

    private ProductInfo info(String id) {
        ProductInfo p = st.productInfo(id == null ? "" : id.trim());
        if (p == null) {
            throw new ApiError("商品不存在");
        }
        return p;
    }

    /** The SPU's own fields with its min/max prices (no lists). */
    static JsonObject infoView(ProductInfo p) {
        JsonObject o = ShopServer.tree(p);
        for (String k : new String[]{"images", "introductions", "products", "paramPropKeyIds", "paramPropKeyNames",
            "paramVals", "paramValIds", "salePropKeyIds", "salePropKeyNames"}) {
            o.remove(k);
        }
        o.addProperty("minPurchasePrice", bound(p, "purchasePrice", false));
        o.addProperty("maxPurchasePrice", bound(p, "purchasePrice", true));
        o.addProperty("minVipPurchasePrice", bound(p, "vipPurchasePrice", false));
        o.addProperty("maxVipPurchasePrice", bound(p, "vipPurchasePrice", true));
        o.addProperty("minFactoryPrice", bound(p, "factoryPrice", false));
        o.addProperty("maxFactoryPrice", bound(p, "factoryPrice", true));
        String path = p.category1Name == null ? "" : p.category1Name;
        path += p.category2Name == null ? "" : "/" + p.category2Name;
        path += p.category3Name == null ? "" : "/" + p.category3Name;
        o.addProperty("categoryNamePath", path);
        return o;
    }

    /** min or max over the SKUs of one price field, "0.00" without SKUs. */
    static String bound(ProductInfo p, String field, boolean max) {
        BigDecimal b = null;
        for (Sku k : p.products) {
            String v;
            try {
                v = (String) Sku.class.getField(field).get(k);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (State.blank(v)) {
                continue;
            }
            BigDecimal d = State.dec(v);
            b = b == null ? d : max ? b.max(d) : b.min(d);
        }
        return State.money(b == null ? BigDecimal.ZERO : b);
    }

    /** Coupon templates a store can still take for a SPU. */
    static int couponCount(State st, ProductInfo p) {
        int n = 0;
        long now = System.currentTimeMillis();
        for (Coupon c : st.coupons) {
            boolean valid = c.validType == 2 || State.millis(c.validEndTime) > now;
            if (valid && State.couponFits(c, p)) {
                n++;
            }
        }
        return n;
    }

    /** The SPU (also the product part of a group buy), its images, introductions, SKUs and props. */
    static Map<String, Object> detail(State st, Account a, ProductInfo p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productInfo", infoView(p));
        m.put("images", p.images);
        m.put("introductions", p.introductions);
        m.put("products", p.products);
        m.put("paramPropKeyIds", p.paramPropKeyIds);
        m.put("paramPropKeyNames", p.paramPropKeyNames);
        m.put("paramVals", p.paramVals);
        m.put("paramValIds", p.paramValIds);
        m.put("salePropKeyIds", p.salePropKeyIds);
        m.put("salePropKeyNames", p.salePropKeyNames);
        m.put("couponCount", String.valueOf(couponCount(st, p)));
        boolean fav = false;
        for (Favourite f : st.favourites) {
            fav |= f.userId.equals(a.id) && f.productInfoId.equals(p.id);
        }
        m.put("myFavourite", fav);
        return m;
    }

    /** On-sale / name / coupon-scope / category filtered page of SPUs. */
    private Object page(Req r) {
        String state = r.str("productState");
        String name = r.str("name", "").trim();
        String couponId = r.str("couponId");
        String categoryId = r.str("categoryId");
        Map<String, List<String>> chosen = chosenValues(r.str("propValIds"));
        Coupon c = null;
        if (!State.blank(couponId)) {
            c = st.coupon(couponId);
            if (c == null) {
                throw new ApiError("优惠券不存在");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (ProductInfo p : st.productInfos) {
            if (!State.blank(state) && !state.equals(String.valueOf(p.productState))) {
                continue;
            }
            if (!name.isEmpty() && !p.name.contains(name)) {
                continue;
            }
            if (c != null && !State.couponFits(c, p)) {
                continue;
            }
            if (!State.blank(categoryId) && !inCategory(p, categoryId)) {
                continue;
            }
            if (!hasValues(p, chosen)) {
                continue;
            }
            found.add(infoView(p));
        }
        return ShopServer.page(found, r);
    }

    static boolean inCategory(ProductInfo p, String categoryId) {
        return categoryId.equals(p.category1Id) || categoryId.equals(p.category2Id) || categoryId.equals(p.category3Id);
    }

    /**
     * A SPU's property values as {keyId, keyName, valId, valName, propType}: sale props (propType 1, from its SKUs)
     * and param props (propType 2). Seeded params without ids get ids from their names, the same in every SPU.
     */
    static List<String[]> props(ProductInfo p) {
        List<String[]> l = new ArrayList<>();
        for (Sku k : p.products) {
            for (int i = 0; i < p.salePropKeyNames.size() && i < k.salePropValNames.size(); i++) {
                String key = i < p.salePropKeyIds.size() ? p.salePropKeyIds.get(i) : "sale:" + p.salePropKeyNames.get(i);
                String val = i < k.salePropValIds.size() ? k.salePropValIds.get(i) : key + ":" + k.salePropValNames.get(i);
                l.add(new String[]{key, p.salePropKeyNames.get(i), val, k.salePropValNames.get(i), "1"});
            }
        }
        for (int i = 0; i < p.paramPropKeyNames.size() && i < p.paramVals.size(); i++) {
            String key = i < p.paramPropKeyIds.size() ? p.paramPropKeyIds.get(i) : "param:" + p.paramPropKeyNames.get(i);
            String val = i < p.paramValIds.size() ? p.paramValIds.get(i) : key + ":" + p.paramVals.get(i);
            l.add(new String[]{key, p.paramPropKeyNames.get(i), val, p.paramVals.get(i), "2"});
        }
        return l;
    }

    /** The chosen value ids grouped by their property key (an unknown id forms a group no SPU meets). */
    private Map<String, List<String>> chosenValues(String propValIds) {
        Map<String, String> keyOf = new LinkedHashMap<>();
        for (ProductInfo p : st.productInfos) {
            for (String[] v : props(p)) {
                keyOf.put(v[2], v[0]);
            }
        }
        Map<String, List<String>> m = new LinkedHashMap<>();
        for (String id : State.ids(propValIds)) {
            String key = keyOf.containsKey(id) ? keyOf.get(id) : "?" + id;
            m.computeIfAbsent(key, k -> new ArrayList<>()).add(id);
        }
        return m;
    }

    /** true when the SPU has, for each chosen property, one of the values chosen for it. */
    private static boolean hasValues(ProductInfo p, Map<String, List<String>> chosen) {
        List<String> own = new ArrayList<>();
        for (String[] v : props(p)) {
            own.add(v[2]);
        }
        for (List<String> group : chosen.values()) {
            boolean any = false;
            for (String id : group) {
                any |= own.contains(id);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The filterable properties of a category: each key with the values its on-sale SPUs carry (SearchKeyValByCategoryBean). */
    private Object keyValsOfCategory(Req r) {
        String categoryId = r.need("categoryId", "分类不能为空");
        Map<String, JsonObject> keys = new LinkedHashMap<>();
        Map<String, List<String>> seen = new LinkedHashMap<>();
        for (ProductInfo p : st.productInfos) {
            if (p.productState != 1 || !inCategory(p, categoryId)) {
                continue;
            }
            for (String[] v : props(p)) {
                JsonObject key = keys.get(v[0]);
                if (key == null) {
                    key = new JsonObject();
                    key.addProperty("id", v[0]);
                    key.addProperty("name", v[1]);
                    key.addProperty("categoryId", categoryId);
                    key.addProperty("propType", Integer.parseInt(v[4]));
                    key.addProperty("search", 1);
                    key.addProperty("status", 1);
                    key.addProperty("serial", keys.size() + 1);
                    key.add("propVals", new com.google.gson.JsonArray());
                    keys.put(v[0], key);
                    seen.put(v[0], new ArrayList<>());
                }
                if (!seen.get(v[0]).contains(v[2])) {
                    seen.get(v[0]).add(v[2]);
                    JsonObject val = new JsonObject();
                    val.addProperty("id", v[2]);
                    val.addProperty("name", v[3]);
                    val.addProperty("productPropKeyTemplateId", v[0]);
                    val.addProperty("serial", seen.get(v[0]).size());
                    val.addProperty("status", 1);
                    key.getAsJsonArray("propVals").add(val);
                }
            }
        }
        return new ArrayList<>(keys.values());
    }

    /** The mini-program card of a shareable SPU, with its retail prices. */
    private Object miniDetail(Req r) {
        ProductInfo p = info(r.tail);
        if (p.mini != 1) {
            throw new ApiError("该商品暂不支持分享");
        }
        Map<String, Object> m = detail(st, r.user(), p);
        JsonObject info = (JsonObject) m.get("productInfo");
        info.addProperty("miniProductState", p.productState);
        info.addProperty("minSalePrice", bound(p, "salePrice", false));
        info.addProperty("maxSalePrice", bound(p, "salePrice", true));
        info.addProperty("minOrignPrice", bound(p, "orignPrice", false));
        info.addProperty("maxOrignPrice", bound(p, "orignPrice", true));
        return m;
    }

    /**
     * A PNG square of {@code width} px whose modules are drawn from the page path (three finder
     * squares, the rest from the path's SHA-256): a stand-in for the mini-program code, different per path.
     */
    private Object qr(Req r) throws Exception {
        String path = r.need("path", "缺少页面路径");
        int width = Math.max(58, Math.min(1280, r.integer("width", 430)));
        int n = 29;
        boolean[][] dark = new boolean[n][n];
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(path.getBytes(StandardCharsets.UTF_8));
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int bit = (y * n + x) * 7;
                dark[y][x] = ((hash[(bit / 8) % hash.length] >> (bit % 8)) & 1) == 1;
            }
        }
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            for (int y = -1; y < 8; y++) {
                for (int x = -1; x < 8; x++) {
                    int gx = c[0] + x;
                    int gy = c[1] + y;
                    if (gx < 0 || gy < 0 || gx >= n || gy >= n) {
                        continue;
                    }
                    boolean ring = x == 0 || y == 0 || x == 6 || y == 6;
                    boolean core = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    dark[gy][gx] = x >= 0 && y >= 0 && x <= 6 && y <= 6 && (ring || core);
                }
            }
        }
        int module = width / (n + 2);
        int[] rgb = new int[width * width];
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x / module - 1;
                int my = y / module - 1;
                boolean d = mx >= 0 && my >= 0 && mx < n && my < n && dark[my][mx];
                rgb[y * width + x] = d ? 0x000000 : 0xFFFFFF;
            }
        }
        return new Raw(200, "image/png", SystemApi.png(width, width, rgb));
    }

    private Object favourite(Req r) {
        Account a = r.user();
        List<String> ids = State.ids(r.str("productInfoIds"));
        if (ids.isEmpty()) {
            throw new ApiError("请选择商品");
        }
        for (String id : ids) {
            info(id);
        }
        for (String id : ids) {
            boolean has = false;
            for (Favourite f : st.favourites) {
                has |= f.userId.equals(a.id) && f.productInfoId.equals(id);
            }
            if (!has) {
                Favourite f = new Favourite();
                f.userId = a.id;
                f.productInfoId = id;
                f.createTime = State.now();
                st.favourites.add(f);
            }
        }
        return new JsonObject();
    }

    private Object unfavourite(Req r) {
        Account a = r.user();
        List<String> ids = State.ids(r.str("productInfoIds"));
        if (ids.isEmpty()) {
            throw new ApiError("请选择商品");
        }
        for (Iterator<Favourite> it = st.favourites.iterator(); it.hasNext(); ) {
            Favourite f = it.next();
            if (f.userId.equals(a.id) && ids.contains(f.productInfoId)) {
                it.remove();
            }
        }
        return new JsonObject();
    }
}
