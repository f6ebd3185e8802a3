/*
 * Runs the shopping-cart screen. It loads the cart from /zwx-product/shoppingcart/mylist, shows
 * valid items in the main list and invalid items in a footer list, and drives a bottom bar with a
 * select-all box, a money or count total, and a checkout/delete button. The plus and minus
 * buttons, the quantity dialog and the two spec-selection popups all end in changeData, which
 * posts one item to the settle endpoint and reloads the whole cart if the post succeeds. getMoney
 * prices a single item from its buy count, a unit price chosen by the stored HAS_VIP flag, the
 * charge-unit formula and the minimum sale, and select-all sums it into the total. Several
 * handlers branch on the header button's text, which switches between a money mode ("编辑" shown)
 * and an edit mode ("完成" shown); the popups share list_id, list_param, chargeBean and one popup
 * view, and each popup clears them before it fills them.
 */
package com.example.zzproduct.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.shopcart.AdapterShopCartLose;
import com.example.zzproduct.Adapter.shopcart.AdapterShopCartMylist;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.BaseFragment;
import com.example.zzproduct.BaseFragmentActivity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.ChargeModule;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.Order.CommitOrderListActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.NumberInputFilter;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.SoftKeyBoardListener;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.Popup;
import com.example.zzproduct.views.RecyclerViewGridDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttp$NoBodyParam;

/**
 * Several calls cast the host activity to BaseFragmentActivity, so the fragment has to be attached
 * to one. show() and dismiss() are inherited from BaseFragment and bracket the requests that use
 * them.
 */
public class FragmentShopCart extends BaseFragment {
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_right_2)
    TextView tv_right_2;
    @Bind(R.id.rv_shopcart_mylist)
    RecyclerView rv_shopcart_mylist;
    @Bind(R.id.srl_shopcart)
    SwipeRefreshLayout srl_shopcart;
    @Bind(R.id.cb_all_check)
    CheckBox cb_all_check;
    @Bind(R.id.ll_total_money)
    LinearLayout ll_total_money;
    @Bind(R.id.tv_total_num)
    TextView tv_total_num;
    @Bind(R.id.tv_shopcart_total)
    TextView tv_shopcart_total;
    @Bind(R.id.tv_shopcart_commit)
    TextView tv_shopcart_commit;
    @Bind(R.id.rl_shopcart_boom)
    RelativeLayout rl_shopcart_boom;
    @Bind(R.id.iv_empty_shopcard)
    ImageView iv_empty_shopcard;
    @Bind(R.id.tv_empty_shopcard)
    TextView tv_empty_shopcard;
    @Bind(R.id.tv_goto_homepage)
    TextView tv_goto_homepage;

    /**
     * Holds the builder of the most recent "clear invalid items" dialog; the click listener in
     * getFootView replaces it on every tap.
     */
    private AlertDialog.Builder builder;
    /**
     * The spec popup returned by T.showPopuWindow; the cancel and modify buttons of either spec
     * popup dismiss it, so it always refers to the popup that was opened last.
     */
    private Popup mPopup;
    /**
     * tv_dimiss, tv_contine and tv_popu_content belong to the delete popup and are assigned in
     * initPopup. initClick subscribes to clicks on the first two, so initPopup has to run before
     * it.
     */
    TextView tv_dimiss;
    TextView tv_contine;
    TextView tv_popu_content;
    /**
     * list_id holds one sale-property value id per property key, in key order, and tag clicks
     * overwrite it by key index. list_param holds the charge-unit attribute values, indexed in the
     * order of getChargeUnit().getAttrs().
     */
    private List<String> list_id = new ArrayList<>(), list_param = new ArrayList<>();//接收被选中的id标签
    /**
     * A single instance is reused by every modify click. Its charge-unit id is overwritten each
     * time, and its attribute list is cleared when the product has no charge attributes.
     */
    private ChargeBean chargeBean = new ChargeBean(); //接收选中的属性值
    /**
     * Rebuilt from list_param on each modify click and then handed to chargeBean.setAttrs.
     */
    private List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();//接收选中的动态属性值
    private PopupWindow popup_delected;//删除购物车的popup
    /**
     * Assigned only when a load returns a non-empty cart, so after the cart becomes empty it still
     * holds the previous response. The order of its getValidDatas() matches the adapter positions,
     * because processData maps the list one to one.
     */
    private ShopCartMyListBean shopCartMyListBean = null;//购物车数据
    private List<ShopDetailBean.ProductsBean> productsBean;
    /**
     * Inflated the first time a spec popup opens and reused after that. Each popup removes the old
     * property rows before it adds new ones.
     */
    private View getView_purchase_selected;//轮播图以下选择框的视图
    private AdapterShopCartMylist adapterShopCartMylist;
    /**
     * Inflated once and reused. getFootView rebinds its views and gives it a new adapter on every
     * successful load that has invalid items.
     */
    private View footView;//失效商品的底部视图
    private AdapterShopCartLose adapterShopCartLose;
    /**
     * SKU, FF and DD are only tags passed to getData. getData checks only whether the tag equals
     * FF, which skips show().
     */
    private final String SKU = "SKU";
    private final String FF = "FF";
    private final String DD = "DD";
    /**
     * NOMAL and LOSE pick the branch in processData: valid items become item type 1 and invalid
     * items item type 2.
     */
    private final String NOMAL = "NOMAL";
    private final String LOSE = "LOSE";
    /**
     * Mirrors the select-all box. Clicking the box flips it, and the adapter's getMoney callback
     * overwrites it with adapterShopCartMylist.isAllCheck() after each recalculation.
     */
    private boolean is_all_check = false;//是不是所有的购物车商品是不是被选中了

    public static FragmentShopCart newInstance() {
        FragmentShopCart fragment = new FragmentShopCart();
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Both layouts have to be set before ButterKnife.bind, because the bound views live in the
        // body and header layouts.
        setBodyView(R.layout.fragment_fragment_shop_cart);
        setHeaderView(R.layout.view_my_toolbar);
        ButterKnife.bind(this, getFragmentView());
        // When the screen is a tab of MainActivity the back arrow is hidden; in any other host its
        // click finishes the activity.
        if (getActivity() instanceof MainActivity) {
            iv_left.setVisibility(View.GONE);
        }
        tv_title.setText("购物车");
        tv_right_2.setText("编辑");
        // Order matters: initRecycleView creates the adapter and initPopup creates the popup
        // views, and initClick subscribes to both.
        initRecycleView();
        initPopup();
        initClick();
        //监听键盘
        SoftKeyBoardListener.setListener(getActivity().getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The bottom bar is hidden while the keyboard is up, for example while typing in
                // the quantity dialog or in a charge-attribute field.
                rl_shopcart_boom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The bar comes back only when a cart has been loaded and the list is visible. In
                // the empty-cart state getData hides the list, so the bar stays hidden there.
                if (shopCartMyListBean != null && rv_shopcart_mylist.getVisibility() == View.VISIBLE) {
                    rl_shopcart_boom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化移除商品的popup
     */
    private void initPopup() {
        // Builds the delete confirmation popup once. initClick fills tv_popu_content with the
        // count of selected items and shows the popup centred over the decor view.
        View popup_Event = LayoutInflater.from(getActivity()).inflate(R.layout.popup_pay_order, null);
        tv_dimiss = popup_Event.findViewById(R.id.tv_dimiss);
        tv_popu_content = popup_Event.findViewById(R.id.tv_popu_content);
        tv_contine = popup_Event.findViewById(R.id.tv_contine);
        // The layout is shared with another popup, so both button labels are set here: the left
        // button keeps the items and the right one deletes them.
        tv_dimiss.setText("我再想想");
        tv_contine.setText("删除");
        popup_delected = new PopupWindow(popup_Event);
        popup_delected.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_delected.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_delected.setOutsideTouchable(false);
        popup_delected.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //让背景变回来不暗
                AppUtil.backgroundAlpha(1f, (BaseFragmentActivity) getActivity());
            }
        });
        popup_Event.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //键盘监听
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popup_delected.dismiss();
                }
                // Returns false so the back key event is not consumed here.
                return false;
            }
        });
        ButterKnife.bind(popup_Event);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecycleView() {
        //添加recyclerView
        rv_shopcart_mylist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives this fragment, and its getTotalMoney callback below reports totals
        // back to it.
        adapterShopCartMylist = new AdapterShopCartMylist(this, new ArrayList<>());
        //添加装饰
        if (rv_shopcart_mylist.getItemDecorationCount() == 0) {
            rv_shopcart_mylist.addItemDecoration(
                    new RecyclerViewGridDecoration(1));
        }
        rv_shopcart_mylist.setAdapter(adapterShopCartMylist);
        //刷新
        srl_shopcart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // FF loads without show(), because SwipeRefreshLayout already shows its own
                // spinner, and getData clears that spinner when the request finishes.
                getData(FF);
                //刷新tabbar
                RxBus.getDefault().post(new RefreshShopcar());
                // The selection is reset locally at once; getData sets the totals to zero again
                // when the reload succeeds.
                is_all_check = false;
                cb_all_check.setChecked(false);
                adapterShopCartMylist.setNum(0);
                adapterShopCartMylist.setMoney("0");
                tv_total_num.setText("已选中商品" + 0 + "种");
                tv_shopcart_total.setText("0");
            }
        });

        adapterShopCartMylist.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every row in this adapter is a BaseEntity of type 1 wrapping a valid
                        // cart item. The footer holds the invalid items and is not part of
                        // getData(), so position is also an index into shopCartMyListBean's valid
                        // list.
                        ShopCartMyListBean.DataBean.ValidDatasBean baseEntity = (ShopCartMyListBean.DataBean.ValidDatasBean) ((BaseEntity) adapter.getData().get(position)).getData();
                        switch (view.getId()) {
                            case R.id.rl_add:
                                // buyNum is kept as a string: "3" is parsed, incremented and
                                // stored back as "4" before changeData sends it. The local bean is
                                // changed first, and the whole cart is reloaded only if the
                                // request succeeds.
                                baseEntity.setBuyNum(String.valueOf(Integer.valueOf(baseEntity.getBuyNum()).intValue() + 1));
                                changeData(position, shopCartMyListBean.getData().getValidDatas().get(position).getProduct().getId(), baseEntity.getId(), baseEntity.getBuyNum(), baseEntity);
                                break;
                            case R.id.rl_reduce:
                                // Decrementing stops at "1" with a toast, so the count sent to the
                                // server never drops below 1 through this button.
                                if (baseEntity.getBuyNum().equals("1")) {
                                    TShow.showShort("最少购买量为1，不能再少了!!!");
                                    return;
                                }
                                baseEntity.setBuyNum(String.valueOf(Integer.valueOf(baseEntity.getBuyNum()).intValue() - 1));
                                changeData(position, shopCartMyListBean.getData().getValidDatas().get(position).getProduct().getId(), baseEntity.getId(), baseEntity.getBuyNum(), baseEntity);
                                break;
                            case R.id.tv_reset:
                                // tv_reset opens the spec popup that also has a quantity field,
                                // and submits the new product, count and charge attributes.
                                getAttrs(baseEntity.getProductInfo().getId(), baseEntity.getId(), position);
                                break;
                            case R.id.tv_add_shopcat_specs:
                                // tv_add_shopcat_specs opens the spec-only popup. It starts from
                                // the item's current sku string and current charge values, and
                                // submits the existing buy count unchanged.
                                getAttrs(baseEntity.getProductInfo().getId(), baseEntity.getId(), baseEntity.getBuyNum(), position, baseEntity.getProduct().getSku());
                                break;
                            case R.id.tv_buyNum:
                                // A plain EditText is created for each tap, limited to digits and
                                // a single line, with NumberInputFilter(5) applied.
                                EditText editText = new EditText(getContext());
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER); //设置输入类型
                                editText.setSingleLine();
                                editText.setFilters(new InputFilter[]{new NumberInputFilter(5)});
                                new AlertDialog.Builder(getContext()).setTitle("请输入你的内容")
                                        .setView(editText)
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // AlertDialog buttons close the dialog after onClick
                                                // returns, so an empty entry just closes it;
                                                // dismiss() here is the inherited one, not the
                                                // dialog's.
                                                if (StringUtil.isBlank(editText.getText().toString().trim())) {
                                                    dismiss();
                                                    return;
                                                }
                                                // The accepted range is 1 to 99999. For "0" or
                                                // anything above it the toast is shown, and because
                                                // the dialog closes anyway the entry is dropped.
                                                if (Double.valueOf(editText.getText().toString().trim()) < 1 || Double.valueOf(editText.getText().toString()) > 99999) {
                                                    TShow.showShort("商品数量不能少于1，大于99999");
                                                    return;
                                                }
                                                // The request is sent with the typed value. Updating
                                                // the bean and the row straight after shows the new
                                                // number before the reload replaces the list.
                                                changeData(position, shopCartMyListBean.getData().getValidDatas().get(position).getProduct().getId(), baseEntity.getId(), editText.getText().toString().trim(), baseEntity);
                                                baseEntity.setBuyNum(editText.getText().toString().trim());
                                                adapterShopCartMylist.setData(position, new BaseEntity(1, baseEntity));
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                                break;
                        }
                    }
                }
        );
        //获取购物车总数量
        adapterShopCartMylist.setGetShopcarMoney(new AdapterShopCartMylist.getTotalMoney() {
            @Override
            public void getMoney(String totalMoney, int num) {
                // "编辑" on the header button means money mode, where the callback's totalMoney is
                // shown. In edit mode the count of selected kinds is shown instead.
                if (tv_right_2.getText().toString().equals("编辑")) {
                    tv_shopcart_total.setText(totalMoney);
                } else {
                    tv_total_num.setText(
                            "已选中商品" + String.valueOf(num) + "种"
                    );
                }
                //判断是否是全选的
                is_all_check = adapterShopCartMylist.isAllCheck();
                cb_all_check.setChecked(adapterShopCartMylist.isAllCheck());
            }
        });
    }

    /**
     * 计算单个购物车商品的金额
     */
    public String getMoney(final ShopCartMyListBean.DataBean.ValidDatasBean listBean) {
        // product carries the prices and minimum sale, and productInfo carries the charge unit
        // with its formula and attribute values.
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductBean product = listBean.getProduct();
        ShopCartMyListBean.DataBean.ValidDatasBean.ProductInfoBean productInfo = listBean.getProductInfo();
        //保存购物车商品的单位属性
        List<String> attrValues = new ArrayList<>();
        // The attribute values are collected in charge-unit order, because AppUtil.formula
        // receives them as a positional list with the formula.
        for (int i = 0; i < productInfo.getChargeUnit().getAttrs().size(); i++) {
            attrValues.add(productInfo.getChargeUnit().getAttrs().get(i).getAttrVal());
        }
        //购买数量
        String buyNum = listBean.getBuyNum();
        //判断单价类型
        String purchasePrice = SPUtils.getString("HAS_VIP").equals("1") ? product.getPurchasePrice() : product.getVipPurchasePrice();
        //最终销售数量
        String num = "1";
        //判断有无动态属性值
        if (productInfo.getChargeUnit().getAttrs().size() == 0) {
            num = "1";
        } else {
            num = AppUtil.formula(productInfo.getChargeUnit().getFormula(), attrValues);
        }
        //根据起售量确定销售数量
        if (productInfo.getChargeUnit().getAttrs().size() == 0) {
            if (Double.valueOf(product.getMinimumSale()) > Double.valueOf(buyNum)) {
                buyNum = product.getMinimumSale();
            }
        } else {
            // The formula result goes through AppUtil.FiltrationNumber before the comparison; the
            // raised value is the minimum-sale string itself.
            if (Double.valueOf(AppUtil.FiltrationNumber(num)) < Double.valueOf(product.getMinimumSale())) {
                num = product.getMinimumSale();
            }
        }
        //购买数量*(单价*销售数量)
        return AppUtil.doubleMult(String.valueOf(buyNum), AppUtil.doubleMult(purchasePrice, num));
    }

    /**
     * 失效商品列表及清空按钮
     */
    private View getFootView() {
        // The footer view is inflated only once, but the code below runs on every call, so the
        // click listener and the adapter are replaced each time.
        if (footView == null) {
            footView = getActivity().getLayoutInflater().inflate(R.layout.item_shopcart_lose, null);
        }
        LinearLayout ll_shopcart_clear = footView.findViewById(R.id.ll_shopcart_clear);
        ll_shopcart_clear.setVisibility(View.VISIBLE);
        TextView tv_shopcart_clear = footView.findViewById(R.id.tv_shopcart_clear);
        // Opens a confirmation that cannot be cancelled by tapping outside. The button listeners
        // are separate classes that receive this fragment.
        tv_shopcart_clear.setOnClickListener(v -> {
            builder =
                    new AlertDialog.
                            Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定清空失效商品?")
                            .setPositiveButton("确定", new FragmentShopCartClearLoseConfirm(this))
                            .setNegativeButton("取消", new FragmentShopCartClearLoseCancel(this));
            builder.setCancelable(false);
            builder.show();
        });
        RecyclerView rv_shopcart_lose = footView.findViewById(R.id.rv_shopcart_lose);
        rv_shopcart_lose.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Reads the invalid items from shopCartMyListBean, so that field has to be assigned before
        // this runs; getData assigns it just before it calls here.
        adapterShopCartLose = new AdapterShopCartLose(processData(LOSE, shopCartMyListBean.getData().getInvalidDatas()));
        rv_shopcart_lose.setAdapter(adapterShopCartLose);
        // Nested scrolling is switched off so that the inner list of invalid items scrolls
        // together with the main cart list it sits under.
        rv_shopcart_lose.setNestedScrollingEnabled(false);
        return footView;
    }

    /**
     * 清空失效商品
     */
    final void clearLoseShopcart() {
        // Sends a DELETE with no parameters. show() runs on subscribe, and on success the DD
        // reload runs show() again and calls dismiss() when it completes.
        RxHttp.deleteForm("/zwx-product/shoppingcart/clear")
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        show();
                    }
                })
                .as(RxLife.asOnMain(FragmentShopCart.this))//请求作用域绑定,RxLife内置方法
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // On success the indicator is not dismissed here, because the getData(DD)
                        // reload dismisses it when it finishes.
                        getData(DD);
                    } else {
                        TShow.showShort("清空失败");
                        dismiss();
                    }
                }, throwable -> {
                    dismiss();
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    @Override
    public void getData() {
        // Any inherited refresh goes through FF, the tag that skips show().
        getData(FF);
    }

    /**
     * 根据商品id获取商品详情,弹出规格选择框
     *
     * @param id     购物车的id
     * @param buyNum 购买数量
     * @param sku    已选的规格
     */
    private void getAttrs(String pId, final String id, final String buyNum, final int position, final String sku) {
        // Fetches the full product detail for the cart item's product id. Non-200 or unsuccessful
        // responses are dropped without a message; only transport errors show a toast.
        RxHttp.get("/zwx-product/productinfo/purchase/appDetail/" + pId)
                .asObject(ShopDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(FragmentShopCart.this))//请求作用域绑定,RxLife内置方法
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Only productState 1 opens the popup; any other state shows the "no
                        // longer for sale" toast.
                        if (bean.getData().getProductInfo().getProductState() == 1) {
                            // Passing getView_purchase_selected lets showViewBySelected inflate
                            // the popup view only when it is still null.
                            showViewBySelected(getView_purchase_selected, bean, id, buyNum, position, sku);
                        } else {
                            TShow.showShort("商品已下架");
                        }
                    }
                }, e -> TShow.showShort(e.getMessage()));
    }

    /**
     * 根据商品id获取商品详情,弹出可修改数量的规格选择框
     *
     * @param id 购物车的id
     */
    private void getAttrs(String pId, final String id, final int position) {
        // Same request as the overload above. This one opens the popup variant that has a quantity
        // field, and it does not pass the cart item's sku.
        RxHttp.get("/zwx-product/productinfo/purchase/appDetail/" + pId)
                .asObject(ShopDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(FragmentShopCart.this))//请求作用域绑定,RxLife内置方法
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData().getProductInfo().getProductState() == 1) {
                            showViewBySelected(getView_purchase_selected, bean, id, position);
                        } else {
                            TShow.showShort("商品已下架");
                        }
                    }
                }, e -> TShow.showShort(e.getMessage()));
    }

    /**
     * 填充轮播图下面选择框的数据
     *
     * @param id 编辑的id
     */
    private void showViewBySelected(View view, ShopDetailBean str, String id, final int position) {
        // view is the current getView_purchase_selected, so the layout is inflated on first use
        // only; after that the same views are refilled.
        if (view == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        // The default selection is the first product returned in the detail, with one value id per
        // sale property. list_param starts empty and is filled as the charge fields emit text.
        list_id.clear();
        list_param.clear();
        for (int i = 0; i < str.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            list_id.add(str.getData().getProducts().get(0).getSalePropValIds().get(i));
        }
        //图片
        ImageView iv_purchase_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tv_purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);//最小售卖规则
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);//价格
        //取消,修改按钮
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        //购买数量
        LinearLayout ll_buy_num = getView_purchase_selected.findViewById(R.id.ll_buy_num);
        FrameLayout rl_reduce = getView_purchase_selected.findViewById(R.id.rl_reduce);//减去
        EditText et_buyNum = getView_purchase_selected.findViewById(R.id.et_buyNum);//数量
        FrameLayout rl_add = getView_purchase_selected.findViewById(R.id.rl_add);//加号
        // The quantity always starts at 1 in this popup, whatever the cart item's current count
        // is.
        et_buyNum.setText("1");
        ll_buy_num.setVisibility(View.VISIBLE);
        tv_add_shopcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.VISIBLE);
        tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.sub_color));
        tv_add_shopcar.setText("取消");
        tv_buy.setText("修改");
        LinearLayout ll_purchase_selected_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        //在加载新的标签属性视图前，清空以前的标签属性
        ll_purchase_selected_param.removeAllViews();
        View view_param;
        //动态加载item
        for (int p = 0; p < str.getData().getSalePropKeyNames().size(); p++) {
            view_param = LayoutInflater.from(getActivity()).inflate(R.layout.popup_purchase_selected_param_item, ll_purchase_selected_param, false);
            TextView tv_purchase_param_title = view_param.findViewById(R.id.tv_purchase_param_title);
            tv_purchase_param_title.setText(str.getData().getSalePropKeyNames().get(p));
            TagLayout tl_purchase_param = view_param.findViewById(R.id.tl_purchase_param);
            List<String> strings = new ArrayList<>();
            List<String> stringsLabelID = new ArrayList<>();
            strings.clear();
            stringsLabelID.clear();
            // Values are deduplicated by name, and each name keeps the id from the first product
            // that has it. Products [Red,L], [Red,M] and [Blue,L] give colour tags Red, Blue and
            // size tags L, M.
            for (int i = 0; i < str.getData().getProducts().size(); i++) {
                if (i == 0) {
                    strings.add(str.getData().getProducts().get(i).getSalePropValNames().get(p));
                    stringsLabelID.add(str.getData().getProducts().get(i).getSalePropValIds().get(p));
                } else {
                    if (!strings.contains(str.getData().getProducts().get(i).getSalePropValNames().get(p))) {
                        strings.add(str.getData().getProducts().get(i).getSalePropValNames().get(p));
                        stringsLabelID.add(str.getData().getProducts().get(i).getSalePropValIds().get(p));
                    }
                }
            }
            tl_purchase_param.setTags(strings);
            // Every tag whose id appears in list_id is checked. Because list_id holds one id per
            // key, in practice this checks the default value of this row.
            for (int i = 0; i < list_id.size(); i++) {
                for (int f = 0; f < stringsLabelID.size(); f++) {
                    if (list_id.get(i).equals(stringsLabelID.get(f))) {
                        tl_purchase_param.setCheckTag(new int[]{f});
                    }
                }
            }
            final int finalP = p;
            // Updates the image, price and minimum-sale text for the current list_id. Inside the
            // loop it runs once per property row with the same selection.
            checkData(list_id, iv_purchase_header, tv_price, tv_purchase_rule, str);
            tl_purchase_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int buttonStatus) {
                    // A tag click checks only that tag and replaces this row's slot (finalP) in
                    // list_id, then recomputes image and price for the new combination.
                    tl_purchase_param.setCheckTag(new int[]{position});
                    list_id.set(finalP, stringsLabelID.get(position));
                    checkData(list_id, iv_purchase_header, tv_price, tv_purchase_rule, str);
                }
            });
            ll_purchase_selected_param.addView(view_param);
        }
        //动态加载item
        for (int p = 0; p < str.getData().getProductInfo().getChargeUnit().getAttrs().size(); p++) {
            // One input row is built per charge-unit attribute, showing its name and unit, with
            // input limited by DecimalDigitsInputFilter(2) and EditNumberInputFilter(99999).
            view_param = LayoutInflater.from(getActivity()).inflate(R.layout.popup_purchase_selected_param_item2, ll_purchase_selected_param, false);
            TextView tv_title = view_param.findViewById(R.id.tv_title);
            TextView tv_unit = view_param.findViewById(R.id.tv_unit);
            tv_title.setText(str.getData().getProductInfo().getChargeUnit().getAttrs().get(p).getAttrName());
            tv_unit.setText(str.getData().getProductInfo().getChargeUnit().getAttrs().get(p).getAttrUnitName());
            EditText et_value = view_param.findViewById(R.id.et_value);
            et_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
            final int finalP = p;
            ((BaseFragmentActivity) getActivity()).addDisposable(RxTextView.textChanges(et_value)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(CharSequence::toString)
                    .subscribe(
                            s -> {
                                try {
                                    // Stores the typed text at the attribute's index. When
                                    // list_param is still shorter than that index allows, set
                                    // throws, and the value is inserted at that position instead.
                                    list_param.set(finalP, s);
                                } catch (IndexOutOfBoundsException e) {
                                    list_param.add(finalP, s);
                                }
                            }, e -> {
                                TShow.showShort(e.getMessage());
                            }
                    )
            );
            ll_purchase_selected_param.addView(view_param);
        }
        // A blank field counts as 0 in parseBuyNum, so tapping plus on an empty field gives 1.
        rl_add.setOnClickListener(v -> et_buyNum.setText(String.valueOf(parseBuyNum(et_buyNum) + 1)));
        et_buyNum.setFilters(new InputFilter[]{new NumberInputFilter(5)});
        et_buyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank field is allowed while typing. Values below 1 are reset to "1" with the
                // cursor moved to the end; the reset triggers this watcher again, and "1" then
                // passes the check.
                if (StringUtil.isBlank(s.toString())) {
                    return;
                } else {
                    if (Integer.valueOf(s.toString()) < 1) {
                        TShow.showShort("数量不能少于1");
                        et_buyNum.setText("1");
                        et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                    }
                }
            }
        });
        rl_reduce.setOnClickListener(v -> {
            int num = parseBuyNum(et_buyNum);
            // Below 2 the minus button only shows a toast, so the field cannot go below 1 through
            // this button.
            if (num < 2) {
                TShow.showShort("数量不能少于1");
                return;
            } else {
                num--;
                et_buyNum.setText(String.valueOf(num));
            }
        });
        //取消
        tv_add_shopcar.setOnClickListener(v -> {
            mPopup.dismiss();
        });
        //修改
        tv_buy.setOnClickListener(v -> {
            //获取标签的值,如果为null,也就是说标签属性为空，用户任以购买没有属性值的即可
            String productId = checkId(list_id, str);
            if (productId == null) {
                TShow.showShort("标签属性不能为空");
                return;
            }
            //id
            chargeBean.setChargeUnitId(str.getData().getProductInfo().getChargeUnit().getChargeUnitId());
            // For a product without charge attributes, any attributes left from an earlier modify
            // are cleared so they are not sent.
            if (str.getData().getProductInfo().getChargeUnit().getAttrs().size() == 0 || list_param == null) {
                if (chargeBean.getAttrs() != null) {
                    chargeBean.getAttrs().clear();
                }
            } else {
                // attrsBean is rebuilt from list_param. Each value must be non-blank and between
                // 0.01 and 99999, otherwise a toast names the offending attribute and nothing is
                // sent.
                attrsBean.clear();
                for (int f = 0; f < list_param.size(); f++) {
                    if (StringUtil.isBlank(list_param.get(f))) {
                        TShow.showShort("请输入正确的" + str.getData().getProductInfo().getChargeUnit().getAttrs().get(f).getAttrName());
                        return;
                    } else if (Double.valueOf(list_param.get(f)) < 0.01 || Double.valueOf(list_param.get(f)) > 99999) {
                        TShow.showShort(str.getData().getProductInfo().getChargeUnit().getAttrs().get(f).getAttrName() + "要大于0.01少于99999");
                        return;
                    }
                    String value = list_param.get(f);
                    // This local variable shadows the field, which is why the add below is
                    // qualified with FragmentShopCart.this.
                    ChargeBean.AttrsBean attrsBean = new ChargeBean.AttrsBean();
                    attrsBean.setAttrVal(list_param.get(f));
                    FragmentShopCart.this.attrsBean.add(attrsBean);
                }
                //动态参数属性
                chargeBean.setAttrs(attrsBean);
            }
            //数量
            if (et_buyNum.length() == 0 || et_buyNum.equals("0")) {
                TShow.showShort("数量不能为空或者0");
                return;
            }
            // The count is sent as the string form of a double, so "3" is sent as "3.0".
            String buyNum = Double.valueOf(et_buyNum.getText().toString()).toString().trim();
            // A ChargeBean is passed, so changeData builds the charge from the popup's values
            // rather than from the cart item.
            changeData(position, productId, id, buyNum, chargeBean);
            mPopup.dismiss();
        });
        // The popup fills the width (-1) and wraps its height (-2), and sits at the bottom of the
        // decor view.
        mPopup = T.showPopuWindow(getView_purchase_selected, getActivity().getWindow().getDecorView(), -1, -2, Gravity.BOTTOM);
    }

    /**
     * Returns 0 for a blank field. Non-numeric text is not expected, because NumberInputFilter is
     * applied to the field.
     */
    private int parseBuyNum(EditText et) {
        String s = et.getText().toString().trim();
        return StringUtil.isBlank(s) ? 0 : Integer.valueOf(s);
    }

    private void showViewBySelected(View view, ShopDetailBean str, String id, String buyNum, final int position, String sku) {
        // Same lazy inflate as the other overload; both variants share this view and fill it
        // differently.
        if (view == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        list_id.clear();
        list_param.clear();
        // list_param starts with the cart item's current charge values, because this popup has no
        // attribute fields; those values are submitted unchanged.
        for (int i = 0; i < shopCartMyListBean.getData().getValidDatas().get(position).getProductInfo().getChargeUnit().getAttrs().size(); i++) {
            list_param.add(shopCartMyListBean.getData().getValidDatas().get(position).getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal());
        }
        //图片
        ImageView iv_purchase_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tv_purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);//最小售卖规则
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);//价格
        //取消,修改按钮
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        //购买数量
        LinearLayout ll_buy_num = getView_purchase_selected.findViewById(R.id.ll_buy_num);
        // The quantity row is hidden here because this popup submits the existing buy count.
        ll_buy_num.setVisibility(View.GONE);
        tv_add_shopcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.VISIBLE);
        tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.sub_color));
        tv_add_shopcar.setText("取消");
        tv_buy.setText("修改");
        LinearLayout ll_purchase_selected_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        //在加载新的标签属性视图前，清空以前的标签属性
        ll_purchase_selected_param.removeAllViews();
        View view_param;
        // Must run before the property rows are built, since it fills list_id from the sku, and
        // the tag loop below checks tags by the ids in list_id.
        checkInitData(iv_purchase_header, tv_price, tv_purchase_rule, sku, str);
        //动态加载item
        for (int p = 0; p < str.getData().getSalePropKeyNames().size(); p++) {
            view_param = LayoutInflater.from(getContext()).inflate(R.layout.popup_purchase_selected_param_item, ll_purchase_selected_param, false);
            TextView tv_purchase_param_title = view_param.findViewById(R.id.tv_purchase_param_title);
            tv_purchase_param_title.setText(str.getData().getSalePropKeyNames().get(p));
            TagLayout tl_purchase_param = view_param.findViewById(R.id.tl_purchase_param);
            List<String> strings = new ArrayList<>();
            List<String> stringsLabelID = new ArrayList<>();
            strings.clear();
            stringsLabelID.clear();
            for (int i = 0; i < str.getData().getProducts().size(); i++) {
                if (i == 0) {
                    strings.add(str.getData().getProducts().get(i).getSalePropValNames().get(p));
                    stringsLabelID.add(str.getData().getProducts().get(i).getSalePropValIds().get(p));
                } else {
                    if (!strings.contains(str.getData().getProducts().get(i).getSalePropValNames().get(p))) {
                        strings.add(str.getData().getProducts().get(i).getSalePropValNames().get(p));
                        stringsLabelID.add(str.getData().getProducts().get(i).getSalePropValIds().get(p));
                    }
                }
            }
            tl_purchase_param.setTags(strings);
            for (int i = 0; i < list_id.size(); i++) {
                for (int f = 0; f < stringsLabelID.size(); f++) {
                    if (list_id.get(i).equals(stringsLabelID.get(f))) {
                        tl_purchase_param.setCheckTag(new int[]{f});
                    }
                }
            }
            final int finalP = p;
            tl_purchase_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int buttonStatus) {
                    tl_purchase_param.setCheckTag(new int[]{position});
                    list_id.set(finalP, stringsLabelID.get(position));
                    checkData(list_id, iv_purchase_header, tv_price, tv_purchase_rule, str);
                }
            });
            ll_purchase_selected_param.addView(view_param);
        }
        //修改购物车
        final String finalId = id;
        final String finalBuyNum = buyNum;
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取标签的值,如果为null,也就是说标签属性为空，用户任以购买没有属性值的即可
                String productId = checkId(list_id, str);
                if (productId == null) {
                    TShow.showShort("标签属性不能为空");
                    return;
                }
                //id
                chargeBean.setChargeUnitId(str.getData().getProductInfo().getChargeUnit().getChargeUnitId());
                // Unlike the quantity popup, this path checks the charge values only for blank;
                // the prefilled values are the ones already stored on the cart item.
                if (str.getData().getProductInfo().getChargeUnit().getAttrs().size() == 0 || list_param == null) {
                    if (chargeBean.getAttrs() != null) {
                        chargeBean.getAttrs().clear();
                    }
                } else {
                    attrsBean.clear();
                    for (int f = 0; f < list_param.size(); f++) {
                        if (StringUtil.isBlank(list_param.get(f))) {
                            TShow.showShort("请输入正确的" + str.getData().getProductInfo().getChargeUnit().getAttrs().get(f).getAttrName());
                            return;
                        }
                        String value = list_param.get(f);
                        ChargeBean.AttrsBean attrsBean = new ChargeBean.AttrsBean();
                        attrsBean.setAttrVal(list_param.get(f));
                        FragmentShopCart.this.attrsBean.add(attrsBean);
                    }
                    //动态参数属性
                    chargeBean.setAttrs(attrsBean);
                }
                //数量
                changeData(position, productId, finalId, finalBuyNum, chargeBean);
                mPopup.dismiss();
            }
        });
        //取消修改购物车
        tv_add_shopcar.setOnClickListener(v -> {
            mPopup.dismiss();
        });
        mPopup = T.showPopuWindow(getView_purchase_selected, getActivity().getWindow().getDecorView(), -1, -2, Gravity.BOTTOM);
    }

    /**
     * 根据已选的规格初始化图片、价格和选中的属性id
     */
    private void checkInitData(ImageView iv_purchase_header, TextView tv_price, TextView tv_purchase_rule, String sku, ShopDetailBean str) {
        //将默认的属性值加过来
        String[] sksIds = sku.split(",");
        //所有选中的属性
        List<String> sksId = new ArrayList<>();
        for (int i = 0; i < sksIds.length; i++) {
            sksId.add(sksIds[i]);
        }
        // For each product that AppUtil.isList accepts against those names, the image, price and
        // rule text are updated and the product's value ids are appended to list_id.
        for (int i = 0; i < str.getData().getProducts().size(); i++) {
            if (AppUtil.isList(sksId, str.getData().getProducts().get(i).getSalePropValNames())) {
                //优先加载规格图片
                if (StringUtil.isBlank(str.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this).load(str.getData().getProductInfo().getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                } else {
                    GlideApp.with(this).load(str.getData().getProducts().get(i).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                }
                //判断用户价格
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(str.getData().getProducts().get(i).getVipPurchasePrice() + "/" + str.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(str.getData().getProducts().get(i).getPurchasePrice() + "/" + str.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }
                //判断下单规则
                if (!str.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                    tv_purchase_rule.setText("不足"
                            + str.getData().getProducts().get(i).getMinimumSale() + str.getData().getProductInfo().getChargeUnit().getChargeUnitName()
                            + ",按" + str.getData().getProducts().get(i).getMinimumSale() + str.getData().getProductInfo().getChargeUnit().getChargeUnitName() + str.getData().getProductInfo().getChargeUnit().getChargeWayName());
                    tv_purchase_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_purchase_rule.setVisibility(View.GONE);
                }
                for (int f = 0; f < str.getData().getProducts().get(i).getSalePropValIds().size(); f++) {
                    list_id.add(str.getData().getProducts().get(i).getSalePropValIds().get(f));
                }
            }
        }
    }

    /**
     * 检查并改规格图片和价格信息
     */
    private void checkData(List<String> sksId, ImageView iv_purchase_header, TextView tv_price, TextView tv_purchase_rule, ShopDetailBean str) {
        for (int i = 0; i < str.getData().getProducts().size(); i++) {
            if (AppUtil.isList(sksId, str.getData().getProducts().get(i).getSalePropValIds())) {
                //优先加载规格图片
                if (StringUtil.isBlank(str.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this).load(str.getData().getProductInfo().getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                } else {
                    GlideApp.with(this).load(str.getData().getProducts().get(i).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_purchase_header);
                }
                //判断用户价格
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(str.getData().getProducts().get(i).getVipPurchasePrice() + "/" + str.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(str.getData().getProducts().get(i).getPurchasePrice() + "/" + str.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }
                //判断下单规则
                if (!str.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                    tv_purchase_rule.setText("不足"
                            + str.getData().getProducts().get(i).getMinimumSale() + str.getData().getProductInfo().getChargeUnit().getChargeUnitName()
                            + ",按" + str.getData().getProducts().get(i).getMinimumSale() + str.getData().getProductInfo().getChargeUnit().getChargeUnitName() + str.getData().getProductInfo().getChargeUnit().getChargeWayName());
                    tv_purchase_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_purchase_rule.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 根据选中的属性id查找商品id
     */
    private String checkId(List<String> list, ShopDetailBean str) {
        // With no sale property keys there is nothing to choose, so the first product's id is
        // returned directly.
        if (str.getData().getSalePropKeyNames().size() == 0) {
            return str.getData().getProducts().get(0).getId();
        }
        for (int i = 0; i < str.getData().getProducts().size(); i++) {
            // Returns the first product that AppUtil.isList accepts for the chosen value ids, and
            // null when none is accepted.
            if (AppUtil.isList(list, str.getData().getProducts().get(i).getSalePropValIds())) {
                return str.getData().getProducts().get(i).getId();
            }
        }
        return null;
    }

    /**
     * 修改接口
     */
    public void changeData(final int position, String productId, String id, String buyNum, Object listBean) {
        ShopCartMyListBean.DataBean.ValidDatasBean listBean1 = null;
        if (listBean instanceof ShopCartMyListBean.DataBean.ValidDatasBean) {
            listBean1 = (ShopCartMyListBean.DataBean.ValidDatasBean) listBean;
        }
        ChargeBean chargeBean = null;
        if (listBean instanceof ChargeBean) {
            chargeBean = (ChargeBean) listBean;
        }
        // A blank productId or buyNum falls back to the cart item's own values. That fallback
        // needs a cart item, so the ChargeBean paths always pass both.
        if (StringUtil.isBlank(productId)) {
            productId = listBean1.getProduct().getId();
        }
        if (StringUtil.isBlank(buyNum)) {
            buyNum = listBean1.getBuyNum();
        }
        //动态参数值
        ChargeModule.Charge charge = null;
        ChargeModule.Charge.Attrs attrs;
        // With a cart item, the charge repeats the item's existing charge-unit id and attribute
        // values, so a quantity change keeps the stored charge.
        if (listBean1 != null) {
            ChargeModule chargeModule = new ChargeModule();
            charge = new ChargeModule.Charge();
            charge.setChargeUnitId(listBean1.getProductInfo().getChargeUnit().getChargeUnitId());
            List<ChargeModule.Charge.Attrs> attrsList = new ArrayList<>();
            for (int i = 0; i < listBean1.getProductInfo().getChargeUnit().getAttrs().size(); i++) {
                attrs = new ChargeModule.Charge.Attrs();
                attrs.setAttrVal(listBean1.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal());
                attrsList.add(attrs);
            }
            charge.setAttrs(attrsList);
            chargeModule.setCharge(charge);
        }
        // With a ChargeBean, the charge takes the popup's unit id and, when present, its attribute
        // values. Only one of the two branches ever runs.
        if (chargeBean != null) {
            ChargeModule chargeModule = new ChargeModule();
            charge = new ChargeModule.Charge();
            charge.setChargeUnitId(chargeBean.getChargeUnitId());
            if (chargeBean.getAttrs() != null) {
                List<ChargeModule.Charge.Attrs> attrsList = new ArrayList<>();
                for (int i = 0; i < chargeBean.getAttrs().size(); i++) {
                    attrs = new ChargeModule.Charge.Attrs();
                    attrs.setAttrVal(chargeBean.getAttrs().get(i).getAttrVal());
                    attrsList.add(attrs);
                }
                charge.setAttrs(attrsList);
            }
            chargeModule.setCharge(charge);
        }
        // Posts JSON with the cart row id, the chosen product id, the count and the charge object;
        // charge stays null only when listBean is neither type.
        RxHttp.postJson("/zwx-product/shoppingcart/settle")
                .add("id", id)
                .add("productId", productId)
                .add("buyNum", buyNum)
                .add("charge", charge)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(FragmentShopCart.this))//请求作用域绑定,RxLife内置方法
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        // After a successful change, all selection and totals are reset, because
                        // prices may have changed, and the cart is reloaded with the SKU tag,
                        // which runs show().
                        adapterShopCartMylist.clearMoney();
                        cb_all_check.setChecked(false);//点完修改之后，购物车只能是全不选状态，避免认为混淆
                        adapterShopCartMylist.setMoney("0");
                        adapterShopCartMylist.setNum(0);
                        getData(SKU);
                    } else {
                        TShow.showShort("修改失败");
                    }
                }, e -> TShow.showShort(e.getMessage()));
    }

    /**
     * 刷新接口
     */
    public void getData(final String msg) {
        ((RxHttp$NoBodyParam) RxHttp.get("/zwx-product/shoppingcart/mylist")
                .tag(this))
                .asObject(ShopCartMyListBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!msg.equals(FF)) {
                            show();
                        }
                    }
                })
                .as(RxLife.asOnMain(FragmentShopCart.this))//请求作用域绑定,RxLife内置方法
                .subscribe(bean -> {
                    // dismiss() and setRefreshing(false) run on every response, whichever way the
                    // request was started.
                    dismiss();
                    srl_shopcart.setRefreshing(false);
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // An empty cart means no valid and no invalid items. The empty view
                        // replaces the list, the bottom bar and the edit button.
                        if (bean.getData().getInvalidDatas().size() == 0 && bean.getData().getValidDatas().size() == 0) {
                            tv_goto_homepage.setVisibility(View.VISIBLE);
                            iv_empty_shopcard.setVisibility(View.VISIBLE);
                            tv_empty_shopcard.setVisibility(View.VISIBLE);
                            rv_shopcart_mylist.setVisibility(View.GONE);
                            rl_shopcart_boom.setVisibility(View.GONE);
                            tv_right_2.setVisibility(View.GONE);
                        } else {
                            tv_goto_homepage.setVisibility(View.GONE);
                            iv_empty_shopcard.setVisibility(View.GONE);
                            tv_empty_shopcard.setVisibility(View.GONE);
                            rv_shopcart_mylist.setVisibility(View.VISIBLE);
                            rl_shopcart_boom.setVisibility(View.VISIBLE);
                            tv_right_2.setVisibility(View.VISIBLE);
                            shopCartMyListBean = bean;
                            // With only invalid items, the main list is empty and the footer below
                            // is the only content.
                            if (bean.getData().getValidDatas().size() == 0) {
                                adapterShopCartMylist.setNewData(null);
                            } else {
                                adapterShopCartMylist.setNewData(processData(NOMAL, bean.getData().getValidDatas()));
                            }
                            // The footer is always removed before it is added, so repeated loads
                            // never stack two footers.
                            if (bean.getData().getInvalidDatas().size() == 0) {
                                adapterShopCartMylist.removeAllFooterView();
                            } else {
                                adapterShopCartMylist.removeAllFooterView();
                                adapterShopCartMylist.addFooterView(getFootView());
                            }
                        }
                        // Totals are reset on every successful load, since a fresh list starts
                        // with nothing selected.
                        tv_shopcart_total.setText("0");
                        tv_total_num.setText("已选中商品" + 0 + "种");
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, throwable -> {
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                    dismiss();
                    srl_shopcart.setRefreshing(false);
                });
    }

    /**
     * 初始化点击动作
     */
    public void initClick() {
        ((BaseFragmentActivity) getActivity()).addDisposable(
                //接收刷新购物车的消息
                RxBus.getDefault().toObservable(RefreshShopcar.class).subscribe(
                        shopcar -> {
                            // A RefreshShopcar event, including the one DeleteShop posts, reloads
                            // the list through getData(), without show().
                            getData();
                        }
                ),
                //全选按钮
                RxView.clicks(cb_all_check).subscribe(
                        o -> {
                            // Both branches flip the flag and push it to the adapter, so a click
                            // always toggles select-all.
                            if (is_all_check) {
                                is_all_check = !is_all_check;
                                adapterShopCartMylist.setAllChecked(is_all_check);
                            } else {
                                is_all_check = !is_all_check;
                                adapterShopCartMylist.setAllChecked(is_all_check);
                            }
                            // This reads shopCartMyListBean, so it depends on a cart having been
                            // loaded; with no valid items, the totals are simply zeroed.
                            if (shopCartMyListBean.getData().getValidDatas().size() == 0) {
                                adapterShopCartMylist.setMoney("0");
                                tv_shopcart_total.setText("0");
                                return;
                            }
                            // Only items with status 1 count. For statuses 1, 1 and 0, money sums
                            // getMoney for the first two, and the edit-mode count is 2.
                            if (is_all_check) {
                                if (tv_right_2.getText().toString().equals("编辑")) {
                                    String money = "0";
                                    for (int i = 0; i < shopCartMyListBean.getData().getValidDatas().size(); i++) {
                                        if (shopCartMyListBean.getData().getValidDatas().get(i).getStatus() == 1)
                                            money = AppUtil.doubleAdd(money, getMoney(shopCartMyListBean.getData().getValidDatas().get(i)));
                                    }
                                    adapterShopCartMylist.setMoney(money);
                                    tv_shopcart_total.setText(money);
                                } else {
                                    int num = 0;
                                    for (int i = 0; i < shopCartMyListBean.getData().getValidDatas().size(); i++) {
                                        if (shopCartMyListBean.getData().getValidDatas().get(i).getStatus() == 1) {
                                            num++;
                                        }
                                    }
                                    adapterShopCartMylist.setNum(num);
                                    tv_total_num.setText("已选中商品" + num + "种");
                                }
                            } else {
                                adapterShopCartMylist.setMoney("0");
                                adapterShopCartMylist.setNum(0);
                                tv_shopcart_total.setText("0");
                                tv_total_num.setText("已选中商品" + 0 + "种");
                            }
                        }
                ),
                //编辑或完成
                RxView.clicks(tv_right_2).subscribe(
                        o -> {
                            // The header button toggles the mode. Edit mode hides the money block
                            // and turns the action button into delete; leaving edit mode shows the
                            // adapter's money again.
                            if (tv_right_2.getText().toString().equals("编辑")) {
                                tv_right_2.setText("完成");
                                tv_shopcart_commit.setText("删除");
                                ll_total_money.setVisibility(View.GONE);
                                tv_total_num.setVisibility(View.VISIBLE);
                                int num = adapterShopCartMylist.getCheckNum();
                                tv_total_num.setText("已选中商品" + num + "种");
                            } else {
                                tv_right_2.setText("编辑");
                                tv_shopcart_commit.setText("结算");
                                ll_total_money.setVisibility(View.VISIBLE);
                                tv_total_num.setVisibility(View.GONE);
                                tv_shopcart_total.setText(adapterShopCartMylist.getMoney());
                            }
                        }
                ),
                //删除或结算
                RxView.clicks(tv_shopcart_commit).subscribe(
                        o -> {
                            // The action button's text picks the action. "结算" opens checkout with
                            // the selected items and the shown total; any other text opens the
                            // delete confirmation.
                            if (tv_shopcart_commit.getText().toString().equals("结算")) {
                                //跳转结算界面
                                if (adapterShopCartMylist.isOneCheck()) {
                                    CommitOrderListActivity.start(getContext(), joinValidDatas(), tv_shopcart_total.getText().toString());
                                } else {
                                    TShow.showShort("请先选择商品");
                                }
                            } else {
                                if (adapterShopCartMylist.isOneCheck()) {
                                    tv_popu_content.setText("确认删除选中的" + adapterShopCartMylist.getNum() + "种商品");
                                    popup_delected.showAtLocation(((BaseFragmentActivity) getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                    AppUtil.backgroundAlpha(0.3f, (BaseFragmentActivity) getActivity());
                                } else {
                                    TShow.showShort("请先选择商品");
                                }
                            }
                        }
                ),
                //前往首页
                RxView.clicks(tv_goto_homepage).subscribe(
                        o -> {
                            // Posts EventMainCurrent(0) through EventBus; handling it is left to
                            // subscribers outside this fragment.
                            EventBus.getDefault().post(new EventMainCurrent(0));
                        }
                ),
                //取消
                RxView.clicks(tv_dimiss).subscribe(
                        o -> {
                            popup_delected.dismiss();
                        }
                ),
                //删除
                RxView.clicks(tv_contine).subscribe(
                        o -> {
                            // The ids are read from the adapter while the popup is still open;
                            // dismissing the popup afterwards restores the background alpha.
                            DeleteShop(DeleteId());
                            popup_delected.dismiss();
                        }
                ),
                //返回键
                RxView.clicks(iv_left).subscribe(
                        v -> {
                            getActivity().finish();
                        }
                )
        );
    }

    /**
     * 删除接口
     */
    private void DeleteShop(String ids) {
        // Sends the selected ids as a form field on a DELETE request, showing the indicator on
        // subscribe and dismissing it on any outcome.
        RxHttp.deleteForm("/zwx-product/shoppingcart/remove")
                .add("ids", ids)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        show();
                    }
                })
                .as(RxLife.asOnMain(FragmentShopCart.this))//请求作用域绑定,RxLife内置方法
                .subscribe(bean -> {
                    dismiss();
                    if (bean.isSuccess() && bean.getCode() == 200) {
                        TShow.showShort("删除成功");
                        adapterShopCartMylist.setMoney("0");
                        //刷新tabbar
                        RxBus.getDefault().post(new RefreshShopcar());
                    } else {
                        TShow.showShort("删除失败");
                    }
                }, throwable -> {
                    dismiss();
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    /**
     * 获取删除的id
     */
    public String DeleteId() {
        // Joins the ids of checked rows with status 1, using a comma only once something has been
        // appended. Checked ids 12 and 15 give "12,15", and none gives "".
        StringBuilder builder = new StringBuilder();
        for (BaseEntity itemType : adapterShopCartMylist.getData()) {
            if (itemType.isCheck()) {
                ShopCartMyListBean.DataBean.ValidDatasBean listBean = (ShopCartMyListBean.DataBean.ValidDatasBean) itemType.getData();
                if (builder.length() == 0) {
                    if (listBean.getStatus() == 1) {
                        builder.append(listBean.getId());
                    }
                } else {
                    if (listBean.getStatus() == 1) {
                        builder.append(",");
                        builder.append(listBean.getId());
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Collects checked rows with status 1 for checkout. It changes those beans in place, setting
     * minSale and possibly raising buyNum.
     */
    public List<ShopCartMyListBean.DataBean.ValidDatasBean> joinValidDatas() {
        List<ShopCartMyListBean.DataBean.ValidDatasBean> beans = new ArrayList<>();
        for (BaseEntity itemType : adapterShopCartMylist.getData()) {
            if (itemType.isCheck()) {
                ShopCartMyListBean.DataBean.ValidDatasBean listBean = (ShopCartMyListBean.DataBean.ValidDatasBean) itemType.getData();
                if (listBean.getStatus() == 1) {
                    //按属性值计算的销售量
                    String num = "1";
                    // With no charge attributes, buyNum is raised to the minimum sale when it is
                    // below it, for example "2" to "5", and minSale stays "1".
                    if (listBean.getProductInfo().getChargeUnit().getAttrs().size() == 0) {
                        //购买数量不足起售量时按起售量购买
                        if (Double.valueOf(listBean.getProduct().getMinimumSale()) > Double.valueOf(listBean.getBuyNum())) {
                            listBean.setBuyNum(listBean.getProduct().getMinimumSale());
                        }
                        for (int i = 0; i < listBean.getProductInfo().getChargeUnit().getAttrs().size(); i++) {
                            num = AppUtil.doubleMult(num, listBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal());
                        }
                        listBean.setMinSale(num);
                    } else {
                        // With attributes, the quantity is the product of all attribute values, so
                        // 2 and 1.5 give 3, and that is raised to the minimum sale when it is
                        // lower.
                        for (int i = 0; i < listBean.getProductInfo().getChargeUnit().getAttrs().size(); i++) {
                            num = AppUtil.doubleMult(num, listBean.getProductInfo().getChargeUnit().getAttrs().get(i).getAttrVal());
                        }
                        //最后判断是否是小于起售量
                        if (Double.valueOf(listBean.getProduct().getMinimumSale()) > Double.valueOf(num)) {
                            num = listBean.getProduct().getMinimumSale();
                        }
                        listBean.setMinSale(num);
                    }
                    beans.add(listBean);
                }
            }
        }
        return beans;
    }

    /**
     * 加工数据
     */
    public List<BaseEntity> processData(final String index, final Object obj) {
        // NOMAL wraps valid items as type 1 and LOSE wraps invalid items as type 2; the unchecked
        // casts depend on the caller passing the matching list, and any other tag returns null.
        if (index.equals(NOMAL)) {
            List<ShopCartMyListBean.DataBean.ValidDatasBean> validDatasBeans = (List<ShopCartMyListBean.DataBean.ValidDatasBean>) obj;
            List<BaseEntity> baseEntities = new ArrayList<>();
            for (int i = 0; i < validDatasBeans.size(); i++) {
                baseEntities.add(new BaseEntity(1, validDatasBeans.get(i)));
            }
            return baseEntities;
        } else if (index.equals(LOSE)) {
            List invalidDatasBeans = (List) obj;
            List<BaseEntity> baseEntities = new ArrayList<>();
            for (int i = 0; i < invalidDatasBeans.size(); i++) {
                baseEntities.add(new BaseEntity(2, invalidDatasBeans.get(i)));
            }
            return baseEntities;
        } else {
            return null;
        }
    }
}
