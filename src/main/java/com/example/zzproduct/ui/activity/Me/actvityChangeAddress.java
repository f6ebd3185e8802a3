/*
 * Loads one saved delivery address by id, shows it for editing, and sends an update or a removal
 * to the server. initData fetches the detail, showData fills the form, and dataLocation rebuilds
 * linkageInfos as four slots (province, city, area, street) with index set to 3. showLocation
 * opens a bottom popup where the user walks those levels through AppUtil.getDistrictResult:
 * linkageInfos holds the chosen path and linkageInfo holds the candidates for level index.
 * updateAddress and deleteAddress both read addressDetailModule, so they depend on the detail
 * having loaded; on success each posts EventUpdateAddredss and closes the screen.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.module.AddressDetailModule;
import com.example.zzproduct.data.module.LinkageInfo;
import com.example.zzproduct.data.sent.EventUpdateAddredss;
import com.example.zzproduct.utils.AppUtil;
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
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

//编辑地址
public class actvityChangeAddress extends BaseActivity {
	ImageView iv_back;
	TextView tv_title;
	EditText et_address_name, et_address_phone, et_address_detail;
	TextView tv_delete_address, tv_address_save;
	RelativeLayout rl_location;
	TextView tv_address;
	Switch s_default;
	private AlertDialog.Builder builder;
	private Popup mPopup;
	private View viewLocation;
	/**
	 * Level currently being picked in the popup, from 0 (province) to 3 (street); commit is
	 * accepted only at 3.
	 */
	private int index = 0;
	private AdapterLocation adapterLocation;//待选地址
	private AdapterLocationByChoose adapterLocationByChoose;//已选地址
	/**
	 * Candidates for the current level, replaced whenever a getDistrictResult callback arrives;
	 * null until the first one.
	 */
	private List<LinkageInfo> linkageInfo = null;
	/**
	 * Chosen path, where slot i holds level i; after dataLocation it has exactly four entries,
	 * with a blank entry in slot 3 when there is no street.
	 */
	private List<LinkageInfo> linkageInfos = new ArrayList<>();
	/**
	 * Street name from slot 3, used to mark the matching candidate as selected when the popup
	 * reopens at level 3.
	 */
	private String lastword = "";
	private String id = null;
	private AddressDetailModule addressDetailModule = null;
	/**
	 * Value sent as isDefault on save; the switch listeners keep it in step with s_default.
	 */
	private boolean isDefault = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_actvity_change_address;
	}

	@Override
	public void initView() {
		tv_title.setText("编辑地址");
	}

	@Override
	public void initData() {
		super.initData();
		// The id comes from the "id" extra that start puts on the intent.
		id = getIntent().getStringExtra("id");
		// The loading dialog is shown on subscribe, and RxLife delivers results on the main thread
		// for this activity's lifetime. On failure the screen closes, because nothing can be
		// edited without the detail.
		RxHttp
				.get("/zwx-order/bizuseraddress/detail")
				.add("id", id)
				.asObject(AddressDetailModule.class)
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
						AppUtil.showLoadingDialog(actvityChangeAddress.this);
					}
				})
				.as(RxLife.asOnMain(this))
				.subscribe(addressDetailModule -> {
					// Kept because dataLocation, updateAddress, deleteAddress and the popup's
					// commit all read it later.
					this.addressDetailModule = addressDetailModule;
					showData(addressDetailModule);
					AppUtil.alertDialog.dismiss();
				}, throwable -> {
					AppUtil.alertDialog.dismiss();
					TShow.showShort(throwable.getMessage());
					finish();
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		builder = null;
	}

	private void showData(AddressDetailModule addressDetailModule) {
		et_address_name.setText(addressDetailModule.getData().getName());
		et_address_phone.setText(addressDetailModule.getData().getPhone());
		et_address_detail.setText(addressDetailModule.getData().getAddress());
		// isDefault and the switch are set together, so a save without touching the switch sends
		// the stored value.
		if (addressDetailModule.getData().isDefault()) {
			isDefault = true;
			s_default.setChecked(true);
		} else {
			isDefault = false;
			s_default.setChecked(false);
		}
		dataLocation();
	}

	/**
	 * Rebuilds the chosen path from addressDetailModule and shows it. Example: province A, city B,
	 * area C, blank street gives [A, B, C, blank] and the text "ABC"; with street D it gives [A,
	 * B, C, D] and "ABCD". Index 3 means the path counts as complete. The popup's cancel button
	 * also calls this to throw away picks that were never committed.
	 */
	private void dataLocation() {
		StringBuffer stringBuffer = new StringBuffer();
		if (linkageInfos.size() != 0) {
			linkageInfos.clear();
		}
		LinkageInfo linkageInfo = new LinkageInfo();
		linkageInfo.setName(addressDetailModule.getData().getProvince());
		linkageInfo.setId(addressDetailModule.getData().getProvinceId());
		linkageInfos.add(linkageInfo);

		LinkageInfo linkageInfo2 = new LinkageInfo();
		linkageInfo2.setName(addressDetailModule.getData().getCity());
		linkageInfo2.setId(addressDetailModule.getData().getCityId());
		linkageInfos.add(linkageInfo2);

		LinkageInfo linkageInfo3 = new LinkageInfo();
		linkageInfo3.setName(addressDetailModule.getData().getArea());
		linkageInfo3.setId(addressDetailModule.getData().getAreaId());
		linkageInfos.add(linkageInfo3);

		for (int i = 0; i < linkageInfos.size(); i++) {
			stringBuffer.append(linkageInfos.get(i).getName()); //设置地址
		}
		if (StringUtil.isBlank(addressDetailModule.getData().getStreet())) {
			// The blank placeholder keeps four slots, so the size check in updateAddress passes
			// and get(3) stays valid.
			linkageInfos.add(new LinkageInfo());
		} else {
			LinkageInfo linkageInfo4 = new LinkageInfo();
			linkageInfo4.setName(addressDetailModule.getData().getStreet());
			linkageInfo4.setId(addressDetailModule.getData().getStreetId());
			stringBuffer.append(addressDetailModule.getData().getStreet()); //设置地址
			linkageInfos.add(linkageInfo4);
		}
		tv_address.setText(stringBuffer.toString());
		index = 3;
	}


	@Override
	public void initDisable() {
		// throttleFirst drops further clicks within one second of the first one.
		addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
			finish();
		}));
		addDisposable(RxView.clicks(s_default).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
			isDefault = s_default.isChecked();
		}));
		addDisposable(RxCompoundButton.checkedChanges(s_default).subscribe(aBoolean -> {
			isDefault = aBoolean;
		}));
		addDisposable(RxView.clicks(tv_delete_address).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
			builder = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("确定删除收货地址?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							deleteAddress();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
						}
					});
			builder.setCancelable(false);
			builder.show();
		}));
		// ensure emits true only when both location permissions are granted; otherwise a hint is
		// shown and the picker does not open.
		addDisposable(RxView.clicks(rl_location).throttleFirst(1, TimeUnit.SECONDS).compose(new RxPermissions(actvityChangeAddress.this).ensure(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)).subscribe(aBoolean -> {
			if (aBoolean) {
				showLocation();
			} else {
				Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
			}
		}));
		addDisposable(RxCompoundButton.checkedChanges(s_default).subscribe(aBoolean -> {
			if (aBoolean) {
				s_default.setChecked(true);
			} else {
				s_default.setChecked(false);
			}
		}));

		// Throttled for one second so a double tap does not send two update requests.
		addDisposable(RxView.clicks(tv_address_save).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
			updateAddress();
		}));
		//编辑地址文本监听
		et_address_detail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Caps the detail text at 50 characters. Example: 55 characters with no
				// surrounding spaces gives delete(50, 55), leaving 50 with the cursor at the end.
				// The edit fires this callback again, which then finds 50 and stops.
				if (s.toString().trim().length() > 50) {
					TShow.showShort("详细地址最多50个字符");
					s.delete(50, s.toString().trim().length());
					et_address_detail.setSelection(s.toString().trim().length());
				}
			}
		});
	}


	/**
	 * Validates in order: name of at least 2 characters, a phone accepted by
	 * ValidatorUtil.isMobile, and a non-blank region with all four slots present. The first
	 * failure shows a message and returns without a request.
	 */
	private void updateAddress() {
		if (et_address_name.getText().toString().trim().length() < 2) {
			TShow.showShort("姓名至少2个字");
			return;
		}
		if (!ValidatorUtil.isMobile(et_address_phone.getText().toString().trim())) {
			TShow.showShort("请输入正确的手机号码");
			return;
		}
		if (StringUtil.isBlank(tv_address.getText().toString().trim()) || linkageInfos.size() < 4) {
			TShow.showShort("所在城市不能为空");
			return;
		}
		// Slots 0 to 3 supply the region names and ids; a blank street name or id is sent as an
		// empty string.
		RxHttp
				.postJson("/zwx-order/bizuseraddress/update")
				.add("id", addressDetailModule.getData().getId())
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
						AppUtil.showLoadingDialog(actvityChangeAddress.this);
					}
				})
				.as(RxLife.asOnMain(this))
				.subscribe(baseBean -> {
					// Success needs both code 200 and isSuccess. The event lets listeners refresh
					// before this screen closes, and on failure the server message is shown and
					// the screen stays open.
					if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
						TShow.showShort("更新成功");
						EventBus.getDefault().post(new EventUpdateAddredss());
						finish();
					} else {
						TShow.showShort(baseBean.getMsg());
					}
					AppUtil.dismissLoadingDialog();
				}, throwable -> {
					ErrorInfo errorInfo = new ErrorInfo(throwable);
					TShow.showShort(errorInfo.getErrorMsg());
					AppUtil.dismissLoadingDialog();
				});
	}

	/**
	 * Reached only from the confirm dialog's positive button; the address id is part of the
	 * request path.
	 */
	final void deleteAddress() {
		RxHttp
				.get("/zwx-order/bizuseraddress/remove/" + addressDetailModule.getData().getId())
				.asObject(BaseBean.class)
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
						AppUtil.showLoadingDialog(actvityChangeAddress.this);
					}
				})
				.as(RxLife.asOnMain(this))
				.subscribe(baseBean -> {
					// Same success rule as updateAddress: the event is posted and the screen
					// closes, otherwise the server message is shown.
					if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
						TShow.showShort("删除成功");
						EventBus.getDefault().post(new EventUpdateAddredss());
						finish();

					} else {
						TShow.showShort(baseBean.getMsg());
					}
					AppUtil.alertDialog.dismiss();
				}, throwable -> {
					ErrorInfo errorInfo = new ErrorInfo(throwable);
					AppUtil.alertDialog.dismiss();
					TShow.showShort(errorInfo.getErrorMsg());
				});
	}

	//位置调整
	private void showLocation() {
		// The popup view is inflated once and reused, but its listeners and adapters are created
		// again on every opening.
		if (viewLocation == null) {
			viewLocation = getLayoutInflater().inflate(R.layout.popup_address_location, null);
		}
		TextView tv_dimiss, tv_commit;
		tv_dimiss = viewLocation.findViewById(R.id.tv_dimiss);
		tv_commit = viewLocation.findViewById(R.id.tv_commit);
		// Cancel restores linkageInfos from addressDetailModule, discarding picks made since the
		// last commit.
		tv_dimiss.setOnClickListener(v -> {
			dataLocation();
			mPopup.dismiss();
		});
		tv_commit.setOnClickListener(v -> {
			// Commit writes the four slots back into addressDetailModule, so later dataLocation
			// calls (cancel, save) start from the new choice.
			if (index == 3) {
				//显示地址
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < linkageInfos.size(); i++) {
					stringBuffer.append(linkageInfos.get(i).getName()); //设置地址
				}
				tv_address.setText(stringBuffer.toString());
				//更新省市区
				addressDetailModule.getData().setProvince(linkageInfos.get(0).getName());
				addressDetailModule.getData().setProvinceId(linkageInfos.get(0).getId());
				addressDetailModule.getData().setCity(linkageInfos.get(1).getName());
				addressDetailModule.getData().setCityId(linkageInfos.get(1).getId());
				addressDetailModule.getData().setArea(linkageInfos.get(2).getName());
				addressDetailModule.getData().setAreaId(linkageInfos.get(2).getId());
				// A blank street id clears both the street name and id in the module.
				if (StringUtil.isBlank(linkageInfos.get(3).getId())) {
					addressDetailModule.getData().setStreet("");
					addressDetailModule.getData().setStreetId("");
				} else {
					addressDetailModule.getData().setStreet(linkageInfos.get(3).getName());
					addressDetailModule.getData().setStreetId(linkageInfos.get(3).getId());
				}
				mPopup.dismiss();
			} else {
				TShow.showShort("请输入位置信息");
			}
		});
		RecyclerView rv_province = viewLocation.findViewById(R.id.rv_location);
		rv_province.setLayoutManager(new LinearLayoutManager(viewLocation.getContext(), LinearLayoutManager.VERTICAL, false));
		adapterLocation = new AdapterLocation(new ArrayList<>());
		rv_province.setAdapter(adapterLocation);

		//获取待选地址
		String rearward = "";
		// Works out the parent name to query. With four slots the parent is the area (slot 2) and
		// lastword is the street. Otherwise a blank slot takes the previous slot's name, and a
		// blank slot 0 gives "" for the top level. Example: [A, B, blank] gives "B".
		if (linkageInfos.size() != 0) {
			for (int i = 0; i < linkageInfos.size(); i++) {
				if (linkageInfos.size() == 4) {
					rearward = linkageInfos.get(2).getName();
					lastword = linkageInfos.get(3).getName();
					continue;
				}
				if (StringUtil.isBlank(linkageInfos.get(i).getName()) && i == 0) {
					rearward = "";
				} else if (StringUtil.isBlank(linkageInfos.get(i).getName())) {
					rearward = linkageInfos.get(i - 1).getName();
				}
			}
		} else {
			linkageInfos.add(new LinkageInfo());
		}
		// Loads the candidates for level index under rearward; at level 3 only the candidate named
		// lastword is marked selected.
		AppUtil.getDistrictResult(viewLocation.getContext(), rearward, index, linkageInfo -> {
			this.linkageInfo = linkageInfo;
			if (index == 3) {
				for (int i = 0; i < this.linkageInfo.size(); i++) {
					if (this.linkageInfo.get(i).getName().equals(lastword)) {
						this.linkageInfo.get(i).setSelected(true);
					} else {
						this.linkageInfo.get(i).setSelected(false);
					}
				}
			}
			adapterLocation.setNewData(processData(this.linkageInfo));
		});


		//当前所选地址
		RecyclerView rv_city = viewLocation.findViewById(R.id.rv_p_c_a_s);
		rv_city.setLayoutManager(new LinearLayoutManager(viewLocation.getContext(), LinearLayoutManager.HORIZONTAL, false));
		adapterLocationByChoose = new AdapterLocationByChoose(new ArrayList<>());
		rv_city.setAdapter(adapterLocationByChoose);
		if (linkageInfos.size() != 0) {
			adapterLocationByChoose.setNewData(processData(linkageInfos));
		}
		// Tapping a candidate at level 3 replaces slot 3 and leaves only that item selected,
		// keeping four slots. At a lower level it fills slot index, appends a blank slot, raises
		// index and loads the children of the picked name. Example: at index 1, picking city B
		// gives [A, B, blank] with index 2 and a query for B.
		adapterLocation.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
						String posionName = linkageInfo.get(position).getName();
						// index += 1 is evaluated before the call, so the request already uses the
						// next level.
						AppUtil.getDistrictResult(viewLocation.getContext(), posionName, index += 1, linkageInfo -> {
							actvityChangeAddress.this.linkageInfo = linkageInfo;
							adapterLocation.setNewData(processData(linkageInfo));
						});
					}
				}
			}
		});

		// Tapping a chosen chip at position p other than index cuts the path back to that level.
		// Example: [A, B, C, D] at index 3, tap 1: three removals at position 1 leave [A], a blank
		// is appended, index becomes 1, and candidates under A are loaded.
		adapterLocationByChoose.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.ll_choose_location_item) {
					if (position != index) {
						for (int i = position; i <= index; i++) {
							linkageInfos.remove(position);
						}
						linkageInfos.add(new LinkageInfo());
						index = linkageInfos.size() - 1;
						adapterLocationByChoose.setNewData(processLocation(linkageInfos));
						String rearward = "";
						if (position == 0) {
							if (linkageInfos.get(0).getName().equals("")) {
								rearward = "";
							} else {
								rearward = linkageInfos.get(position).getName();
							}
						} else {
							if (!linkageInfos.get(position - 1).getName().equals("")) {
								rearward = linkageInfos.get(position - 1).getName();
							} else {
								rearward = "";
							}
						}
						AppUtil.getDistrictResult(viewLocation.getContext(), rearward, index, linkageInfos -> {
							actvityChangeAddress.this.linkageInfo = linkageInfos;
							adapterLocation.setNewData(processData(linkageInfos));
						});
					}
				}
			}
		});

		// Shown at the bottom of the window at full width and content height.
		mPopup = T.showPopuWindow(viewLocation, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	}

	//调整数据
	public List<BaseEntity> processData(Object data) {
		List<LinkageInfo> addressListData = (ArrayList<LinkageInfo>) data;
		List<BaseEntity> entityList = new ArrayList<>();
		for (int i = 0; i < addressListData.size(); i++) {
			entityList.add(new BaseEntity(1, addressListData.get(i)));
		}
		return entityList;
	}

	/**
	 * Same wrapping as processData, used when redrawing after a tap.
	 */
	public List<BaseEntity> processLocation(Object data) {
		List<LinkageInfo> addressListData = (ArrayList<LinkageInfo>) data;
		List<BaseEntity> entityList = new ArrayList<>();
		for (int i = 0; i < addressListData.size(); i++) {
			entityList.add(new BaseEntity(1, addressListData.get(i)));
		}
		return entityList;
	}


	/**
	 * Puts the address id in the "id" extra that initData reads.
	 */
	public static void start(Context context, String id) {
		Intent intent = new Intent(context, actvityChangeAddress.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}


}
