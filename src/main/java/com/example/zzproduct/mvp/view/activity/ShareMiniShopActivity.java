/*
 * Shows a product card and lets the user share or save it. The id given to start is read in
 * initVariables, loadData asks the presenter for the product, and getMinishopSuccess fills the
 * card, keeps the image address and then requests the QR code. getQRCode then shows that code and
 * builds a separate poster view from it. Five click streams, each throttled, go back, share to a
 * chat with the product image, share the card as a picture, and save the card or the poster once
 * storage permission is granted. url and contentView stay null until those two callbacks have run.
 */
package com.example.zzproduct.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.MBaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.mvp.model.MiniShopBean;
import com.example.zzproduct.mvp.presenter.ShareMiniShopPresenter;
import com.example.zzproduct.mvp.presenter.ShareMiniShopView;
import com.example.zzproduct.utils.ImageUtil;
import com.example.zzproduct.utils.ShareUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.TopRoundImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evrolix.libmvp.presenter.InjectPresenter;

import java.util.concurrent.TimeUnit;

public class ShareMiniShopActivity extends MBaseActivity implements ShareMiniShopView {

    @InjectPresenter
    ShareMiniShopPresenter mPresenter;

    /**
     * These widget fields are assigned directly by ShareMiniShopActivity$$ViewBinder, so they must
     * not be made private.
     */
    ImageView iv_back;
    TextView tv_title;
    LinearLayout ll_share_mini;
    TopRoundImageView triv_mini_shop;
    TextView tv_minishop_name;
    TextView tv_sale_price;
    TextView tv_orign_price;
    ImageView iv_qr_code;

    LinearLayout ll_share_webchat;
    LinearLayout ll_share_pyq;
    LinearLayout ll_save_mini;
    LinearLayout ll_qr_code;
    LinearLayout ll_loading;

    /**
     * Product id from the "id" extra; it is null when the extra is missing.
     */
    private String id = null;
    /**
     * Image address without the "?imageslim" suffix; only getMinishopSuccess sets it.
     */
    private String url = null;
    /**
     * Off-screen poster built in getQRCode; it stays null until that callback has run.
     */
    private View contentView = null;

    /**
     * The "id" key here must match the one read in initVariables.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ShareMiniShopActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("分享商品");
        // Gives the status bar a white background with dark icons so the icons stay readable, and
        // makes the window resize when the keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    @Override
    public void initListener() {
        super.initListener();

        // All five subscriptions go to addDisposable. throttleFirst keeps only the first tap in
        // each two-second window, so a quick double tap on a share button shares once.
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(2, TimeUnit.SECONDS).subscribe((aVoid) -> {
                    finish();
                }),
                RxView.clicks(ll_share_webchat).throttleFirst(2, TimeUnit.SECONDS).subscribe((aVoid) -> {
                    sentMiniShop();
                }),
                RxView.clicks(ll_share_pyq).throttleFirst(2, TimeUnit.SECONDS).subscribe((aVoid) -> {
                    // The card is rendered to a bitmap at the moment of the tap, so it shows
                    // whatever has loaded by then.
                    ShareUtil.getInstance(this).sharePic(true, ImageUtil.getViewBp(ll_share_mini));
                }),
                RxView.clicks(ll_save_mini).throttleFirst(2, TimeUnit.SECONDS).compose(new RxPermissions(this).ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe((aBoolean) -> {
                    if (aBoolean) {
                        // Saves the on-screen card; null is passed because no loading view goes
                        // with this save.
                        ImageUtil.downLoadSharePoster(getApplicationContext(), ll_share_mini, null);
                    } else {
                        Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                    }
                }),
                RxView.clicks(ll_qr_code).throttleFirst(2, TimeUnit.SECONDS).compose(new RxPermissions(this).ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)).subscribe((aBoolean) -> {
                    if (aBoolean) {
                        // The loading view is shown first and then handed to the save call
                        // together with the poster.
                        ll_loading.setVisibility(View.VISIBLE);
                        ImageUtil.downLoadSharePoster(getApplicationContext(), contentView, ll_loading);
                    } else {
                        Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only starts the request; the screen fills in later through getMinishopSuccess or
        // getMinishopFail.
        mPresenter.getMiniShopDetail(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_mini_shop;
    }

    @Override
    public void getMinishopSuccess(MiniShopBean.DataBean data) {
        url = data.getProductInfo().getImage();
        // The stored url has no "?imageslim" suffix, and sentMiniShop appends it again when it
        // loads the image for sharing.
        GlideApp.with(this).asBitmap().load(data.getProductInfo().getImage() + "?imageslim").placeholder(R.mipmap.bg_empty_img).into(triv_mini_shop);
        tv_minishop_name.setText(data.getProductInfo().getName());
        tv_sale_price.setText(data.getProductInfo().getMinSalePrice());
        // Only the original price gets the "￥" prefix; the sale price is shown exactly as the
        // model returns it.
        tv_orign_price.setText("￥" + data.getProductInfo().getMinOrignPrice());
        // setPaintFlags replaces all of the view's paint flags with this single flag.
        tv_orign_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The QR code is requested only after the details arrive, so the name that getQRCode
        // copies onto the poster is already on screen.
        mPresenter.getQRCode(id);
    }

    @Override
    public void getMinishopFail(int code, String msg) {
        TShow.showShort(msg);
    }

    @Override
    public void getQRCode(Bitmap bit) {
        // The on-screen copy of the code is cropped to a circle, while the poster copy below is
        // not.
        GlideApp.with(this).load(bit).placeholder(R.mipmap.bg_empty_img).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_qr_code);
        // Inflated with no parent and never attached, so this view exists only to be saved from
        // the QR-code button.
        contentView = LayoutInflater.from(this).inflate(R.layout.share_mini_shop, null);
        TextView tv_qr_code = contentView.findViewById(R.id.tv_qr_code1);
        ImageView iv_qr_code = contentView.findViewById(R.id.iv_qr_code1);
        // Takes the name from tv_minishop_name, which getMinishopSuccess filled before it
        // requested the code.
        tv_qr_code.setText(tv_minishop_name.getText().toString());
        GlideApp.with(contentView).asBitmap().load(bit).placeholder(R.mipmap.bg_empty_img).into(iv_qr_code);
    }


    /**
     * Loads the product image on a background thread, where submit().get() blocks until Glide
     * finishes. If the load fails, the exception is printed and the share still runs with a null
     * bitmap.
     */
    public void sentMiniShop() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    bitmap = GlideApp.with(ShareMiniShopActivity.this).asBitmap().load(url + "?imageslim").submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread, so reading the name from tv_minishop_name here is
                // allowed.
                ShareUtil.getInstance(ShareMiniShopActivity.this).shareMiniShop(tv_minishop_name.getText().toString(), bitmap, id);
            }
        }.execute();
    }


}
