/*
 * Shows one hospital department. onCreate builds a presenter around DepartmentInfoCallback, shows
 * a loading dialog and sends a request keyed by the officeCid intent extra. The callback either
 * warns that there is no data or fills the header text. It can also inflate a collapsible
 * description area, and it appends one clickable card per team member; each card opens the doctor
 * page with that member's doctorCid. Each of the three callback methods first dismisses the
 * loading dialog. Back finishes the activity, and page statistics bracket each resume and pause.
 */
package com.melnovik.cimp.ui.hospital.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.hospital.anim.HospitalAnimations;
import com.melnovik.cimp.ui.hospital.activitys.detail.HospitalDetailCallback;
import com.melnovik.cimp.ui.hospital.activitys.view.HospitalDetailView;
import com.melnovik.cimp.ui.hospital.beans.request.OfficeInfoReqBean;
import com.melnovik.cimp.ui.hospital.beans.response.OfficeInfoBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.expandablelayout.ExpandableLayoutListenerAdapter;
import com.melnovik.common.util.view.expandablelayout.ExpandableRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 科室主页
 */
@NBSInstrumented
public class DepartmentActivity extends BaseActivity {

	/**
	 * Passed to the presenter together with each request.
	 */
	private final static String TAG = DepartmentActivity.class.getSimpleName();

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_department;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

	@ViewInject(R.id.recommendVs)
	ViewStub recommendStub;

	@ViewInject(R.id.doctorCardLayout)
	LinearLayout doctorCardLayout;

	@ViewInject(R.id.officeGoodTv)
	TextView officeGoodView;

	@ViewInject(R.id.patientCountTv)
	TextView patientCountView;

	@ViewInject(R.id.hospitalNameTv)
	TextView hospitalNameView;

	@ViewInject(R.id.officeNameTv)
	TextView officeNameView;

	@ViewInject(R.id.title)
	TextView titleView;

	/**
	 * Created in onCreate before the first request, because loadOfficeInfo sends its request
	 * through it.
	 */
	HospitalDetailCallback officePresenter;

	/**
	 * Kept as a field so the anonymous global-layout listener can pass itself to the remove call;
	 * a local variable cannot be used inside its own initializer.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取数据
		officePresenter = new HospitalDetailCallback(activityContext, new DepartmentInfoCallback());

		// The presenter built just above must exist before loadOfficeInfo runs. The loading dialog
		// shown next is closed by whichever callback method answers.
		titleView.setText(getString(R.string.office_home_string));
		
		//加载提示
		showLoadingDialog();
		
		// 发送查询请求
		loadOfficeInfo();
	}


	/**
	 * Builds the request body from the officeCid extra that HospitalHomeActivity puts on the
	 * intent. getStringExtra yields null when the extra is absent, so the request then carries a
	 * null id.
	 */
	private void loadOfficeInfo() {
		// 组装科室信息请求实体
		OfficeInfoReqBean officeInfoReqBean = new OfficeInfoReqBean(activityContext);		
		// JsonData is an inner class, so it must be created through an existing request bean
		// instance.
		OfficeInfoReqBean.JsonData jsonDataBean = officeInfoReqBean.new JsonData();		
		jsonDataBean.setOfficeCid(getIntent().getStringExtra("officeCid"));		
		officeInfoReqBean.setJsonData(jsonDataBean);
		officePresenter.requestOfficeInfo(TAG, officeInfoReqBean);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Timing for this page starts here and ends in onPause, and both calls must use the same
		// page label.
		StatService.onPageStart(this, "科室主页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "科室主页");
	}

	@OnClick({ R.id.back, })
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
		switch (view.getId()) {
		// 返回
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Renders the reply to the request sent by loadOfficeInfo.
	 */
	class DepartmentInfoCallback extends HospitalDetailView {
		
		/**
		 * Handles a successful reply. A null payload only raises a no-data warning. Otherwise the
		 * header text is filled, the description area is set up only when the note is non-empty,
		 * and team cards are built only when the team list is non-null.
		 */
		@SuppressLint("InflateParams")
		@Override
		public void showOfficeInfo(final OfficeInfoBean.Data data) {
			
			 dismissLoadingDialog();
			 
			// 数据为空
			if (data == null) {
				
				Alert.getInstance(activityContext).showWarning(getString(R.string.no_data_string));
			} else {

				// Joins the two specialty values with the "、" separator into one line.
				officeGoodView.setText(StringUtil.join("、", data.getSpecializesSike(), data.getSpecializesField()));
				patientCountView.setText(String.format(getString(R.string.patientcount_string), data.getPatientNum()));
				hospitalNameView.setText(data.getHospitalName());
				officeNameView.setText(data.getOfficeName());

				if (!TextUtils.isEmpty(data.getOfficeNote())) {

					// A ViewStub can be inflated only once, and a second inflate throws. The
					// findViewById calls below succeed only after this, because these views live
					// in the stub's layout.
					recommendStub.inflate();
					
				    final ImageView readMoreIcon = (ImageView) findViewById(R.id.readMoreLayout);
					final ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout);
					final TextView readMoreText = (TextView) findViewById(R.id.readMoreTv);

					final TextView overlayText = (TextView) findViewById(R.id.overlayText);
					
					
					readMoreIcon.setOnClickListener(new View.OnClickListener() {

						// The first click always calls expand, whatever isExpanded reports. Every
						// later click calls toggle.
						boolean expandPending = true;

						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							CMLog.e("" ,String.valueOf(expandableLayout.isExpanded()));
							if (expandPending) {
								expandableLayout.expand();
								expandPending = false;
							} else {
								expandableLayout.toggle();
							}
							NBSEventTraceEngine.onClickEventExit();
						}
					});
					// Before opening, the arrow turns from 0 to 180 degrees and the overlay fades
					// out. Before closing, both are reversed. Setting the overlay INVISIBLE or
					// VISIBLE keeps that state once the fade ends.
					expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void onPreOpen() {
							CMLog.e("onPreOpen",String.valueOf(expandableLayout.isExpanded()));
							HospitalAnimations.createRotationAnimator(readMoreIcon, 0f, 180f).start();
							overlayText.startAnimation(HospitalAnimations.createFadeAnimation(1.0f, 0.0f, 300));
							overlayText.setVisibility(View.INVISIBLE);

						}

						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void onPreClose() {
							CMLog.e("onPreClose",String.valueOf(expandableLayout.isExpanded()));
							HospitalAnimations.createRotationAnimator(readMoreIcon, 180f, 0f).start();
							overlayText.startAnimation(HospitalAnimations.createFadeAnimation(0.0f, 1.0f, 400));
							overlayText.setVisibility(View.VISIBLE);

						}
					});

					// The same note goes into both the full text and the overlay text, so their
					// heights can be compared after layout.
					readMoreText.setText(data.getOfficeNote());
					overlayText.setText(data.getOfficeNote());
					
					// Runs after a layout pass, when both heights are known. If the expandable
					// layout is taller than the overlay, move is called with the overlay's height
					// as target. The listener then removes itself, so this runs once;
					// removeGlobalOnLayoutListener is the older name used below Jelly Bean.
					layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					      @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					      @Override
					     public void onGlobalLayout() {
		                                if (expandableLayout.getHeight() > overlayText.getHeight()) {
							expandableLayout.move(overlayText.getHeight(), 1, null);
						}
		                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		                                       overlayText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		                                } else {
		                                        overlayText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		                                } 
					    }
					};
					overlayText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
					
				}
				
				if(data.getOfficeTeamItemList() != null) {
					
					DisplayImageOptions options = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
					// getDimension returns pixels as floats, and the int casts below truncate
					// them; for example, 10.5 px becomes a 10 px margin.
					final float rightMargiin = getResources().getDimension(R.dimen.dp10);
					final float cardWidth = getResources().getDimension(R.dimen.dp165);
					final float cardHeight = getResources().getDimension(R.dimen.dp220);		
					LayoutInflater inflater = LayoutInflater.from(activityContext);
					for (final OfficeInfoBean.OfficeTeamItem item: data.getOfficeTeamItemList()) {
						
						// Each card is built from a fresh view, and its holder binds fields once;
						// nothing is recycled here.
						View view = inflater.inflate(R.layout.office_doctor_card_item, null);
						DoctorViewHolder holder = new DoctorViewHolder(view);
						holder.doctorNameView.setText(item.getDoctorName());
						holder.doctorLevelView.setText(item.getDoctorJobTitle());
						item.getSex();
						
						// Sex code 1 shows the male label and 2 the female label. Any other value
						// clears the text.
						if(item.getSex() == 1) {
							
							holder.doctorSexView.setText(getString(R.string.sex_male));
						} else if(item.getSex() ==2) {
							
							holder.doctorSexView.setText(getString(R.string.sex_female));
						} else {
							
							holder.doctorSexView.setText("");
						}
						
						holder.doctorGoodView.setText(StringUtil.join("、", item.getDoctorSpecializesSike(), item.getDoctorSpecializesField()));						
						ImageLoader.getInstance().displayImage(item.getDoctorHeadUrl(), holder.doctorHeadView, options);
						
						
						// Every card gets the same fixed width and height plus a right margin, so
						// the cards sit side by side in doctorCardLayout.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)cardWidth, (int)cardHeight);
						
				        params.rightMargin =(int)rightMargiin;
				        view.setLayoutParams(params); 
				        // item is final, so each card's click uses its own member's doctorCid.
				        view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								NBSEventTraceEngine.onClickEventEnter(v, this);
								// 跳转到医生信息页面
								Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);		
								intent.putExtra("doctorCid",item.getDoctorCid());
								startActivity(intent);
								NBSEventTraceEngine.onClickEventExit();
							}
							
						});
				        
			        	doctorCardLayout.addView(view);
					}
					
				}

			}

		}

		@Override
		public void onFail(String msg) {
			dismissLoadingDialog();
			Alert.getInstance(activityContext).showWarning(getString(R.string.network_error_operate_later),true);
		}

		@Override
		public void onSysFail(int errcode, String errmsg) {
			dismissLoadingDialog();
			Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later), true);
		}

	}
	
	/**
	 * Binds the annotated card views by injecting from the given card view.
	 */
	class DoctorViewHolder {
		
		@ViewInject(R.id.doctorHead)
		CircleImageView doctorHeadView;
		
		@ViewInject(R.id.doctorNameTv) 
		TextView doctorNameView;
		
		@ViewInject(R.id.doctorSexTv)
		TextView doctorSexView;
		
		@ViewInject(R.id.doctorLevelTv)
		TextView doctorLevelView;
		
		@ViewInject(R.id.doctorGoodTv)
		TextView doctorGoodView;
		
		DoctorViewHolder(View view) {		
			ViewUtils.inject(this, view);
		}
		
	}

}
