/*
 * Shows one patient's course of disease. A header carries the patient's profile and an indicator
 * line chart, and below it sits a paged course-record list that can be sorted and filtered.
 * onCreate binds cached user info and requests the case page; onCasePageLoaded then binds the case
 * detail, draws a real or default chart and, unless a chart refresh is running, asks for the first
 * list page. CourseRequest answers through the CourseCallback methods, which feed
 * handleCourseListResult to merge pages into the shared courseList and switch the no-data footer.
 * Records added or edited in child screens return through onActivityResult and are patched into
 * the list locally.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.adapters.CourseListAdapter;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CourseRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.CourseCallback;
import com.melnovik.cimp.ui.outpatient.dao.SelectedReactionsDao;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.outpatient.beans.SelectedReactions;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.CourseListReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CasePageCourseRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseIndexRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.coursecharttip.CourseChartTipDialog;
import com.melnovik.cimp.utils.viewutils.DialogUtil.DisclaimerDialog;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.linechatview.beans.PageViewData;
import com.melnovik.common.util.linechatview.beans.SizeConvert;
import com.melnovik.common.util.linechatview.view.LineChartViewDefault;
import com.melnovik.common.util.linechatview.view.LineChartViewNew;
import com.melnovik.common.util.linechatview.view.LineChartViewx;
import com.melnovik.common.util.linechatview.view.LineChartViewxDefalt;
import com.melnovik.common.util.linechatview.view.ScrollListenerHorizontalScrollView;
import com.melnovik.common.util.view.dialog.AddCourseOfSickDialog;
import com.melnovik.common.util.view.dialog.CourseGridItemBean;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 患者病程
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class PatientCourseOfDiseaseActivity extends BaseActivity implements AdapterView.OnItemClickListener,
								    CourseCallback, LoadMoreLayout.OnLoadListener {

	/**
	 * Reactions of type 5, loaded lazily by ensureSelectedReactions; fillReactionContent uses them
	 * to put reaction text on medicinal entries that come back from child screens.
	 */
	private List<SelectedReactions>																 selectedReactionList;

	/**
	 * Preferences of the logged-in account; they give the account cid used in both requests and
	 * the flag that decides whether the chart tip dialog is shown.
	 */
	private UserPrefs																			 accountHelper;

	private Context																				 context;

	@ViewInject(R.id.rl_tanhao)
	private RelativeLayout																		 alertIconLayout;

	private int																					 normalColor, selectedColor;

	/**
	 * Tracks whether noDataView is attached as a list footer, so toggleNoDataFooter adds it at
	 * most once.
	 */
	private boolean																				 footerAdded			= false;

	/**
	 * Backed by courseList itself (the same object goes to setData), so changing courseList and
	 * then notifying or re-setting the adapter updates the rows.
	 */
	private CourseListAdapter																	 courseAdapter;

	/**
	 * Accumulated pages of course records; cleared when a request asks for a fresh list and again
	 * when a page-1 response arrives.
	 */
	List<CourseListRespBean.ResultJsonBean.DataBean>											 courseList;

	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout																				 loadMoreLayout;
											
	// 排序类型（1：按更新时间 2：按发生时间）
	private int																					 sortOrder				= 1;

	// 过滤类型（1：全部 2：诊疗 3：处方用药 4：检查）
	private int																					 filterType				= 1;

	/**
	 * 1-based page sent with each list request; reset to 1 by loadCourses(…, true) and set from
	 * LoadMoreLayout in onLoadMore.
	 */
	private int																					 currentPage			= 1;

	@ViewInject(R.id.lv_course_records)
	private ListView																			 courseListView;

	/**
	 * Indicator drawn by showLineChart; passed whole to the detail screen when a chart point is
	 * tapped.
	 */
	CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean							 indicatorBean;

	private UserInfo																			 patientInfo;

	/**
	 * Data of the latest case page response; its checked option list backs the chart click, and
	 * its indicator check list goes to the new check-record screen.
	 */
	private CasePageCourseRespBean.ResultJsonBean.DataBean										 caseDetailBean;

	private CourseRequest																		 courseListPresenter;

	/**
	 * Footer shown when the list is empty or failed to load; inflated on first use by
	 * toggleNoDataFooter.
	 */
	private View																				 noDataView;

	private TextView																			 sexTv, sicknessKindTv, stageTv, periodTv, indicatorNameTv,
				     unitTv, sortByUpdateTimeTv, sortByHappenedTimeTv, selectAllTv, popFilterAllTv, popFilterRecordTv,
				     popFilterPrescriptionTv, popFilterCheckTv, chartMoreTv, noDataTxt;

	private CircleImageView																		 userHeadView;

	private View																				 sortByUpdateTimeStateView, sortByHappenedTimeStateView;

	@ViewInject(R.id.popupWindowCoverClickView)
	private View																				 popupCoverView;

	private TextView																			 userNameTv, userAgeTv;

	/**
	 * Name and formatted unit of the first indicator, kept for the indicator detail screen.
	 */
	private String																				 indicatorName			= "", unitText = "";

	/**
	 * Filter popup, built on first use by showPopupMenu and reused afterwards.
	 */
	private PopupWindow																			 popupMenu				= null;

	/**
	 * Hides the transparent cover view whenever the popup closes, whether from a filter choice,
	 * the back key or a tap on the cover itself.
	 */
	PopupWindow.OnDismissListener																 popupDismissListener	= new PopupWindow.OnDismissListener() {

																												 @Override
																												 public void onDismiss() {

																													 popupCoverView.setVisibility(LinearLayout.GONE);

																												 }
																											 };

	private LinearLayout																		 chartContainer;

	/**
	 * True only when the case page had checked options and the real chart was drawn; it gates the
	 * chart click and the chart tip dialog.
	 */
	boolean																						 hasChartData			= false;

	/**
	 * Set just before the case page is refetched after a type-2 record returns. It tells
	 * onCasePageLoaded not to reload the list, which was already patched locally; onCasePageLoaded
	 * and onCourseError clear it.
	 */
	public boolean																				 chartRefreshing;

	/**
	 * Points of the real chart in server order; chartHandler indexes this list with msg.arg1.
	 */
	List<PageViewData>																			 chartPoints;

	private View																				 headerView;

	/**
	 * Last horizontal offset of the chart when scrolling went idle; stays -1 until that first
	 * happens.
	 */
	private int																					 scrollPosition			= -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.context = this;
		this.accountHelper = new UserPrefs(PatientCourseOfDiseaseActivity.this);
		setTitleText(getString(R.string.title_activity_course_of_disease));
		// The header must be built before loadUserInfo, because bindUserInfo writes into the text
		// views looked up here.
		initHeaderView();
		loadUserInfo();
		ensureSelectedReactions();
		// The list is created before the adapter so that the activity and the adapter hold the
		// same list.
		courseList = new ArrayList<CourseListRespBean.ResultJsonBean.DataBean>();
		courseListView.setOnItemClickListener(this);
		// The header is added before setAdapter, which older platform versions require. It is
		// marked not selectable, so list positions are offset by one header row.
		courseListView.addHeaderView(headerView, null, false);
		// The presenter reports back through this activity's CourseCallback methods.
		this.courseListPresenter = new CourseRequest(context, this);
		courseAdapter = new CourseListAdapter(context, courseList, courseListPresenter);
		courseListView.setAdapter(courseAdapter);
		// This dialog stays up through the whole case page request and first list request;
		// handleCourseListResult dismisses it.
		showLoadingDialog();
		loadCasePageCourse();
		normalColor = context.getResources().getColor(R.color.color_656D78);
		selectedColor = context.getResources().getColor(R.color.color_00AFF0);

	}

	@Override
	protected int getContentLayoutId() {

		return R.layout.activity_patient_course_of_disease;
	}

	private void initHeaderView() {

		// Inflated with no parent because it becomes a list header; every view below except the
		// last two is looked up inside it.
		headerView = getLayoutInflater().inflate(R.layout.patient_course_header, null);
		chartContainer = (LinearLayout) headerView.findViewById(R.id.lineChartLinearLayout);
		headerView.findViewById(R.id.patient_course_header_personal).setOnClickListener(this);
		userHeadView = (CircleImageView) headerView.findViewById(R.id.civ_course_user_head);
		userNameTv = (TextView) headerView.findViewById(R.id.tv_course_user_name);
		userAgeTv = (TextView) headerView.findViewById(R.id.tv_course_user_age);
		sexTv = (TextView) headerView.findViewById(R.id.tv_course_user_sex);
		sicknessKindTv = (TextView) headerView.findViewById(R.id.sicknessKindNameTv);
		stageTv = (TextView) headerView.findViewById(R.id.stageNameTv);
		periodTv = (TextView) headerView.findViewById(R.id.periodTv);
		headerView.findViewById(R.id.chartLinear).setOnClickListener(this);
		chartMoreTv = (TextView) headerView.findViewById(R.id.chartHaveMoreTv);
		indicatorNameTv = (TextView) headerView.findViewById(R.id.indicatorNameTv);
		unitTv = (TextView) headerView.findViewById(R.id.unitTv);
		sortByUpdateTimeTv = (TextView) headerView.findViewById(R.id.sortByUpdateTimeTv);
		sortByHappenedTimeTv = (TextView) headerView.findViewById(R.id.sortByHappenedTimeTv);
		selectAllTv = (TextView) headerView.findViewById(R.id.selectAllTv);
		sortByUpdateTimeStateView = headerView.findViewById(R.id.sortByUpdateTimeState);
		sortByHappenedTimeStateView = headerView.findViewById(R.id.sortByHappenedTimeState);
		headerView.findViewById(R.id.sortByUpdateTimeTv).setOnClickListener(this);
		headerView.findViewById(R.id.sortByHappenedTimeTv).setOnClickListener(this);
		headerView.findViewById(R.id.selectAllTv).setOnClickListener(this);
		// The load-more layout and the alert icon come from the activity layout through
		// @ViewInject, not from the header.
		loadMoreLayout.setOnLoadListener(this);
		loadMoreLayout.setCurrentPage(currentPage);
		
		alertIconLayout.setOnClickListener(this);

	}

	/**
	 * 本地加载病人信息
	 */
	private void loadUserInfo() {

		// Only the first cached UserInfo row is used. With none, the header stays empty until the
		// case page response fills it.
		UserInfo info = new UserInfoDao(PatientCourseOfDiseaseActivity.this).findFirst();
		if (info == null) {
			CMLog.w("PatientCourseOfDiseaseActivity", "UserInfoDao return null.");
			return;
		}

		bindUserInfo(info);
	}

	/**
	 * 绑定病历详情信息
	 *
	 * @param bean
	 */
	private void bindCaseDetail(CasePageCourseRespBean.ResultJsonBean bean) {

		// Returns quietly on a null bean or null data. The patient fields are then copied into
		// patientInfo and shown through bindUserInfo, so both data sources share one display path.
		if (bean == null) {
			return;
		}

		CasePageCourseRespBean.ResultJsonBean.DataBean dataBean = bean.getData();
		if (dataBean == null) {
			return;
		}

		if (patientInfo == null) {
			patientInfo = new UserInfo();
		}

		String photo = dataBean.getHeadImg();
		String userName = dataBean.getName();
		if (dataBean.getSex() == 1) {
		}
		int age = dataBean.getAge();
		String sicknessKindName = dataBean.getSicknessKindName();
		String period = dataBean.getPeriod();
		String stage = dataBean.getStageName();

		patientInfo.setPhoto(photo);
		patientInfo.setUserName(userName);
		patientInfo.setSex(dataBean.getSex());
		patientInfo.setAge(age);
		patientInfo.setSickKindName(sicknessKindName);
		patientInfo.setPeriod(period);
		patientInfo.setStage(stage);
		bindUserInfo(patientInfo);

		// Only the first indicator's name and unit are shown; with no indicators the name and unit
		// views keep their layout text.
		List<CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean> indicatorList = dataBean.getIndicatorList();
		if (indicatorList == null || indicatorList.isEmpty()) {
			return;
		}

		CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean indicatorListBean = indicatorList.get(0);
		indicatorName = indicatorListBean.getIndicatorName();
		indicatorNameTv.setText(indicatorName);
		// The unit is wrapped by the check_unit_string format resource before it is shown and
		// stored.
		unitText = String.format(context.getString(R.string.check_unit_string), indicatorListBean.getUnit());
		unitTv.setText(unitText);

	}

	/**
	 * 绑定用户信息
	 */
	private void bindUserInfo(UserInfo userInfo) {

		if (userInfo == null) {
			CMLog.w("PatientCourseOfDiseaseActivity", "userInfo is null.");
			return;
		}

		if (patientInfo == null) {
			patientInfo = new UserInfo();
		}

		// From here on patientInfo is the given object itself, so setting the cid changes the
		// caller's instance. That cid travels with patientInfo to the disease-condition screen.
		patientInfo = userInfo;
		patientInfo.setCid(UserUtils.getUserCid(activityContext));

		String photo = userInfo.getPhoto();
		String userName = userInfo.getUserName();
		// Sex code 1 shows 男; any other value shows 女.
		String sex = userInfo.getSex() == 1 ? "男" : "女";
		int age = userInfo.getAge();
		String sicknessKindName = userInfo.getSickKindName();
		String period = userInfo.getPeriod();
		String stage = userInfo.getStage();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photo, userHeadView, ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang));
		// An empty name uses INVISIBLE rather than GONE, so the header layout keeps its space.
		if (StringUtil.isEmpty(userName)) {
			userNameTv.setVisibility(View.INVISIBLE);
		}
		else {
			userNameTv.setVisibility(View.VISIBLE);
		}

		userNameTv.setText(userName);
		sexTv.setText(sex);
		// Age 0 still shows as "0岁"; only a negative age hides the age view.
		if (age >= 0) {
			userAgeTv.setText(age + "岁");
			userAgeTv.setVisibility(View.VISIBLE);
		}
		else {
			userAgeTv.setVisibility(View.GONE);
		}

		sicknessKindTv.setText(sicknessKindName);
		periodTv.setText(period);
		stageTv.setText(stage);
	}

	private AddCourseOfSickDialog addCourseDialog;

	@OnClick(R.id.addCourseImgBtn)
	public void onClickAddCourseImgBtn(View view) {

		// The dialog is built once and reused. Each choice is told apart by its drawable id and
		// opens its editor with isAddComming set and request code 103, so the result lands in the
		// insert branch of onActivityResult.
		if (addCourseDialog == null) {
			addCourseDialog = new AddCourseOfSickDialog(AddCourseOfSickDialog.GridCountType.THREE_ITEMS, new AddCourseOfSickDialog.OnCourseItemClickListener() {

				@Override
				public void onClickCourseItem(CourseGridItemBean itemBean) {

					switch (itemBean.getPicId()) {
						case R.drawable.v1231_icon_bc_zhengliaojilu:
							//诊疗记录
							Intent intent = new Intent(context, DiagnosisTreatmentRecordActivity.class);
							intent.putExtra("isAddComming", true);
							startActivityForResult(intent, 103);
							break;
						case R.drawable.v1231_icon_bc_jianchajilu:
							//检查记录
							Intent intentCheck = new Intent(context, CheckRecordActivity.class);
							intentCheck.putExtra("isAddComming", true);
							// The check-record screen gets the indicator check list and the case
							// bean only once the case page has loaded.
							if (caseDetailBean != null) {
								intentCheck.putExtra("indicatorCheckList", (Serializable) caseDetailBean.getIndicatorCheckList());
								intentCheck.putExtra("courseBean", caseDetailBean);
							}

							startActivityForResult(intentCheck, 103);
							break;
						case R.drawable.v1231_icon_bc_chufangyao:
							//处方用药
							Intent intentPrescription = new Intent(context, PrescriptionMedicationActivity.class);
							intentPrescription.putExtra("isAddComming", true);
							startActivityForResult(intentPrescription, 103);
							break;
					}

				}
			});

		}
		addCourseDialog.show(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 makes a held back key act once. Back first closes the add dialog,
		// then the filter popup, and only then falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (addCourseDialog != null && addCourseDialog.isShowing()) {
				addCourseDialog.dismiss();
				return true;
			}

			if (this.isPopupShowing()) {
				this.dismissPopup();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void loadCasePageCourse() {

		// The case page is always requested with filter 1 and sort order 2, whatever the list's
		// own sort and filter settings; the reply goes to onCasePageLoaded.
		CourseListReqBean courseReqBean = new CourseListReqBean();
		CourseListReqBean.JsonData jsonData = courseReqBean.new JsonData();
		jsonData.setPatientCid(UserUtils.getUserCid(activityContext));
		jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
		jsonData.setFilter(1);
		jsonData.setSortOrder(2);
		jsonData.setAccountCid(accountHelper.getCid());
		courseReqBean.setJsonData(jsonData);
		courseListPresenter.requestCasePageCourse(this, getClass().getSimpleName(), courseReqBean);
	}

	public void loadCourses(boolean needLoadingDialog, boolean clearList) {

		// needLoadingDialog is false for load-more paging and for the chained first load, where
		// the dialog from onCreate is still showing.
		if (needLoadingDialog) {
			showLoadingDialog();
		}

		// A fresh load empties the list, goes back to page 1 and turns load-more back on before
		// sending, so the reply is merged as a first page.
		if (clearList) {
			courseList.clear();
			courseAdapter.setData(courseList);
			courseAdapter.notifyDataSetChanged();
			currentPage = 1;
			loadMoreLayout.setCurrentPage(currentPage);
			loadMoreLayout.setHasData(true);
		}

		CourseListReqBean courseReqBean = new CourseListReqBean();
		CourseListReqBean.JsonData jsonData = courseReqBean.new JsonData();
		jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
		// The current sort and filter fields are read here, so tab and popup handlers only have to
		// set them and call this.
		jsonData.setSortOrder(sortOrder);
		jsonData.setFilter(filterType);
		jsonData.setAccountCid(accountHelper.getCid());
		jsonData.setPatientCid(accountHelper.getCid());
		jsonData.setCurrentPage(currentPage);
		// Pages hold 10 records.
		jsonData.setPageSize(10);
		courseReqBean.setJsonData(jsonData);
		courseListPresenter.requestCourseHistoryList(this, getClass().getSimpleName(), courseReqBean);

	}

	@Override
	public void onCourseListLoaded(CourseListRespBean.ResultJsonBean bean) {

		// false picks the "暂无病程" text if the page turns out empty.
		handleCourseListResult(bean, false);
	}

	@Override
	public void onCourseListFailed() {

		// true picks the "加载失败" text for the empty-list footer.
		handleCourseListResult(null, true);
	}

	@Override
	public void onCasePageLoaded(CasePageCourseRespBean.ResultJsonBean bean) {

		// The first list page is requested only after the case page answers, so the two requests
		// run in sequence. A chart refresh skips it to keep the locally patched list.
		if (!chartRefreshing) {
			loadCourses(false, true);
		}
		else {
			CMLog.d("PatientCourseOfDiseaseActivity", "reqCourseList stop: isRefreshingChartViewFromResult");
		}

		chartRefreshing = false;
		// bindCaseDetail runs before the null check because it handles a null bean itself.
		bindCaseDetail(bean);

		if (bean == null) {
			return;
		}

		caseDetailBean = bean.getData();
		if (caseDetailBean == null || caseDetailBean.getIndicatorList() == null || caseDetailBean.getIndicatorList().size() <= 0) {
			return;
		}

		// With no checked options, a default chart for the first indicator is drawn, the "more"
		// hint is hidden and the chart click is disabled; otherwise the real chart is drawn and
		// enabled.
		if (caseDetailBean.getCheckedOptionList() == null || caseDetailBean.getCheckedOptionList().size() <= 0) {

			// 显示默认图
			showDefaultChart(caseDetailBean.getIndicatorList().get(0));
			chartMoreTv.setVisibility(View.GONE);
			hasChartData = false;

		}
		else {

			// 显示检查图
			hasChartData = true;
			chartMoreTv.setVisibility(View.VISIBLE);
			showLineChart(caseDetailBean.getIndicatorList().get(0));
		}

	}

	void showLineChart(CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean indicatorListBean) {

		indicatorBean = indicatorListBean;
		chartContainer.setVisibility(View.VISIBLE);
		// The container is cleared first, so a refresh replaces the previous chart instead of
		// stacking another one.
		chartContainer.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.linechartview_item, null);

		RelativeLayout lineChartViewRelative = (RelativeLayout) view.findViewById(R.id.lineChartViewRelative);
		lineChartViewRelative.setVisibility(View.VISIBLE);

		final LineChartViewx xChartView = (LineChartViewx) view.findViewById(R.id.line_chart_view_item_2);
		final LineChartViewNew lineChartView = (LineChartViewNew) view.findViewById(R.id.line_chart_view_item);

		final TextView highTxt1, highTxt2;
		highTxt1 = (TextView) view.findViewById(R.id.highTxt1);
		highTxt2 = (TextView) view.findViewById(R.id.highTxt2);

		final ScrollListenerHorizontalScrollView horizontalScrollView = (ScrollListenerHorizontalScrollView) view.findViewById(R.id.myHorsv);

		// Number of scale steps between the axis minimum and maximum, truncated to int; for
		// example, min 0, max 10 and scale 0.5 give 20.
		int dataTotal = (int) ((indicatorListBean.getMaxCoNum() - indicatorListBean.getMinCoNum()) / indicatorListBean.getScale());

		xChartView.setDataTotal(dataTotal);
		xChartView.setPaints(Color.argb(0, 0, 0, 0), Color.argb(0, 0, 0, 0), Color.argb(255, 170, 178, 189), Color.argb(255, 67, 74, 84));

		chartPoints = new ArrayList<PageViewData>();
		// Each indicator value becomes a point holding its formatted check date, value and casehis
		// cid; its list index is what a tap later reports in msg.arg1.
		for (int i = 0; i < indicatorListBean.getIndicatorValueList().size(); i++) {
			PageViewData data = new PageViewData(DateFormatUtils.getPatientCourseTime(Long.valueOf(indicatorListBean.getIndicatorValueList().get(i).getCheckDate())),
						indicatorListBean.getIndicatorValueList().get(i).getValue(), indicatorListBean.getIndicatorValueList().get(i).getCasehisCid());
			chartPoints.add(data);
		}

		lineChartView.setDataTotal(chartPoints, dataTotal, false);

		lineChartView.setMaxValue(indicatorListBean.getMaxCoNum());
		lineChartView.setSmallValue(indicatorListBean.getMinCoNum());
		lineChartView.setMaxWarnValue(indicatorListBean.getMaxWarn());
		lineChartView.setMinWarnValue(indicatorListBean.getMinWarn());
		lineChartView.setMaxShowNumValue(indicatorListBean.getMaxShowNum());
		lineChartView.setMinShowNumValue(indicatorListBean.getMinShowNum());

		if (indicatorListBean.getIsMaxWarn() == 1) {
			lineChartView.setIsMaxWarn(true);
		}
		else {
			lineChartView.setIsMaxWarn(false);
		}

		if (indicatorListBean.getIsMinWarn() == 1) {
			lineChartView.setIsMinWarn(true);
		}
		else {
			lineChartView.setIsMinWarn(false);
		}

		// Taps on chart points arrive as messages to chartHandler.
		lineChartView.setHandler(chartHandler);

		lineChartView.setPaints(Color.argb(0, 0, 0, 0), Color.argb(255, 203, 203, 203), Color.argb(255, 204, 209, 217), Color.argb(255, 170, 178, 189),
					Color.argb(255, 0, 175, 240), Color.argb(255, 161, 164, 169), Color.argb(255, 0, 175, 240), Color.argb(255, 0, 175, 240),
					Color.argb(255, 254, 47, 69), Color.argb(255, 100, 100, 100), Color.argb(255, 254, 47, 69), Color.argb(255, 255, 255, 255));

		if (indicatorListBean.getIsMaxWarn() == 1) {
			highTxt1.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams reLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Top margin is 13dp plus (1 − (warn − min)/(max − min)) × 180dp, so a warning at the
			// axis maximum sits at 13dp and one at the minimum at 193dp; the same formula places
			// the lower label below.
			reLayout.setMargins(
						SizeConvert.dip2px(this, 15),
						(int) (SizeConvert.dip2px(this, 13) + (1 - (indicatorListBean.getMaxWarn() - indicatorListBean.getMinCoNum())
									/ (indicatorListBean.getMaxCoNum() - indicatorListBean.getMinCoNum())) * SizeConvert.dip2px(this, 180)), 0, 0);
			reLayout.width = SizeConvert.dip2px(this, 40);
			reLayout.height = SizeConvert.dip2px(this, 15);

			highTxt1.setLayoutParams(reLayout);
			highTxt1.setText("" + indicatorListBean.getMaxWarn());
		}
		else {
			highTxt1.setVisibility(View.GONE);
		}

		if (indicatorListBean.getIsMinWarn() == 1) {
			highTxt2.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams reLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			reLayout.setMargins(
						SizeConvert.dip2px(this, 15),
						(int) (SizeConvert.dip2px(this, 13) + (1 - (indicatorListBean.getMinWarn() - indicatorListBean.getMinCoNum())
									/ (indicatorListBean.getMaxCoNum() - indicatorListBean.getMinCoNum())) * SizeConvert.dip2px(this, 180)), 0, 0);
			reLayout.width = SizeConvert.dip2px(this, 40);
			reLayout.height = SizeConvert.dip2px(this, 15);

			highTxt2.setLayoutParams(reLayout);
			highTxt2.setGravity(Gravity.CENTER);
			highTxt2.setText("" + indicatorListBean.getMinWarn());
		}
		else {
			highTxt2.setVisibility(View.GONE);
		}

		// Every scroll event calls changeCheck(l). When scrolling goes idle, the visible range is
		// also rechecked and its offset stored for calcScrollPosition.
		horizontalScrollView.setHandler(new Handler());
		horizontalScrollView.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType, int l, float horiScroll, float dis) {

				if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
					lineChartView.changeCheck(l, l + horiScroll, dis, horizontalScrollView);
					scrollPosition = l;
				}

				lineChartView.changeCheck(l);
			}
		});

		chartContainer.addView(view);
	}

	private int calcScrollPosition() {

		int position;
		if (scrollPosition > 0) {
			// Snaps the stored offset to the nearest whole column, with a column being one fifth
			// of (screen width − 40dp). For example, 1080px wide at 3x density gives (1080 −
			// 120)/5 = 192; an offset of 500 leaves 116 past two columns, which is over 96, so the
			// result is 3 × 192 = 576.
			int width = (context.getResources().getDisplayMetrics().widthPixels - SizeConvert.dip2px(context, 40)) / 5;
			int count = scrollPosition / width;
			if (scrollPosition % width > width / 2) {
				count++;
			}

			position = count * width;
		}
		else {
			// -1 means the chart never went idle at a positive offset.
			position = -1;
		}

		return position;
	}

	/**
	 * Created on the main thread with the activity, so messages from the chart are handled on the
	 * UI thread.
	 */
	private Handler chartHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// what 1 is a tap on the point at index arg1; the size check skips indices that no
				// longer match the current chartPoints.
				case 1:
					// 查看历史曲线
					if (chartPoints != null && chartPoints.size() > msg.arg1) {
						Intent intent = new Intent(context, PatientCourseOfDiseaseIndicatorDetailActivity.class);
						intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.INTENT_INDICATOR_NAME, indicatorName);
						intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.INTENT_INDICATOR_UNIT, unitText);
						intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.INTENT_CASEHIS_CID, chartPoints.get(msg.arg1).getCasehisCid());
						intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.INTENT_INDICATOR_BEAN, indicatorBean);
						intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.INTENT_CHECKED_POSITION, msg.arg1);
						// Passes the snapped scroll offset so the detail screen can open at the
						// same horizontal position.
						intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.INTENT_SCROLL_X, calcScrollPosition());
						startActivity(intent);
					}
					break;
			}
		};
	};

	/**
	 * Same layout steps as showLineChart, but with the default views: no warning lines, no tap
	 * handler and no scroll listener. The points go into a local list, so chartPoints still holds
	 * the last real chart's points.
	 */
	void showDefaultChart(CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean indicatorListBean) {

		chartContainer.setVisibility(View.VISIBLE);
		chartContainer.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.linechartview_default_item, null);

		RelativeLayout lineChartViewRelative = (RelativeLayout) view.findViewById(R.id.lineChartViewDefaultRelative);
		lineChartViewRelative.setVisibility(View.VISIBLE);
		LineChartViewxDefalt defalt = (LineChartViewxDefalt) view.findViewById(R.id.line_chart_view_default_item_2);

		LineChartViewDefault defalt2 = (LineChartViewDefault) view.findViewById(R.id.line_chart_view_default_item);
		int dataTotal = (int) ((indicatorListBean.getMaxCoNum() - indicatorListBean.getMinCoNum()) / indicatorListBean.getScale());

		defalt.setDataTotal(dataTotal);
		defalt.setPaints(Color.argb(0, 0, 0, 0), Color.argb(0, 0, 0, 0), Color.argb(255, 170, 178, 189), Color.argb(255, 101, 109, 120));

		List<PageViewData> listsData = new ArrayList<PageViewData>();
		for (int i = 0; i < indicatorListBean.getIndicatorValueList().size(); i++) {
			PageViewData data = new PageViewData(DateFormatUtils.getPatientCourseTime(Long.valueOf(indicatorListBean.getIndicatorValueList().get(i).getCheckDate())),
						indicatorListBean.getIndicatorValueList().get(i).getValue(), indicatorListBean.getIndicatorValueList().get(i).getCasehisCid());
			listsData.add(data);
		}

		defalt2.setDataTotal(listsData, dataTotal);

		defalt2.setMaxValue(indicatorListBean.getMaxCoNum());
		defalt2.setSmallValue(indicatorListBean.getMinCoNum());

		defalt2.setMaxShowNumValue(indicatorListBean.getMaxShowNum());
		defalt2.setMinShowNumValue(indicatorListBean.getMinShowNum());

		defalt2.setPaints(Color.argb(0, 0, 0, 0), Color.argb(255, 203, 203, 203), Color.argb(255, 204, 209, 217), Color.argb(255, 170, 178, 189), Color.argb(255, 101, 109, 120),
					Color.argb(255, 161, 164, 169), Color.argb(255, 161, 164, 169), Color.argb(255, 101, 109, 120), Color.argb(255, 254, 47, 69),
					Color.argb(255, 101, 109, 120));

		chartContainer.addView(view);

	}

	@Override
	public void onCourseError(String errorCode) {

		// Clearing the flag here lets a later case page response reload the list. Error code BE290
		// also shows the "deleted" alert.
		chartRefreshing = false;
		handleCourseListResult(null, true);
		if (StringUtil.isEquals("BE290", errorCode)) {
			// 该内容已被删除
			Alert.getInstance(context).showFailure("该内容已被删除", true);
		}
	}

	@Override
	public void onCourseIndexLoaded(CourseIndexRespBean.ResultJson.Data data) {

	}

	@Override
	public void onCourseDeleted() {

		// The adapter removes the row it marked for deletion; on failure it only clears that mark.
		dismissLoadingDialog();
		if (courseAdapter != null) {
			courseAdapter.removeDeletedItem();
		}
	}

	@Override
	public void onCourseDeleteFailed() {

		dismissLoadingDialog();
		if (courseAdapter != null) {
			courseAdapter.clearDeleteFlag();
		}

	}

	@Override
	public void onCourseIndexFailed() {

	}

	@OnClick(2131558868)
	@Override
	public void onClick(View view) {

		NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
		switch (view.getId()) {
			case R.id.rl_tanhao:
				showPrivacyNotice();
				break;
			case R.id.popupWindowCoverClickView:
				if (popupMenu != null) {
					popupMenu.dismiss();
				}
				break;
			case R.id.chartLinear:
				// caseDetailBean is non-null whenever hasChartData is true, because
				// onCasePageLoaded assigns it before setting the flag.
				if (hasChartData) {
					Intent intent = new Intent(context, LineViewCheckedActivity.class);
					intent.putExtra("INTENT_COURSE_DATA_BEAN", (Serializable) caseDetailBean.getCheckedOptionList());
					startActivity(intent);
				}
				break;
			case R.id.sortByUpdateTimeTv:
				// Each sort tab restyles both tabs, moves the indicator, sets sortOrder and
				// reloads from page 1 with the loading dialog.
				sortByUpdateTimeTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_selected);
				sortByHappenedTimeTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
				sortByUpdateTimeStateView.setVisibility(View.VISIBLE);
				sortByHappenedTimeStateView.setVisibility(View.INVISIBLE);
				// 按更新时间
				this.sortOrder = 1;
				loadCourses(true, true);
				break;
			case R.id.sortByHappenedTimeTv:
				sortByUpdateTimeTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
				sortByHappenedTimeTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_selected);
				sortByUpdateTimeStateView.setVisibility(View.INVISIBLE);
				sortByHappenedTimeStateView.setVisibility(View.VISIBLE);
				// 按发生时间
				this.sortOrder = 2;
				loadCourses(true, true);
				break;
			case R.id.selectAllTv:
				// 过滤
				if (this.isPopupShowing()) {
					dismissPopup();
				}
				else {
					showPopupMenu();
				}

				break;
			case R.id.patient_course_header_personal: {
				// 进入病情档案
				Intent intent = new Intent(activityContext, BasicDiseaseConditionActivity.class);
				intent.putExtra("INTENT_PATIENT_USER_INFO", patientInfo);
				// The result comes back under 101 and rebinds the header.
				startActivityForResult(intent, 101);
				break;
			}
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			// The result code is not checked; any returned data is applied.
			case 101:
				if (data != null) {
					UserInfo info = (UserInfo) data.getSerializableExtra("INTENT_PATIENT_USER_INFO");
					bindUserInfo(info);
				}
				break;
			case 102:
				// 处理从诊疗记录、处方用药、检查记录详情里面返回的时候要处理的结果
				if (data != null) {
					// A missing position defaults to -1, which replaceCourseAt ignores.
					int position = data.getIntExtra("INTENT_EDIT_POSITION", -1);
					CourseListRespBean.ResultJsonBean.DataBean bean = (CourseListRespBean.ResultJsonBean.DataBean) data
								.getSerializableExtra("INTENT_COURSE_DATA_BEAN");
					// Fields the server would normally fill are set locally: a fixed "just
					// updated" label and the current user as the type-2 updater.
					bean.setShowDays("1分钟前");
					bean.setUpdateUserCid(UserUtils.getUserCid(context));
					bean.setUpdateUserType(2);
					// Medicinal entries get their reaction text from the local dictionary before
					// the record is shown.
					fillReactionContent(bean);
					replaceCourseAt(position, bean);

					// Only casehisType 2 records refetch the case page, with chartRefreshing set
					// so that only the chart and header refresh.
					if (bean.getCasehisType() == 2) {
						chartRefreshing = true;
						loadCasePageCourse();
					}
				}

				break;
			case 103:
				// 新增诊疗记录、处方用药、检查记录
				if (data != null) {
					CourseListRespBean.ResultJsonBean.DataBean bean = (CourseListRespBean.ResultJsonBean.DataBean) data
								.getSerializableExtra("INTENT_COURSE_DATA_BEAN");
					bean.setShowDays("1分钟前");
					// New records also get edit and delete rights and go to the top of the list.
					bean.setEditAuth(1);
					bean.setDeleteAuth(1);
					bean.setUpdateUserCid(UserUtils.getUserCid(context));
					bean.setUpdateUserType(2);
					fillReactionContent(bean);
					insertCourseAtTop(bean);

					if (bean.getCasehisType() == 2) {
						chartRefreshing = true;
						loadCasePageCourse();
					}
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Subtracting the header count turns the list position into a courseList index.
		position = position - courseListView.getHeaderViewsCount();
		NBSEventTraceEngine.onItemClickExit();

	}

	@Override
	protected void onResume() {

		// Page start here and page end in onPause use the same label so the statistics service can
		// pair them.
		StatService.onPageStart(this, getString(R.string.personalcenter_main_my_patient_course));
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
		StatService.onPageEnd(this, getString(R.string.personalcenter_main_my_patient_course));
	}

	@Override
	public void onLoadMore(int pageNo) {

		// The page number comes from LoadMoreLayout; the list is not cleared, so the reply is
		// appended.
		currentPage = pageNo;
		CMLog.d("PatientCourseOfDiseaseActivity", "currentPage" + pageNo);
		loadCourses(false, false);
	}

	private void showPopupMenu() {

		if (this.popupMenu == null) {
			this.popupMenu = new PopupWindow(activityContext);
			LayoutInflater inflater = LayoutInflater.from(activityContext);
			View popupView = inflater.inflate(R.layout.patient_course_pop_menu, null);
			PopupFilterClickListener listener = new PopupFilterClickListener();
			popFilterAllTv = (TextView) popupView.findViewById(R.id.popTv0);
			popFilterRecordTv = (TextView) popupView.findViewById(R.id.popTv1);
			popFilterPrescriptionTv = (TextView) popupView.findViewById(R.id.popTv2);
			popFilterCheckTv = (TextView) popupView.findViewById(R.id.popTv3);
			popFilterAllTv.setOnClickListener(listener);
			popFilterRecordTv.setOnClickListener(listener);
			popFilterPrescriptionTv.setOnClickListener(listener);
			popFilterCheckTv.setOnClickListener(listener);

			this.popupMenu.setContentView(popupView);
			this.popupMenu.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.popupMenu.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
			// A background drawable is set because PopupWindow needs one for touch and back-key
			// dismissal on older platform versions.
			this.popupMenu.setBackgroundDrawable(new BitmapDrawable());
			// Outside touches do not close the popup. The cover view shown below catches them, and
			// onClick dismisses the popup.
			this.popupMenu.setOutsideTouchable(false);
			this.popupMenu.setOnDismissListener(popupDismissListener);
		}

		// Dropped below the filter label, shifted right by dp15 and up by dp8.
		this.popupMenu.showAsDropDown(selectAllTv, getResources().getDimensionPixelOffset(R.dimen.dp15), -getResources().getDimensionPixelOffset(R.dimen.dp8));

		popupCoverView.setVisibility(LinearLayout.VISIBLE);
	}

	public boolean isPopupShowing() {

		if (this.popupMenu != null) {
			return this.popupMenu.isShowing();
		}
		return false;
	}

	public void dismissPopup() {

		if (this.popupMenu != null) {
			this.popupMenu.dismiss();
		}
	}

	private void handleCourseListResult(CourseListRespBean.ResultJsonBean bean, boolean clearListSource) {

		// Every list outcome ends here or in handleEmptyList, so the loading dialog closes
		// whichever path ran.
		dismissLoadingDialog();
		// The chart tip appears on list results while a real chart exists and the preference says
		// it has not yet been shown.
		if (hasChartData && !accountHelper.isCourseOfSickChartTipDialogShowed()) {
			CourseChartTipDialog chartDialog = new CourseChartTipDialog();
			chartDialog.show(context);
		}

		if (bean == null) {
			handleEmptyList(clearListSource);
			return;
		}

		List<CourseListRespBean.ResultJsonBean.DataBean> listData = bean.getData();
		if (listData == null || listData.size() == 0) {
			handleEmptyList(clearListSource);
			return;
		}

		// Non-empty data always removes the no-data footer before rows are added.
		toggleNoDataFooter(false, clearListSource);
		// A page-1 reply replaces the list rather than adding to it.
		if (currentPage == 1 && this.courseList != null) {
			this.courseList.clear();
		}

		// The load-more layout is told how many items arrived; handleEmptyList reports 0.
		loadMoreLayout.loadMoreComplete(listData.size());
		this.courseList.addAll(listData);
		this.courseAdapter.setData(courseList);
		this.courseAdapter.notifyDataSetChanged();
	}

	private void handleEmptyList(boolean clearListSource) {

		// The footer appears only when the adapter has no rows; if earlier pages are showing they
		// stay and the footer is removed.
		if (this.courseAdapter.getCount() == 0) {
			toggleNoDataFooter(true, clearListSource);
		}
		else {
			toggleNoDataFooter(false, clearListSource);
		}

		loadMoreLayout.loadMoreComplete(0);
	}

	private void replaceCourseAt(int position, CourseListRespBean.ResultJsonBean.DataBean bean) {

		int count = courseAdapter.getCount();
		// Positions outside the current rows, including the -1 default, are ignored.
		if (position < 0 || count <= position) {
			return;
		}

		this.courseList.set(position, bean);
		// Setting the adapter again forces a full redraw; position + 1 skips the header row.
		this.courseListView.setAdapter(courseAdapter);
		this.courseListView.setSelection(position + 1);
	}

	private void insertCourseAtTop(CourseListRespBean.ResultJsonBean.DataBean bean) {

		this.courseList.add(0, bean);
		this.courseListView.setAdapter(courseAdapter);
		this.courseListView.setSelection(0);
		// The list is no longer empty, so the footer is removed.
		toggleNoDataFooter(false, false);
	}

	private void fillReactionContent(CourseListRespBean.ResultJsonBean.DataBean bean) {

		List<CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean> listData = bean.getMedicinalList();
		if (listData == null || listData.size() == 0) {
			return;
		}

		// Entries without a reaction cid are skipped. Otherwise the text of the last matching
		// dictionary entry is used, or "" if none matches. An empty or null dictionary leaves the
		// entries untouched.
		ensureSelectedReactions();
		for (CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean listBean : listData) {
			String reactionCid = listBean.getReactionCid();
			if (StringUtil.isEmpty(reactionCid)) {
				continue;
			}

			String reactionContent = "";
			if (selectedReactionList != null) {
				int length = selectedReactionList.size();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						SelectedReactions entity = selectedReactionList.get(i);
						if (entity == null) {
							continue;
						}

						String cid = entity.getReactionCid();
						if (StringUtil.isEquals(cid, reactionCid)) {
							reactionContent = entity.getReactionContent();
						}
					}
					listBean.setReactionContent(reactionContent);
				}
			}
		}
	}

	private void ensureSelectedReactions() {

		// The query runs once; if it returns null, it runs again on the next call.
		if (this.selectedReactionList == null) {
			this.selectedReactionList = new SelectedReactionsDao(context).queryByReactionType(5);
		}
	}

	private void toggleNoDataFooter(boolean showNoData, boolean shouldClearSource) {

		// Inflated on first use; the text view it holds is reused for both messages.
		if (noDataView == null) {
			noDataView = getLayoutInflater().inflate(R.layout.common_no_data_view, null);
			if (courseListView != null) {
				noDataView.findViewById(R.id.commonNoDataView).setVisibility(View.VISIBLE);
				noDataTxt = (TextView) noDataView.findViewById(R.id.commonNoDataTxt);
			}
		}

		// true shows "加载失败" and false shows "暂无病程". onCourseListFailed and onCourseError both pass true.
		if (shouldClearSource) {
			noDataTxt.setText("加载失败");
		}
		else {
			noDataTxt.setText("暂无病程");
		}

		if (showNoData) {
			// footerAdded keeps the footer from being added twice. Hiding calls removeFooterView
			// unconditionally, which does nothing when the footer is absent.
			if (!footerAdded) {
				courseListView.addFooterView(noDataView);
				footerAdded = true;
			}
		}
		else {
			courseListView.removeFooterView(noDataView);
			footerAdded = false;
		}
	}

	@NBSInstrumented
	private class PopupFilterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			NBSEventTraceEngine.onClickEventEnter(view, this);
			// Each option sets the label text and filterType, then restyles all four options so
			// only the chosen one shows as selected.
			switch (view.getId()) {
				case R.id.popTv0:
					selectAllTv.setText("全部");
					filterType = 1;
					popFilterAllTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_selected);
					popFilterRecordTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterPrescriptionTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterCheckTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					break;
				case R.id.popTv1:
					selectAllTv.setText("诊疗记录");
					filterType = 2;
					popFilterAllTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterRecordTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_selected);
					popFilterPrescriptionTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterCheckTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					break;
				case R.id.popTv2:
					selectAllTv.setText("处方用药");
					filterType = 3;
					popFilterAllTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterRecordTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterPrescriptionTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_selected);
					popFilterCheckTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					break;
				case R.id.popTv3:
					selectAllTv.setText("检查记录");
					filterType = 4;
					popFilterAllTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterRecordTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterPrescriptionTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_default);
					popFilterCheckTv.setTextAppearance(context, R.style.patient_course_pop_condition_style_selected);
					break;
			}

			// The popup exists whenever this runs, since this listener is only attached to the
			// popup's own views; closing it also hides the cover through the dismiss listener.
			popupMenu.dismiss();
			// Any filter choice reloads from page 1 with the loading dialog.
			loadCourses(true, true);
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
	private void showPrivacyNotice() {
		// Shows a title-less disclaimer about who can see the patient's records; the confirm
		// button only closes it.
		DisclaimerDialog.showDisclaimer(
					activityContext,
					new DialogConfig(activityContext) {
						@Override
						public boolean isShowTitle() {
							return false;
						}

						@Override
						public String getLabel() {
							return "青禾健康、您的报到医生和其授权的助手会知晓您的检查报告、病程、提问等个人隐私信息，此为正当获知情况，不构成个人隐私侵权。";
						}

						@Override
						public String getConfirmText() {
							return "我知道了";
						}

						@Override
						public Class getTargetClass() {
							return PatientCourseOfDiseaseActivity.class;
						}

						@Override
						public void onConfirm() {
						}
					});
	}

}
