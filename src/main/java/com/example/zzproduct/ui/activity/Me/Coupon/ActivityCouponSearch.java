/*
 * Lets the user search the products a coupon applies to, show them in a paged two-column grid, and
 * add a chosen variant to the shopping cart. Search text, pull-to-refresh and load-more all go
 * through getData, which sends the coupon's id with the keyword and the page counter `current`.
 * Tapping an item's add button loads that product's detail. showViewBySelected then builds a
 * bottom sheet with variant tags, charge inputs and a quantity. Tag picks update the shared
 * `list_id` and re-run checkData. The add button validates the inputs and calls addShopCard.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.homepageAdapter.AdapterSearchDetail;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.CoupontBean;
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
import com.example.zzproduct.utils.SoftKeyBoardListener;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.Popup;
import com.example.zzproduct.views.RecyclerViewGridDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;
import com.evrolix.libutil.ActivityManagerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * Search screen scoped to one coupon. initData must run before any search, because getData reads
 * the coupon's id from `coupon`.
 */
public class ActivityCouponSearch extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_coupont_search)
    EditText et_coupont_search;
    @Bind(R.id.rv_coupont_search)
    RecyclerView rv_coupont_search;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.tv_coupont_search)
    TextView tv_coupont_search;
    @Bind(R.id.tv_coupont_value)
    TextView tv_coupont_value;
    @Bind(R.id.srl_search_coupont)
    SwipeRefreshLayout srl_search_coupont;
    @Bind(R.id.rl_search_empty)
    RelativeLayout rl_search_empty;
    @Bind(R.id.tv_goto_shopcard)
    TextView tv_goto_shopcard;
    private AdapterSearchDetail adapterSearchDetail;
    /**
     * Set only from the intent extra "data" in initData; getData dereferences it on every request.
     */
    private CoupontBean.DataBean.Records coupon = null;

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = null;

    /**
     * 1-based page to request next; reset to 1 by refresh and new searches, raised by load-more
     * and lowered again on a failed load-more.
     */
    private int current = 1;
    /**
     * Total page count from the last successful response; load-more stops once `current` reaches
     * it.
     */
    private int pages = 1;

    private Popup mPopup;
    /**
     * Popup content view, inflated on the first showViewBySelected call and reused afterwards, so
     * its child views keep their last listeners until rebound.
     */
    private View getView_purchase_selected;
    /**
     * Minimum gap in milliseconds between two accepted taps on an item's add button.
     */
    public static final long TIME_INTERVAL = 1000L;    //防抖间隔
    /**
     * Starts at 0, so the very first tap always passes the interval check.
     */
    private long mLastClickTime = 0L;
    /**
     * One selected sale-property value id per property key, in key order. It is seeded from the
     * first product and overwritten slot by slot as tags are tapped.
     */
    private List<String> list_id = new ArrayList<>();   //选中的id
    /**
     * Charge attribute inputs, indexed like the charge unit's attrs list; filled by the debounced
     * text watchers and read when adding to the cart.
     */
    private List<String> list_param = new ArrayList<>();    //选中的charge数值
    /**
     * Request payload for the cart's "charge" field, reused across popups; its attrs are replaced
     * or cleared on each add.
     */
    private ChargeBean chargeBean = new ChargeBean();
    private List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Dismisses a still-open purchase popup so it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    /**
     * Wires the keyboard listener, grid, refresh and paging callbacks. Text and click streams are
     * set up separately in initDisable.
     */
    @Override
    public void initView() {
        // The search button and the cursor are shown only while the soft keyboard is up and hidden
        // again when it closes.
        softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_coupont_search.setVisibility(View.VISIBLE);
                et_coupont_search.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_coupont_search.setVisibility(View.GONE);
                et_coupont_search.setCursorVisible(false);
            }
        };
        SoftKeyBoardListener.setListener(getWindow().getDecorView(), softKeyBoardListener);
        rv_coupont_search.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        adapterSearchDetail = new AdapterSearchDetail(new ArrayList<>());
        // Adds the 16-unit spacing decoration only when none exists, so running this again does
        // not stack the spacing.
        if (rv_coupont_search.getItemDecorationCount() == 0) {
            rv_coupont_search.addItemDecoration(new RecyclerViewGridDecoration(16));
        }
        rv_coupont_search.setAdapter(adapterSearchDetail);
        srl_search_coupont.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, so the response replaces the list instead
                // of appending to it.
                current = 1;
                getData(et_coupont_search.getText().toString());
            }
        });

        adapterSearchDetail.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each adapter item is a BaseEntity made in processData, so its payload can be
                // cast back to the search record.
                HomePageSearchBean.DataBean.RecordsBean data = ((HomePageSearchBean.DataBean.RecordsBean) ((BaseEntity) adapterSearchDetail.getData().get(position)).getData());
                switch (view.getId()) {
                    case R.id.iv_good_add:
                        long currentTime = System.currentTimeMillis();
                        // Drops taps that come within TIME_INTERVAL of the last accepted one.
                        // Example: taps at 0 ms and 600 ms, then 1200 ms — the second is ignored
                        // (600 is not > 1000) and the third loads the detail.
                        if (currentTime - mLastClickTime > TIME_INTERVAL) {
                            mLastClickTime = currentTime;
                            purchaseSelectDetail(data.getId());
                        }
                        break;
                }
            }
        });

        adapterSearchDetail.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pages = 3, current goes 1→2→3, and the next request ends loading
                // with no more data.
                if (current < pages) {
                    current++;
                    getData(et_coupont_search.getText().toString());
                } else {
                    adapterSearchDetail.loadMoreEnd();
                }
            }
        }, rv_coupont_search);
    }

    /**
     * Fetches one product's detail behind a loading dialog, reusing the dialog if AppUtil already
     * holds one. The popup opens only for a 200, successful response whose product state is 1; any
     * other state gives a toast instead.
     */
    private void purchaseSelectDetail(String id) {
        if (AppUtil.alertDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.alertDialog.show();
        }
        String productUrl = "/zwx-product/productinfo/purchase/appDetail/" + id;
        RxHttp.get(productUrl)
                .asObject(ShopDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    AppUtil.dismissLoadingDialog();
                    if (response.getCode() == 200 && response.isSuccess()) {
                        if (response.getData().getProductInfo().getProductState() == 1) {
                            // Passing the cached view makes showViewBySelected inflate the layout
                            // only when none has been made yet.
                            showViewBySelected(getView_purchase_selected, response);
                        } else {
                            TShow.showShort("商品已下架");
                        }

                    }
                }, throwable -> {
                    AppUtil.dismissLoadingDialog();
                    TShow.showShort(throwable.getMessage());
                });
    }

    /**
     * Builds or refreshes the purchase popup for one product. It renders one tag row per
     * sale-property key, an input row per charge attribute and, when there are at least two
     * attributes, a computed total row. Then it binds the add-to-cart button and shows the popup.
     */
    private void showViewBySelected(View itemView, ShopDetailBean bean) {
        if (itemView == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }

        // Both selection lists are reset so no value from the previous product's popup leaks into
        // this one.
        list_id.clear();
        list_param.clear();
        // The initial selection is the first product's value ids, so the popup opens with that
        // variant's tags checked.
        for (int i = 0; i < bean.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            list_id.add(bean.getData().getProducts().get(0).getSalePropValIds().get(i));
        }
        ImageView iv_purchase_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tv_purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        EditText et_buyNum = getView_purchase_selected.findViewById(R.id.et_buyNum);
        // Each popup starts at quantity 1; the input filter is built with 5, the same digit count
        // as the 99999 cap checked in addShopCard.
        et_buyNum.setText("1");
        et_buyNum.setFilters(new InputFilter[]{new NumberInputFilter(5)});
        tv_add_shopcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.red_440));
        LinearLayout ll_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        // Rows from the previous product are removed, because the content view is reused between
        // popups.
        ll_param.removeAllViews();
//        1.初始化数据
        checkData(list_id, iv_purchase_header, tv_price, tv_purchase_rule, bean);
        // One row per property key i; index i picks the matching entry from each product's
        // value-name and value-id lists.
        for (int i = 0; i < bean.getData().getSalePropKeyNames().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, ll_param, false);
            TextView textView = view.findViewById(R.id.tv_purchase_param_title);
            textView.setText(bean.getData().getSalePropKeyNames().get(i));
            TagLayout tl_purchase_param = view.findViewById(R.id.tl_purchase_param);
            List<String> list = new ArrayList<>();
            List<String> id_list = new ArrayList<>();
            list.clear();
            id_list.clear();
//            2.得到标签列表
            for (int j = 0; j < bean.getData().getProducts().size(); j++) {
                if (j == 0) {
                    list.add(bean.getData().getProducts().get(j).getSalePropValNames().get(i));
                    id_list.add(bean.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!list.contains(bean.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        list.add(bean.getData().getProducts().get(j).getSalePropValNames().get(i));
                        id_list.add(bean.getData().getProducts().get(j).getSalePropValIds().get(i));
                    }
                }
            }
            tl_purchase_param.setTags(list);
//            3.设置选中标签
            for (int j = 0; j < list_id.size(); j++) {
                for (int k = 0; k < id_list.size(); k++) {
                    if (list_id.get(j).equals(id_list.get(k))) {
                        tl_purchase_param.setCheckTag(new int[]{k});

                    }
                }
            }
//            4.监听点击事件
            int finalI = i;
            ImageView finalIv_purchase_header = iv_purchase_header;
            TextView finalTv_purchase_rule = tv_purchase_rule;
            tl_purchase_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int pos) {
                    // A tap replaces this key's slot in list_id and re-runs checkData, so the
                    // image, price and minimum-sale rule follow the new combination.
                    tl_purchase_param.setCheckTag(new int[]{position});
                    list_id.set(finalI, id_list.get(position));
                    checkData(list_id, finalIv_purchase_header, tv_price, finalTv_purchase_rule, bean);
                }
            });
            ll_param.addView(view);

        }


        EditText finalEt_buyNum = et_buyNum;


        //       5.判断动态计价
        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = bean.getData().getProductInfo().getChargeUnit();
        View view2 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, ll_param, false);
        ETextView etv_purchase_title = view2.findViewById(R.id.etv_purchase_title);
        ETextView etv_purchase_value = view2.findViewById(R.id.etv_purchase_value);
        ETextView etv_purchase_unit = view2.findViewById(R.id.etv_purchase_unit);

        for (int i = 0; i < chargeUnitBean.getAttrs().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, ll_param, false);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_unit = view.findViewById(R.id.tv_unit);
            tv_title.setText(chargeUnitBean.getAttrs().get(i).getAttrName());
            tv_unit.setText(chargeUnitBean.getAttrs().get(i).getAttrUnitName());
            EditText et_value = view.findViewById(R.id.et_value);
            // Filters are built with 2 and 99999, matching the 0.01–99999 range enforced when
            // adding to the cart.
            et_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
            int finalI = i;
            // Edits are debounced by 500 ms. The binding also emits the field's current text on
            // subscribe, so each index gets an initial (empty) entry.
            RxTextView.textChanges(et_value)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(CharSequence::toString)
                    .subscribe(s -> {
                        // set fails while the list is still shorter than the index; the value is
                        // then inserted at that position instead.
                        try {
                            list_param.set(finalI, s);
                        } catch (IndexOutOfBoundsException e) {
                            list_param.add(finalI, s);
                        }
                        // Only the first two attributes feed the total. The row shows their
                        // product from AppUtil.doubleMult2 when both are filled and is blank
                        // otherwise.
                        if (list_param.size() > 1) {
                            String data1 = list_param.get(0);
                            String data2 = list_param.get(1);
                            if (!TextUtils.isEmpty(data1) && !TextUtils.isEmpty(data2)) {
                                etv_purchase_value.setText(AppUtil.doubleMult2(data1, data2));
                            } else {
                                etv_purchase_value.setText("");
                            }
                        }

                    }, throwable -> {
                        TShow.showShort(throwable.getMessage());
                    });
            ll_param.addView(view);
        }
        // The computed total row is shown only for products with more than one charge attribute
        // and a non-empty formula.
        if (chargeUnitBean.getAttrs().size() > 1 && !chargeUnitBean.getFormula().isEmpty()) {
            etv_purchase_title.setText(chargeUnitBean.getChargeWayName());
            etv_purchase_unit.setText(chargeUnitBean.getChargeUnitName());
            ll_param.addView(view2);
        }
//        3.加入购物车

        tv_add_shopcar.setOnClickListener(v -> {
            String detail_id = checkId(list_id, bean);
            if (detail_id != null) {
                chargeBean.setChargeUnitId(bean.getData().getProductInfo().getChargeUnit().getChargeUnitId());
                // Products without charge attributes send no attribute values; a list left over
                // from an earlier add is cleared.
                if (bean.getData().getProductInfo().getChargeUnit().getAttrs().size() == 0 || list_param == null) {
                    if (chargeBean.getAttrs() != null) {
                        chargeBean.getAttrs().clear();
                    }
                } else {
                    attrsBean.clear();
                    for (int i = 0; i < list_param.size(); i++) {
                        if (!StringUtil.isBlank(list_param.get(i))) {
                            // Example: "0.005" is rejected as below 0.01, while "2.5" passes and
                            // is wrapped as an attribute value.
                            if (Double.valueOf(list_param.get(i)) < 0.01 || Double.valueOf(list_param.get(i)) > 99999) {
                                TShow.showShort(bean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                                return;
                            }
                        } else {
                            TShow.showShort("请输入正确的" + bean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                            return;
                        }
                        String attrsVal = list_param.get(i);
                        ChargeBean.AttrsBean bean1 = new ChargeBean.AttrsBean();
                        bean1.setAttrVal(attrsVal);
                        attrsBean.add(bean1);
                    }
                    chargeBean.setAttrs(attrsBean);
                }
                // The quantity is trimmed, but the emptiness check uses the untrimmed field
                // length.
                String buyNum = finalEt_buyNum.getText().toString().trim();
                if (finalEt_buyNum.length() != 0 && !buyNum.equals("0")) {
                    addShopCard(detail_id, buyNum, chargeBean);
                } else {
                    TShow.showShort("数量不能为空或者0");
                }

            } else {
                TShow.showShort("标签属性不能为空");
            }
        });
        // The returned Popup is kept so addShopCard and onDestroy can dismiss it.
        mPopup = T.showPopuWindow(
                getView_purchase_selected,
                getWindow().getDecorView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );
    }

    /**
     * 选中的id是否一致
     *
     * @param list_id  选中的属性值id
     * @param response 商品详情
     * @return 匹配的商品id，没有则为null
     */
    private String checkId(List<String> list_id, ShopDetailBean response) {
        if (response.getData().getSalePropKeyNames().size() == 0) {
            return response.getData().getProducts().get(0).getId();
        }
        for (int i = 0; i < response.getData().getProducts().size(); i++) {
            if (AppUtil.isList(list_id, response.getData().getProducts().get(i).getSalePropValIds())) {
                return response.getData().getProducts().get(i).getId();
            }
        }
        return null;
    }

    /**
     * Finds the variant matching the current selection and shows its image, price and minimum-sale
     * rule. When no variant matches, the views keep their previous content.
     */
    private void checkData(List<String> list_id, ImageView iv_purchase_header, TextView tv_price, TextView tv_purchase_rule, ShopDetailBean response) {
        for (int i = 0; i < response.getData().getProducts().size(); i++) {
            if (AppUtil.isList(list_id, response.getData().getProducts().get(i).getSalePropValIds())) {
                // A variant without its own image falls back to the product's main image; both are
                // drawn with 8-pixel rounded corners.
                if (StringUtil.isBlank(response.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this).load(response.getData().getProductInfo().getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                } else {
                    GlideApp.with(this).load(response.getData().getProducts().get(i).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                }
                // When the stored "HAS_VIP" flag equals "0" the VIP purchase price is shown; any
                // other value shows the regular purchase price, each followed by "/" and the
                // charge unit name.
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(response.getData().getProducts().get(i).getVipPurchasePrice() + "/" + response.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(response.getData().getProducts().get(i).getPurchasePrice() + "/" + response.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }
                // A non-zero minimum sale shows a rule line built from that amount, the charge
                // unit name and the charge way name; "0" hides the line.
                if (!response.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                    tv_purchase_rule.setText("不足" + response.getData().getProducts().get(i).getMinimumSale() + response.getData().getProductInfo().getChargeUnit().getChargeUnitName() + ",按" + response.getData().getProducts().get(i).getMinimumSale() + response.getData().getProductInfo().getChargeUnit().getChargeUnitName() + response.getData().getProductInfo().getChargeUnit().getChargeWayName());
                    tv_purchase_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_purchase_rule.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Submits the variant id, quantity and charge payload to the cart endpoint. On success it
     * broadcasts RefreshShopcar through RxBus and closes the popup; any other response only shows
     * a toast.
     */
    private void addShopCard(String id, String buyNum, ChargeBean chargeBean) {
        // Example: "100000" is rejected before any request, while "99999" goes through.
        if (Integer.valueOf(buyNum) > 99999) {
            TShow.showShort("商品数量不能超过99999");
            return;
        }
        RxHttp.postJson("/zwx-product/shoppingcart/submit")
                .add("productId", id)
                .add("buyNum", buyNum)
                .add("charge", chargeBean)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 200 && response.isSuccess()) {
                        TShow.showShort("成功加入");
                        RxBus.getDefault().post(new RefreshShopcar());
                        mPopup.dismiss();
                    } else {
                        TShow.showShort("加入失败");
                    }
                }, throwable -> {
                    TShow.showShort(throwable.getMessage());
                });
    }

    /**
     * Registers the click and text streams through addDisposable.
     */
    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back).subscribe(o -> {
                    finish();
                }),
                RxView.clicks(et_coupont_search).subscribe(o -> {
                    et_coupont_search.requestFocus();
                }),
                RxTextView.textChanges(et_coupont_search)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(CharSequence::toString)
                        .subscribe(s -> {

                            if (!StringUtil.isBlank(s)) {
                                tv_delete.setVisibility(View.VISIBLE);
                                current = 1;
                                getData(s);
                            } else {
                                tv_delete.setVisibility(View.GONE);
                            }

                        }, throwable -> {
                            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }),

                RxTextView.editorActions(et_coupont_search)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .as(RxLife.asOnMain(this))
                        .subscribe(integer -> {
                            current = 1;
                            getData(et_coupont_search.getText().toString().trim());
                            AppUtil.hideSoftInput(this);
                        }), RxView.clicks(tv_delete)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Clearing the text triggers the text watcher above, which then hides
                            // the delete button.
                            et_coupont_search.setText("");
                        }),
                RxView.clicks(tv_goto_shopcard)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // All open activities are closed and the main screen is restarted with
                            // 2.
                            ActivityManagerUtils.getInstance().finishAllActivity();
                            MainActivity.start(this, 2);
                        })

        );
    }

    /**
     * Requests one page of 10 on-sale products (productState 1) matching `sub` and limited to the
     * coupon. Page 1 replaces the adapter data and later pages append.
     */
    private void getData(String sub) {


        RxHttp.get("/zwx-product/productinfo/purchase/page")
                .tag(this)
                .add("productState", "1")
                .add("current", current)
                .add("size", 10)
                .add("name", sub)
                .add("couponId", coupon.getCoupon().getId())
                .asObject(HomePageSearchBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    srl_search_coupont.setRefreshing(false);
                    adapterSearchDetail.loadMoreComplete();
                    if (response.getCode() == 200) {
                        pages = response.getData().getPages();
                        // An empty page shows the empty-state view instead of the grid.
                        if (response.getData().getRecords().size() == 0) {
                            rl_search_empty.setVisibility(View.VISIBLE);
                            rv_coupont_search.setVisibility(View.GONE);
                        } else {
                            rl_search_empty.setVisibility(View.GONE);
                            rv_coupont_search.setVisibility(View.VISIBLE);

                            if (current == 1) {
                                adapterSearchDetail.setNewData(processData(response));
                            } else {
                                adapterSearchDetail.addData(processData(response));
                            }
                        }
                    }
                }, throwable -> {
                    srl_search_coupont.setRefreshing(false);
                    // A failed load-more steps `current` back so the next attempt asks for the
                    // same page again; a failed first page only stops the refresh spinner.
                    if (current > 1) {
                        current--;
                        adapterSearchDetail.loadMoreFail();
                    }
                    TShow.showShort(throwable.getMessage());
                });
    }

    /**
     * Wraps each record in a BaseEntity of type 1, the shape the item click handler expects.
     */
    private List<BaseEntity> processData(Object t) {
        List<HomePageSearchBean.DataBean.RecordsBean> records = ((HomePageSearchBean) t).getData().getRecords();
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            list.add(new BaseEntity(1, records.get(i)));
        }
        return list;
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the coupon passed in as the "data" extra; every later search depends on it.
        coupon = (CoupontBean.DataBean.Records) getIntent().getSerializableExtra("data");
        StringBuffer sb = new StringBuffer();
        // The label starts with a threshold part: "0" gives the no-threshold text, otherwise the
        // minimum spend is shown.
        if (coupon.getCoupon().getWithAmount().equals("0")) {
            sb.append("无门槛");
        } else {
            sb.append("满" + coupon.getCoupon().getWithAmount());
        }

        // With a blank amount and a non-blank discount, the label uses the discount together with
        // "10" through AppUtil.doubleMult2. Otherwise it shows the amount taken off in yuan.
        if (StringUtil.isBlank(coupon.getCoupon().getUsedAmount()) && !StringUtil.isBlank(coupon.getCoupon().getUsedDiscount())) {
            sb.append("享" + AppUtil.doubleMult2(coupon.getCoupon().getUsedDiscount(), "10") + "折");
        } else {
            sb.append("减" + coupon.getCoupon().getUsedAmount() + "元");
        }
        tv_coupont_value.setText(sb.toString());
        // The first search runs with an empty keyword, listing page 1 of every product the coupon
        // covers.
        getData("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_search;
    }


}
