/*
 * Shows orders as five pages in a ViewPager, each a FragmentSellerOrder for one status code, with
 * a SlidingTabLayout kept in step with the pager. initData builds the tabs and pages, routes tab
 * taps to the pager and page changes to the static nowPagePosition. It then opens the page that
 * matches the status code passed through start. Destroying the screen posts RefreshMe on RxBus.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.Adapter.orders.AdapterBaseViewpager;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.ui.fragment.FragmentSellerOrder;
import com.example.zzproduct.utils.RxBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrdersActivity extends BaseActivity {
    /**
     * Index of the visible page, readable from other classes. It is -1 until initData runs, then
     * the page change listener keeps it current.
     */
    public static int nowPagePosition = -1;
    SlidingTabLayout slidingtablayout;
    ViewPager vpSellerOrder;
    ImageView iv_back;
    TextView tv_title;
    private List<Fragment> fragmentList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_title.setText("采购订单");
    }

    @Override
    public void initDisable() {

        // throttleFirst passes the first click and drops the rest for one second, so rapid taps
        // call finish only once.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {
            finish();
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().post(new RefreshMe());
    }

    @Override
    public void initData() {
        super.initData();

        List<String> tabList = new ArrayList<>();
        tabList.add("全部订单");
        tabList.add("待支付");
        tabList.add("待发货");
        tabList.add("待收货");
        tabList.add("已完成");

        fragmentList = new ArrayList<>();

        // Pages use status codes 0, 1, 3, 5 and 6, so from the third page on the page index
        // differs from the code.
        fragmentList.add(FragmentSellerOrder.get(0));
        fragmentList.add(FragmentSellerOrder.get(1));
        fragmentList.add(FragmentSellerOrder.get(3));
        fragmentList.add(FragmentSellerOrder.get(5));
        fragmentList.add(FragmentSellerOrder.get(6));


        AdapterBaseViewpager mAdapter = new AdapterBaseViewpager(getSupportFragmentManager(), tabList, fragmentList);
        vpSellerOrder.setAdapter(mAdapter);

        slidingtablayout.setViewPager(vpSellerOrder);

        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpSellerOrder.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //设置当前选中的页面
        nowPagePosition = 0;
        //设置viewpager滚动事件监听
        vpSellerOrder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nowPagePosition = position;
            }
        });

        //设置viewpager预加载几个子view
        vpSellerOrder.setOffscreenPageLimit(tabList.size());

        //设置viewpager当前显示的view
        int data = getIntent().getIntExtra("data", 0);
        // Maps the status code to its page. For example, data 5 selects page 3, and the listener
        // added above sets nowPagePosition to 3. Codes without a case, such as 2, leave page 0
        // shown.
        switch (data) {
            case 0:
                vpSellerOrder.setCurrentItem(0);
                break;
            case 1:
                vpSellerOrder.setCurrentItem(1);
                break;
            case 3:
                vpSellerOrder.setCurrentItem(2);
                break;
            case 5:
                vpSellerOrder.setCurrentItem(3);
                break;
            case 6:
                vpSellerOrder.setCurrentItem(4);
                break;
            default:
                break;
        }

    }

    /**
     * data must be one of the handled status codes to open a page other than the first.
     */
    public static void start(Context context, int data) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);

    }
}
