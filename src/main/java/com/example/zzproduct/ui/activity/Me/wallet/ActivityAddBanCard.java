/*
 * Collects a card holder, a card number and a bank name and saves them as a bank card on the
 * server. Submit validates the three fields in order and stops at the first failure with a toast.
 * On success it posts an EventBus event and closes, so screens subscribed to that event can react
 * to the new card.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.sent.EventSuccessBankcard;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 添加银行卡：持卡人、卡号、开户银行
 */
public class ActivityAddBanCard extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    EditText et_card_holder;
    EditText et_card_number;
    EditText et_bank_name;
    TextView tv_commit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_ban_card;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        et_card_holder = findViewById(R.id.et_card_holder);
        et_card_number = findViewById(R.id.et_card_number);
        et_bank_name = findViewById(R.id.et_bank_name);
        tv_commit = findViewById(R.id.tv_commit);
        tv_title.setText("添加银行卡");
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> checkData()));
    }

    private void checkData() {
        String holder = et_card_holder.getText().toString().trim();
        // All spaces are removed, not just the ends, so "6222 0200 1234 5678" becomes
        // "6222020012345678".
        String number = et_card_number.getText().toString().replace(" ", "");
        String bank = et_bank_name.getText().toString().trim();
        if (StringUtil.isBlank(holder)) {
            TShow.showShort("持卡人不能为空");
            return;
        }
        // The whole cleaned number must be 16 to 19 digits; letters, dashes or 15 digits are
        // rejected.
        if (!number.matches("[0-9]{16,19}")) {
            TShow.showShort("请输入正确的银行卡号");
            return;
        }
        if (StringUtil.isBlank(bank)) {
            TShow.showShort("开户银行不能为空");
            return;
        }
        // The keyboard is hidden only after every check passes, just before the save request.
        AppUtil.hideSoftInput(this);
        RxHttp.postJson("/zwx-payment/bizuserbankcard/save")
                .add("cardHolder", holder)
                .add("cardNumber", number)
                .add("bankName", bank)
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("绑定成功");
                        // The event is posted before finish, so any subscriber still registered
                        // receives it before this screen closes.
                        EventBus.getDefault().post(new EventSuccessBankcard());
                        finish();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }
}
