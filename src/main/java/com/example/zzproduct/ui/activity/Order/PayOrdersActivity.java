/*
 * Shows the payment screen for one order, whose price, orderId, title and type arrive as intent
 * extras; it also loads the user's wallet balances and lets the user pick one of four payment
 * options. The four checkboxes act as a single choice stored in choose. The commit button sends
 * choices 0 and 1 through a pay-password check (isPay, then matchPayPassword, then payNormal),
 * choice 2 to a server-created WeChat order handed to PayUtil, and choice 3 to an Alipay order
 * string run on a worker thread whose result returns through mHandler. The balance, Alipay and
 * WeChat paths end in the same success step: post RefreshMe, then either mark VIP and close for
 * type VipOrder, or open PaySuccessActivity and close. For other order types, leaving the screen
 * first asks for confirmation in a popup.
 */
package com.example.zzproduct.ui.activity.Order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.PayResult;
import com.example.zzproduct.data.bean.AlipayBean;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.bean.WebChatPayBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.WxPayEvent;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.PayUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.PopEnterPassword;
import com.example.zzproduct.views.PopEnterPassword2;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PayOrdersActivity extends BaseActivity {
    /**
     * These view fields are package-private so the generated ViewBinder in the same package can
     * assign and clear them.
     */
    TextView tv_title;
    ImageView iv_back;
    TextView tv_pay_order_price;
    TextView tv_commit_price;
    CheckBox cb_pay_order_zadou;
    CheckBox cb_pay_order_wallet;
    CheckBox cb_pay_order_webchat;
    CheckBox cb_pay_order_zfb;
    TextView tv_zadou;
    TextView tv_balance;
    TextView tv_service_phone;

    /**
     * Leave-confirmation popup, built once in initPopup, shown from the back arrow or the back key
     * for non-VIP orders, and dismissed in onStop.
     */
    private PopupWindow popup_shop_name;
    /**
     * Holds the price extra exactly as received; it is only used to fill the two price labels.
     */
    private String price =null;



    /**
     * Created on the thread that builds the activity, so results posted from the Alipay worker
     * thread in payAlipay are handled on that thread. Only SDK_PAY_FLAG messages are acted on,
     * with msg.obj carrying the Map returned by PayTask.payV2.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status 9000 takes the success path. 6001 only shows the cancelled toast, and
                    // any other status shows the whole PayResult text. In both failure cases the
                    // screen stays open, so the user can pick an option and try again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        RxBus.getDefault().post(new RefreshMe());
                        // The type extra is dereferenced directly, so the intent must carry it.
                        // VIP purchases store HAS_VIP as "0" and close without a success screen.
                        // Other orders open PaySuccessActivity with the original price and orderId
                        // extras.
                        if(getIntent().getStringExtra("type").equals("VipOrder")){
                            SPUtils.put("HAS_VIP","0");
                            TShow.showShort("VIP购买成功");
                            finish();
                        }else {
                            PaySuccessActivity.start(PayOrdersActivity.this,PaySuccessActivity.class,getIntent().getStringExtra("price"),getIntent().getStringExtra("orderId"));
                            finish();
                        }

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            TShow.showShort("已取消支付");
                        }else {
                            TShow.showShort(payResult.toString());
                        }

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_orders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Sets the fixed texts, with the hotline read from the SERVICE_PHONE preference, and builds
     * the leave popup before any back action can try to show it.
     */
    @Override
    public void initView() {
        tv_title.setText("支付订单");
        tv_service_phone.setText("联系热线："+SPUtils.getString("SERVICE_PHONE"));
        initPopup();
    }
    @Override
    public void initData() {
        super.initData();
        price= getIntent().getStringExtra("price");
        tv_pay_order_price.setText(price);
        tv_commit_price.setText("确认支付 ￥"+price);
        // Reuses the shared loading dialog when AppUtil already holds one, otherwise creates it.
        // Both the success and the error handler below dismiss AppUtil.alertDialog.
        if (AppUtil.alertDialog==null){
            AppUtil.showLoadingDialog(this);
        }else{
            AppUtil.alertDialog.show();
        }
        RxHttp.get("/zwx-payment/bizuserwallet/app/detail").asObject(BizuserwalletBean.class)
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).as(RxLife.asOnMain(this))
                .subscribe(response ->{
                    AppUtil.alertDialog.dismiss();
                    // Amounts arrive in hundredths and are divided by 100.00, so an amount of
                    // 12345 shows as 123.45 and 150 shows as 1.5. Zero is shown as "0" rather than
                    // "0.0". The peas value goes through the same conversion into tv_zadou.
                    tv_balance.setText("当前余额："+(response.getData().getAmount()==0?"0":String.valueOf(response.getData().getAmount()/100.00)));
                    tv_zadou.setText("当前余额："+(response.getData().getPeas()==0?"0":String.valueOf(response.getData().getPeas()/100.00)));
                },(OnError) (response)->{
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(response.getErrorMsg());
                });
    }

    /**
     * Builds the leave-confirmation popup, sized to its content. tv_dimiss closes the whole
     * activity, while tv_contine only hides the popup so payment can continue. Any dismissal
     * restores the window alpha that was lowered to 0.3 when the popup was shown.
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        TextView tv_dimiss = view.findViewById(R.id.tv_dimiss);
        TextView tv_contine = view.findViewById(R.id.tv_contine);

        popup_shop_name = new PopupWindow(view);

        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touches outside the popup do not close it, so the user has to choose one of its two
        // buttons.
        popup_shop_name.setOutsideTouchable(false);

        popup_shop_name.setOnDismissListener(new  PopupWindow.OnDismissListener(){
            @Override
            public  void onDismiss(){
                //pop关闭之后活动界面恢复正常颜色
                AppUtil.backgroundAlpha(1f,PayOrdersActivity.this);
            }
        });

        tv_dimiss.setOnClickListener(v -> {
           finish();
        });

        tv_contine.setOnClickListener(v -> {

            popup_shop_name.dismiss();
        });

        ButterKnife.bind(view); //与view绑定

    }
    /**
     * Registers all of the screen's listeners and hands each subscription to addDisposable: the
     * WxPayEvent handler that completes a WeChat payment, the four payment-option clicks, the
     * commit button and the back arrow.
     */
    @Override
    public void initDisable() {
        // A WxPayEvent is treated as a finished WeChat payment and runs the same success step as
        // the Alipay handler. The event's contents are not read.
        addDisposable(RxBus.getDefault().toObservable(WxPayEvent.class).subscribe(wxPayEvent -> {
            RxBus.getDefault().post(new RefreshMe());
            if(getIntent().getStringExtra("type").equals("VipOrder")){
                SPUtils.put("HAS_VIP","0");
                TShow.showShort("VIP购买成功");
                finish();
            }else {
                PaySuccessActivity.start(this,PaySuccessActivity.class,getIntent().getStringExtra("price"),getIntent().getStringExtra("orderId"));
                finish();
            }

        }),
        RxView.clicks(cb_pay_order_zadou).subscribe(aVoid -> {
            checkSelected(0);
        }),
        RxView.clicks(cb_pay_order_wallet).subscribe(aVoid -> {
            checkSelected(1);
        }),
        RxView.clicks(cb_pay_order_webchat).subscribe(aVoid -> {
            checkSelected(2);
        }),
        RxView.clicks(cb_pay_order_zfb).subscribe(aVoid -> {
            checkSelected(3);
        }),
        RxView.clicks(tv_commit_price).subscribe(aVoid -> {
            // choose 0 pays with payWay 1 and choose 1 with payWay 2, both only after the
            // pay-password check. Choices 2 and 3 start the external WeChat and Alipay flows.
            // choose starts at 0, so committing before any option click takes the first path.
            switch (choose){
                case 0:
                    isPay(1);
                    break;
                case 1:
                    isPay(2);
                    break;
                case 2:
                    payWebChat("wxpay");
                    break;
                case 3:
                    payAlipay();
                    break;
            }
        }),
        RxView.clicks(iv_back).subscribe(aVoid -> {
            if(getIntent().getStringExtra("type").equals("VipOrder")){
                finish();
            }else {
                popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                AppUtil.backgroundAlpha(0.3f, this);
            }

        }));
    }

    /**
     * Asks the server whether a pay password exists. When data is true, it opens the password
     * popup, and the entered value is checked by matchPayPassword with the same payWay. When data
     * is false, it sends the user to ActivityGetCodePay to set a password. A non-200 or
     * unsuccessful response only shows the server message.
     */
    private void isPay(int payWay) {
        RxHttp.get("/zwx-user/store/payPasswordExit")
                .asObject(BaseBean2.class)
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 200 && response.isSuccess()) {
                        if (response.isData()) {
                            PopEnterPassword2 popEnterPassword = new PopEnterPassword2(getSupportActivity());
                            popEnterPassword.setOnYesClickListener(new PopEnterPassword.OnYesClickListener() {
                                @Override
                                public void onClick(String pas) {
                                    matchPayPassword(pas,payWay);
                                }
                            });

                            popEnterPassword.showAtLocation(getWindow().getDecorView());
                        } else {
                            TShow.showShort("请先设置支付密码");
                            start(getSupportActivity(), ActivityGetCodePay.class);
                        }

                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, (OnError) (response) -> {
                    TShow.showShort(response.getErrorMsg());
                });
    }

    /**
     * Sends the entered password to the server. Only code 200 with data true goes on to payNormal.
     * data false shows the wrong-password toast and resets the window alpha to 1. Other codes or a
     * failed request only show a message and leave the order unpaid.
     */
    public void matchPayPassword(String payPassword,int payWay) {
        RxHttp.get("/zwx-user/store/checkPayPassword")
                .add("payPassword", payPassword)
                .subscribeOn(Schedulers.io())
                .asObject(BaseBean2.class)
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        if (response.isData()) {
                            payNormal(payWay);
                        } else {
                            TShow.showShort("支付密码错误");
                            AppUtil.backgroundAlpha(1f, this);
                        }
                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, e -> TShow.showShort(e.getMessage()));
    }

    /**
     * Creates an Alipay APP payment for this order on the server. When the server answers with
     * code 200 and success, it passes the returned order string to the Alipay SDK. configCode is
     * sent empty on this path, unlike the WeChat path, which sends a stored id.
     */
    private void payAlipay() {
        RxHttp.postJson("/zwx-payment/unifiedpay/pay")
                .add("channelCode", "alipay")
                .add("channelTrxType", "APP")
                .add("merchantOrderNum", getIntent().getStringExtra("orderId"))
                .add("paymentSubject", getIntent().getStringExtra("title"))
                .add("paymentAmount", getIntent().getStringExtra("price"))
                .add("configCode", "")
                .add("tradeType",getIntent().getStringExtra("type"))
                .asObject(AlipayBean.class)
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog appears as the request subscribes, and every outcome
                        // below dismisses it.
                        AppUtil.showLoadingDialog(PayOrdersActivity.this);

                    }
                }).as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    AppUtil.alertDialog.dismiss();
                    if (response.getCode() == 200 && response.isSuccess()) {
                        final String data = response.getData();
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread. Instead of touching views itself, that thread hands the result
                        // Map to mHandler tagged with SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayOrdersActivity.this);
                                Map<String, String> result = alipay.payV2(data, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        AppUtil.alertDialog.dismiss();
                        TShow.showShort(response.getMsg());
                    }
                }, (OnError) (response) -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(response.getErrorMsg());
                });
    }
    /**
     * Tag that mHandler matches to recognise Alipay results among its messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Requests a WeChat APP payment with the given channel code, using the WECHAT_ID preference as
     * configCode. It then passes the returned appid, partnerid, prepayid, noncestr, timestamp,
     * package and sign values to PayUtil. The payment's outcome is not handled here; it arrives
     * later as a WxPayEvent on RxBus.
     */
    private void payWebChat(String channelCode) {
        RxHttp.postJson("/zwx-payment/unifiedpay/pay")
                .add("channelCode", channelCode)
                .add("channelTrxType", "APP")
                .add("merchantOrderNum", getIntent().getStringExtra("orderId"))
                .add("paymentSubject", getIntent().getStringExtra("title"))
                .add("paymentAmount", getIntent().getStringExtra("price"))
                .add("configCode", SPUtils.getString("WECHAT_ID"))
                .add("tradeType",getIntent().getStringExtra("type"))
                .asObject(WebChatPayBean.class)
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(PayOrdersActivity.this);

                    }
                }).as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    AppUtil.alertDialog.dismiss();
                    if (response.getCode() == 200 && response.isSuccess()) {
                        PayUtil.getInstance(this).wxPay(response.getData().getAppid(),response.getData().getPartnerid(),response.getData().getPrepayid(),response.getData().getNoncestr(),response.getData().getTimestamp(),response.getData().getPackageX(),response.getData().getSign());
                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, (OnError) (response) -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(response.getErrorMsg());
                });
    }
    /**
     * Pays from the in-app balance selected by payWay (1 for the zadou option, 2 for the wallet
     * option) once the password has been accepted. On code 200 with success it runs the shared
     * success step; otherwise it shows the server message.
     */
    private void payNormal(int payWay) {
        RxHttp.postJson("/zwx-payment/bizuserwallet/pay")
                .add("payWay", payWay)
                .add("orderId", getIntent().getStringExtra("orderId"))
                .add("tradeType",getIntent().getStringExtra("type"))
                .asObject(BaseBean.class)
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if(response.getCode()==200&&response.isSuccess()){
                        RxBus.getDefault().post(new RefreshMe());
                        if(getIntent().getStringExtra("type").equals("VipOrder")){
                            SPUtils.put("HAS_VIP","0");
                            TShow.showShort("VIP购买成功");
                            finish();
                        }else {
                            PaySuccessActivity.start(this,PaySuccessActivity.class,getIntent().getStringExtra("price"),getIntent().getStringExtra("orderId"));
                            finish();
                        }
                        finish();
                    }else{
                        TShow.showShort(response.getMsg());
                    }

                }, (OnError) (response) -> {
                    TShow.showShort(response.getErrorMsg());
                });
    }
    /**
     * Index of the selected payment option, 0 to 3 in checkbox order, read by the commit button in
     * initDisable.
     */
    private int choose =0;
    /**
     * Forces exactly the checkbox at position on and the other three off, even when the user's
     * click has just unchecked that box. A position outside 0 to 3 changes choose but leaves every
     * checkbox as it was.
     */
    public void checkSelected(int position){
        choose =position;
        switch (position){
            case 0:
                cb_pay_order_zadou.setChecked(true);
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(false);
                break;

            case 1:
                cb_pay_order_zadou.setChecked(false);
                cb_pay_order_wallet.setChecked(true);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(false);
                break;

            case 2:
                cb_pay_order_zadou.setChecked(false);
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(true);
                cb_pay_order_zfb.setChecked(false);
                break;

            case 3:
                cb_pay_order_zadou.setChecked(false);
                cb_pay_order_wallet.setChecked(false);
                cb_pay_order_webchat.setChecked(false);
                cb_pay_order_zfb.setChecked(true);
                break;

        }

    }

    /**
     * Does not call super, so while the popup is showing the key press is ignored here. VIP orders
     * close directly, and other orders show the leave popup with the window dimmed to 0.3.
     */
    @Override
    public void onBackPressed() {
        if (!popup_shop_name.isShowing()) {
            if(getIntent().getStringExtra("type").equals("VipOrder")){
                finish();
            }else {
                popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                AppUtil.backgroundAlpha(0.3f, this);
            }

        }
    }

    /**
     * Dismissing the popup here also runs its dismiss listener, so the window alpha is back at 1
     * when the activity returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (popup_shop_name != null)
            popup_shop_name.dismiss();
    }
}
