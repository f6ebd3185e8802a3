/*
 * Shows a share poster for a group-buy product and offers three actions on it. start packs a
 * ProductShareBean into the Intent, initVariables reads it back into mShareBean, and initView
 * loads its image into mPosterIv. Two buttons pass the bean to ShareUtil with opposite boolean
 * flags. The third asks for storage permissions, builds a local path and has the presenter
 * download the image there. downLoadSharePosterSuccess then reports the saved file to the media
 * scanner.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.MBaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.presenter.GroupBuySharePresenter;
import com.example.zzproduct.mvp.presenter.GroupBuyShareView;
import com.example.zzproduct.utils.ShareUtil;
import com.evrolix.appbase.view.dialog.permission.PermissionUtil;
import com.evrolix.libmvp.presenter.InjectPresenter;
import com.evrolix.libutil.FileUtil;
import com.evrolix.libutil.ToastUtil;

import java.io.File;

public class GroupBuyShareActivity extends MBaseActivity implements GroupBuyShareView {

    private static final String SHARE_DATA = "share_data";

    @InjectPresenter
    GroupBuySharePresenter mPresenter;

    ImageView mPosterIv;

    private ProductShareBean mShareBean;

    /**
     * The bean travels as a Serializable extra and is read back with getSerializableExtra under
     * the same key, so ProductShareBean has to stay Serializable.
     */
    public static void start(Context context, ProductShareBean shareBean) {
        Intent intent = new Intent(context, GroupBuyShareActivity.class);
        intent.putExtra(SHARE_DATA, shareBean);
        context.startActivity(intent);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        mShareBean = (ProductShareBean) getIntent().getSerializableExtra(SHARE_DATA);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "分享邀请好友", true);

        // With no bean the poster simply stays empty; the rounded-corner transform with an 8-pixel
        // radius is applied on top of the center crop.
        if (mShareBean != null) {
            //展示分享海报
            GlideApp.with(this)
                    .load(mShareBean.getImagePath())
                    .centerCrop()
                    .placeholder(R.mipmap.bg_empty_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(mPosterIv);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy_share;
    }

    /**
     * Every branch checks mShareBean first, so downLoadSharePoster, reached here only through
     * requestPermission, can use it without its own null check.
     */
    void onClick(View view) {
        if (view.getId() == R.id.group_share_lly_webchat) {
            //分享微信好友
            if (mShareBean != null) {
                ShareUtil.getInstance(this).shareApp(mShareBean, false);
            }
        } else if (view.getId() == R.id.group_share_lly_pyq) {
            //朋友圈
            if (mShareBean != null) {
                ShareUtil.getInstance(this).shareApp(mShareBean, true);
            }
        } else if (view.getId() == R.id.group_share_lly_download) {
            //保存到相册
            if (mShareBean != null) {
                requestPermission();
            }
        }
    }

    @Override
    public void downLoadSharePosterSuccess(String path) {
        ToastUtil.showShort("海报下载完成");
        // The saved path becomes a file Uri broadcast with ACTION_MEDIA_SCANNER_SCAN_FILE, so the
        // media scanner indexes the poster and gallery apps can list it.
        Uri uri = Uri.fromFile(new File(path));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * 申请存储权限后下载海报
     */
    private void requestPermission() {
        PermissionUtil
                .getInstance(this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"},
                        () -> downLoadSharePoster())
                .checkPermission()
                .isFinishActivity(false)
                .requestPermission();
    }

    private void downLoadSharePoster() {
        // An empty image path leaves nothing to download, so a toast is shown and the presenter is
        // never called.
        if (TextUtils.isEmpty(mShareBean.getImagePath())) {
            ToastUtil.showShort("下载路径有问题");
            return;
        }
        // The base is /sdcard/share/poster when external storage is mounted, otherwise the app's
        // internal files directory plus /share/poster. The name from FileUtil.getFileName is
        // appended with concat, with no separator inserted between them.
        String sharePath = (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) ?
                "/sdcard/share/poster" :
                getApplicationContext().getFilesDir().getAbsolutePath() + "/share/poster")
                .concat(FileUtil.getFileName(mShareBean.getImagePath()));

        mPresenter.downLoadSharePoster(mShareBean.getImagePath(), sharePath);
    }
}
