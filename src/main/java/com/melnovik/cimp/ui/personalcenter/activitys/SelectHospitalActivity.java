/*
 * Drives a drill-down picker that moves from a province list to a city list and, unless the caller
 * only wants an area, to a hospital list fetched from the server, all in one ListView whose
 * adapter is swapped at each step. The field currentStep records which list is showing, and
 * onItemClick, onClick, the breadcrumb listener and useLocation all read or reset it together with
 * selectedArea and cityList. A location request started in initViews fills in a tappable located
 * area that jumps straight to that area's hospitals. With the "getLocation" extra the screen
 * returns an area name and code under WriteSeekHelpActivity.SELECT_AREA_RESULT_CODE. Otherwise a
 * chosen hospital is either returned under REQUEST_CODE or, when EXTRA_IS_UPDATE_USERINFO is set,
 * saved to the server and to the local user record.
 */
package com.melnovik.cimp.ui.personalcenter.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoList;
import com.melnovik.cimp.ui.accountmanage.dao.DivisionQuery;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorSearchCallBack;
import com.melnovik.cimp.ui.doctor.activitys.presenter.SickDoctorPresenter;
import com.melnovik.cimp.ui.doctor.beans.request.GetHospitalListReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetLocationReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetHospitalResBean.ResultJson.HospitalInfoData;
import com.melnovik.cimp.ui.doctor.beans.response.GetLocationResBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.UserInfoReqBean;
import com.melnovik.cimp.ui.personalcenter.adapter.HospitalListAdapter;
import com.melnovik.cimp.ui.personalcenter.activitys.request.UserInfoModifyPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.UserInfoModifyCallBack;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.seek_help.activitys.WriteSeekHelpActivity;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手动或自动选择医院
 * 
 */
@NBSInstrumented
public class SelectHospitalActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, UserInfoModifyCallBack {

	/**
	 * Used as the log tag and as the tag passed with every presenter request made from this
	 * screen.
	 */
	public static String className = SelectHospitalActivity.class.getName();

	@ViewInject(R.id.reSelectBtn)
	private LinearLayout reSelectBtn;

	@ViewInject(R.id.reLocation)
	private LinearLayout reLocationBtn;

	@ViewInject(R.id.navLayout)
	private LinearLayout navLayout;

	@ViewInject(R.id.selectHospitalLV)
	private ListView hospitalListView;

	@ViewInject(R.id.searchBtn)
	private RelativeLayout searchBtn;

	@ViewInject(R.id.locationName)
	private TextView locationNameView;

	@ViewInject(R.id.gpsAutoLocationTip)
	private TextView gpsTipView;

	/** 传入的就诊医院cid */
	private String hospitalCid;

	/** 本地缓存用户数据 */
	private UserInfo userInfo;

	/** 本地缓存用户数据操作接口 */
	UserInfoDao userInfoStore;

	/** 是否更新用户数据 */
	public static String EXTRA_IS_UPDATE_USERINFO = "is_update_uesrinfo";

	/** 传递医院信息 */
	public static String EXTRA_HOSPITAL_INFO = "hospital_info_intent";

	/** 请求码,用于接收医院名称 */
	public static int REQUEST_CODE = 1024;

	/**
	 * 选择的医院
	 */
	HospitalBean selectedHospital;

	/**
	 * Rows of the hospital step, each map holding "hospitalName" and "hospitalCid". It is null
	 * from the start of loadHospitals until onHospitalLoaded rebuilds it.
	 */
	List<Map<String, Object>> hospitalList;

	/**
	 * 全国的省市
	 */
	private List<Map<String, Object>> areaList = new ArrayList<Map<String, Object>>();

	/**
	 * 当前的步骤 1.省 2.市 3.医院
	 */
	private int currentStep = 1;

	/**
	 * Area code from the last successful location lookup, which useLocation either returns or uses
	 * to load hospitals.
	 */
	private String areaCode;

	/**
	 * Province from the last successful location lookup, shown as the first breadcrumb in
	 * useLocation.
	 */
	private String provinceName;

	/**
	 * One presenter is reused for every hospital-list request, and its results arrive in
	 * HospitalListCallback.
	 */
	private SickDoctorPresenter hospitalRequester = new SickDoctorPresenter(this,
			new HospitalListCallback());

	/**
	 * Province map picked at step 1. Its "citys" list feeds step 2, and breadcrumb tag 2 rebuilds
	 * the city list from it.
	 */
	Map<String, Object> selectedArea = null;

	/**
	 * City rows of selectedArea, indexed by the list position at step 2.
	 */
	List<Map<String, Object>> cityList = null;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_personalcenter_selecthospital_layout;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// The "getLocation" extra switches the screen to area-only mode, with no hospital search
		// and an area as the result instead of a hospital.
		if (getIntent().getBooleanExtra("getLocation", false)) {
			this.setTitleText("选择地区");
			this.searchBtn.setVisibility(View.GONE);
		} else {
			this.searchBtn.setVisibility(View.VISIBLE);
			this.setTitleText("选择医院");
		}

		this.hospitalListView.setOnItemClickListener(this);
		this.reSelectBtn.setOnClickListener(this);
		this.reLocationBtn.setOnClickListener(this);
		this.locationNameView.setOnClickListener(this);
		this.searchBtn.setOnClickListener(this);

		userInfoStore = new UserInfoDao(this);
		userInfo = userInfoStore.findFirst();

		// May be null, in which case onHospitalLoaded falls back to the hospital stored for the
		// logged-in account.
		hospitalCid = getIntent().getStringExtra("hosCid");

		// Started before the lists are built so the located area can appear while the user
		// browses; the answer lands in LocationCallback.
		this.requestLocation();

		loadDivisions();
	}

	private void loadDivisions() {
		// 获取省市列表
		DivisionQuery divisitonQuery = new DivisionQuery(activityContext);
		List<DivisionVoList> Divisions = divisitonQuery.queryDivisions().getDivisionVoList();
		// Reads element 0, so an empty division list throws here before any list is shown.
		CMLog.e(className, "" + Divisions.get(0).getAreaName());

		// In area-only mode a nationwide entry with code "china" is put first, and
		// showProvinceList returns it at once instead of opening a city list.
		if (getIntent().getBooleanExtra("getLocation", false)) {
			Map<String, Object> areaMap = new HashMap<String, Object>();
			areaMap.put("areaName", "全国范围");
			areaMap.put("areaCode", "china");
			areaMap.put("type", "");
			areaMap.put("parentCode", "");
			areaList.add(areaMap);
		}

		for (int i = 0; i < Divisions.size(); i++) {
			Map<String, Object> areaMap = new HashMap<String, Object>();

			List<Map<String, Object>> citys = new ArrayList<Map<String, Object>>();
			areaMap.put("areaName", Divisions.get(i).getAreaName());
			areaMap.put("areaCode", Divisions.get(i).getAreaCode());
			areaMap.put("type", Divisions.get(i).getType());
			areaMap.put("parentCode", Divisions.get(i).getParentCode());

			// In area-only mode each city list starts with a whole-province row carrying the
			// province code and a "provinceName" key. selectCity uses that key to return the
			// province name instead of the row label.
			if (getIntent().getBooleanExtra("getLocation", false)) {
				Map<String, Object> provinceAreaMap = new HashMap<String, Object>();
				provinceAreaMap.put("areaName", "全省范围");
				provinceAreaMap.put("provinceName", Divisions.get(i).getAreaName());
				provinceAreaMap.put("areaCode", Divisions.get(i).getAreaCode());
				provinceAreaMap.put("type", Divisions.get(i).getType());
				provinceAreaMap.put("parentCode", Divisions.get(i).getParentCode());
				citys.add(provinceAreaMap);
			}

			for (int j = 0; j < Divisions.get(i).getChildren().size(); j++) {
				Map<String, Object> cityAreaMap = new HashMap<String, Object>();
				cityAreaMap.put("areaName", Divisions.get(i).getChildren().get(j)
						.getAreaName());
				cityAreaMap.put("areaCode", Divisions.get(i).getChildren().get(j)
						.getAreaCode());
				cityAreaMap.put("type", Divisions.get(i).getChildren().get(j).getType());
				cityAreaMap.put("parentCode", Divisions.get(i).getChildren().get(j)
						.getParentCode());
				citys.add(cityAreaMap);
			}

			// The nested city list is stored in the province map itself, so picking a province
			// needs no second lookup.
			areaMap.put("citys", citys);

			areaList.add(areaMap);
		}

		showRegionList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes whichever list is showing, so currentStep must match the adapter last
		// set: 1 for areaList, 2 for cityList, 3 for hospitalList.
		switch (currentStep) {
		case 1:
			selectedArea = areaList.get(position);
			showProvinceList();
			// Set after showProvinceList; if the nationwide row was picked, that call has already
			// finished the activity.
			currentStep = 2;
			break;
		case 2:
			selectCity(position);
			// Step 3 is entered as soon as hospitals are requested, while the city rows stay
			// visible until the response replaces them.
			currentStep = 3;
			break;
		case 3:
			// hospitalList is null while a request is pending or after it failed, so taps in that
			// state do nothing.
			if (hospitalList != null && hospitalList.get(position) != null) {
				selectedHospital = new HospitalBean();
				selectedHospital.setHospital("" + hospitalList.get(position).get("hospitalName"));
				selectedHospital.setHospitalCid("" + hospitalList.get(position).get("hospitalCid"));

				showLoadingDialog();

				// With the update flag, the choice is sent to the server and the outcome is
				// handled in onModifySuccess or the failure callbacks. Otherwise it is returned
				// under REQUEST_CODE, the same code a search result comes back with in
				// onActivityResult.
				if (getIntent().getBooleanExtra(EXTRA_IS_UPDATE_USERINFO, false)) {
					this.updateUserHospital(selectedHospital);
				} else {
					Intent intent = new Intent();
					intent.putExtra(EXTRA_HOSPITAL_INFO, selectedHospital);
					setResult(REQUEST_CODE, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/** 更新用户信息 */
	private void updateUserHospital(final HospitalBean hospital) {
		// Builds a modify request for the current account that changes only the hospital name and
		// cid. The presenter reports back through this activity's UserInfoModifyCallBack methods.
		UserInfoReqBean reqbean = new UserInfoReqBean(this);
		UserInfoReqBean.JsonData jsonData = reqbean.new JsonData();
		jsonData.setAccountCid(UserUtils.getAccountCid(this));
		Map<String, Object> propertyMap = new HashMap<String, Object>();
		propertyMap.put("hospitalCid", hospital.getHospitalCid());
		propertyMap.put("hospital", hospital.getHospital());
		jsonData.setPropertyMap(propertyMap);
		reqbean.setJsonData(jsonData);
		UserInfoModifyPresenter presenter = new UserInfoModifyPresenter(this, this);
		presenter.modifyUserInfo(className, reqbean);
	}

	/**
	 * 选择省份
	 */
	private void showRegionList() {
		// Resets the breadcrumb bar to a plain, non-clickable heading and shows the full province
		// list; reSelectBtn is hidden because nothing is chosen yet.
		navLayout.removeAllViews();
		TextView areaNameView = new TextView(this);
		areaNameView.setText("手动选择地区");
		areaNameView.setTextSize(12);
		areaNameView.setTextColor(this.getResources().getColor(R.color.color_434A54));
		navLayout.addView(areaNameView);

		SimpleAdapter areaListAdapter = new SimpleAdapter(this, areaList,
				R.layout.item_personalcenter_selecthospital_listview,
				new String[] { "areaName" }, new int[] { R.id.areaName });
		hospitalListView.setAdapter(areaListAdapter);
		this.reSelectBtn.setVisibility(View.GONE);
	}

	/**
	 * 选择市,进行选择
	 */
	private void showProvinceList() {
		navLayout.removeAllViews();
		TextView areaNameView = new TextView(this);
		areaNameView.setText("已选择：" + selectedArea.get("areaName"));
		areaNameView.setTextSize(12);
		areaNameView.setTextColor(this.getResources().getColor(R.color.banner_text_color));
		navLayout.addView(areaNameView);
		// Tag 1 makes tagClickListener return to the province list when this breadcrumb is tapped.
		areaNameView.setTag(1);
		areaNameView.setOnClickListener(this.tagClickListener);

		// Only the nationwide row, which exists only in area-only mode, ends the screen here,
		// returning its name with "china" as the code.
		if (StringUtil.isEquals(selectedArea.get("areaName") + "", "全国范围")) {
			Intent intent = new Intent();
			intent.putExtra("areaName", selectedArea.get("areaName") + "");
			intent.putExtra("areaCode", selectedArea.get("areaCode") + "");
			setResult(WriteSeekHelpActivity.SELECT_AREA_RESULT_CODE, intent);
			finish();
		} else {
			// Unchecked cast: the "citys" value is always built as a List of maps in loadDivisions.
			cityList = (List<Map<String, Object>>) selectedArea.get("citys");

			SimpleAdapter cityListAdapter = new SimpleAdapter(this, cityList,
					R.layout.item_personalcenter_selecthospital_listview,
					new String[] { "areaName" }, new int[] { R.id.areaName });
			hospitalListView.setAdapter(cityListAdapter);
			this.reSelectBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 选择医院
	 * 
	 * @param position
	 */
	private void selectCity(int position) {
		navLayout.removeAllViews();

		TextView provinceNameView = new TextView(this);
		provinceNameView.setText(selectedArea.get("areaName") + " > ");
		provinceNameView.setTextSize(12);
		provinceNameView.setTextColor(this.getResources().getColor(
				R.color.banner_text_color));
		navLayout.addView(provinceNameView);
		// Tag 2 sends a tap back to the city list of the same selectedArea.
		provinceNameView.setTag(2);
		provinceNameView.setOnClickListener(this.tagClickListener);

		TextView cityNameView = new TextView(this);
		cityNameView.setText(cityList.get(position).get("areaName").toString());
		cityNameView.setTextSize(12);
		cityNameView.setTextColor(this.getResources()
				.getColor(R.color.banner_text_color));
		navLayout.addView(cityNameView);

		if (getIntent().getBooleanExtra("getLocation", false)) {
			Intent intent = new Intent();

			// Example: in area-only mode, picking the whole-province row returns the province's
			// name and code, while an ordinary city row returns the city's name and code.
			if (cityList.get(position).get("provinceName") == null
					|| StringUtil.isEmpty(cityList.get(position).get("provinceName")
							.toString())) {
				intent.putExtra("areaName", cityList.get(position).get("areaName")
						.toString());
			} else {
				intent.putExtra("areaName", cityList.get(position).get("provinceName")
						.toString());
			}
			intent.putExtra("areaCode", cityList.get(position).get("areaCode")
					.toString());
			setResult(WriteSeekHelpActivity.SELECT_AREA_RESULT_CODE, intent);
			finish();
		} else {
			// Hospital mode asks for this city's hospitals, and the list changes only when
			// HospitalListCallback answers.
			loadHospitals(cityList.get(position).get("areaCode") + "");
		}

		this.reSelectBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 使用gps自动选择
	 */
	private void useLocation() {
		// Uses the fields filled by LocationCallback; in area-only mode the shown location text
		// and areaCode are returned straight away.
		if (getIntent().getBooleanExtra("getLocation", false)) {
			Intent intent = new Intent();
			intent.putExtra("areaName", locationNameView.getText().toString());
			intent.putExtra("areaCode", areaCode);
			setResult(WriteSeekHelpActivity.SELECT_AREA_RESULT_CODE, intent);
			finish();
		} else {
			navLayout.removeAllViews();

			TextView provinceNameView = new TextView(this);
			provinceNameView.setText(provinceName + " > ");
			provinceNameView.setTextSize(12);
			provinceNameView.setTextColor(this.getResources().getColor(
					R.color.banner_text_color));
			navLayout.addView(provinceNameView);
			// With no province chosen by hand, this breadcrumb goes back to the province list.
			// Otherwise it reopens the city list of the province chosen earlier, which may differ
			// from the located one.
			provinceNameView.setTag(selectedArea == null ? 1 : 2);
			provinceNameView.setOnClickListener(this.tagClickListener);

			TextView cityNameView = new TextView(this);
			cityNameView.setText(locationNameView.getText().toString());
			cityNameView.setTextSize(12);
			cityNameView.setTextColor(this.getResources().getColor(
					R.color.banner_text_color));
			navLayout.addView(cityNameView);

			loadHospitals(areaCode);

			this.reSelectBtn.setVisibility(View.VISIBLE);

			// onClick sets currentStep to 3 right after this call returns, so the hospital rows
			// that arrive can be tapped.
			currentStep = 1;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reSelectBtn:
			this.showRegionList();
			// Resetting to step 1 matches the province adapter that showRegionList just set.
			currentStep = 1;
			this.reSelectBtn.setVisibility(View.GONE);
			break;
		case R.id.reLocation:
			showProgressDialog("正在定位...");
			// Unlike the first request from initViews, a manual retry shows a progress dialog, and
			// each LocationCallback path dismisses it.
			requestLocation();
			break;
		case R.id.locationName:
			// After a failed lookup there is no located area to use, so the tap is ignored.
			if ("定位失败".equals(this.locationNameView.getText().toString())) {
				return;
			}
			useLocation();
			currentStep = 3;
			break;
		case R.id.searchBtn:
			// Reuses this screen's own intent with its extras, so the search screen sees the same
			// flags, such as the update flag and hosCid. Its result is handled in
			// onActivityResult.
			Intent intent = getIntent();
			intent.setClass(this, HospitalSearchActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	/**
	 * gps 自动定位地址
	 */
	private void requestLocation() {
		GetLocationReqBean reqBean = new GetLocationReqBean();

		// Creates a new presenter per request, unlike hospitalRequester, and routes the answers to
		// LocationCallback.
		SickDoctorPresenter presenter = new SickDoctorPresenter(SelectHospitalActivity.this, new LocationCallback());
		presenter.requestLocation(className, reqBean);
	}

	/**
	 * 请求医院信息
	 */
	private void loadHospitals(String areaCode) {
		showLoadingDialog();
		// Cleared before sending so onItemClick ignores taps until the new list arrives.
		hospitalList = null;

		GetHospitalListReqBean reqBean = new GetHospitalListReqBean();
		GetHospitalListReqBean.JsonData jsonData = new GetHospitalListReqBean.JsonData();
		jsonData.setAreaCode(areaCode);
		jsonData.setReqType(0);

		reqBean.setJsonData(jsonData);
		hospitalRequester.requestHospitalList(className, reqBean);
	}

	/**
	 * 获得医院信息
	 */
	private class HospitalListCallback extends DoctorSearchCallBack {

		@Override
		public void onHospitalLoaded(GetHospitalResBean resBean) {
			// Flattens each returned hospital into a name and cid map that HospitalListAdapter and
			// onItemClick read.
			List<HospitalInfoData> hospitalList = resBean.getResultJson().getData();
			SelectHospitalActivity.this.hospitalList = new ArrayList<Map<String, Object>>();

			for (HospitalInfoData hospitalInfo : hospitalList) {
				Map<String, Object> hospitalMap = new HashMap<String, Object>();
				hospitalMap.put("hospitalName", hospitalInfo.getHospital());
				hospitalMap.put("hospitalCid", hospitalInfo.getHospitalCid());
				SelectHospitalActivity.this.hospitalList.add(hospitalMap);
			}

			// With no hospitalCid from the intent, the stored user record for the current account
			// supplies it, and it is then passed to the adapter with the rows.
			if (StringUtil.isEmpty(SelectHospitalActivity.this.hospitalCid)) {
				UserInfoDao dao = new UserInfoDao(SelectHospitalActivity.this);
				UserInfo userInfo = dao.findByCid(UserUtils.getAccountCid(SelectHospitalActivity.this));
				SelectHospitalActivity.this.hospitalCid = userInfo.getHospitalCid();
			}

			HospitalListAdapter hospitalListAdapter = new HospitalListAdapter(
					SelectHospitalActivity.this, SelectHospitalActivity.this.hospitalList,
					R.layout.item_personalcenter_selecthospital_listview,
					new String[] { "hospitalName" }, new int[] { R.id.areaName },
					SelectHospitalActivity.this.hospitalCid);
			// The loading dialog is dismissed on success and on both failure paths, but only this
			// path changes hospitalList.
			hospitalListView.setAdapter(hospitalListAdapter);
			dismissLoadingDialog();
		}

		@Override
		public void onFail(String message) {
			dismissLoadingDialog();
		}

		@Override
		public void onSysFail(int httpCode, String errMsg) {
			dismissLoadingDialog();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A choice from the search screen is passed straight through under REQUEST_CODE and this
		// screen closes. A cancelled search (no data) leaves this screen open.
		if (requestCode == REQUEST_CODE && data != null) {
			setResult(REQUEST_CODE, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 定位回调对象,位置等动态信息
	 */
	private class LocationCallback extends DoctorSearchCallBack {

		@Override
		public void onFail(String message) {
			locationNameView.setText("定位失败");
			gpsTipView.setVisibility(View.GONE);
			dismissProgressDialog();
		}

		@Override
		public void onSysFail(int httpCode, String errMsg) {
			locationNameView.setText("定位失败");
			gpsTipView.setVisibility(View.GONE);
			dismissProgressDialog();
		}

		@Override
		public void onLocationLoaded(GetLocationResBean resBean) {
			// A response with this message code is shown the same as a failed request, leaving
			// areaCode and provinceName unchanged.
			if ("BE212".equals(resBean.getResultJson().getMsgCode())) {
				locationNameView.setText("定位失败");
				gpsTipView.setVisibility(View.GONE);
			} else {
				// These fields keep their values until the next successful lookup and are read by
				// useLocation.
				areaCode = resBean.getResultJson().getData().getAreaCode();
				locationNameView.setText(resBean.getResultJson().getData().getAreaName());
				provinceName = resBean.getResultJson().getData().getProvinceName();
				gpsTipView.setVisibility(View.VISIBLE);
			}
			dismissProgressDialog();
		}

	}

	@Override
	public void onModifySuccess() {
		dismissLoadingDialog();
		// Mirrors the server change in the cached user record, but only if initViews found one,
		// and clears its office name and cid.
		if (userInfo != null) {
			userInfo.setHospital(selectedHospital.getHospital());
			userInfo.setHospitalCid(selectedHospital.getHospitalCid());
			userInfo.setOffice("");
			userInfo.setOfficeCid("");
			userInfoStore.update(userInfo);
		}
		// Then asks the application object to remove its current top activity; no result is set
		// before that.
		CttqApplication.getInstance().removeActivity(
				(Activity) CttqApplication.getInstance().getTopActivity());
	}

	@Override
	public void onModifyFailure() {
		// Both failure callbacks only dismiss the loading dialog and show a message, leaving step
		// 3 and the hospital list as they were so the user can pick again.
		dismissLoadingDialog();
		Alert.getInstance(activityContext).showWarning(
				getResources().getString(R.string.network_error_operate_later));
	}

	@Override
	public void onModifyError() {
		dismissLoadingDialog();
		Alert.getInstance(activityContext).showFailure(
				getResources().getString(R.string.operate_failed_operate_later));
	}

	private OnClickListener tagClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag, 1 or 2, was set on the breadcrumb when it was created and names the step to
			// return to.
			switch ((Integer) v.getTag()) {
			case 1:
				showRegionList();
				currentStep = 1;
				break;
			case 2:
				showProvinceList();
				currentStep = 2;
				break;
			default:
				break;
			}
		}
	};

}
