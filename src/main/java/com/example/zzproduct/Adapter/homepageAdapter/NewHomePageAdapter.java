/*
 * Binds a home-page list of mixed sections to per-type layouts: ad grids, an auto-playing banner,
 * a navigation grid, product rows, a category tab row with a product grid, and a promotion block
 * with a live countdown. Most sections fill a nested RecyclerView with a child adapter whose rows
 * come from processData. Taps go either to LaunchAction, which maps a server action-type string to
 * a screen, or to purchaseSelectDetail, which fetches a product's purchase detail. That fetch then
 * has showViewBySelected build a bottom popup for picking sale properties, charge attributes and
 * quantity, and the popup's add button validates the input and calls addShopCard. The popup path
 * shares mutable fields across calls: shopDetailBean, list_id, list_param, chargeBean, attrsBean
 * and the reused popup view. Rx subscriptions made while binding are kept in view tags so a rebind
 * can dispose them, and they are also registered with the host activity.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.support.v4.view.ViewPager;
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
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.BaseFragmentActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.AdapterSortOneSent;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.view.activity.GroupBuyDetailActivity;
import com.example.zzproduct.ui.activity.ActivityShopDetail;
import com.example.zzproduct.ui.activity.Homepage.HomepageGoodHasMoreActivity;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;
import com.example.zzproduct.ui.activity.Order.CommitOrderActivity;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.BannerImageLoader;
import com.example.zzproduct.utils.DateUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.NumberInputFilter;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.DoTView;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.GridSpacingItemDecoration;
import com.example.zzproduct.views.Popup;
import com.example.zzproduct.views.RecyclerViewGridDecoration;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class NewHomePageAdapter extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    /**
     * Popup returned by T.showPopuWindow at the end of showViewBySelected; addShopCard dismisses
     * it after a successful cart submit, so a popup must have been shown first.
     */
    private Popup mPopup;

    /**
     * Host activity. It is used for layout managers, for starting screens, as the RxLife lifecycle
     * owner for HTTP calls, and as the collector of disposables through addDisposable.
     */
    private BaseFragmentActivity context;

    /**
     * Last successful purchase-detail response. It is set just before the popup is built and read
     * later by checkId, checkData and the add-button listener, so a newer fetch replaces the data
     * that an already-built popup's listeners see.
     */
    private ShopDetailBean shopDetailBean;

    /**
     * Popup content view. It is inflated on the first showViewBySelected call and then reused,
     * which is why each show resets the quantity, the filters and the parameter rows instead of
     * inflating again.
     */
    private View getView_purchase_selected;

    /**
     * Keys that select a branch in processData. Each key decides how the raw list is cast and
     * which row type number the child adapter receives.
     */
    private String AD8 = "ad8";
    private String NAVBAR = "navbar";

    private String GOOD_ONE = "good1";
    private String GOOD_TWO = "good2";
    private String GOOD_TWO_HASMORE = "good2hasmore";
    private String GOOD_THREE = "good3";

    /**
     * SORT_ONE wraps the category tabs and SORT_TWO wraps the products of one category; both are
     * used by the type 13 section.
     */
    private String SORT_ONE = "sort1";
    private String SORT_TWO = "sort2";

    /**
     * Key for the promotion records shown in the horizontal list of the type 14 section.
     */
    private String PROMOTE_SALE_ONE = "promote_sale_one";

    /**
     * Index of the category last chosen in a type 13 section. The bus subscriber writes it, and
     * the product grid's tap handler reads it to find the matching category's product list. It is
     * one field for the whole adapter, so every type 13 section reads the same value.
     */
    private int select_one_position = 0;

    public int getSelect_one_position() {
        return select_one_position;
    }

    public void setSelect_one_position(int select_one_position) {
        this.select_one_position = select_one_position;
    }

    /**
     * Registers one layout per item type (1 to 15). BaseMultiItemQuickAdapter inflates the layout
     * that matches each BaseEntity's item type, so the type numbers in the data must match these
     * registrations and the cases in convert.
     */
    public NewHomePageAdapter(BaseFragmentActivity context, List<BaseEntity> data) {
        super(data);
        this.context = context;
        addItemType(4, R.layout.item_home_page_ad_4);
        addItemType(1, R.layout.item_homepage_ad_1);
        addItemType(2, R.layout.item_homepage_ad_2);
        addItemType(3, R.layout.item_homepage_ad_3);
        addItemType(5, R.layout.item_homepage_ad_5);
        addItemType(6, R.layout.item_homepage_ad_6);
        addItemType(7, R.layout.item_homepage_ad_7);
        addItemType(8, R.layout.item_homepage_ad_8);
        addItemType(9, R.layout.item_homepage_navbar);
        addItemType(10, R.layout.item_homepage_good_1);
        addItemType(11, R.layout.item_homepage_good_2);
        addItemType(12, R.layout.item_homepage_good_3);
        addItemType(13, R.layout.item_homepage_sort_1);
        addItemType(14, R.layout.item_homepage_promote_sale_1);
        addItemType(15, R.layout.item_homepage_product);
    }

    /**
     * Called for every row bind, including rebinds of recycled holders. Each case casts
     * item.getData() to Content, so a row's data must be that type. Because holders are reused,
     * each case sets visibility on both alternatives and disposes any subscription it stored
     * earlier.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {

        switch (item.getItemType()) {
            case 1:

                // Three-image ad block. The header shows the name as text when picUrl is blank and
                // the image otherwise, and both views' visibility is set in both branches so a
                // recycled holder does not keep the previous row's choice.
                HomepageColumnBean.DataBean.Content content_ad1 = (HomepageColumnBean.DataBean.Content) item.getData();

                if (StringUtil.isBlank(content_ad1.getPicUrl())) {
                    helper.setVisible(R.id.tv_title_ad_1, true);
                    helper.setVisible(R.id.iv_title_ad_1, false);
                    helper.setText(R.id.tv_title_ad_1, content_ad1.getName());
                } else {
                    helper.setVisible(R.id.tv_title_ad_1, false);
                    helper.setVisible(R.id.iv_title_ad_1, true);
                    GlideApp.with(AppApplication.applictionContext)
                            .load(content_ad1.getPicUrl())
                            .apply(new RequestOptions().transforms(new FitCenter()))
                            .into((ImageView) helper.getView(R.id.iv_title_ad_1));
                }

                // Reads advertInfos at indexes 0, 1 and 2, so this section needs at least three
                // entries; a shorter list throws IndexOutOfBoundsException during the bind. The
                // images get 8-pixel rounded corners.
                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad1.getAdvertInfos().get(0).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))

                        .into((ImageView) helper.getView(R.id.rv_ad1_1));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad1.getAdvertInfos().get(1).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad1_2));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad1.getAdvertInfos().get(2).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad1_3));

                // Each listener captures content_ad1 and passes the tapped advert's action type
                // and value to LaunchAction with an empty title, so CATEGORY_PAGE started from
                // here gets no title.
                helper.getView(R.id.rv_ad1_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad1.getAdvertInfos().get(0).getActionType(), content_ad1.getAdvertInfos().get(0).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad1_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad1.getAdvertInfos().get(1).getActionType(), content_ad1.getAdvertInfos().get(1).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad1_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad1.getAdvertInfos().get(2).getActionType(), content_ad1.getAdvertInfos().get(2).getActionValue(), "");
                    }
                });
                break;

            case 2:

                // Same pattern as type 1, but with four adverts (indexes 0 to 3), so advertInfos
                // needs at least four entries.
                HomepageColumnBean.DataBean.Content content_ad2 = (HomepageColumnBean.DataBean.Content) item.getData();

                if (StringUtil.isBlank(content_ad2.getPicUrl())) {
                    helper.setVisible(R.id.tv_title_ad_2, true);
                    helper.setVisible(R.id.iv_title_ad_2, false);
                    helper.setText(R.id.tv_title_ad_2, content_ad2.getName());
                } else {
                    helper.setVisible(R.id.tv_title_ad_2, false);
                    helper.setVisible(R.id.iv_title_ad_2, true);
                    GlideApp.with(AppApplication.applictionContext)
                            .load(content_ad2.getPicUrl())
                            .apply(new RequestOptions().transforms(new FitCenter()))
                            .into((ImageView) helper.getView(R.id.iv_title_ad_2));
                }
                // Each of the four images is loaded into its own slot, and the same index is used
                // by the matching click listener below, so image and action always come from the
                // same advert.
                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad2.getAdvertInfos().get(0).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))

                        .into((ImageView) helper.getView(R.id.rv_ad2_1));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad2.getAdvertInfos().get(1).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad2_2));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad2.getAdvertInfos().get(2).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad2_3));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad2.getAdvertInfos().get(3).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad2_4));

                helper.getView(R.id.rv_ad2_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad2.getAdvertInfos().get(0).getActionType(), content_ad2.getAdvertInfos().get(0).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad2_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad2.getAdvertInfos().get(1).getActionType(), content_ad2.getAdvertInfos().get(1).getActionValue(), "");
                    }
                });


                helper.getView(R.id.rv_ad2_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad2.getAdvertInfos().get(2).getActionType(), content_ad2.getAdvertInfos().get(2).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad2_4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad2.getAdvertInfos().get(3).getActionType(), content_ad2.getAdvertInfos().get(3).getActionValue(), "");
                    }
                });
                break;

            case 3:

                // Same three-advert pattern as type 1, with its own view IDs. advertInfos needs at
                // least three entries.
                HomepageColumnBean.DataBean.Content content_ad3 = (HomepageColumnBean.DataBean.Content) item.getData();

                if (StringUtil.isBlank(content_ad3.getPicUrl())) {
                    helper.setVisible(R.id.tv_title_ad_3, true);
                    helper.setVisible(R.id.iv_title_ad_3, false);
                    helper.setText(R.id.tv_title_ad_3, content_ad3.getName());
                } else {
                    helper.setVisible(R.id.tv_title_ad_3, false);
                    helper.setVisible(R.id.iv_title_ad_3, true);
                    GlideApp.with(AppApplication.applictionContext)
                            .load(content_ad3.getPicUrl())
                            .apply(new RequestOptions().transforms(new FitCenter()))
                            .into((ImageView) helper.getView(R.id.iv_title_ad_3));
                }

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad3.getAdvertInfos().get(0).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad3_1));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad3.getAdvertInfos().get(1).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad3_2));

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad3.getAdvertInfos().get(2).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad3_3));

                helper.getView(R.id.rv_ad3_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad3.getAdvertInfos().get(0).getActionType(), content_ad3.getAdvertInfos().get(0).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad3_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad3.getAdvertInfos().get(1).getActionType(), content_ad3.getAdvertInfos().get(1).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad3_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad3.getAdvertInfos().get(2).getActionType(), content_ad3.getAdvertInfos().get(2).getActionValue(), "");
                    }
                });
                break;

            case 4:

                // Banner carousel with a dot indicator. Every advert's picture becomes a page, and
                // the page position is used directly as an index into advertInfos when a page is
                // clicked.
                HomepageColumnBean.DataBean.Content content_ad4 = (HomepageColumnBean.DataBean.Content) item.getData();
                Banner banner = helper.getView(R.id.banner);
                LinearLayout llDotView = helper.getView(R.id.llDotView);
                DoTView dotView = helper.getView(R.id.dotView);

                // Images are added in advertInfos order, which keeps banner position N and
                // advertInfos.get(N) pointing to the same advert for the click handler.
                List<String> imageList = new ArrayList<>();
                imageList.clear();
                for (int i = 0; i < content_ad4.getAdvertInfos().size(); i++) {
                    imageList.add(content_ad4.getAdvertInfos().get(i).getPicUrl());
                }

                // Old dots are removed before initialize so a rebind does not add a second set of
                // dots. The indicator is sized to the image count and starts on index 0.
                dotView.removeAllViews();
                dotView.setDotSize(20, 5);
                dotView.initialize(imageList.size(), 0);

                // Auto-plays with a 5000 ms (5 second) delay between pages. The page-change
                // listener keeps the dot indicator in step with the visible page.
                banner.setBannerStyle(0)
                        .setImageLoader(new BannerImageLoader())
                        .setImages(imageList)
                        .isAutoPlay(true)
                        .setDelayTime(5000)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                LaunchAction(content_ad4.getAdvertInfos().get(position).getActionType(), content_ad4.getAdvertInfos().get(position).getActionValue(), "");
                            }
                        })
                        .start()
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Any exception from setSelectPosition is swallowed, so a page
                                // index the dot view rejects does not crash the carousel.
                                try {
                                    dotView.setSelectPosition(position);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                break;

            case 5:
                // Single-advert block. It reads index 0 only, so advertInfos needs at least one
                // entry.
                HomepageColumnBean.DataBean.Content content_ad5 = (HomepageColumnBean.DataBean.Content) item.getData();

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad5.getAdvertInfos().get(0).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad5_1));
                helper.getView(R.id.rv_ad5_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad5.getAdvertInfos().get(0).getActionType(), content_ad5.getAdvertInfos().get(0).getActionValue(), "");
                    }
                });
                break;

            case 6:
                // Two-advert block. It reads indexes 0 and 1, so advertInfos needs at least two
                // entries.
                HomepageColumnBean.DataBean.Content content_ad6 = (HomepageColumnBean.DataBean.Content) item.getData();
                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad6.getAdvertInfos().get(0).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad6_1));
                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad6.getAdvertInfos().get(1).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad6_2));

                helper.getView(R.id.rv_ad6_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad6.getAdvertInfos().get(0).getActionType(), content_ad6.getAdvertInfos().get(0).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad6_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad6.getAdvertInfos().get(1).getActionType(), content_ad6.getAdvertInfos().get(1).getActionValue(), "");
                    }
                });

                break;

            case 7:
                // Three-advert block. It reads indexes 0 to 2, so advertInfos needs at least three
                // entries.
                HomepageColumnBean.DataBean.Content content_ad7 = (HomepageColumnBean.DataBean.Content) item.getData();

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad7.getAdvertInfos().get(0).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad7_1));
                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad7.getAdvertInfos().get(1).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad7_2));
                GlideApp.with(AppApplication.applictionContext)
                        .load(content_ad7.getAdvertInfos().get(2).getPicUrl())
                        .apply(new RequestOptions().transforms(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.rv_ad7_3));

                helper.getView(R.id.rv_ad7_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad7.getAdvertInfos().get(0).getActionType(), content_ad7.getAdvertInfos().get(0).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad7_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad7.getAdvertInfos().get(1).getActionType(), content_ad7.getAdvertInfos().get(1).getActionValue(), "");
                    }
                });

                helper.getView(R.id.rv_ad7_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LaunchAction(content_ad7.getAdvertInfos().get(2).getActionType(), content_ad7.getAdvertInfos().get(2).getActionValue(), "");
                    }
                });

                break;

            case 8:
                HomepageColumnBean.DataBean.Content content_ad8 = (HomepageColumnBean.DataBean.Content) item.getData();
                // Horizontally scrolling ad strip backed by its own child adapter.
                RecyclerView recycler_ad8 = helper.getView(R.id.recycler_ad8);

                recycler_ad8.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                // A recycled RecyclerView keeps its decorations, so the spacing decoration is
                // added only when none exists. Adding it on every bind would stack the spacing.
                // The decoration uses the advert count and a spacing of 10, both taken at the
                // first bind.
                if (recycler_ad8.getItemDecorationCount() == 0) {
                    recycler_ad8.addItemDecoration(new GridSpacingItemDecoration(content_ad8.getAdvertInfos().size(), 10, false));
                }

                // A new child adapter is built on each bind. processData with AD8 keeps
                // advertInfos order one-to-one, so a child position is also an advertInfos index.
                AdapterAd8 adapterAd8 = new AdapterAd8(context, processData(content_ad8.getAdvertInfos(), AD8));
                recycler_ad8.setAdapter(adapterAd8);

                adapterAd8.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastClickTime > TIME_INTERVAL) {
                            // Only taps on the child's iv_ad8_child view start an action; other
                            // child views are ignored here.
                            if (view.getId() == R.id.iv_ad8_child) {
                                LaunchAction(content_ad8.getAdvertInfos().get(position).getActionType(), content_ad8.getAdvertInfos().get(position).getActionValue(), "");
                            }
                        } else {
                            mLastClickTime = nowTime;
                        }
                    }
                });

                break;

            case 9:
                // Navigation grid with five columns. Its child rows come from navigationInfos
                // through the NAVBAR key.
                HomepageColumnBean.DataBean.Content content_navbar = (HomepageColumnBean.DataBean.Content) item.getData();

                RecyclerView recyclerNavbar = helper.getView(R.id.recycler_navbar);

                recyclerNavbar.setLayoutManager(new GridLayoutManager(context, 5));

                AdapterNavbar adapterNavbar = new AdapterNavbar(context, processData(content_navbar.getNavigationInfos(), NAVBAR));

                // The decoration is added once, for the same reason as in the ad strip: recycled
                // views keep their decorations.
                if (recyclerNavbar.getItemDecorationCount() == 0) {
                    recyclerNavbar.addItemDecoration(new GridSpacingItemDecoration(5, 0, false));
                }

                recyclerNavbar.setAdapter(adapterNavbar);

                adapterNavbar.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastClickTime > TIME_INTERVAL) {
                            // Unlike the ad sections, it passes the entry's title, which
                            // CATEGORY_PAGE in LaunchAction uses as the title of the screen it
                            // opens.
                            LaunchAction(content_navbar.getNavigationInfos().get(position).getActionType(), content_navbar.getNavigationInfos().get(position).getActionValue(), content_navbar.getNavigationInfos().get(position).getTitle());
                        } else {
                            mLastClickTime = nowTime;
                        }
                    }
                });
                break;

            case 10:
                // Two-column product grid with a title and an optional "more" link.
                HomepageColumnBean.DataBean.Content content_good1 = (HomepageColumnBean.DataBean.Content) item.getData();

                helper.setText(R.id.tv_good1_title, content_good1.getName());

                // The "more" link is shown only when isHasMore is true, and both branches set
                // visibility explicitly because the holder may be recycled.
                if (content_good1.isHasMore()) {
                    helper.setVisible(R.id.tv_good1_hasmore, true);
                } else {
                    helper.setVisible(R.id.tv_good1_hasmore, false);
                }

                RecyclerView recyclerGood1 = helper.getView(R.id.recycler_good1);

                recyclerGood1.setLayoutManager(new GridLayoutManager(context, 2));

                if (recyclerGood1.getItemDecorationCount() == 0) {
                    recyclerGood1.addItemDecoration(new RecyclerViewGridDecoration(0));
                }

                // processData turns each product into a type 3 child row. This section sets no
                // child click listener.
                AdapterGoodOne adapterGoodOne = new AdapterGoodOne(context, processData(content_good1.getProductInfos(), GOOD_ONE));
                recyclerGood1.setAdapter(adapterGoodOne);

                helper.getView(R.id.tv_good1_hasmore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full list for this column using its name and its id converted
                        // to a string.
                        HomepageGoodHasMoreActivity.start(context, content_good1.getName(), String.valueOf(content_good1.getId()));
                    }
                });

                break;

            case 11:
                // Banner image plus a horizontal product list. Tapping the image opens the full
                // list for the column.
                HomepageColumnBean.DataBean.Content content_good2 = (HomepageColumnBean.DataBean.Content) item.getData();

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_good2.getPicUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.iv_good_2));
                helper.getView(R.id.iv_good_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageGoodHasMoreActivity.start(context, content_good2.getName(), String.valueOf(content_good2.getId()));
                    }
                });

                RecyclerView recyclerGood2 = helper.getView(R.id.recycler_good2);

                recyclerGood2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                if (recyclerGood2.getItemDecorationCount() == 0) {
                    // Spacing decoration sized to the product count at the first bind, added only
                    // once per recycled view.
                    recyclerGood2.addItemDecoration(new GridSpacingItemDecoration(content_good2.getProductInfos().size(), 0, false));
                }

                AdapterGoodTwo adapterGoodTwo = new AdapterGoodTwo(context, processData(content_good2.getProductInfos(), GOOD_TWO));
                recyclerGood2.setAdapter(adapterGoodTwo);

                adapterGoodTwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastClickTime > TIME_INTERVAL) {
                            // The tap position is used as an index into productInfos, and
                            // purchaseSelectDetail starts the detail fetch and popup for that
                            // product id.
                            purchaseSelectDetail(content_good2.getProductInfos().get(position).getProductInfoId());
                        } else {
                            mLastClickTime = nowTime;
                        }
                    }
                });

                // When the column has more items, one extra row is appended after the products. It
                // wraps the boolean under row type 2, unlike the type 4 used for products.
                // Example: three products give child rows 0 to 2 for products and row 3 for the
                // extra entry. setHasmoreData hands the child adapter the name and id it needs,
                // and notifyDataSetChanged redraws the list.
                if (content_good2.isHasMore()) {
                    adapterGoodTwo.addData(processData(content_good2.isHasMore(), GOOD_TWO_HASMORE));
                    adapterGoodTwo.setHasmoreData(content_good2.getName(), String.valueOf(content_good2.getId()));
                    adapterGoodTwo.notifyDataSetChanged();
                }
                break;

            case 12:
                // Header image plus a two-column product grid. The header tap opens the full list
                // for the column.
                HomepageColumnBean.DataBean.Content content_good3 = (HomepageColumnBean.DataBean.Content) item.getData();

                GlideApp.with(AppApplication.applictionContext)
                        .load(content_good3.getPicUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                        .into((ImageView) helper.getView(R.id.iv_good_3));

                RecyclerView recyclerGood3 = helper.getView(R.id.recycler_good3);

                recyclerGood3.setLayoutManager(new GridLayoutManager(context, 2));

                if (recyclerGood3.getItemDecorationCount() == 0) {
                    // Two spans with spacing 10, added once per recycled view.
                    recyclerGood3.addItemDecoration(new GridSpacingItemDecoration(2, 10, false));
                }
                AdapterGoodThree adapterGoodThree = new AdapterGoodThree(context, processData(content_good3.getProductInfos(), GOOD_THREE));
                recyclerGood3.setAdapter(adapterGoodThree);

                adapterGoodThree.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastClickTime > TIME_INTERVAL) {
                            // As in type 11, the position indexes productInfos directly and the
                            // product id goes to purchaseSelectDetail.
                            purchaseSelectDetail(content_good3.getProductInfos().get(position).getProductInfoId());
                        } else {
                            mLastClickTime = nowTime;
                        }
                    }
                });

                helper.getView(R.id.iv_good_3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageGoodHasMoreActivity.start(context, content_good3.getName(), String.valueOf(content_good3.getId()));
                    }
                });

                break;
            case 13:
                // Category tabs in a horizontal row (recycler_sort_1), with the selected
                // category's products in a two-column grid (recycler_sort_2) below.
                HomepageColumnBean.DataBean.Content content_sort1 = (HomepageColumnBean.DataBean.Content) item.getData();

                RecyclerView sort1_row = helper.getView(R.id.recycler_sort_1);

                sort1_row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                if (sort1_row.getItemDecorationCount() == 0) {
                    sort1_row.addItemDecoration(new GridSpacingItemDecoration(content_sort1.getCategoryInfos().size(), 8, false));
                }

                // Every bind marks category 0 as selected and clears the flag on all others, so a
                // rebound section always starts on the first tab.
                for (int i = 0; i < content_sort1.getCategoryInfos().size(); i++) {
                    if (i == 0) {
                        content_sort1.getCategoryInfos().get(0).setSelected(true);
                    } else {
                        content_sort1.getCategoryInfos().get(i).setSelected(false);
                    }
                }

                AdapterSortOne adapterSortOne = new AdapterSortOne(context, processData(content_sort1.getCategoryInfos(), SORT_ONE));

                sort1_row.setAdapter(adapterSortOne);

                RecyclerView sort1_column = helper.getView(R.id.recycler_sort_2);
                sort1_column.setLayoutManager(new GridLayoutManager(context, 2));
                // The grid is filled from category 0 at first, so categoryInfos must not be empty.
                AdapterSortTwo adapterSortTwo = new AdapterSortTwo(context, processData(content_sort1.getCategoryInfos().get(0).getProductInfos(), SORT_TWO));
                sort1_column.setAdapter(adapterSortTwo);

                // The subscription from a previous bind is kept in the row view's tag under its
                // own view ID. It is disposed here so a recycled view does not keep an old
                // subscriber that updates adapters from a previous bind.
                Object oldSortOneSub = sort1_row.getTag(R.id.recycler_sort_1);
                if (oldSortOneSub instanceof Disposable) {
                    ((Disposable) oldSortOneSub).dispose();
                }

                // Reacts to every AdapterSortOneSent on the RxBus. It saves the position, fills
                // the grid with that category's products (or clears it with null if the lookup
                // throws), marks only that category as selected, and rebuilds the tab adapter's
                // rows. Example: with four categories and pos 2, category 2 becomes selected and
                // 0, 1 and 3 become unselected.
                Disposable sortOneSub = RxBus.getDefault().toObservable(AdapterSortOneSent.class)
                        .subscribe(adapterSortOneSent -> {
                            setSelect_one_position(adapterSortOneSent.getPos());
                            try {
                                adapterSortTwo.setNewData(processData(content_sort1.getCategoryInfos().get(adapterSortOneSent.getPos()).getProductInfos(), SORT_TWO));
                            } catch (Exception e) {
                                adapterSortTwo.setNewData(null);
                            }

                            for (int i = 0; i < content_sort1.getCategoryInfos().size(); i++) {
                                if (i == adapterSortOneSent.getPos()) {
                                    content_sort1.getCategoryInfos().get(adapterSortOneSent.getPos()).setSelected(true);
                                } else {
                                    content_sort1.getCategoryInfos().get(i).setSelected(false);
                                }
                            }

                            adapterSortOne.setNewData(processData(content_sort1.getCategoryInfos(), SORT_ONE));
                        });
                // The subscription is stored both on the view tag (for disposal on rebind) and
                // with the activity (for disposal with the activity).
                sort1_row.setTag(R.id.recycler_sort_1, sortOneSub);
                context.addDisposable(sortOneSub);

                adapterSortTwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastClickTime > TIME_INTERVAL) {
                            // The grid position is resolved against the category held in
                            // select_one_position, because the grid shows whichever category the
                            // bus subscriber last selected.
                            purchaseSelectDetail(content_sort1.getCategoryInfos().get(getSelect_one_position()).getProductInfos().get(position).getProductInfoId());
                        } else {
                            mLastClickTime = nowTime;
                        }
                    }
                });

                break;
            case 14:
                // Promotion block. Its header image or name, a countdown that depends on the first
                // promotion's activity status, and a horizontal list of that promotion's records.
                HomepageColumnBean.DataBean.Content data = (HomepageColumnBean.DataBean.Content) item.getData();

                // Disposes the countdown stored on this itemView by an earlier bind. Without this,
                // a recycled row could have two timers writing to the same text views.
                Object oldTimer = helper.itemView.getTag(R.id.ll_promote_sale_time_1);
                if (oldTimer instanceof Disposable) {
                    ((Disposable) oldTimer).dispose();
                }

                helper.setVisible(R.id.tv_promote_hasmore, data.isHasMore());

                // Shows the header image when picUrl is present and the name as text when it is
                // blank, setting both views in each branch.
                if (!StringUtil.isBlank(data.getPicUrl())) {
                    helper.setVisible(R.id.iv_promote_sale_1, true);
                    GlideApp.with(AppApplication.applictionContext)
                            .load(data.getPicUrl())
                            .into((ImageView) helper.getView(R.id.iv_promote_sale_1));
                    helper.setVisible(R.id.tv_promote_sale_1, false);
                } else {
                    helper.getView(R.id.iv_promote_sale_1).setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_promote_sale_1, true);
                    helper.setText(R.id.tv_promote_sale_1, data.getName());
                }

                // Only promotionInfos.get(0) is read, so the list must not be empty. Status 0
                // shows the not-started label and hides the countdown.
                if (data.getPromotionInfos().get(0).getActivity().getStatus() == 0) {
                    helper.setVisible(R.id.ll_promote_sale_time_1, false);
                    helper.setVisible(R.id.tv_promote_not_start, true);
                }

                // Status 2 shows a countdown frozen at 0 hours, 0 minutes and 0 seconds, with the
                // day field hidden.
                if (data.getPromotionInfos().get(0).getActivity().getStatus() == 2) {
                    helper.setVisible(R.id.ll_promote_sale_time_1, true);
                    helper.setVisible(R.id.tv_promote_not_start, false);
                    helper.setVisible(R.id.tv_promote_sale_day, false);
                    helper.setVisible(R.id.tv_text_day, false);
                    helper.setText(R.id.tv_promote_sale_hours, "0");
                    helper.setText(R.id.tv_promote_sale_min, "0");
                    helper.setText(R.id.tv_promote_sale_second, "0");
                }

                // Status 1 starts a live countdown. Any other status changes none of these views,
                // so they keep whatever a previous bind set.
                if (data.getPromotionInfos().get(0).getActivity().getStatus() == 1) {
                    helper.setVisible(R.id.ll_promote_sale_time_1, true);
                    helper.setVisible(R.id.tv_promote_not_start, false);

                    // Emits first after one second and then every second. It observes on the main
                    // thread because each tick writes views. Each tick recomputes the difference
                    // from the current clock, so missed ticks do not make the display drift.
                    Disposable timer = Observable.interval(1, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // The effective time is parsed with the pattern yyyy-MM-dd
                                // HH:mm:ss and compared with the current time. The code below
                                // reads the result as days, hours, minutes and seconds at indexes
                                // 0 to 3.
                                Long[] result = DateUtil.getDateDiff(DateUtil.getDate(data.getPromotionInfos().get(0).getActivity().getEffectiveTime(), "yyyy-MM-dd HH:mm:ss"), new Date(System.currentTimeMillis()));

                                // Counts as finished only when every field is zero. Example:
                                // [0,0,0,0] shows 0/0/0 with days hidden, while [0,1,5,3] hides
                                // days and shows 1, 5 and 3.
                                boolean over = true;
                                for (Long i : result) {
                                    if (i != 0) {
                                        over = false;
                                    }
                                }

                                if (over) {
                                    helper.setVisible(R.id.ll_promote_sale_time_1, true);
                                    helper.setVisible(R.id.tv_promote_not_start, false);
                                    helper.setVisible(R.id.tv_promote_sale_day, false);
                                    helper.setVisible(R.id.tv_text_day, false);
                                    helper.setText(R.id.tv_promote_sale_hours, "0");
                                    helper.setText(R.id.tv_promote_sale_min, "0");
                                    helper.setText(R.id.tv_promote_sale_second, "0");
                                } else {
                                    // The day number and its label are shown only when the day
                                    // field is non-zero.
                                    if (String.valueOf(result[0]).equals("0")) {
                                        helper.setVisible(R.id.tv_promote_sale_day, false);
                                        helper.setVisible(R.id.tv_text_day, false);
                                    } else {
                                        helper.setVisible(R.id.tv_promote_sale_day, true);
                                        helper.setVisible(R.id.tv_text_day, true);
                                        helper.setText(R.id.tv_promote_sale_day, String.valueOf(result[0]));
                                    }
                                    helper.setText(R.id.tv_promote_sale_hours, String.valueOf(result[1]));
                                    helper.setText(R.id.tv_promote_sale_min, String.valueOf(result[2]));
                                    helper.setText(R.id.tv_promote_sale_second, String.valueOf(result[3]));
                                }
                            });
                    // The timer is kept on the itemView tag so the next bind can dispose it, and
                    // it is also registered with the activity.
                    helper.itemView.setTag(R.id.ll_promote_sale_time_1, timer);
                    context.addDisposable(timer);
                }

                RecyclerView recycler_promote_sale = helper.getView(R.id.recycler_promote_sale);
                recycler_promote_sale.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                if (recycler_promote_sale.getItemDecorationCount() == 0) {
                    recycler_promote_sale.addItemDecoration(new RecyclerViewGridDecoration(16));
                }

                // Child rows come from the first promotion's page records, keyed as
                // PROMOTE_SALE_ONE.
                AdapterPromoteOne adapterPromoteOne = new AdapterPromoteOne(context, processData(data.getPromotionInfos().get(0).getPage().getRecords(), PROMOTE_SALE_ONE));
                recycler_promote_sale.setAdapter(adapterPromoteOne);
                break;
            default:
                break;
        }
    }

    /**
     * Window in milliseconds (1000, one second) that the tap handlers and LaunchAction compare
     * against mLastClickTime. That one timestamp is shared by every listener this adapter creates.
     */
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;

    /**
     * Wraps a raw list in BaseEntity rows for a child adapter. The key decides both the unchecked
     * cast and the row type number: AD8 1, NAVBAR 2, GOOD_ONE 3, GOOD_TWO 4, GOOD_THREE 5,
     * SORT_ONE 6, SORT_TWO 7, PROMOTE_SALE_ONE 8. Order is kept, so row N wraps element N. A null
     * list throws NullPointerException in the loop, and an element of the wrong type throws
     * ClassCastException while iterating.
     */
    public List<BaseEntity> processData(Object data, String key) {
        if (key.equals(AD8)) {
            List<HomepageColumnBean.DataBean.Content.AdvertInfos> body = (List<HomepageColumnBean.DataBean.Content.AdvertInfos>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.AdvertInfos contents : body) {
                entity.add(new BaseEntity(1, contents));
            }
            return entity;
        }

        if (key.equals(NAVBAR)) {
            List<HomepageColumnBean.DataBean.Content.NavigationInfos> body = (List<HomepageColumnBean.DataBean.Content.NavigationInfos>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.NavigationInfos contents : body) {
                entity.add(new BaseEntity(2, contents));
            }
            return entity;
        }

        if (key.equals(GOOD_ONE)) {
            List<HomepageColumnBean.DataBean.Content.ProductInfos> body = (List<HomepageColumnBean.DataBean.Content.ProductInfos>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.ProductInfos contents : body) {
                entity.add(new BaseEntity(3, contents));
            }
            return entity;
        }

        if (key.equals(GOOD_TWO)) {
            List<HomepageColumnBean.DataBean.Content.ProductInfos> body = (List<HomepageColumnBean.DataBean.Content.ProductInfos>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.ProductInfos contents : body) {
                entity.add(new BaseEntity(4, contents));
            }
            return entity;
        }

        if (key.equals(GOOD_THREE)) {
            List<HomepageColumnBean.DataBean.Content.ProductInfos> body = (List<HomepageColumnBean.DataBean.Content.ProductInfos>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.ProductInfos contents : body) {
                entity.add(new BaseEntity(5, contents));
            }
            return entity;
        }

        if (key.equals(SORT_ONE)) {
            List<HomepageColumnBean.DataBean.Content.CategoryInfos> body = (List<HomepageColumnBean.DataBean.Content.CategoryInfos>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.CategoryInfos contents : body) {
                entity.add(new BaseEntity(6, contents));
            }
            return entity;
        }

        if (key.equals(SORT_TWO)) {
            List<HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo> body = (List<HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.CategoryInfos.ProductInfo contents : body) {
                entity.add(new BaseEntity(7, contents));
            }
            return entity;
        }

        if (key.equals(PROMOTE_SALE_ONE)) {
            List<HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records> body = (List<HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records>) data;
            List<BaseEntity> entity = new ArrayList<>();
            for (HomepageColumnBean.DataBean.Content.PromotionInfos.Page.Records contents : body) {
                entity.add(new BaseEntity(8, contents));
            }
            return entity;
        }

        // The only branch that is not a list. It unboxes the Boolean into a single row of type 2,
        // so data must be a non-null Boolean.
        if (key.equals(GOOD_TWO_HASMORE)) {
            boolean body = (boolean) data;
            List<BaseEntity> entity = new ArrayList<>();
            entity.add(new BaseEntity(2, body));
            return entity;
        }

        // Reached for any key not matched above; callers then pass null rows to the child adapter.
        return null;
    }

    /**
     * Action-type strings that arrive in actionType and are matched by the switch in LaunchAction.
     */
    private static final String EXTERNAL_SKIP_PAGE = "EXTERNAL_SKIP_PAGE";
    private static final String SPECIAL_CITY_PAGE = "SPECIAL_CITY_PAGE";
    private static final String SPECIAL_TOPIC_PAGE = "SPECIAL_TOPIC_PAGE";
    private static final String SPECIAL_TOPIC_PAGE_LIST_PAGE = "SPECIAL_TOPIC_PAGE_LIST_PAGE";
    private static final String SPECIAL_TOPIC_PAGE_WHOLE_PAGE = "SPECIAL_TOPIC_PAGE_WHOLE_PAGE";
    private static final String CATEGORY_PAGE = "CATEGORY_PAGE";
    private static final String GROUP_PURCHASE_PAGE = "GROUP_PURCHASE_PAGE";
    private static final String PRODUCT_DETAIL_PAGE = "PRODUCT_DETAIL_PAGE";
    private static final String SALES_ORDER_PAGE = "SALES_ORDER_PAGE";//销售单页
    private static final String SAMPLE_ORDER_PAGE = "SAMPLE_ORDER_PAGE";//底样单页
    private static final String OFTEN_SHOP_PAGE = "OFTEN_SHOP_PAGE";//常购清单页
    private static final String STORE_VIP_PAGE = "STORE_VIP_PAGE";//门店VIP
    private static final String PEAS_RECHARGE_PAGE = "PEAS_RECHARGE_PAGE";//充值页

    /**
     * Routes an action to a screen or event. Switching on a String throws NullPointerException
     * when actionType is null. SPECIAL_CITY_PAGE, SPECIAL_TOPIC_PAGE,
     * SPECIAL_TOPIC_PAGE_LIST_PAGE, SAMPLE_ORDER_PAGE and unknown types do nothing. Some branches
     * use the adapter's mContext and others use the activity field.
     */
    public void LaunchAction(String actionType, String actionValue, String title) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > TIME_INTERVAL) {

            switch (actionType) {
                case EXTERNAL_SKIP_PAGE:
                    // Opens a web view with actionValue as the address and a fixed title string.
                    WebViewActivity.launch(context, "标题", actionValue);
                    break;
                case SPECIAL_CITY_PAGE:
                    break;
                case SPECIAL_TOPIC_PAGE:
                    break;
                case SPECIAL_TOPIC_PAGE_LIST_PAGE:
                    break;
                // Posts EventMainCurrent(1) on EventBus instead of starting a screen, leaving the
                // switch to whichever subscriber handles that event.
                case SPECIAL_TOPIC_PAGE_WHOLE_PAGE:
                    //专题页全页面跳转
                    EventBus.getDefault().post(new EventMainCurrent(1));
                    break;
                case CATEGORY_PAGE:
                    //品类跳转
                    ActivityShopDetail.start(context, title, actionValue);
                    break;
                case GROUP_PURCHASE_PAGE:
                    //拼团页跳转
                    if (!TextUtils.isEmpty(actionValue)) {
                        String actionValues[] = actionValue.split(",");
                        if (actionValues != null && actionValues.length > 0) {
                            GroupBuyDetailActivity.start(mContext, actionValues[0]);
                        }
                    }
                    break;
                case PRODUCT_DETAIL_PAGE:
                    //商品详情页跳转
                    PurchaseDetailActivity.start(mContext, actionValue);
                    break;
                case SALES_ORDER_PAGE:
                    //销售单页跳转
                    OrdersActivity.start(mContext, 0);
                    break;
                case SAMPLE_ORDER_PAGE:
                    break;
                case OFTEN_SHOP_PAGE:
                    //常购跳转
                    TShow.showShort("常购清单，正在开发");
                    break;
                case STORE_VIP_PAGE:
                    //门店VIP跳转
                    ActivityVip.start(mContext);
                    break;
                case PEAS_RECHARGE_PAGE:
                    //充值跳转
                    ActivityZaDouRechage.start(context, ActivityZaDouRechage.class);
                    break;
                default:
                    break;
            }
        } else {
            mLastClickTime = nowTime;
        }
    }

    /**
     * Fetches the purchase detail for the product id appended to the path. A loading dialog is
     * shown when the request is subscribed. RxLife.asOnMain ties the request to the activity's
     * lifecycle and delivers results on the main thread. A response that is not code 200 with
     * success only closes the dialog, and a thrown error closes it and toasts the error message.
     */
    public void purchaseSelectDetail(String shopId) {

        String url = "/zwx-product/productinfo/purchase/appDetail/" + shopId;

        RxHttp.get(url)
                .asObject(ShopDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(mContext);
                    }
                })
                .as(RxLife.asOnMain(context))
                .subscribe(bean -> {
                    AppUtil.dismissLoadingDialog();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Stored before the popup is built because showViewBySelected and its
                        // listeners read this field, not the response.
                        shopDetailBean = bean;

                        // Only a product state of 1 opens the selection popup; any other state
                        // shows a toast instead.
                        if (bean.getData().getProductInfo().getProductState() == 1) {
                            //显示popupwindow
                            showViewBySelected(getView_purchase_selected);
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
     * Builds and shows the purchase popup from shopDetailBean. It needs getProducts() to be
     * non-empty, because the first product's value ids become the initial selection. It resets
     * shared selection state, adds one tag row per sale property and one input row per charge
     * attribute, optionally adds a computed summary row, and wires the add-to-cart button.
     */
    private void showViewBySelected(View mView) {

        // When the argument is null, the inflated view is saved into the field, and the rest of
        // the method reads that field, not the argument.
        if (mView == null) {
            getView_purchase_selected = context.getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }

        // Clears the previous popup's selections and entered attribute values, then seeds list_id
        // with the first product's value ids, so the first product's combination starts selected.
        list_id.clear();
        list_param.clear();
        for (int i = 0; i < shopDetailBean.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            list_id.add(shopDetailBean.getData().getProducts().get(0).getSalePropValIds().get(i));
        }

        ImageView iv_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);

        EditText et_buyNum = getView_purchase_selected.findViewById(R.id.et_buyNum);
        // Quantity resets to 1 on every show, and NumberInputFilter(5) keeps it to at most five
        // digits.
        et_buyNum.setText("1");
        et_buyNum.setFilters(new InputFilter[]{new NumberInputFilter(5)});//购买数量限制位5位

        // Only the add-to-cart button is visible; the buy button stays hidden.
        tv_add_shopcar.setVisibility(View.VISIBLE);
        tv_buy.setVisibility(View.GONE);
        tv_add_shopcar.setBackgroundColor(mContext.getResources().getColor(R.color.red_440));

        LinearLayout ll_purchase_selected_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);

        // Removes the rows added by the previous show, since the reused view still holds them.
        ll_purchase_selected_param.removeAllViews();

        // Fills the header image, price and rule text for the preselected combination before any
        // tag is tapped.
        checkData(list_id, iv_header, tv_price, purchase_rule, shopDetailBean);

        // One row per sale property key. For key i, value names are collected from every product
        // at index i, skipping a name already present, and the value id at the same index goes
        // into a parallel list. Example: products (Red,S), (Red,M), (Blue,S) give key 0 tags [Red,
        // Blue] and key 1 tags [S, M]. If two ids share a name, only the first id is kept.
        for (int i = 0; i < shopDetailBean.getData().getSalePropKeyNames().size(); i++) {
            View selectChild = LayoutInflater.from(mContext).inflate(R.layout.popup_purchase_selected_param_item, ll_purchase_selected_param, false);
            TextView tv_purchase_param_title = selectChild.findViewById(R.id.tv_purchase_param_title);
            tv_purchase_param_title.setText(shopDetailBean.getData().getSalePropKeyNames().get(i));

            TagLayout tagLayout = selectChild.findViewById(R.id.tl_purchase_param);

            List<String> tagsList = new ArrayList<>();
            List<String> valuesList = new ArrayList<>();
            tagsList.clear();
            valuesList.clear();

            for (int j = 0; j < shopDetailBean.getData().getProducts().size(); j++) {

                if (j == 0) {
                    tagsList.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                    valuesList.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!tagsList.contains(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        tagsList.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                        valuesList.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));
                    }
                }
            }

            tagLayout.setTags(tagsList);

            //初始化选中状态
            for (int m = 0; m < list_id.size(); m++) {
                for (int h = 0; h < valuesList.size(); h++) {
                    if (list_id.get(m).equals(valuesList.get(h))) {
                        //代表当前是选中状态
                        tagLayout.setCheckTag(h);
                    }
                }
            }

            // finalI pins the property index, so a tap in row i replaces only list_id[i] and then
            // refreshes the image, price and rule for the new combination.
            final int finalI = i;
            tagLayout.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int tag) {
                    tagLayout.setCheckTag(position);
                    list_id.set(finalI, valuesList.get(position));
                    checkData(list_id, iv_header, tv_price, purchase_rule, shopDetailBean);

                }

            });

            ll_purchase_selected_param.addView(selectChild);
        }

        //单位
        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnit = shopDetailBean.getData().getProductInfo().getChargeUnit();

        // Summary row for the computed charge value. It is filled and added only when the
        // condition below holds.
        View price = LayoutInflater.from(mContext).inflate(R.layout.popup_purchase_selected_param_item3, ll_purchase_selected_param, false);

        ETextView etv_purchase_title = price.findViewById(R.id.etv_purchase_title);
        ETextView etv_purchase_value = price.findViewById(R.id.etv_purchase_value);
        ETextView etv_purchase_unit = price.findViewById(R.id.etv_purchase_unit);

        // One input row per charge attribute, titled with the attribute name and unit. Input is
        // limited to two decimal places and a maximum of 99999.
        for (int i = 0; i < chargeUnit.getAttrs().size(); i++) {
            View priceChild = LayoutInflater.from(mContext).inflate(R.layout.popup_purchase_selected_param_item2, ll_purchase_selected_param, false);

            TextView tv_title = priceChild.findViewById(R.id.tv_title);
            TextView tv_unit = priceChild.findViewById(R.id.tv_unit);
            tv_title.setText(chargeUnit.getAttrs().get(i).getAttrName());
            tv_unit.setText(chargeUnit.getAttrs().get(i).getAttrUnitName());

            EditText et_value = priceChild.findViewById(R.id.et_value);

            et_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});

            int finalIi = i;
            // Waits 500 ms after the last keystroke, then stores the text at this attribute's
            // index in list_param on the main thread.
            RxTextView.textChanges(et_value)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(CharSequence::toString)
                    .subscribe(text -> {
                        // Overwrites the slot if it already exists; otherwise the
                        // IndexOutOfBoundsException leads to an insert at that index.
                        try {
                            list_param.set(finalIi, text);
                        } catch (IndexOutOfBoundsException e) {
                            list_param.add(finalIi, text);
                        }

                        // Once two values exist, the summary shows AppUtil.doubleMult2 of the
                        // first two, for example "2" and "3.5". If either one is empty, the
                        // summary is blanked. Values after index 1 do not affect the summary.
                        if (list_param.size() > 1) {
                            String value0 = list_param.get(0);
                            String value1 = list_param.get(1);

                            if (!TextUtils.isEmpty(value0) && !TextUtils.isEmpty(value1)) {
                                etv_purchase_value.setText(AppUtil.doubleMult2(value0, value1));
                            } else {
                                etv_purchase_value.setText("");
                            }
                        }
                    }, throwable -> {
                        TShow.showShort(throwable.getMessage());
                    });
            ll_purchase_selected_param.addView(priceChild);
        }

        // The summary row is shown only when there is more than one attribute and the formula is
        // not empty.
        if (chargeUnit.getAttrs().size() > 1 && !chargeUnit.getFormula().isEmpty()) {

            etv_purchase_title.setText(chargeUnit.getChargeWayName());
            etv_purchase_unit.setText(chargeUnit.getChargeUnitName());
            ll_purchase_selected_param.addView(price);
        }

        // Add-to-cart handler. It resolves the product for the current tag selection, validates
        // the attribute values and the quantity, fills chargeBean, and calls addShopCard. The
        // first failed check shows a toast and returns without sending anything.
        tv_add_shopcar.setOnClickListener(v -> {

            String productId = checkId(list_id);

            // Null means no product matches the current combination of selected value ids.
            if (productId == null) {
                TShow.showShort("标签属性不能为空");
                return;
            }

            // chargeBean is reused between submits, so every field it carries is set or cleared
            // here before sending.
            chargeBean.setChargeUnitId(shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitId());

            if (shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().size() != 0
                    && list_param != null) {
                // attrsBean is cleared so values from an earlier submit are not sent again. The
                // loop walks list_param in index order and uses the same index to name the
                // attribute in messages.
                attrsBean.clear();
                for (int j = 0; j < list_param.size(); j++) {
                    if (!StringUtil.isBlank(list_param.get(j))) {
                        // Each value must be between 0.01 and 99999 inclusive. Example: "0.005" is
                        // rejected and "12.5" is accepted. A blank value is rejected in the else
                        // branch.
                        if (Double.valueOf(list_param.get(j)) < 0.01 ||
                                Double.valueOf(list_param.get(j)) > 99999) {
                            TShow.showShort(shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName() + "要大于0.01少于99999");
                            return;
                        }

                        String value = list_param.get(j);
                        ChargeBean.AttrsBean attrsBeans = new ChargeBean.AttrsBean();
                        attrsBeans.setAttrVal(list_param.get(j));
                        attrsBean.add(attrsBeans);

                    } else {
                        TShow.showShort("请输入正确的" + shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName());
                        return;
                    }
                }

                chargeBean.setAttrs(attrsBean);

            } else {
                // Without charge attributes, any attributes left on the reused chargeBean are
                // cleared.
                if (chargeBean.getAttrs() != null) {
                    chargeBean.getAttrs().clear();
                }
            }

            // Rejects an empty quantity or exactly "0" after trimming. The upper limit is checked
            // in addShopCard.
            if (et_buyNum.length() == 0 || et_buyNum.getText().toString().trim().equals("0")) {
                TShow.showShort("数量不能为空或者0");
                return;
            }

            addShopCard(productId, et_buyNum.getText().toString().trim(), chargeBean);
        });


        // Opens the order-commit screen. The button was hidden earlier in this method.
        tv_buy.setOnClickListener(v -> {

            BaseFragmentActivity.start(mContext, CommitOrderActivity.class);
        });

        // Shown full width with wrapped height at the bottom of the activity's decor view. The
        // result is kept so addShopCard can dismiss it.
        mPopup = T.showPopuWindow(getView_purchase_selected, context.getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    }

    /**
     * Selected sale-property value id for each key, at the same index as getSalePropKeyNames(). It
     * is seeded in showViewBySelected and updated by tag taps.
     */
    private List<String> list_id = new ArrayList<>();

    /**
     * Text entered for each charge attribute, at the same index as the charge unit's attrs. It is
     * filled by the debounced input subscribers.
     */
    private List<String> list_param = new ArrayList<>();

    /**
     * Charge payload sent with every cart submit, reused and overwritten by each add-button click.
     */
    private ChargeBean chargeBean = new ChargeBean();

    /**
     * Reused attribute list, cleared and refilled on each submit and then set on chargeBean.
     */
    private List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();

    /**
     * Returns the first product's id when there are no sale properties. Otherwise it returns the
     * id of the first product whose value ids match selectIds according to AppUtil.isList, or null
     * when none match.
     */
    private String checkId(List<String> selectIds) {
        if (shopDetailBean.getData().getSalePropKeyNames().size() == 0) {
            return shopDetailBean.getData().getProducts().get(0).getId();
        }


        for (int i = 0; i < shopDetailBean.getData().getProducts().size(); i++) {
            if (AppUtil.isList(selectIds, shopDetailBean.getData().getProducts().get(i).getSalePropValIds())) {
                return shopDetailBean.getData().getProducts().get(i).getId();
            }

        }
        return null;
    }

    /**
     * Rejects quantities above 99999, then posts productId, buyNum (still a string) and the charge
     * object as JSON. On code 200 with success it toasts, posts RefreshShopcar on the RxBus for
     * listeners to refresh the cart, and dismisses the popup. Any other response toasts a failure,
     * and errors toast their message.
     */
    private void addShopCard(String productId, String buyNum, ChargeBean chargeBean) {

        // Integer.valueOf throws NumberFormatException for text that is not a whole number, so
        // buyNum must be digits only.
        if (Integer.valueOf(buyNum) > 99999) {
            TShow.showShort("商品数量不能超过99999");
            return;
        }

        String url = "/zwx-product/shoppingcart/submit";

        RxHttp.postJson(url)
                .add("productId", productId)
                .add("buyNum", buyNum)
                .add("charge", chargeBean)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(context))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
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
     * For every product whose value ids match checkIds according to AppUtil.isList, it sets the
     * header image, the price and the minimum-sale rule. If several match, the last one wins; if
     * none match, the three views keep their previous content.
     */
    private void checkData(List<String> checkIds, ImageView iv_header, TextView tv_price, TextView purchase_rule, ShopDetailBean bean) {


        //筛选checkIds里面是否全部选中
        for (int i = 0; i < bean.getData().getProducts().size(); i++) {
            if (AppUtil.isList(checkIds, bean.getData().getProducts().get(i).getSalePropValIds())) {
                // Uses the product's own image when present and falls back to the shared
                // product-info image when it is blank.
                if (StringUtil.isBlank(bean.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(mContext).load(bean.getData().getProductInfo().getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_header);
                } else {
                    GlideApp.with(mContext).load(bean.getData().getProducts().get(i).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(iv_header);
                }


                // The VIP purchase price is used when the stored HAS_VIP string equals "0" and the
                // normal purchase price otherwise. Either is shown as price/unit name, for example
                // 12.5/m.
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(bean.getData().getProducts().get(i).getVipPurchasePrice() + "/" + bean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(bean.getData().getProducts().get(i).getPurchasePrice() + "/" + bean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }

                // The rule line is shown only when the minimum sale differs from "0". It combines
                // that amount, the unit name and the charge-way name; otherwise the line is
                // hidden.
                if (!bean.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                    //最小起售量不为0
                    purchase_rule.setText("不足" + bean.getData().getProducts().get(i).getMinimumSale()
                            + bean.getData().getProductInfo().getChargeUnit().getChargeUnitName()
                            + ",按" + bean.getData().getProducts().get(i).getMinimumSale() + bean.getData().getProductInfo().getChargeUnit().getChargeUnitName()
                            + bean.getData().getProductInfo().getChargeUnit().getChargeWayName());

                    purchase_rule.setVisibility(View.VISIBLE);
                } else {
                    purchase_rule.setVisibility(View.GONE);
                }
            }
        }

    }

}
