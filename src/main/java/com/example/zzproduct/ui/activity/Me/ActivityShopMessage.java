/*
 * Shows and edits a store's profile. initData fetches the store detail for the saved USER_ID, and
 * setData fills the text rows and up to four photo thumbnails. Each edit is sent to
 * updateStoreInfo, and a successful reply calls initData again so the screen reloads from the
 * server. All text rows share one popup, and the type field tells the save checks, changeEditext
 * and the length watcher which field is being edited. For images, pos_img decides whether an
 * EventImage received over EventBus replaces the header image or joins the photo list, and
 * allCount delays the photo-list update until the expected number has arrived.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.bean.StoreDetailBean;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventImage;
import com.example.zzproduct.mvp.view.dialog.PicturePreviewDialog;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.UploadImage;
import com.example.zzproduct.utils.ValidatorUtil;
import com.example.zzproduct.views.BottomMenuDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class ActivityShopMessage extends BaseActivity {

    ImageView iv_left;
    TextView tv_title;

    RelativeLayout rl_shop_name;
    RelativeLayout rl_shop_phone;
    RelativeLayout rl_contacts;
    RelativeLayout rl_address;
    RelativeLayout rl_recomment;
    RelativeLayout rl_location;
    RelativeLayout rl_category;

    ImageView iv_account_header;
    TextView tv_store_id;
    TextView tv_store_name;
    TextView tv_categoryNames;
    TextView tv_phone;
    TextView tv_contacts;
    TextView tv_location;
    TextView tv_location_detail;
    TextView tv_recomment;

    LinearLayout ll_shop_pic;
    ImageView iv_item_img_add;
    ImageView iv_item_img;
    ImageView iv_item_img1;
    ImageView iv_item_img2;
    ImageView iv_item_img3;

    private PopupWindow popup_shop_name;
    private TextView tv_popu_title;
    private EditText et_popu;
    private TextView tv_popu_label;

    private TextView tv_dimiss;
    private TextView tv_save;
    /**
     * Target of the next image pick: 0 sends the result to the header image field storeImgs, 1
     * appends it to the shop photo list. The menu actions set it before launching a picker, and
     * onMessageEvent reads it.
     */
    int pos_img = 0;

    /**
     * Request codes passed to the ISNav camera and list pickers and matched again in
     * onActivityResult.
     */
    private final static int REQUEST_LIST_CODE = 1;
    private final static int REQUEST_CAMAR_CODE = 2;
    private static final String MENU1 = "相机";
    private static final String MENU2 = "图库";

    /**
     * Last store detail received from the server; it stays null until initData succeeds. Every row
     * handler returns early while it is null, so no popup or launch happens without data.
     */
    private StoreDetailBean.DataBean dataBean = null;
    /**
     * Selects the field the shared popup edits: 0 store name, 1 link phone, 2 detailed address, 3
     * store info, 4 link name. The save checks, changeEditext and EditChangedListener all branch
     * on it, so it must be set before the popup text is filled.
     */
    private int type = 0;
    /**
     * Shop photo URLs in storePhoto1 to storePhoto4 order with empty slots skipped. setData
     * rebuilds it, onMessageEvent appends to it, and the preview delete callback shrinks it. Its
     * size from 0 to 4 drives showImageView and getImagesHashMapParam.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Size the photo list should reach once the pending picks arrive, meaning the current size
     * plus the number picked. onMessageEvent sends the list only when images.size() equals it.
     */
    private int allCount;

    ISListConfig config;
    ISCameraConfig config_camera;
    BottomMenuDialog dialog;
    private List<String> selectList;

    /**
     * Holds the last location result read in onActivityResult; getRegionStr builds the region text
     * from it.
     */
    private MapSearch mapSearch = new MapSearch();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onMessageEvent receive EventImage posts. onDestroy undoes it so the
        // finished activity stops being a subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Wires every click stream. Each stream is throttled to the first tap per second and all are
     * handed to addDisposable together. The two image-add streams first request camera and storage
     * permission, and RxPermissions.ensure emits true only when every requested permission is
     * granted.
     */
    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish())
                , RxView.clicks(iv_account_header)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .compose(new RxPermissions(this).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
                        .subscribe(aBoolean -> {
                            // Both menu entries set pos_img to 0 before launching, so the returned
                            // image replaces the header image instead of joining the photo list.
                            if (aBoolean) {
                                dialog = new BottomMenuDialog.Builder(this)
                                        .setTitle("")
                                        .addMenu(MENU1, () -> {
                                            // 拍照
                                            pos_img = 0;
                                            ISNav.getInstance().toCameraActivity(this, config_camera, REQUEST_CAMAR_CODE);
                                        }).addMenu(MENU2, () -> {
                                            pos_img = 0;
                                            // 打开选择,本次允许选择的数量
                                            ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
                                        }).create();
                            } else {
                                // Shown when either permission is refused; no picker is opened.
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        })

                , RxView.clicks(iv_item_img)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Each thumbnail opens the preview at its own index in images.
                            // showImageView hides the views whose index is past the list size.
                            lookBidImageList(images, 0);
                        })

                , RxView.clicks(iv_item_img1)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            lookBidImageList(images, 1);
                        })

                , RxView.clicks(iv_item_img2)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            lookBidImageList(images, 2);
                        })

                , RxView.clicks(iv_item_img3)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            lookBidImageList(images, 3);
                        })
                , RxView.clicks(iv_item_img_add)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .compose(new RxPermissions(this).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
                        .subscribe(aBoolean -> {
                            // This is the same menu as the header's, but pos_img 1 routes incoming
                            // images to the photo list. The gallery picker's limit is
                            // config.maxNum, which showImageView keeps equal to the free slots.
                            if (aBoolean) {
                                dialog = new BottomMenuDialog.Builder(this)
                                        .setTitle("")
                                        .addMenu(MENU1, () -> {
                                            // 拍照
                                            pos_img = 1;
                                            ISNav.getInstance().toCameraActivity(this, config_camera, REQUEST_CAMAR_CODE);
                                        }).addMenu(MENU2, () -> {
                                            pos_img = 1;
                                            // 打开选择,本次允许选择的数量
                                            ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
                                        }).create();
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }

                        })

                , RxView.clicks(rl_category)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (dataBean == null) return;
                            // Passes the current category id and names to CategoryActivity.
                            CategoryActivity.launch(this, dataBean.getCategoryId(), dataBean.getCategoryNames());
                        })

                , RxView.clicks(rl_shop_name)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Each text row reuses the single popup. type is set before
                            // et_popu.setText because setText fires afterTextChanged, which trims
                            // the prefilled value to the new type's limit. The row then shows the
                            // popup centred and dims the window to 0.3; the popup's dismiss
                            // listener restores full alpha.
                            if (dataBean == null) return;
                            type = 0;
                            tv_popu_title.setText("请输入店铺名称");
                            // The extra label is shown only for the store name; the other rows
                            // hide it.
                            tv_popu_label.setVisibility(View.VISIBLE);
                            et_popu.setText(dataBean.getStoreName());
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, this);
                        })

                , RxView.clicks(rl_shop_phone)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (dataBean == null) return;
                            type = 1;
                            tv_popu_title.setText("请输入联系方式");
                            tv_popu_label.setVisibility(View.GONE);
                            et_popu.setText(dataBean.getLinkPhone());
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, this);
                        })

                , RxView.clicks(rl_contacts)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (dataBean == null) return;
                            type = 4;
                            tv_popu_title.setText("请输入联系人名称");
                            tv_popu_label.setVisibility(View.GONE);
                            et_popu.setText(dataBean.getLinkName());
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, this);
                        })

                , RxView.clicks(rl_address)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (dataBean == null) return;
                            type = 2;
                            tv_popu_title.setText("请输入详细地址");
                            tv_popu_label.setVisibility(View.GONE);
                            et_popu.setText(dataBean.getDetailedAddress());
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, this);
                        })

                , RxView.clicks(rl_recomment)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (dataBean == null) return;
                            type = 3;
                            tv_popu_title.setText("请输入店铺介绍");
                            tv_popu_label.setVisibility(View.GONE);
                            et_popu.setText(dataBean.getStoreInfo());
                            popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, this);
                        })

                , RxView.clicks(rl_location)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (dataBean == null) return;
                            // A blank lat or lng string is passed as 0 instead of being parsed,
                            // because Double.valueOf throws on it.
                            MapActivity.launch(this,
                                    dataBean.getLat().equals("") ? 0 : Double.valueOf(dataBean.getLat()),
                                    dataBean.getLng().equals("") ? 0 : Double.valueOf(dataBean.getLng()),
                                    dataBean.getDetailedAddress(),
                                    dataBean.getCityName()
                            );
                        })

                , RxView.clicks(tv_dimiss)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Closing this way also runs the dismiss listener, which undims the
                            // window; nothing is sent.
                            popup_shop_name.dismiss();
                        })

                , RxView.clicks(tv_save)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Per-type checks run before anything is sent: a blank name, an
                            // invalid mobile number, an introduction under 10 trimmed characters,
                            // or a contact under 3 characters each show a toast and keep the popup
                            // open. The address (type 2) has no check here.
                            if (type == 0 && StringUtil.isBlank(et_popu.getText().toString())) {
                                TShow.showShort("店铺名称不能为空");
                                return;
                            } else if (type == 1 && !ValidatorUtil.isMobile(et_popu.getText().toString().trim())) {
                                TShow.showShort("请输入正确的手机号码");
                                return;
                            } else if (type == 3 && et_popu.getText().toString().trim().length() < 10) {
                                TShow.showShort("店铺名介绍最少4个字符");
                                return;
                            } else if (type == 4 && et_popu.getText().toString().trim().length() < 3) {
                                TShow.showShort("联系人名称最少3个字符");
                                return;
                            }
                            popup_shop_name.dismiss();
                            // Called after dismiss; it still reads et_popu, whose text stays in
                            // place after the popup closes.
                            changeEditext();
                        })

        );

        // Added once; it reads type on every change, so a single watcher enforces all per-field
        // caps.
        et_popu.addTextChangedListener(new EditChangedListener());

    }

    /**
     * Maps type to the server field name and sends the trimmed popup text. Type 1 checks the
     * mobile format again before sending, and types outside 0 to 4 send nothing.
     */
    private void changeEditext() {
        switch (type) {
            default:
                break;
            case 0:
                //店铺名称
                ChangeData("storeName", et_popu.getText().toString().trim());
                break;
            case 1:
                //电话
                if (ValidatorUtil.isMobile(et_popu.getText().toString().trim())) {
                    ChangeData("linkPhone", et_popu.getText().toString().trim());
                } else {
                    TShow.showShort("请输入正确的手机号码");
                }
                break;
            case 2:
                //详细地址
                ChangeData("detailedAddress", et_popu.getText().toString().trim());
                break;
            case 3:
                //店铺介绍
                ChangeData("storeInfo", et_popu.getText().toString().trim());
                break;
            case 4:
                //联系人名称
                ChangeData("linkName", et_popu.getText().toString().trim());
                break;
        }
    }

    @Override
    public void initView() {
        tv_title.setText("店铺名片");
        // initConfig builds the picker configs that showImageView later changes through
        // config.maxNum. initPopup creates et_popu, tv_dimiss and tv_save, which initDisable
        // subscribes to and uses, so they must exist before that runs.
        initConfig();
        initPopup();
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches the store detail for the saved USER_ID. The loading dialog shown on subscribe is
        // dismissed on both the success and error paths. RxLife.asOnMain delivers the result on
        // the main thread and ends the request with the activity's lifecycle. Only code 200
        // together with isSuccess replaces dataBean and refreshes the views; otherwise the server
        // message is shown and the old data stays.
        RxHttp.get("/zwx-user/store/storeDetail")
                .add("id", SPUtils.getString("USER_ID"))
                .asObject(StoreDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityShopMessage.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.alertDialog.dismiss();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        dataBean = bean.getData();
                        setData(bean.getData());
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) errorInfo -> showInitDataError(errorInfo));
    }


    /**
     * Error path of initData: closes the loading dialog opened in doOnSubscribe and shows the
     * error text.
     */
    private void showInitDataError(ErrorInfo errorInfo) {
        AppUtil.alertDialog.dismiss();
        TShow.showShort(errorInfo.getErrorMsg());
    }

    private void setData(StoreDetailBean.DataBean dataBean) {
        // The header image gets 6-pixel rounded corners and falls back to the default person icon
        // if loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        GlideApp.with(this)
                .load(dataBean.getStoreImgs())
                .error(R.mipmap.icon_default_person)
                .apply(options)
                .into(iv_account_header);

        tv_store_id.setText(dataBean.getId());
        tv_store_name.setText(dataBean.getStoreName());

        // Joins the category names with commas and skips blank entries; the last index gets no
        // comma. For example, [A, B, C] becomes A,B,C.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < dataBean.getCategoryNames().size(); i++) {
            if (!StringUtil.isBlank(dataBean.getCategoryNames().get(i))) {
                if (i == dataBean.getCategoryNames().size() - 1) {
                    buffer.append(dataBean.getCategoryNames().get(i));
                } else {
                    buffer.append(dataBean.getCategoryNames().get(i)).append(",");
                }
            }
        }
        tv_categoryNames.setText(buffer.toString());
        tv_phone.setText(dataBean.getLinkPhone());
        tv_contacts.setText(dataBean.getLinkName());
        // The region line is the province, city and area names joined with no separator.
        tv_location.setText(dataBean.getProvinceName() + dataBean.getCityName() + dataBean.getAreaName());
        tv_location_detail.setText(dataBean.getDetailedAddress());
        tv_recomment.setText(dataBean.getStoreInfo());
        // Rebuilt from the four photo slots, skipping empty ones. A store with photos only in
        // slots 1 and 3 gets a two-element list, shown at thumbnail positions 0 and 1.
        images.clear();
        if (!TextUtils.isEmpty(dataBean.getStorePhoto1())) {
            images.add(dataBean.getStorePhoto1());
        }
        if (!TextUtils.isEmpty(dataBean.getStorePhoto2())) {
            images.add(dataBean.getStorePhoto2());
        }
        if (!TextUtils.isEmpty(dataBean.getStorePhoto3())) {
            images.add(dataBean.getStorePhoto3());
        }
        if (!TextUtils.isEmpty(dataBean.getStorePhoto4())) {
            images.add(dataBean.getStorePhoto4());
        }

        showImageView(images.size());

    }

    /**
     * Shows exactly size thumbnails in order and loads each one from images. The add button is
     * hidden only when all four are filled. A size outside 0 to 4 changes no visibility but still
     * updates maxNum.
     */
    private void showImageView(int size) {
        if (size == 0) {
            iv_item_img.setVisibility(View.GONE);
            iv_item_img1.setVisibility(View.GONE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
        } else if (size == 1) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.GONE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            setImage(iv_item_img, images.get(0));
        } else if (size == 2) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.GONE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            setImage(iv_item_img, images.get(0));
            setImage(iv_item_img1, images.get(1));
        } else if (size == 3) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.VISIBLE);
            iv_item_img3.setVisibility(View.GONE);
            iv_item_img_add.setVisibility(View.VISIBLE);
            setImage(iv_item_img, images.get(0));
            setImage(iv_item_img1, images.get(1));
            setImage(iv_item_img2, images.get(2));
        } else if (size == 4) {
            iv_item_img.setVisibility(View.VISIBLE);
            iv_item_img1.setVisibility(View.VISIBLE);
            iv_item_img2.setVisibility(View.VISIBLE);
            iv_item_img3.setVisibility(View.VISIBLE);
            iv_item_img_add.setVisibility(View.GONE);
            setImage(iv_item_img, images.get(0));
            setImage(iv_item_img1, images.get(1));
            setImage(iv_item_img2, images.get(2));
            setImage(iv_item_img3, images.get(3));
        }
        // Limits the gallery picker to the free slots. With 1 image maxNum is 4 - 1 = 3. With 4
        // images the difference is 0, so it falls back to 1, although the add button is then
        // hidden.
        config.maxNum = 4 - images.size() > 0 ? 4 - images.size() : 1;
    }

    /**
     * Loads a URL into the given view with the same 6-pixel rounded corners as the header.
     */
    public void setImage(ImageView iv, String path) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        GlideApp.with(this)
                .load(path)
                .apply(options)
                .into(iv);
    }

    /**
     * A null or empty list opens nothing. The delete callback removes v from images and sends the
     * whole remaining list, so later photos move down a slot on the server.
     */
    private void lookBidImageList(List<String> data, int index) {
        if (data == null || data.isEmpty()) return;
        PicturePreviewDialog.getInstant(data, index).setDeleteListener((v, pos) -> {
            images.remove(v);
            ChangeData(images);
        }).show(getSupportFragmentManager(), "picDialogFrag");
    }


    /**
     * Sends a single-field update for this store. On success it shows a toast, posts RefreshMe on
     * RxBus and calls initData, so this screen shows what the server now holds. A non-200 reply
     * shows a failure toast, and a thrown error shows its message.
     */
    private void ChangeData(String changeitem, String changevalue) {
        RxHttp.postJson("/zwx-user/store/updateStoreInfo")
                .add("id", SPUtils.getString("USER_ID"))
                .add(changeitem, changevalue)
                .asObject(RegisterBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("修改成功");
                        RxBus.getDefault().post(new RefreshMe());
                        initData();
                    } else {
                        TShow.showShort("修改失败");
                    }
                }, error -> {
                    TShow.showShort(error.getMessage());
                });
    }


    /**
     * Sends all four photo slots in one request, so slots no longer in the list are sent as empty
     * strings. Success posts RefreshMe and reloads through initData without a toast; a non-200
     * reply shows nothing.
     */
    private void ChangeData(List<String> images) {
        RxHttp.postJson("/zwx-user/store/updateStoreInfo")
                .add("id", SPUtils.getString("USER_ID"))
                .addAll(getImagesHashMapParam(images))
                .asObject(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        RxBus.getDefault().post(new RefreshMe());
                        initData();
                    }
                }, error -> TShow.showShort(error.getMessage()));
    }

    /**
     * 得到上传图片的参数 (所有图片)
     *
     * @return hashMap
     */
    private HashMap<String, String> getImagesHashMapParam(List<String> images) {
        // Fills all four slot keys, using empty strings past the list end. For example, two images
        // set storePhoto1 and storePhoto2 and blank storePhoto3 and storePhoto4. A list of five or
        // more matches no branch and returns an empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        if (images.size() == 0) {
            hashMap.put("storePhoto1", "");
            hashMap.put("storePhoto2", "");
            hashMap.put("storePhoto3", "");
            hashMap.put("storePhoto4", "");
        } else if (images.size() == 1) {
            hashMap.put("storePhoto1", images.get(0));
            hashMap.put("storePhoto2", "");
            hashMap.put("storePhoto3", "");
            hashMap.put("storePhoto4", "");
        } else if (images.size() == 2) {
            hashMap.put("storePhoto1", images.get(0));
            hashMap.put("storePhoto2", images.get(1));
            hashMap.put("storePhoto3", "");
            hashMap.put("storePhoto4", "");
        } else if (images.size() == 3) {
            hashMap.put("storePhoto1", images.get(0));
            hashMap.put("storePhoto2", images.get(1));
            hashMap.put("storePhoto3", images.get(2));
            hashMap.put("storePhoto4", "");
        } else if (images.size() == 4) {
            hashMap.put("storePhoto1", images.get(0));
            hashMap.put("storePhoto2", images.get(1));
            hashMap.put("storePhoto3", images.get(2));
            hashMap.put("storePhoto4", images.get(3));
        }
        return hashMap;
    }

    //修改地址
    private void updeLocationData(String provinceName, String cityName, String areaName,
                                  String provinceid, String cityid, String areainId,
                                  String Address, String lat, String lng) {
        // Sends the region names, their ids, the detailed address and the coordinates in one
        // update. The caller has already turned lat and lng into strings. Success shows a toast
        // and reloads through initData but, unlike ChangeData, posts no RefreshMe.
        RxHttp.postJson("/zwx-user/store/updateStoreInfo")
                .add("id", SPUtils.getString("USER_ID"))
                .add("provinceName", provinceName)
                .add("cityName", cityName)
                .add("areaName", areaName)
                .add("province_id", provinceid)
                .add("city_id", cityid)
                .add("area_id", areainId)
                .add("detailedAddress", Address)
                .add("lng", lng)
                .add("lat", lat)
                .asObject(RegisterBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("修改成功");
                        initData();
                    } else {
                        TShow.showShort("修改失败");
                    }
                }, error -> {
                    TShow.showShort(error.getMessage());
                });
    }

    private void initPopup() {
        // Builds the shared edit popup once and keeps references to its title, label, input and
        // two buttons for reuse by every text row.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_shop_name, null);
        tv_popu_title = view.findViewById(R.id.tv_popu_title);
        tv_popu_label = view.findViewById(R.id.tv_label);
        et_popu = view.findViewById(R.id.et_shop_name);
        tv_dimiss = view.findViewById(R.id.tv_dimiss);
        tv_save = view.findViewById(R.id.tv_save);
        popup_shop_name = new PopupWindow(view);
        // Focusable together with INPUT_METHOD_NEEDED lets the EditText receive the soft keyboard;
        // ADJUST_RESIZE lets the layout resize when the keyboard appears.
        popup_shop_name.setFocusable(true);
        popup_shop_name.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup_shop_name.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup do not close it, so it is closed through its own buttons.
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming set when a row opened the popup, however the popup was
                // closed.
                AppUtil.backgroundAlpha(1.0f, ActivityShopMessage.this);
            }
        });
        ButterKnife.bind(view);
    }

    /**
     * Caps the popup text by type: name 20, phone 11, address 50, introduction 50, contact 10
     * characters. Deleting the excess inside afterTextChanged fires the watcher again, but the
     * shortened text is within the limit, so it stops after one more pass. For example, a 21st
     * name character deletes from index 20 to the end, and the cursor then moves to the end.
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (type == 0 && s.toString().length() > 20) {
                TShow.showShort("店铺名称不能超过20个字符");
                s.delete(20, s.toString().length());
                et_popu.setSelection(s.toString().length());
            } else if (type == 1 && s.toString().length() > 11) {
                s.delete(11, s.toString().length());
                et_popu.setSelection(s.toString().length());
            } else if (type == 2 && s.toString().length() > 50) {
                TShow.showShort("详细地址不能超过50个字符");
                s.delete(50, s.toString().length());
                et_popu.setSelection(s.toString().length());
            } else if (type == 3 && s.toString().length() > 50) {
                TShow.showShort("店铺介绍不能超过50个字符");
                s.delete(50, s.toString().length());
                et_popu.setSelection(s.toString().length());
            } else if (type == 4 && s.toString().length() > 10) {
                TShow.showShort("联系人名称不能超过10个字符");
                s.delete(10, s.toString().length());
                et_popu.setSelection(s.toString().length());
            }
        }

    }

    //初始化ImageSelector参数配置
    private void initConfig() {
        // The gallery picker allows several picks, does not remember earlier ones and does not
        // crop. The camera config crops to cropSize(1, 1, 200, 200). maxNum is left for
        // showImageView to set.
        config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(getResources().getColor(R.color.red_440))
                .btnTextColor(Color.WHITE)
                .statusBarColor(getResources().getColor(R.color.red_440))
                .titleBgColor(getResources().getColor(R.color.red_440))
                .backResId(R.mipmap.icon_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                .needCamera(true)
                .build();
        config_camera = new ISCameraConfig.Builder()
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .build();
        // Registers a Glide-backed ImageLoader with ISNav so the picker screens can load their
        // thumbnails.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                GlideApp.with(context).load(path).into(imageView);
            }
        });

    }

    /**
     * Launches this screen from any Context without extras; the store is identified by the saved
     * USER_ID.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityShopMessage.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMAR_CODE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            allCount = images.size() + 1;
            new UploadImage().callbackImage(this, iv_account_header, path);
        }
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            // Each selected path is uploaded separately. allCount becomes the current size plus
            // the number picked; for example, 1 existing plus 2 picked gives 3.
            selectList = data.getStringArrayListExtra("result");
            allCount = images.size() + selectList.size();
            for (String s : selectList) {
                new UploadImage().callbackImage(this, iv_account_header, s);
            }
        }

        // The location text is updated at once from the returned MapSearch, before the server
        // replies. The same values are then sent, and a successful reply reloads the screen.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mapSearch = (MapSearch) data.getSerializableExtra("result");
            tv_location.setText(getRegionStr());
            tv_location_detail.setText(mapSearch.getTitle());
            updeLocationData(
                    mapSearch.getProvinceName(),
                    mapSearch.getCityName(),
                    mapSearch.getAdName(),
                    mapSearch.getProvinceCode(),
                    mapSearch.getCityCode(),
                    mapSearch.getAdId(),
                    mapSearch.getTitle(),
                    String.valueOf(mapSearch.getLatitude()),
                    String.valueOf(mapSearch.getLongitude())
            );
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The returned value is sent as the categoryId field through ChangeData.
            String category = data.getStringExtra("result_category");
            ChangeData("categoryId", category);
        }
    }

    /**
     * Province, city and area names from the last location result, joined with no separator.
     */
    public String getRegionStr() {
        return mapSearch.getProvinceName() + mapSearch.getCityName() + mapSearch.getAdName();
    }

    /**
     * Runs on the main thread. With pos_img 0 the received string is sent straight away as
     * storeImgs. With pos_img 1 it is appended, and the full list is sent only when the size
     * reaches allCount, so one batch makes one request. For example, 2 existing photos plus 2
     * picked give allCount 4: the first event makes size 3 and waits, and the second makes 4 and
     * sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventImage event) {
        switch (pos_img) {
            default:
                break;
            case 0:
                ChangeData("storeImgs", event.getString());
                break;
            case 1:
                images.add(event.getString());
                if (images.size() == allCount) {
                    ChangeData(images);
                }
                break;
        }
    }

}
