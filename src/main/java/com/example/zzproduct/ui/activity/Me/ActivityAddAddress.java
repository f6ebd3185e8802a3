/*
 * Screen for entering a new address: a name, a phone, a four-level region (province, city, area,
 * street) picked in a bottom popup, a detail line and a default switch, then posting it to the
 * save endpoint. initDisable wires the widgets, so that the location row asks for location
 * permissions before opening the picker, and the save label runs checkSave. The picker shares
 * state across its handlers: linkageInfos holds the chosen level entries plus one trailing empty
 * placeholder, index is the level being chosen, and linkageInfo holds the candidates fetched for
 * that level by AppUtil.getDistrictResult. On a successful save an EventUpdateAddredss is posted
 * on EventBus and the screen closes.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterLocation;
import com.example.zzproduct.Adapter.meAdapter.AdapterLocationByChoose;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.module.LinkageInfo;
import com.example.zzproduct.data.sent.EventUpdateAddredss;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.example.zzproduct.views.Popup;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class ActivityAddAddress extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_address_name;
    EditText et_address_phone;
    RelativeLayout rl_location;
    TextView tv_address;
    EditText et_address_detail;
    Switch s_default;
    TextView tv_address_save;

    private Popup mPopup;
    private View viewLocation;
    private AdapterLocation adapterLocation;
    private AdapterLocationByChoose adapterLocationByChoose;
    /**
     * Level currently being chosen, from 0 (province) to 3 (street); it goes up by one after each
     * pick at levels 0 to 2 and is set back when an earlier chip is tapped.
     */
    private int index = 0;
    /**
     * Candidates for the current level; each getDistrictResult callback replaces it, and click
     * positions in the candidate list index into it.
     */
    private List<LinkageInfo> linkageInfo = null;
    /**
     * Chosen entries by level; slot index holds an empty LinkageInfo until something is picked, so
     * the list size is normally index + 1.
     */
    private List<LinkageInfo> linkageInfos = new ArrayList<>();
    /**
     * Name of the street picked before, so that reopening the picker at level 3 can mark it as
     * selected again.
     */
    private String lastword = "";
    private boolean isDefault = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDisable() {
        // ensure emits true only when both fine and coarse location are granted; one denial shows
        // the toast and the picker stays closed.
        addDisposable(RxView.clicks(iv_back).subscribe(unit -> finish()),
                //定位
                RxView.clicks(rl_location)
                        .compose(new RxPermissions(this).ensure(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                        .subscribe(granted -> {
                            if (granted) {
                                showLocation();
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        }),
                //设置默认
                RxCompoundButton.checkedChanges(s_default).subscribe(aBoolean -> {
                    // isDefault mirrors the switch and is only read when checkSave builds the
                    // request.
                    if (aBoolean == true) {
                        isDefault = true;
                    } else {
                        isDefault = false;
                    }
                }),
                //保存接口
                RxView.clicks(tv_address_save).subscribe(unit -> checkSave())
        );

        //不能超过50个字符
        et_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cuts the text back to 50 characters and moves the cursor to the end; e.g.
                // pasting 60 characters deletes 50..60. The delete fires this watcher again, which
                // then sees 50 and stops.
                if (editable.toString().trim().length() > 50) {
                    TShow.showShort("详细地址最多50个字符");
                    editable.delete(50, editable.toString().trim().length());
                    et_address_detail.setSelection(editable.toString().trim().length());
                }
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: the name needs at
     * least 2 characters, the phone must pass ValidatorUtil.isMobile, and a region must have been
     * confirmed; only then is the request sent.
     */
    private void checkSave() {
        if (et_address_name.getText().toString().trim().length() < 2) {
            TShow.showShort("姓名至少2个字");
            return;
        }
        if (!ValidatorUtil.isMobile(et_address_phone.getText().toString().trim())) {
            TShow.showShort("请输入正确的手机号码");
            return;
        }
        // The list reaches 4 entries as soon as an area is picked, because a street placeholder is
        // appended, so a street may still be empty here; the street fields below fall back to
        // empty strings for that case.
        if (StringUtil.isBlank(tv_address.getText().toString().trim()) || linkageInfos.size() < 4) {
            TShow.showShort("所在城市不能为空");
            return;
        }
        RxHttp.postJson("/zwx-order/bizuseraddress/save")
                .add("userId", SPUtils.getString("USER_ID"))
                .add("isDefault", isDefault)
                .add("name", et_address_name.getText().toString().trim())
                .add("phone", et_address_phone.getText().toString().trim())
                .add("province", linkageInfos.get(0).getName())
                .add("provinceId", linkageInfos.get(0).getId())
                .add("city", linkageInfos.get(1).getName())
                .add("cityId", linkageInfos.get(1).getId())
                .add("area", linkageInfos.get(2).getName())
                .add("areaId", linkageInfos.get(2).getId())
                .add("street", StringUtil.isBlank(linkageInfos.get(3).getName()) ? "" : linkageInfos.get(3).getName())
                .add("streetId", StringUtil.isBlank(linkageInfos.get(3).getId()) ? "" : linkageInfos.get(3).getId())
                .add("address", et_address_detail.getText().toString().trim())
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Only a code of 200 together with the success flag counts as saved; any other
                    // reply leaves the screen open with no message.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("添加成功");
                        EventBus.getDefault().post(new EventUpdateAddredss());
                        finish();
                    }
                }, e -> {
                    TShow.showShort(e.getMessage());
                });

    }

    /**
     * Opens the region picker. The popup view is inflated once and reused, but the adapters, click
     * listeners and first lookup are rebuilt on every call, starting from whatever linkageInfos
     * already holds.
     */
    private void showLocation() {
        AppUtil.hideSoftInput(this);
        if (viewLocation == null) {
            viewLocation = getLayoutInflater().inflate(R.layout.popup_address_location, null);
        }
        TextView tv_dimiss = (TextView) viewLocation.findViewById(R.id.tv_dimiss);
        TextView tv_commit = (TextView) viewLocation.findViewById(R.id.tv_commit);
        tv_dimiss.setOnClickListener(v -> mPopup.dismiss());
        tv_commit.setOnClickListener(v -> {
            // Confirm is accepted only at level 3, once province, city and area are chosen; the
            // label then shows all names in linkageInfos joined together with no separator.
            if (index == 3) {
                StringBuffer s = new StringBuffer();
                for (int i = 0; i < linkageInfos.size(); i++) {
                    s.append(linkageInfos.get(i).getName());
                }
                tv_address.setText(s.toString());
                mPopup.dismiss();
            } else {
                TShow.showShort("请输入位置信息");
            }
        });

        RecyclerView rv_location = (RecyclerView) viewLocation.findViewById(R.id.rv_location);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewLocation.getContext(), LinearLayoutManager.VERTICAL, false);
        rv_location.setLayoutManager(linearLayoutManager);
        adapterLocation = new AdapterLocation(new ArrayList<>());
        rv_location.setAdapter(adapterLocation);
        //如果没有addresslist就是初始添加，否则是复调
        String selectedName = "";
        // Chooses the parent whose children are listed on reopen: with 4 entries it is the area
        // (slot 2) and the street is kept in lastword; otherwise it is the entry before the blank
        // placeholder, e.g. [province, city, placeholder] gives the city. On first open a
        // placeholder is added and the parent stays "", so level 0 is loaded.
        if (linkageInfos.size() != 0) {
            for (int i = 0; i < linkageInfos.size(); i++) {
                //获取最后一个名字安利以选中地址
                if (linkageInfos.size() == 4) {
                    selectedName = linkageInfos.get(2).getName();
                    lastword = linkageInfos.get(3).getName();
                } else if (StringUtil.isBlank(linkageInfos.get(i).getName()) && i == 0) {
                    selectedName = "";
                } else if (StringUtil.isBlank(linkageInfos.get(i).getName())) {
                    selectedName = linkageInfos.get(i - 1).getName();
                }
            }
        } else {
            //初始化list
            linkageInfos.add(new LinkageInfo());
        }
        AppUtil.getDistrictResult(viewLocation.getContext(), selectedName, index, list -> {
            linkageInfo = list;
            // At level 3 the street that matches lastword is marked selected and every other one
            // is cleared.
            if (index == 3) {
                for (int i = 0; i < linkageInfo.size(); i++) {
                    if (linkageInfo.get(i).getName().equals(lastword)) {
                        linkageInfo.get(i).setSelected(true);
                    } else {
                        linkageInfo.get(i).setSelected(false);
                    }
                }
            }
            adapterLocation.setNewData(processData(linkageInfo));

        });

        //选择结果列表
        RecyclerView rv_p_c_a_s = (RecyclerView) viewLocation.findViewById(R.id.rv_p_c_a_s);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(viewLocation.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_p_c_a_s.setLayoutManager(linearLayoutManager1);
        adapterLocationByChoose = new AdapterLocationByChoose(new ArrayList<>());
        rv_p_c_a_s.setAdapter(adapterLocationByChoose);
        if (linkageInfos.size() != 0) {
            adapterLocationByChoose.setNewData(processData(linkageInfos));
        }

        //选择地址-->选择结果
        adapterLocation.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick at level 3 replaces the street slot and moves the selected mark, staying
                // at level 3. At lower levels it fills the slot, appends a new placeholder, raises
                // index and loads the children; e.g. picking a province at index 0 gives
                // [province, placeholder], index 1, then the cities of that province.
                if (view.getId() == R.id.ll_item_location) {
                    if (index == 3) {
                        linkageInfos.set(index, linkageInfo.get(position));
                        linkageInfos.get(index).setId(linkageInfo.get(position).getId());
                        adapterLocationByChoose.setNewData(processLocation(linkageInfos));
                        for (int i = 0; i < linkageInfo.size(); i++) {
                            if (i == position) {
                                linkageInfo.get(position).setSelected(true);
                            } else {
                                linkageInfo.get(i).setSelected(false);
                            }
                        }
                        adapterLocation.setNewData(processLocation(linkageInfo));
                    } else {
                        linkageInfos.set(index, linkageInfo.get(position));
                        linkageInfos.get(index).setId(linkageInfo.get(position).getId());
                        linkageInfos.add(new LinkageInfo());
                        adapterLocationByChoose.setNewData(processLocation(linkageInfos));
                        String name = linkageInfo.get(position).getName();
                        index = index + 1;
                        AppUtil.getDistrictResult(viewLocation.getContext(), name, index, list -> {
                            linkageInfo = list;
                            adapterLocation.setNewData(processData(linkageInfo));
                        });
                    }

                }

            }
        });
        //选择结果-->选择地址
        adapterLocationByChoose.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_choose_location_item) {
                    // Tapping the chip of the current level does nothing. An earlier chip removes
                    // the entries from position through index, adds a placeholder and makes that
                    // level current; e.g. [P, C, A, S] at index 3 with position 1 becomes [P,
                    // placeholder] at index 1, and the cities of P are fetched.
                    if (position == index) {

                    } else {
                        for (int i = position; i <= index; i++) {
                            linkageInfos.remove(position);
                        }
                        linkageInfos.add(new LinkageInfo());
                        index = linkageInfos.size() - 1;
                        adapterLocationByChoose.setNewData(processLocation(linkageInfos));
                        String selectedName = "";
                        // At position 0 the parent name comes from the fresh placeholder in slot
                        // 0; at any other position it is the entry just before the tapped one.
                        if (position == 0) {
                            if (linkageInfos.get(0).getName().equals("")) {
                                selectedName = "";
                            } else {
                                selectedName = linkageInfos.get(position).getName();
                            }
                        } else {
                            if (linkageInfos.get(position - 1).getName().equals("")) {
                                selectedName = "";
                            } else {
                                selectedName = linkageInfos.get(position - 1).getName();
                            }
                        }

                        AppUtil.getDistrictResult(viewLocation.getContext(), selectedName, index, list -> {
                            linkageInfo = list;
                            adapterLocation.setNewData(processData(linkageInfo));
                        });
                    }
                }

            }
        });

        // mPopup is assigned only here, after the dismiss and confirm handlers above were set;
        // they read the field when clicked, and the popup already exists by then.
        mPopup = T.showPopuWindow(viewLocation, getWindow().getDecorView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }


    /**
     * Wraps each LinkageInfo in a BaseEntity of type 1 for the quick adapters; the argument must
     * be an ArrayList of LinkageInfo or the cast fails.
     */
    public List<BaseEntity> processData(Object object) {
        List<LinkageInfo> dates = (ArrayList<LinkageInfo>) object;
        List<BaseEntity> datas = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            datas.add(new BaseEntity(1, dates.get(i)));
        }
        return datas;
    }

    /**
     * Does the same wrapping as processData and is used for lists rebuilt after a click; the same
     * LinkageInfo objects are wrapped, so selected flags set on them show after setNewData.
     */
    public List<BaseEntity> processLocation(Object object) {
        List<LinkageInfo> dates = (ArrayList<LinkageInfo>) object;
        List<BaseEntity> datas = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            datas.add(new BaseEntity(1, dates.get(i)));
        }
        return datas;
    }

    @Override
    public void initView() {
        tv_title.setText("添加地址");
    }


    /**
     * Starts the screen with no extras, so the form always opens empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityAddAddress.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }
}
