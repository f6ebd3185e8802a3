/*
 * Runs the 咋豆 recharge screen. It loads the wallet and the active recharge tiers, lets the user
 * pick a tier or type an amount, previews the amount that will arrive, and pays for an order it
 * creates. initData fills the tier grid and puts the first tier's threshold into the input. Typing
 * updates a debounced preview and turns the submit button on or off. Submitting validates the
 * amount and calls createOrders, which uses the choose field to take the wallet route (isPay,
 * matchPayPassword, payNormal), WeChat (payWebChat) or Alipay (payAlipay with mHandler). WeChat
 * success arrives separately as a WxPayEvent.
 */
package com.example.zzproduct.ui.activity.Me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterRechage;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.PayResult;
import com.example.zzproduct.data.bean.AlipayBean;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.bean.RechageBean;
import com.example.zzproduct.data.bean.RechageOdersBean;
import com.example.zzproduct.data.bean.WebChatPayBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.WxPayEvent;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.NumberInputFilter;
import com.example.zzproduct.utils.PayUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.PopEnterPassword2;
import com.example.zzproduct.views.RecyclerViewGridDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;

import butterknife.Bind;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class ActivityZaDouRechage extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_service_phone)
    TextView tv_service_phone;
    @Bind(R.id.tv_zadou)
    TextView tv_zadou;
    @Bind(R.id.tv_wallet)
    TextView tv_wallet;
    @Bind(R.id.rv_rechage)
    RecyclerView rv_rechage;
    @Bind(R.id.RL_Custom)
    RelativeLayout rl_custom;
    @Bind(R.id.ET_Rechage_amount)
    EditText et_rechage_amount;

    @Bind(R.id.CB_Pay_Order_Wallet)
    CheckBox cb_pay_order_wallet;
    @Bind(R.id.CB_Pay_Order_Webchat)
    CheckBox cb_pay_order_webchat;
    @Bind(R.id.CB_Pay_Order_Zfb)
    CheckBox cb_pay_order_zfb;
    @Bind(R.id.TV_Charge_Detail)
    TextView tv_charge_detail;
    @Bind(R.id.tv_commit_register)
    TextView tv_commit_register;

    /**
     * Wallet snapshot taken from the server or from the launching intent. It stays null until
     * initData fills it, and while it is null the submit button is never disabled for balance
     * reasons.
     */
    private BizuserwalletBean bizuserwalletBean = null;
    /**
     * Grid adapter over BaseEntity wrappers. Once the tiers load, it holds one entry per tier plus
     * a trailing entry for the custom amount.
     */
    private AdapterRechage adaper;
    /**
     * Tier thresholds, ordered largest first by handlerActive, so the preview loop matches the
     * highest tier the entered amount reaches.
     */
    private List<Long> list_over_amount = new ArrayList<>();
    /**
     * This is the same list object as the tiers response, so it also gains the trailing null added
     * in initData. Its indices therefore line up with adapter positions.
     */
    private List<RechageBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Only checkSelected sets this. createOrders reads it after the order is saved to decide which
     * payment route to call.
     */
    private int choose = 0;//0 余额支付 1 微信 2 支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sets the title, the hotline text from the SERVICE_PHONE preference and a two-column tier
     * grid that starts with an empty adapter.
     */
    @Override
    public void initView() {
        tv_title.setText("咋豆充值");
        tv_service_phone.setText("联系热线："+SPUtils.getString("SERVICE_PHONE"));
        rv_rechage.setLayoutManager(new GridLayoutManager(getSupportActivity(), 2));
        adaper = new AdapterRechage(new ArrayList<>());
        // The guard keeps the spacing decoration from being added a second time if initView runs
        // again on the same RecyclerView, which would double the gaps.
        if (rv_rechage.getItemDecorationCount() == 0) {
            rv_rechage.addItemDecoration(new RecyclerViewGridDecoration(12));
        }
        rv_rechage.setAdapter(adaper);

        adaper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Only taps on a tile's ll_rechage_parent view change the selection; taps on other
                // child views are ignored.
                if (i == R.id.ll_rechage_parent) {
                    setSelected(position);
                }
            }
        });
    }

    @Override
    public void initDisable() {

        // WeChat payment finishes outside this screen, so its success arrives as a WxPayEvent on
        // RxBus. The handler mirrors the other success paths: it posts RefreshMe and closes.
        addDisposable(RxBus.getDefault().toObservable(WxPayEvent.class).subscribe(o -> {
            TShow.showShort("充值成功");
            RxBus.getDefault().post(new RefreshMe());
            finish();
        }));
        // throttleFirst keeps the first click in each one-second window and drops the rest, so a
        // quick double tap acts once.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
        // Checkbox clicks go through checkSelected, which checks exactly one payment box. The
        // current text is passed along so the balance rule is applied again for the newly chosen
        // method.
        addDisposable(RxView.clicks(cb_pay_order_wallet).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            checkSelected(1,et_rechage_amount.getText().toString());
        }));
        addDisposable(RxView.clicks(cb_pay_order_webchat).throttleFirst(1, TimeUnit.SECONDS).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            checkSelected(2,et_rechage_amount.getText().toString());
        }));
        addDisposable(RxView.clicks(cb_pay_order_zfb).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            checkSelected(3,et_rechage_amount.getText().toString());
        }));


        //点击立即充值按钮
        addDisposable(RxView.clicks(tv_commit_register).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Validation runs in order: a blank field is rejected first, then a value of zero or
            // above 999999. Only input passing both checks reaches createOrders. For example,
            // "0.00" parses to 0 and is rejected, while "50" passes.
            if(StringUtil.isBlank(et_rechage_amount.getText().toString())){
                TShow.showShort("金额不能为空");
                return;
            }else {
                if(Double.valueOf(et_rechage_amount.getText().toString()) == 0||Double.valueOf(et_rechage_amount.getText().toString())>999999){
                    TShow.showShort("充值金额要大于0少于999999");
                    return;
                }else{
                    createOrders();
                }
            }

        }));


        //输入框变化
        addDisposable(RxTextView.textChanges(et_rechage_amount).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(CharSequence::toString).subscribe(s -> {
            // With no tiers loaded, or with an empty field, the preview simply echoes the input,
            // showing 0 when the field is empty.
            if (adaper.getData().size() == 0 || StringUtil.isBlank(s)) {
                if (StringUtil.isBlank(s)) {
                    tv_charge_detail.setText("实际到账:" + 0 + "元");
                } else {
                    tv_charge_detail.setText("实际到账:" + s + "元");
                }
            } else {
                Double s1 = Double.valueOf(s);
                // list_over_amount runs largest first, so the first threshold the amount reaches
                // is the highest qualifying tier. Larger thresholds that are not reached write a
                // plain preview, which a later match overwrites. Example: with tiers 100 and 500
                // and input 300, the check 300 < 500 shows 300, then 300 >= 100 finds the 100 tier
                // and shows 300 plus that tier's amount.
                for (int i = 0; i < list_over_amount.size(); i++) {
                    if (s1 >= list_over_amount.get(i)) {
                        for (int j = 0; j < dataBeans.size(); j++) {
                            // Looks up the tier that owns this threshold and adds its amount to
                            // the input. It appends one ",送N张name" part per coupon, then returns
                            // so that no smaller tier overwrites the text.
                            if (dataBeans.get(j).getOverAmount() == list_over_amount.get(i)) {
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append("实际到账:").append(s1 + dataBeans.get(j).getAmount()).append("元");
                                if (dataBeans.get(j).getCouponLists().size() != 0) {
                                    for (int k = 0; k < dataBeans.get(j).getCouponLists().size(); k++) {
                                        stringBuffer.append(",送").append(dataBeans.get(j).getCouponLists().get(k).getNum()).append("张").append(dataBeans.get(j).getCouponLists().get(k).getCouponName());
                                    }
                                }
                                tv_charge_detail.setText(stringBuffer.toString());
                                return;
                            }
                        }
                    } else {
                        tv_charge_detail.setText("实际到账:" + s1.toString() + "元");
                    }
                }
            }
        }, e -> TShow.showShort(e.getMessage())));

        // The filters are set before the watcher, so afterTextChanged only ever sees text that has
        // already passed both of them.
        et_rechage_amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new NumberInputFilter(9)});
        et_rechage_amount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            // This applies only when the wallet is chosen and loaded.
                            // AppUtil.doubleCompareTo is given the input ("0" when empty) and the
                            // balance divided by 100. When it returns true, the button is disabled
                            // and dimmed to alpha 175; otherwise it is enabled at alpha 255.
                            // mutate() stops the alpha change from reaching other views that share
                            // the same background drawable.
                            if (choose == 0 && bizuserwalletBean != null && AppUtil.doubleCompareTo((!s.toString().equals("")) ? s.toString() : "0", AppUtil.doubleToString(bizuserwalletBean.getData().getAmount() != 0 ? bizuserwalletBean.getData().getAmount() / 100 : 0))) {
                                tv_commit_register.setEnabled(false);
                                tv_commit_register.getBackground().mutate().setAlpha(175);
                            } else {
                                tv_commit_register.setEnabled(true);
                                tv_commit_register.getBackground().mutate().setAlpha(255);
                            }

                            // When doubleCompareTo reports true against "999999", the last
                            // character is deleted. Deleting it edits the Editable, which fires
                            // afterTextChanged again, so trimming repeats until the check no
                            // longer holds.
                            if (AppUtil.doubleCompareTo((!s.toString().equals("")) ? s.toString() : "0", "999999")) {
                                TShow.showShort("充值金额要大于0少于999999");
                                s.delete(s.toString().length() - 1, s.toString().length());
                                return;
                            }


                        }

                    }

                });
    }


    private void createOrders() {
        // The typed amount is passed through AppUtil.intMult with "100" before it is sent. The
        // WeChat and Alipay routes later pass the returned amount through AppUtil.intDivide with
        // "100", while the wallet route uses it unchanged.
        RxHttp.postJson("/zwx-payment/bizstoredvalueorder/save").add("amount", AppUtil.intMult(et_rechage_amount.getText().toString(), "100")).asObject(RechageOdersBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(ActivityZaDouRechage.this)).subscribe(bean -> {
           // The order needs both code 200 and isSuccess. Otherwise the server message is shown
           // and no payment starts. A choose value outside 0–2 matches no case, so nothing
           // happens.
           if(bean.getCode()==200&&bean.isSuccess()){
               switch (choose) {
                   case 0://余额
                       isPay(bean.getData().getId(),bean.getData().getAmount());
                       break;
                   case 1://微信
                       payWebChat(bean.getData().getId(), AppUtil.intDivide(bean.getData().getAmount(), "100"));
                       break;
                   case 2://支付宝
                       payAlipay(bean.getData().getId(), AppUtil.intDivide(bean.getData().getAmount(), "100"));
                       break;
               }
           }else{
               TShow.showShort(bean.getMsg());
           }
        }, (OnError) e -> {
            TShow.showShort(e.getErrorMsg());
        });
    }

    /**
     * Wallet payment first asks the server whether a pay password exists. If one does,
     * PopEnterPassword2 collects it and hands it to matchPayPassword. If not, the user is sent to
     * ActivityGetCodePay and the saved order is not paid from this screen.
     */
    private void isPay(String orderId,String amount) {
        RxHttp.get("/zwx-user/store/payPasswordExit").asObject(BaseBean2.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(ActivityZaDouRechage.this)).subscribe(bean -> {
            if (bean.getCode() == 200&&bean.isSuccess()) {
                if (bean.isData()) {
                    PopEnterPassword2 popEnterPassword2 = new PopEnterPassword2(getSupportActivity());
                    popEnterPassword2.setOnYesClickListener(new PopEnterPassword2.OnYesClickListener() {
                        @Override
                        public void onYesClick(String result) {
                            matchPayPassword(result, orderId,amount);
                        }
                    });
                    popEnterPassword2.showAtLocation(getWindow().getDecorView());
                } else {
                    TShow.showShort("请先设置支付密码");
                    start(getSupportActivity(),ActivityGetCodePay.class);
                }
            } else {
                TShow.showShort(bean.getMsg());
            }
        }, (OnError) onError -> {
            TShow.showShort(onError.getErrorMsg());
        });
    }

    /**
     * Checks the entered password on the server. Only a 200 response whose data is true leads to
     * payNormal. A false result shows the wrong-password toast, and any other code shows the
     * server message.
     */
    public void matchPayPassword(String password, String orderId,String amount) {
        RxHttp.get("/zwx-user/store/checkPayPassword")
                .add("payPassword", password)
                .subscribeOn(Schedulers.io())
                .asObject(BaseBean2.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(ActivityZaDouRechage.this))
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200) {
                        if(baseBean.isData()){
                            payNormal(orderId,amount);
                        } else {
                            TShow.showShort("支付密码错误");
                        }
                    }else{
                        TShow.showShort(baseBean.getMsg());
                    }
                }, onError -> {
                    TShow.showShort(onError.getMessage());
                });
    }



    private void payAlipay(String orderId, String amount) {

        // Requests an Alipay order string from the unified pay endpoint, with an empty configCode.
        // The loading dialog shown in doOnSubscribe is dismissed on success, on a rejected
        // response and on error alike.
        RxHttp.postJson("/zwx-payment/unifiedpay/pay").add("channelCode", "alipay").add("channelTrxType", "APP").add("merchantOrderNum", orderId).add("paymentSubject", "咋豆充值").add("paymentAmount", amount).add("configCode", "").add("tradeType", "PeasRecharge").asObject(AlipayBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                AppUtil.showLoadingDialog(ActivityZaDouRechage.this);
            }
        }).as(RxLife.asOnMain(this)).subscribe(bean -> {
            AppUtil.alertDialog.dismiss();
            if (bean.getCode() == 200&&bean.isSuccess()) {
                final String orderInfo = bean.getData();
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                // result map goes back through mHandler so the outcome is handled on the main
                // thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ActivityZaDouRechage.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                AppUtil.alertDialog.dismiss();
                TShow.showShort(bean.getMsg());
            }
        }, (OnError) e -> {
            AppUtil.alertDialog.dismiss();
            TShow.showShort(e.getErrorMsg());
        });
    }

    /**
     * Message code that links the Alipay result posted from payThread to its branch in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * handleMessage runs on that thread's looper and can touch views and call finish.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxBus.getDefault().post(new RefreshMe());
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        TShow.showShort("已取消支付");
                    } else {
                        // 其他值判断为支付失败
                        TShow.showShort(payResult.toString());
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };

    private void payWebChat(String orderId, String amount) {
        // Same unified pay request as Alipay, but for wxpay, with configCode taken from the stored
        // WECHAT_ID. The response carries the fields PayUtil.wxPay needs to open WeChat, and
        // completion is reported later through WxPayEvent.
        RxHttp.postJson("/zwx-payment/unifiedpay/pay").add("channelCode", "wxpay").add("channelTrxType", "APP").add("merchantOrderNum", orderId).add("paymentSubject", "咋豆充值").add("paymentAmount", amount).add("configCode", SPUtils.getString("WECHAT_ID")).add("tradeType", "PeasRecharge").asObject(WebChatPayBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                AppUtil.showLoadingDialog(ActivityZaDouRechage.this);
            }
        }).as(RxLife.asOnMain(this)).subscribe(bean -> {

            AppUtil.alertDialog.dismiss();
            if (bean.getCode() == 200&&bean.isSuccess()) {
                //调起微信支付
                PayUtil.getInstance(ActivityZaDouRechage.this).wxPay(bean.getData().getAppid(),
                        bean.getData().getPartnerid(),
                        bean.getData().getPrepayid(),
                        bean.getData().getNoncestr(),
                        bean.getData().getTimestamp(),
                        bean.getData().getPackageX(),
                        bean.getData().getSign());
            } else {
                TShow.showShort(bean.getMsg());
            }
        }, (OnError) e -> {
            AppUtil.alertDialog.dismiss();
            TShow.showShort(e.getErrorMsg());
        });
    }

    private void payNormal(String orderId, String amount) {
        // Last wallet step after the password check. It pays the saved order by its id with payWay
        // 2 and the PeasRecharge trade type. On success it refreshes the Me data and closes.
        RxHttp.postJson("/zwx-payment/bizuserwallet/pay").add("payWay", 2).add("orderId", orderId).add("tradeType", "PeasRecharge").asObject(BaseBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(this)).subscribe(bean -> {
            if (bean.getCode() == 200&&bean.isSuccess()) {
                RxBus.getDefault().post(new RefreshMe());
                finish();
            } else {
                TShow.showShort(bean.getMsg());
            }
        }, (OnError) e -> {
            TShow.showShort(e.getErrorMsg());
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_za_dou_rechage;
    }

    /**
     * Maps the clicked box (1 wallet, 2 WeChat, 3 Alipay) to choose values 0, 1 and 2 and checks
     * only that box. Any other type leaves choose and the boxes unchanged, but the button state is
     * still recomputed below.
     */
    public void checkSelected(int type,String text_amount) {
        switch (type) {
            case 1:
                choose = 0;
                cb_pay_order_wallet.setChecked(true);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(false);
                break;
            case 2:
                choose = 1;
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(true);
                cb_pay_order_zfb.setChecked(false);
                break;
            case 3:
                choose = 2;
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(true);
                break;
            default:
                break;
        }

        // Same balance rule as afterTextChanged, so switching to WeChat or Alipay always enables
        // the button, while switching to the wallet may disable it.
        if (text_amount!= null && choose == 0 && bizuserwalletBean != null && AppUtil.doubleCompareTo((!text_amount.toString().equals("")) ? text_amount.toString() : "0", AppUtil.doubleToString(bizuserwalletBean.getData().getAmount() != 0 ? bizuserwalletBean.getData().getAmount() / 100 : 0))) {
            tv_commit_register.setEnabled(false);
            tv_commit_register.getBackground().mutate().setAlpha(175);
        } else {
            tv_commit_register.setEnabled(true);
            tv_commit_register.getBackground().mutate().setAlpha(255);
        }

    }


    @Override
    public void initData() {
        super.initData();

        // With no wallet held yet, it is fetched from the server. Otherwise it is read again from
        // the launching intent's "data" extra.
        if (bizuserwalletBean == null) {
            RxHttp.get("/zwx-payment/bizuserwallet/app/detail").asObject(BizuserwalletBean.class).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {

                }
            }).as(RxLife.asOnMain(ActivityZaDouRechage.this)).subscribe((bizuserwalletBean) -> {
                this.bizuserwalletBean = bizuserwalletBean;
                // Peas and balance are shown divided by 100, and a zero value prints "0" directly.
                tv_zadou.setText(bizuserwalletBean.getData().getPeas() == 0 ? "0" : String.valueOf(bizuserwalletBean.getData().getPeas() / 100));
                tv_wallet.setText("当前余额：" + (bizuserwalletBean.getData().getAmount() != 0 ? String.valueOf(bizuserwalletBean.getData().getAmount() / 100) : "0"));
            }, (OnError) e -> {
                TShow.showShort(e.getErrorMsg());
            });
        } else {
            bizuserwalletBean = (BizuserwalletBean) getIntent().getSerializableExtra("data");
            tv_zadou.setText(bizuserwalletBean.getData().getPeas() == 0 ? "0" : String.valueOf(bizuserwalletBean.getData().getPeas() / 100));
            tv_wallet.setText("当前余额：" + (bizuserwalletBean.getData().getAmount() != 0 ? String.valueOf(bizuserwalletBean.getData().getAmount() / 100) : "0"));
        }


        // Loads the active tiers. A non-empty list hides the custom field, records the sorted
        // thresholds, appends a null entry that becomes the custom-amount tile, checks the first
        // tile and puts its threshold into the input, which drives the preview and the button
        // watcher. An empty list only shows the custom amount field.
        RxHttp.get("/zwx-payment/bizstoredvaluemanagement/app/active").asObject(RechageBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(ActivityZaDouRechage.this)).subscribe((bean) -> {
            if (bean.getCode() == 200&&bean.isSuccess()) {
                if (bean.getData().size() != 0) {
                    dataBeans = bean.getData();
                    handlerActive(bean.getData());
                    // handlerActive must run before this add, because it calls getOverAmount on
                    // every entry and would fail on the null. Since dataBeans is this same list,
                    // it ends with the null too.
                    bean.getData().add(null);
                    adaper.setNewData(processData(bean));
                    // get(0) is the first tier in server order, matching the tile processData
                    // checks; it is not necessarily the smallest threshold.
                    et_rechage_amount.setText(bean.getData().get(0).getOverAmount().toString());
                } else {
                    rl_custom.setVisibility(View.VISIBLE);
                }

            } else {
                TShow.showShort(bean.getMsg());
            }
        }, (OnError) e -> {
            TShow.showShort(e.getErrorMsg());
        });
    }


    /**
     * Copies every threshold, sorts them ascending, then copies them in reverse so
     * list_over_amount runs largest first. Example: thresholds 200, 50 and 500 become [500, 200,
     * 50].
     */
    private void handlerActive(List<RechageBean.DataBean> list) {
        rl_custom.setVisibility(View.GONE);
        Long[] data = new Long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i).getOverAmount();
        }
        Arrays.sort(data);
        list_over_amount.clear();
        for (int i = data.length - 1; i >= 0; i--) {
            list_over_amount.add(data[i]);
        }
    }


    /**
     * Wraps every entry, including the trailing null, as a type-1 BaseEntity and checks only index
     * 0. The argument must be a RechageBean, or the cast throws.
     */
    private List<BaseEntity> processData(Object object) {
        List<BaseEntity> list = new ArrayList<>();
        List<RechageBean.DataBean> data = ((RechageBean) object).getData();
        for (int i = 0; i < data.size(); i++) {

            BaseEntity baseEntity = new BaseEntity(1, data.get(i));
            if (i == 0) {
                baseEntity.setCheck(true);
            } else {
                baseEntity.setCheck(false);
            }
            list.add(baseEntity);

        }
        return list;
    }


    /**
     * Single selection: clears every check, then checks the given position. The last tile is the
     * custom entry, so it clears the input and shows the custom field. Any other position copies
     * that tier's threshold into the input, relying on dataBeans indices matching adapter
     * positions.
     */
    public void setSelected(int position) {
        List<BaseEntity> data = adaper.getData();
        for (BaseEntity baseEntity : data) {
            baseEntity.setCheck(false);
        }
        data.get(position).setCheck(true);


        if (position == (data.size() - 1)) {
            rl_custom.setVisibility(View.VISIBLE);
            et_rechage_amount.setText("");
        } else {

            et_rechage_amount.setText(dataBeans.get(position).getOverAmount().toString());
            rl_custom.setVisibility(View.GONE);
        }

        // Hands the same list back to the adapter so the grid redraws with the new check states.
        adaper.setNewData(data);
    }

}
