/*
 * Product search screen. Typing shows up to ten name suggestions, and submitting runs a paged
 * two-column search. Each result's add button opens a bottom popup where the user picks a variant,
 * enters charge values and a quantity, then adds it to the cart. The fields keyword and current
 * drive both getData and the suggestion filter, so search() sets them before requesting. The popup
 * view is built once and refilled from each detail response: list_id tracks the chosen value per
 * sale property and list_param the typed charge values, and both are read by checkId, checkData
 * and the add-to-cart click. A successful add posts RefreshShopcar on RxBus and closes the popup.
 */
package com.example.zzproduct.ui.activity.Homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagLayout;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterSearchDetail;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterVague;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.NumberInputFilter;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.Popup;
import com.example.zzproduct.views.RecyclerViewGridDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 首页搜索：输入时联想（AdapterVague），搜索后分页结果（AdapterSearchDetail），结果可直接加入购物车
 */
public class ActivityHomePageSearch extends BaseActivity {

    ImageView iv_back;
    EditText et_search;
    TextView tv_delete;
    TextView tv_search;
    RecyclerView rv_vague;
    SwipeRefreshLayout srl_search;
    RecyclerView rv_search;
    RelativeLayout rl_search_empty;

    private AdapterVague adapterVague;
    private AdapterSearchDetail adapterSearchDetail;
    /**
     * 1-based page of the result list last requested; pages is the server's page count, compared
     * before loading more.
     */
    private int current = 1;
    private int pages = 1;
    /**
     * Last submitted search term. getData sends it as name, and suggestions are neither requested
     * nor shown for text equal to it.
     */
    private String keyword = "";

    /**
     * Kept so onDestroy and a successful add can dismiss the popup.
     */
    private Popup mPopup;
    /**
     * Popup content, inflated once and refilled each time a product is opened.
     */
    private View getView_purchase_selected;
    public static final long TIME_INTERVAL = 1000L;    //防抖间隔
    /**
     * Time of the last accepted add click, compared against TIME_INTERVAL.
     */
    private long mLastClickTime = 0L;
    /**
     * Index i holds the chosen value id for sale property key i, in getSalePropKeyNames order,
     * seeded from the first product.
     */
    private List<String> list_id = new ArrayList<>();   //选中的id
    /**
     * Index i holds the text of charge attribute i, "" until typed.
     */
    private List<String> list_param = new ArrayList<>();    //选中的charge数值
    /**
     * Reused across add clicks; attrsBean is cleared and refilled on each one.
     */
    private ChargeBean chargeBean = new ChargeBean();
    private List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityHomePageSearch.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page_search;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup window from outliving the activity.
        super.onDestroy();
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_search = findViewById(R.id.et_search);
        tv_delete = findViewById(R.id.tv_delete);
        tv_search = findViewById(R.id.tv_search);
        rv_vague = findViewById(R.id.rv_vague);
        srl_search = findViewById(R.id.srl_search);
        rv_search = findViewById(R.id.rv_search);
        rl_search_empty = findViewById(R.id.rl_search_empty);

        rv_vague.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterVague = new AdapterVague(new ArrayList<>());
        rv_vague.setAdapter(adapterVague);

        rv_search.setLayoutManager(new GridLayoutManager(this, 2));
        adapterSearchDetail = new AdapterSearchDetail(new ArrayList<>());
        // Adds the grid spacing only when no decoration is attached, so it is never stacked.
        if (rv_search.getItemDecorationCount() == 0) {
            rv_search.addItemDecoration(new RecyclerViewGridDecoration(16));
        }
        rv_search.setAdapter(adapterSearchDetail);
        srl_search.setOnRefreshListener(() -> {
            // Pull-to-refresh reloads page 1 of the current keyword.
            current = 1;
            getData();
        });
        adapterSearchDetail.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds BaseEntity wrappers built by processData, so the record is
                // unwrapped first.
                HomePageSearchBean.DataBean.RecordsBean data = (HomePageSearchBean.DataBean.RecordsBean) ((BaseEntity) adapterSearchDetail.getData().get(position)).getData();
                if (view.getId() == R.id.iv_good_add) {
                    long currentTime = System.currentTimeMillis();
                    // Manual one-second gate on the add button. Clicks at 5000 ms and 5600 ms
                    // differ by 600, so only the first one starts a detail request.
                    if (currentTime - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        purchaseSelectDetail(data.getId());
                    }
                }
            }
        });
        adapterSearchDetail.setOnLoadMoreListener(() -> {
            // Fetch only while pages remain; at the last page the adapter is told the end is
            // reached.
            if (current < pages) {
                current++;
                getData();
            } else {
                adapterSearchDetail.loadMoreEnd();
            }
        }, rv_search);
    }

    @Override
    public void initDisable() {
        // Buttons and the keyboard action keep only the first event per second, and both tv_search
        // and the editor action run search. Text changes are debounced by 500 ms, which delivers
        // on a background scheduler, so observeOn moves them back to the main thread before views
        // are touched.
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> et_search.setText("")),
                RxView.clicks(tv_search).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> search()),
                RxTextView.editorActions(et_search).throttleFirst(1, TimeUnit.SECONDS).subscribe(integer -> search()),
                RxTextView.textChanges(et_search)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(CharSequence::toString)
                        .subscribe(s -> {
                            // Blank text, including the initial empty value, hides the clear
                            // button and the suggestions.
                            if (StringUtil.isBlank(s)) {
                                tv_delete.setVisibility(View.GONE);
                                rv_vague.setVisibility(View.GONE);
                            } else {
                                tv_delete.setVisibility(View.VISIBLE);
                                // Text equal to the last searched keyword fetches no suggestions,
                                // so a finished search does not reopen the list.
                                if (!s.trim().equals(keyword)) {
                                    getVague(s.trim());
                                }
                            }
                        }, throwable -> TShow.showShort(throwable.getMessage()))
        );
    }

    /**
     * 搜索：关键字不能为空
     */
    private void search() {
        // Trimmed, so whitespace-only input counts as empty and sends nothing.
        String s = et_search.getText().toString().trim();
        if (s.isEmpty()) {
            TShow.showShort("请输入商品名称");
            return;
        }
        // keyword must be set before getData, which sends it, and before the next debounced text
        // event, which compares against it.
        keyword = s;
        current = 1;
        // Results replace suggestions, and the keyboard is hidden.
        rv_vague.setVisibility(View.GONE);
        AppUtil.hideSoftInput(this);
        getData();
    }

    /**
     * 联想：第一页的商品名
     */
    private void getVague(String s) {
        // Suggestions always ask for page 1 with 10 items filtered by the typed name, regardless
        // of current.
        RxHttp.get("/zwx-product/productinfo/purchase/page")
                .add("productState", "1")
                .add("current", 1)
                .add("size", 10)
                .add("name", s)
                .asObject(HomePageSearchBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Drops the reply if that text has since been submitted as the keyword, so a
                    // late suggestion list does not pop up over the results.
                    if (response.getCode() == 200 && response.isSuccess() && !s.equals(keyword)) {
                        List<BaseEntity> list = processData(response);
                        // Passes the index of the last suggestion, for example 9 for ten items.
                        adapterVague.setSize(list.size() - 1);
                        adapterVague.setNewData(list);
                        // The list is hidden when there are no suggestions.
                        rv_vague.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, throwable -> TShow.showShort(new ErrorInfo(throwable).getErrorMsg()));
    }

    private void getData() {
        // Same endpoint as the suggestions, but paged by current and filtered by keyword.
        RxHttp.get("/zwx-product/productinfo/purchase/page")
                .add("productState", "1")
                .add("current", current)
                .add("size", 10)
                .add("name", keyword)
                .asObject(HomePageSearchBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Stop both progress indicators first, whatever the outcome.
                    srl_search.setRefreshing(false);
                    adapterSearchDetail.loadMoreComplete();
                    if (response.getCode() == 200 && response.isSuccess()) {
                        pages = response.getData().getPages();
                        // An empty first page swaps the grid for the empty view; an empty later
                        // page adds nothing.
                        if (current == 1 && response.getData().getRecords().size() == 0) {
                            rl_search_empty.setVisibility(View.VISIBLE);
                            srl_search.setVisibility(View.GONE);
                        } else {
                            rl_search_empty.setVisibility(View.GONE);
                            srl_search.setVisibility(View.VISIBLE);
                            // Page 1 replaces the results (new search or refresh); later pages
                            // append.
                            if (current == 1) {
                                adapterSearchDetail.setNewData(processData(response));
                            } else {
                                adapterSearchDetail.addData(processData(response));
                            }
                        }
                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, throwable -> {
                    srl_search.setRefreshing(false);
                    // A failed load-more steps the page back so the next load-more retries the
                    // same page.
                    if (current > 1) {
                        current--;
                        adapterSearchDetail.loadMoreFail();
                    }
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    private List<BaseEntity> processData(HomePageSearchBean bean) {
        // Wraps each record in a BaseEntity tagged 1, in the order received; used by both
        // adapters.
        List<HomePageSearchBean.DataBean.RecordsBean> records = bean.getData().getRecords();
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            list.add(new BaseEntity(1, records.get(i)));
        }
        return list;
    }

    // ---- 加入购物车：与 ActivityCouponSearch 相同 ----

    private void purchaseSelectDetail(String id) {
        // Reuses the shared loading dialog when it already exists.
        if (AppUtil.alertDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.alertDialog.show();
        }
        RxHttp.get("/zwx-product/productinfo/purchase/appDetail/" + id)
                .asObject(ShopDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    AppUtil.dismissLoadingDialog();
                    if (response.getCode() == 200 && response.isSuccess()) {
                        // Only productState 1 opens the picker; any other state is reported as off
                        // the shelf.
                        if (response.getData().getProductInfo().getProductState() == 1) {
                            showViewBySelected(response);
                        } else {
                            TShow.showShort("商品已下架");
                        }
                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, throwable -> {
                    AppUtil.dismissLoadingDialog();
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    private void showViewBySelected(ShopDetailBean bean) {
        // The popup layout is inflated on first use only and reused afterwards.
        if (getView_purchase_selected == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        // Both lists are refilled for each product so nothing carries over from the previous one.
        list_id.clear();
        list_param.clear();
        // The default choice is the first product's value ids.
        list_id.addAll(bean.getData().getProducts().get(0).getSalePropValIds());
        ImageView iv_purchase_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tv_purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        EditText et_buyNum = getView_purchase_selected.findViewById(R.id.et_buyNum);
        // Quantity restarts at 1 each time the popup opens.
        et_buyNum.setText("1");
        et_buyNum.setFilters(new InputFilter[]{new NumberInputFilter(5)});
        // This screen only offers add-to-cart; the buy button stays hidden.
        tv_add_shopcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.red_440));
        LinearLayout ll_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        // Removes the rows built for the previous product before adding new ones.
        ll_param.removeAllViews();
        // Fills image, price and rule for the default selection.
        checkData(iv_purchase_header, tv_price, tv_purchase_rule, bean);
        // One tag row per sale property key; i indexes the key and the same position in every
        // product's value lists.
        for (int i = 0; i < bean.getData().getSalePropKeyNames().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, ll_param, false);
            ((TextView) view.findViewById(R.id.tv_purchase_param_title)).setText(bean.getData().getSalePropKeyNames().get(i));
            TagLayout tl_purchase_param = view.findViewById(R.id.tl_purchase_param);
            List<String> list = new ArrayList<>();
            List<String> id_list = new ArrayList<>();
            // Collects the distinct value names for key i in first-seen order, keeping in id_list,
            // at the same index, the id from the product where each name first appears. Products
            // (Red,S), (Red,M), (Blue,S) give Red, Blue for key 0 and S, M for key 1.
            for (ShopDetailBean.ProductsBean product : bean.getData().getProducts()) {
                if (!list.contains(product.getSalePropValNames().get(i))) {
                    list.add(product.getSalePropValNames().get(i));
                    id_list.add(product.getSalePropValIds().get(i));
                }
            }
            tl_purchase_param.setTags(list);
            // Checks the tag whose id is the current choice for this key.
            tl_purchase_param.setCheckTag(new int[]{id_list.indexOf(list_id.get(i))});
            int finalI = i;
            // A tap stores the tapped id in list_id at this key's index and refreshes image, price
            // and rule.
            tl_purchase_param.setTagClickListener((position, text, pos) -> {
                tl_purchase_param.setCheckTag(new int[]{position});
                list_id.set(finalI, id_list.get(position));
                checkData(iv_purchase_header, tv_price, tv_purchase_rule, bean);
            });
            ll_param.addView(view);
        }
        // 动态计价
        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = bean.getData().getProductInfo().getChargeUnit();
        // Summary row for the computed value, added only under the condition checked after the
        // loop.
        View view2 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, ll_param, false);
        ETextView etv_purchase_title = view2.findViewById(R.id.etv_purchase_title);
        ETextView etv_purchase_value = view2.findViewById(R.id.etv_purchase_value);
        ETextView etv_purchase_unit = view2.findViewById(R.id.etv_purchase_unit);
        // One input row per charge attribute; its index matches the slot in list_param.
        for (int i = 0; i < chargeUnitBean.getAttrs().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, ll_param, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(chargeUnitBean.getAttrs().get(i).getAttrName());
            ((TextView) view.findViewById(R.id.tv_unit)).setText(chargeUnitBean.getAttrs().get(i).getAttrUnitName());
            EditText et_value = view.findViewById(R.id.et_value);
            // Input is limited by DecimalDigitsInputFilter(2) and EditNumberInputFilter(99999).
            et_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
            // Reserves slot i before subscribing, because the subscriber writes to it with set.
            list_param.add("");
            int finalI = i;
            // The subscription goes through addDisposable, tying it to the activity.
            addDisposable(RxTextView.textChanges(et_value)
                    .map(CharSequence::toString)
                    .subscribe(s -> {
                        list_param.set(finalI, s);
                        // Only the first two attributes feed the summary: when both are filled,
                        // their result from AppUtil.doubleMult2 is shown, otherwise it is cleared.
                        if (list_param.size() > 1) {
                            String data1 = list_param.get(0);
                            String data2 = list_param.get(1);
                            if (!TextUtils.isEmpty(data1) && !TextUtils.isEmpty(data2)) {
                                etv_purchase_value.setText(AppUtil.doubleMult2(data1, data2));
                            } else {
                                etv_purchase_value.setText("");
                            }
                        }
                    }, throwable -> TShow.showShort(throwable.getMessage())));
            ll_param.addView(view);
        }
        // The summary row appears only when there is more than one attribute and the formula is
        // non-empty.
        if (chargeUnitBean.getAttrs().size() > 1 && !chargeUnitBean.getFormula().isEmpty()) {
            etv_purchase_title.setText(chargeUnitBean.getChargeWayName());
            etv_purchase_unit.setText(chargeUnitBean.getChargeUnitName());
            ll_param.addView(view2);
        }
        // 加入购物车
        tv_add_shopcar.setOnClickListener(v -> {
            // No product matches the chosen combination, so nothing can be added.
            String detail_id = checkId(bean);
            if (detail_id == null) {
                TShow.showShort("标签属性不能为空");
                return;
            }
            chargeBean.setChargeUnitId(chargeUnitBean.getChargeUnitId());
            // attrsBean is shared across clicks, so it is emptied before being refilled.
            attrsBean.clear();
            // Each attribute must be filled and lie within 0.01 to 99999; "0.005" is refused and
            // "12.5" accepted. The first bad value stops the add with a message naming that
            // attribute.
            for (int i = 0; i < list_param.size(); i++) {
                String attrName = chargeUnitBean.getAttrs().get(i).getAttrName();
                if (StringUtil.isBlank(list_param.get(i))) {
                    TShow.showShort("请输入正确的" + attrName);
                    return;
                }
                if (Double.valueOf(list_param.get(i)) < 0.01 || Double.valueOf(list_param.get(i)) > 99999) {
                    TShow.showShort(attrName + "要大于0.01少于99999");
                    return;
                }
                ChargeBean.AttrsBean bean1 = new ChargeBean.AttrsBean();
                bean1.setAttrVal(list_param.get(i));
                attrsBean.add(bean1);
            }
            chargeBean.setAttrs(attrsBean);
            // Quantity must be non-empty and not "0"; the upper limit is checked in addShopCard.
            String buyNum = et_buyNum.getText().toString().trim();
            if (buyNum.length() != 0 && !buyNum.equals("0")) {
                addShopCard(detail_id, buyNum, chargeBean);
            } else {
                TShow.showShort("数量不能为空或者0");
            }
        });
        // The returned popup is kept in mPopup so it can be dismissed later.
        mPopup = T.showPopuWindow(getView_purchase_selected, getWindow().getDecorView(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * 选中的属性值对应的商品id，没有则为null
     */
    private String checkId(ShopDetailBean response) {
        // A product without sale properties has a single choice, so the first product's id is used
        // directly.
        if (response.getData().getSalePropKeyNames().size() == 0) {
            return response.getData().getProducts().get(0).getId();
        }
        // Otherwise the first product whose value ids match list_id by AppUtil.isList wins; null
        // when no product matches.
        for (ShopDetailBean.ProductsBean product : response.getData().getProducts()) {
            if (AppUtil.isList(list_id, product.getSalePropValIds())) {
                return product.getId();
            }
        }
        return null;
    }

    private void checkData(ImageView iv_purchase_header, TextView tv_price, TextView tv_purchase_rule, ShopDetailBean response) {
        // Charge unit name, appended to both the price and the rule text.
        String unit = response.getData().getProductInfo().getChargeUnit().getChargeUnitName();
        // Each product matching list_id by AppUtil.isList updates the header views.
        for (ShopDetailBean.ProductsBean product : response.getData().getProducts()) {
            if (AppUtil.isList(list_id, product.getSalePropValIds())) {
                // A blank product image falls back to the product info image.
                String image = StringUtil.isBlank(product.getImage()) ? response.getData().getProductInfo().getImage() : product.getImage();
                GlideApp.with(this).load(image).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                // A stored HAS_VIP of "0" shows the VIP purchase price; any other value shows the
                // normal purchase price.
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(product.getVipPurchasePrice() + "/" + unit);
                } else {
                    tv_price.setText(product.getPurchasePrice() + "/" + unit);
                }
                // A minimum sale other than "0" shows the rule: minimum 5 with unit m gives
                // "不足5m,按5m" followed by the charge way name. "0" hides the rule.
                if (!product.getMinimumSale().equals("0")) {
                    tv_purchase_rule.setText("不足" + product.getMinimumSale() + unit + ",按" + product.getMinimumSale() + unit
                            + response.getData().getProductInfo().getChargeUnit().getChargeWayName());
                    tv_purchase_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_purchase_rule.setVisibility(View.GONE);
                }
            }
        }
    }

    private void addShopCard(String id, String buyNum, ChargeBean chargeBean) {
        // Quantities above 99999 are refused before any request is sent.
        if (Integer.valueOf(buyNum) > 99999) {
            TShow.showShort("商品数量不能超过99999");
            return;
        }
        // Posts the product id, the quantity and the charge object as JSON.
        RxHttp.postJson("/zwx-product/shoppingcart/submit")
                .add("productId", id)
                .add("buyNum", buyNum)
                .add("charge", chargeBean)
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 200 && response.isSuccess()) {
                        TShow.showShort("成功加入");
                        // Posts RefreshShopcar on RxBus so cart views can reload, then closes the
                        // popup.
                        RxBus.getDefault().post(new RefreshShopcar());
                        mPopup.dismiss();
                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, throwable -> TShow.showShort(new ErrorInfo(throwable).getErrorMsg()));
    }
}
