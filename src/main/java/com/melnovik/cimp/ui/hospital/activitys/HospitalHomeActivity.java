/*
 * Shows one hospital. onCreate wires an initially empty office list into OfficeAdapter and the
 * list view. It then requests the hospital keyed by the hospitalCid extra, through a presenter
 * built around HospitalInfoCallback. A successful reply fills the header counts, shows or hides a
 * collapsible note area and replaces the list contents. Tapping an office opens DepartmentActivity
 * with that office's officeCid. The callback keeps its note views in fields and inflates the note
 * stub at most once, so a later reply reuses them.
 */
package com.melnovik.cimp.ui.hospital.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.hospital.adapter.OfficeAdapter;
import com.melnovik.cimp.ui.hospital.activitys.detail.HospitalDetailCallback;
import com.melnovik.cimp.ui.hospital.activitys.view.HospitalDetailView;
import com.melnovik.cimp.ui.hospital.anim.HospitalAnimations;
import com.melnovik.cimp.ui.hospital.beans.request.HospitalInfoReqBean;
import com.melnovik.cimp.ui.hospital.beans.response.HospitalInfoBean;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.expandablelayout.ExpandableLayoutListenerAdapter;
import com.melnovik.common.util.view.expandablelayout.ExpandableRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院主页
 */
@NBSInstrumented
public class HospitalHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private final static String TAG = HospitalHomeActivity.class.getSimpleName();
			
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_hospital_info;
	}

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}

	@ViewInject(R.id.hospital_sick_listview)
	MyListView officeListView;
	
	@ViewInject(R.id.hospital_name_tv)
	TextView hospitalNameView;
	
	@ViewInject(R.id.hospital_lever_tv)
	TextView hospitalLevelView;
	
	@ViewInject(R.id.authenticationDoctorCountTv)	
	TextView doctorCountView;
	
	@ViewInject(R.id.patientCountTv)
	TextView patientCountView;
	
	@ViewInject(R.id.recommendVs)
	ViewStub remarkStub;
	
	@ViewInject(R.id.title)
	TextView titleView;
	
	OfficeAdapter officeAdapter;
	HospitalDetailCallback hospitalPresenter;
	/**
	 * The same list instance is held by officeAdapter, so replies update it in place and then
	 * notify the adapter.
	 */
	List<HospitalInfoBean.OfficeInfo> offices;

	
	/**
	 * A field, so the anonymous listener can remove itself after its first run.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hospitalPresenter = new HospitalDetailCallback(activityContext, new HospitalInfoCallback());
		
		// The adapter and item listener are set before the request goes out, so the list starts
		// empty until a reply arrives.
		offices = new ArrayList<HospitalInfoBean.OfficeInfo>();	
		officeAdapter = new OfficeAdapter(activityContext, offices);
		officeListView.setAdapter(officeAdapter);
		officeListView.setOnItemClickListener(this);
		
		titleView.setText(getString(R.string.hospital_home_string));
		
		//加载提示
		showLoadingDialog();
		loadHospitalInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // Page timing starts here and ends in onPause under the same label.
	    StatService.onPageStart(this,"医院主页");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this,"医院主页");
	}
	
	/**
	 * A missing hospitalCid extra makes getStringExtra return null, and that null is sent as the
	 * cid.
	 */
	void loadHospitalInfo() {

		HospitalInfoReqBean reqBean = new HospitalInfoReqBean(activityContext);
		HospitalInfoReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setCid(getIntent().getStringExtra("hospitalCid"));
		reqBean.setJsonData(jsonData);
		hospitalPresenter.requestHospitalInfo(TAG, reqBean);
	}
	
	/**
	 * super.onClick runs first, and back finishes the activity. The NBS calls bracket the handler.
	 */
	@OnClick({ R.id.back,})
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
	
	class HospitalInfoCallback extends HospitalDetailView {
		
		/**
		 * These note views stay null until a reply with a non-empty note has inflated the stub.
		 * After that they are looked up again on each such reply.
		 */
		ExpandableRelativeLayout expandableLayout ;	
		TextView readMoreText;
		TextView overlayText;
		ImageView readMoreIcon = null;
		/**
		 * Guards the stub, since a ViewStub throws if inflated a second time.
		 */
		boolean remarkLoaded= false;
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void showHospitalInfo(HospitalInfoBean.HospitalInfo hospitalInfo) {			
			
			dismissLoadingDialog();
			
			// 数据为空
			if (hospitalInfo == null) {				
				Alert.getInstance(activityContext).showWarning(getString(R.string.no_data_string));				
			} else {
				hospitalNameView.setText(hospitalInfo.getHospital());
				hospitalLevelView.setText(hospitalInfo.getLevel());					
				doctorCountView.setText(String.format(getString(R.string.authenticationdoctorcount_string),hospitalInfo.getRegisterDoctorTotal()));
				patientCountView.setText(String.format(getString(R.string.patientcount_string),hospitalInfo.getPatientTotal()));
				
				// The stub is inflated only on the first reply that carries a note. Later replies
				// skip inflation but still refresh the views below.
				if(!TextUtils.isEmpty(hospitalInfo.getNote()) && !remarkLoaded) {					
					
				    remarkStub.inflate();					    
				    remarkLoaded = true;
				}	
				
				if(!TextUtils.isEmpty(hospitalInfo.getNote())) {
					
					readMoreIcon = null;
					expandableLayout = null;
					readMoreText = null;
					overlayText = null;
					readMoreIcon = (ImageView) findViewById(R.id.readMoreLayout);
					expandableLayout = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout);
					readMoreText = (TextView) findViewById(R.id.readMoreTv);
					overlayText = (TextView) findViewById(R.id.overlayText);
				}
				
				
				// readMoreIcon is non-null only after some reply has inflated the stub. The remark
				// container is shown when a note is present and hidden when a later reply has
				// none.
				if(readMoreIcon != null && !TextUtils.isEmpty(hospitalInfo.getNote())) {
					
					findViewById(R.id.linear_container_remark).setVisibility(View.VISIBLE);//这个区域有值才显示
					
					// The first click always expands. Later clicks toggle.
					readMoreIcon.setOnClickListener(new View.OnClickListener() {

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
					// Opening turns the arrow to 180 degrees and fades the overlay out. Closing
					// reverses both, and the visibility calls keep the final state.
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

					readMoreText.setText(hospitalInfo.getNote());
					overlayText.setText(hospitalInfo.getNote());
					
					// After a layout pass, if the expandable layout is taller than the overlay
					// text, move is called with the overlay's height. The listener then
					// unregisters itself, using the older remove call below Jelly Bean.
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
				else if(TextUtils.isEmpty(hospitalInfo.getNote()) && readMoreIcon!=null){//这个区域为空的时候，不显示，且把这个区域隐藏
					
					findViewById(R.id.linear_container_remark).setVisibility(View.GONE);
				}
				
				// Replaces the list contents rather than appending. The adapter then redraws from
				// the shared list.
				offices.clear();
				offices.addAll(hospitalInfo.getOfficeList());
				officeAdapter.notifyDataSetChanged();										
									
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
	 * The row position indexes the shared office list. DepartmentActivity reads the officeCid
	 * extra set here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(activityContext,DepartmentActivity.class);
		intent.putExtra("officeCid", officeAdapter.getOffice(position).getOfficeCid());
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
}
