// Stand-in for the zzproduct shop server (not to be had): written from the app's calls.
// /zwx-product/shoppingcart: lines added (same SKU and attributes merge), changed, counted, listed, removed.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.ApiError;
import shopserver.ShopServer.Req;
import shopserver.State.Account;
import shopserver.State.CartLine;
import shopserver.State.ChargeAttr;
import shopserver.State.ProductInfo;
import shopserver.State.Sku;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartApi {

    private final State st;

    public CartApi(State st) {
        this.st = st;
    }

    public void register(ShopServer s) {
        s.post("/zwx-product/shoppingcart/submit", this::submit);
        s.get("/zwx-product/shoppingcart/count", this::count);
        s.get("/zwx-product/shoppingcart/mylist", this::mylist);
        s.post("/zwx-product/shoppingcart/settle", this::settle);
        s.delete("/zwx-product/shoppingcart/remove", this::remove);
        s.delete("/zwx-product/shoppingcart/clear", this::clear);
    }

    /** The attribute values of a {@code charge:{chargeUnitId, attrs:[{attrVal}]}} body member. */
    static List<String> chargeVals(Req r) {
        List<String> vals = new ArrayList<>();
        JsonElement charge = r.obj().get("charge");
        if (charge != null && charge.isJsonObject()) {
            JsonElement attrs = charge.getAsJsonObject().get("attrs");
            if (attrs != null && attrs.isJsonArray()) {
                for (JsonElement e : (JsonArray) attrs) {
                    JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get("attrVal") : null;
                    vals.add(v == null || v.isJsonNull() ? "" : v.getAsString());
                }
            }
        }
        return vals;
    }

    /** buyNum as an integer 1–99999 (the spec popup may send "3.0"). */
    static int buyNum(String s) {
        if (State.blank(s)) {
            throw new ApiError("请输入购买数量");
        }
        BigDecimal d = State.dec(s);
        if (d.signum() <= 0) {
            throw new ApiError("数量不能少于1");
        }
        if (d.compareTo(BigDecimal.valueOf(99999)) > 0) {
            throw new ApiError("商品数量不能超过99999");
        }
        try {
            return d.intValueExact();
        } catch (ArithmeticException e) {
            throw new ApiError("购买数量须为整数");
        }
    }

    private Sku onSaleSku(String skuId) {
        Sku k = State.blank(skuId) ? null : st.sku(skuId.trim());
        if (k == null) {
            throw new ApiError("商品不存在");
        }
        if (st.productInfo(k.productInfoId).productState != 1) {
            throw new ApiError("商品已下架");
        }
        return k;
    }

    private CartLine line(Account a, String id) {
        for (CartLine l : st.cartLines) {
            if (l.id.equals(id) && l.userId.equals(a.id)) {
                return l;
            }
        }
        throw new ApiError("购物车商品不存在");
    }

    private Object submit(Req r) {
        Account a = r.user();
        Sku k = onSaleSku(r.str("productId"));
        ProductInfo p = st.productInfo(k.productInfoId);
        int num = buyNum(r.str("buyNum"));
        List<String> vals = State.checkAttrs(p, chargeVals(r));
        for (CartLine l : st.cartLines) {
            if (l.userId.equals(a.id) && l.productId.equals(k.id) && l.attrVals.equals(vals)) {
                if (l.buyNum + num > 99999) {
                    throw new ApiError("商品数量不能超过99999");
                }
                l.buyNum += num;
                return new JsonObject();
            }
        }
        CartLine l = new CartLine();
        l.id = st.nextId();
        l.userId = a.id;
        l.productId = k.id;
        l.buyNum = num;
        l.chargeUnitId = p.chargeUnit == null ? 0 : p.chargeUnit.chargeUnitId;
        l.attrVals = vals;
        l.createTime = State.now();
        st.cartLines.add(l);
        return new JsonObject();
    }

    /** The badge: the number of lines a store can order (on-sale products). */
    private Object count(Req r) {
        Account a = r.user();
        int n = 0;
        for (CartLine l : st.cartLines) {
            if (l.userId.equals(a.id) && st.productInfo(st.sku(l.productId).productInfoId).productState == 1) {
                n++;
            }
        }
        return n;
    }

    /**
     * validDatas = lines of on-sale products (status 2 when the charge unit's attributes no longer fit the line),
     * invalidDatas = lines of products off shelf. Newest first.
     */
    private Object mylist(Req r) {
        Account a = r.user();
        List<JsonObject> valid = new ArrayList<>();
        List<JsonObject> invalid = new ArrayList<>();
        List<CartLine> lines = new ArrayList<>();
        for (CartLine l : st.cartLines) {
            if (l.userId.equals(a.id)) {
                lines.add(l);
            }
        }
        Collections.reverse(lines);
        for (CartLine l : lines) {
            Sku k = st.sku(l.productId);
            ProductInfo p = st.productInfo(k.productInfoId);
            (p.productState == 1 ? valid : invalid).add(lineView(l, p, k));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("validDatas", valid);
        m.put("invalidDatas", invalid);
        return m;
    }

    private JsonObject lineView(CartLine l, ProductInfo p, Sku k) {
        List<ChargeAttr> attrs = p.chargeUnit == null ? new ArrayList<ChargeAttr>() : p.chargeUnit.attrs;
        boolean fits = attrs.size() == l.attrVals.size();
        JsonObject info = ProductApi.infoView(p);
        JsonObject unit = info.has("chargeUnit") ? info.getAsJsonObject("chargeUnit") : new JsonObject();
        JsonArray lineAttrs = new JsonArray();
        for (int i = 0; i < attrs.size(); i++) {
            JsonObject at = new JsonObject();
            at.addProperty("attrName", attrs.get(i).attrName);
            at.addProperty("attrUnitName", attrs.get(i).attrUnitName);
            at.addProperty("attrVal", fits ? l.attrVals.get(i) : "1");
            lineAttrs.add(at);
        }
        unit.add("attrs", lineAttrs);
        info.add("chargeUnit", unit);
        JsonObject product = new JsonObject();
        product.addProperty("id", k.id);
        product.addProperty("image", k.image);
        product.addProperty("sku", String.join(",", k.salePropValNames));
        product.addProperty("minimumSale", k.minimumSale);
        product.addProperty("purchasePrice", k.purchasePrice);
        product.addProperty("vipPurchasePrice", k.vipPurchasePrice);
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("buyNum", String.valueOf(l.buyNum));
        o.addProperty("minSale", k.minimumSale);
        o.addProperty("status", fits ? 1 : 2);
        o.addProperty("createTime", l.createTime);
        o.add("product", product);
        o.add("productInfo", info);
        return o;
    }

    /** Replaces (not a checkout) SKU, quantity and attribute values of one line. */
    private Object settle(Req r) {
        Account a = r.user();
        CartLine l = line(a, r.need("id", "购物车商品不存在"));
        Sku k = onSaleSku(r.str("productId", l.productId));
        ProductInfo p = st.productInfo(k.productInfoId);
        int num = buyNum(r.str("buyNum"));
        l.productId = k.id;
        l.buyNum = num;
        l.attrVals = State.checkAttrs(p, chargeVals(r));
        l.chargeUnitId = p.chargeUnit == null ? 0 : p.chargeUnit.chargeUnitId;
        return new JsonObject();
    }

    private Object remove(Req r) {
        Account a = r.user();
        List<String> ids = State.ids(r.str("ids"));
        if (ids.isEmpty()) {
            throw new ApiError("请选择要删除的商品");
        }
        for (String id : ids) {
            line(a, id);
        }
        for (Iterator<CartLine> it = st.cartLines.iterator(); it.hasNext(); ) {
            CartLine l = it.next();
            if (l.userId.equals(a.id) && ids.contains(l.id)) {
                it.remove();
            }
        }
        return new JsonObject();
    }

    /** Removes every line of a product off shelf. */
    private Object clear(Req r) {
        Account a = r.user();
        for (Iterator<CartLine> it = st.cartLines.iterator(); it.hasNext(); ) {
            CartLine l = it.next();
            if (l.userId.equals(a.id) && st.productInfo(st.sku(l.productId).productInfoId).productState != 1) {
                it.remove();
            }
        }
        return new JsonObject();
    }
}
