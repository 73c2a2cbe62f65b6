/*
 * Runs a form for creating or editing one medication assessment record. initForm fills the effect
 * group from local rows of reaction type 5 and the adverse-reaction layout from type 6, tagging
 * each option with its reaction cid. If a "marCid" extra is present, it asks the presenter for
 * that record, and onMARLoaded copies the dates, drug name and matching options into the form.
 * saveMAR collects the form, including the checked option tags, into one request, and onMARAdded
 * returns the saved cid with result code 2. The canFinish flag tracks unsaved edits in create mode
 * so that the back button can ask for confirmation.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.MARRequest;
import com.melnovik.cimp.ui.outpatient.activitys.view.MARCallback;
import com.melnovik.cimp.ui.outpatient.beans.SelectedReactions;
import com.melnovik.cimp.ui.outpatient.beans.request.AddMARReqBean;
import com.melnovik.cimp.ui.outpatient.beans.request.MARReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.AddMARRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.MARRespBean;
import com.melnovik.cimp.ui.outpatient.dao.SelectedReactionsDao;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.flowlayout.CustomRadioGroup;
import com.melnovik.common.util.view.flowlayout.FlowLayout;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 患者用药评估表,创建编辑
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class PatientMARActivity extends BaseActivity implements TextWatcher,MARCallback {
	/**
	 * onCreate registers listeners on these views right after super.onCreate, so they must already
	 * be bound by then.
	 */
	@ViewInject(R.id.tv_medication_start_date)   private TextView startDateView;
	@ViewInject(R.id.tv_medication_end_date)     private TextView endDateView;
	@ViewInject(R.id.et_mar_drug_name)           private EditText drugNameEdit;
	@ViewInject(R.id.crg_mar_drug_effects)       private CustomRadioGroup effectGroup;
	@ViewInject(R.id.fl_mar_adverse_reactions)   private FlowLayout reactionLayout;
	@ViewInject(R.id.btn_mar_save)               private Button saveButton;
	
	private MARRequest presenter;
	/**
	 * Millisecond times of the chosen or loaded dates. They stay 0 until set and are used only for
	 * the ordering checks in the picker; saveMAR parses the shown text instead.
	 */
	private long beginTime;
	private long endTime;
	/**
	 * Null or empty means a new record is being created; non-empty means an existing record is
	 * being edited.
	 */
	private String marCid;
	private SelectedReactionsDao reactionRepository;
	private Context context;
	/**
	 * In create mode any text edit or option change clears this flag, and nothing sets it back to
	 * true. In edit mode it stays true, so back never prompts.
	 */
	private boolean canFinish = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initForm runs, because initForm may call requestMAR in edit mode.
		presenter = new MARRequest(this, this);
		
		//初始化标题和公共数据
		setTitleText(getString(R.string.title_activity_patient_mar));
		context = this;
		reactionRepository = new SelectedReactionsDao(this);
		
		//绑定事件监听器
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		drugNameEdit.addTextChangedListener(this);
		// Date views are watched too, so text set by the picker or by onMARLoaded also refreshes
		// the save button. In create mode it also clears canFinish.
		startDateView.addTextChangedListener(this);
		endDateView.addTextChangedListener(this);
		
		//根据打开模式填充界面
		marCid = getIntent().getStringExtra("marCid");
		initForm();
	}
	
	private void initForm() {
		//添加药品效果选项
		List<SelectedReactions> effects = reactionRepository.queryByReactionType(5);
		for (SelectedReactions effert : effects) {
			RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.widget_mar_effect_item, null);
			button.setText(effert.getReactionContent());
			button.setTag(effert.getReactionCid());
			// Only create mode counts a change as unsaved, so the setChecked calls made by
			// onMARLoaded in edit mode leave canFinish untouched.
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(TextUtils.isEmpty(marCid)){
						canFinish = false;
					}
				}
			});
			effectGroup.addView(button);
		}
		
		//添加不良反应选项
		List<SelectedReactions> reactions = reactionRepository.queryByReactionType(6);
		for (SelectedReactions reaction : reactions) {
			CheckBox button = (CheckBox) getLayoutInflater().inflate(R.layout.widget_mar_adverse_reaction_item, null);
			button.setText(reaction.getReactionContent());
			button.setTag(reaction.getReactionCid());
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(TextUtils.isEmpty(marCid)){
						canFinish = false;
					}
				}
			});
			reactionLayout.addView(button);
		}
		
		//根据marCid是否为空,判断访问模式
		if (!TextUtils.isEmpty(marCid)) {
			MARReqBean reqBean = new MARReqBean();
			MARReqBean.JsonData jsonData = new MARReqBean.JsonData();
			jsonData.setMarCid(marCid);
			reqBean.setJsonData(jsonData);
			presenter.requestMAR(this, this.getClass().getSimpleName(),reqBean);
		}
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_patient_mar;
	}
	
	/** 
	 * 弹出日期选择器
	 */
	private void showDatePicker(final TextView textView, String title, final String showDataContant) {
		TimePickerView pvTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);
		
		// 控制时间范围
		pvTime.setRange(1940, 2030);
		pvTime.setTime(new Date(System.currentTimeMillis()));
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setTitle(title);
		
		//时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				
				//时间结束控件时需要进行结束时间判断
				if(endDateView.equals(textView)){
					// beginTime is 0 until a start date is picked, so any end date after the epoch
					// passes. Example: with the start on the 10th, picking the 9th gives a
					// negative difference, so a warning is shown and neither endTime nor the text
					// changes.
					if(date.getTime() - beginTime < 0){
						Alert.getInstance(activityContext).showWarning("结束时间不能早于开始时间", false);
						return;
					}
					endTime = date.getTime();
				}else{
					// endTime starts at 0, so a value above 100 serves as a test for whether an
					// end date has been chosen. Until then, any start date is accepted.
					if(endTime > 100 && endTime - date.getTime() < 0){
						Alert.getInstance(activityContext).showWarning("开始时间不能晚于结束时间", false);
						return;
					}
					beginTime = date.getTime();
				}
				
				if(StringUtil.isEmpty(showDataContant)){
				}
				textView.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
				updateSaveButton();
			}
		});
		pvTime.show();
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		
		//返回按钮
		case R.id.back:
			// The break sits inside the if, so with no unsaved edits the activity finishes without
			// showing the dialog.
			if(canFinish){
				finish();
				break;
			}
			// Otherwise the user must confirm that the unsaved content will be discarded before
			// the activity finishes.
			DialogUtil.createTwoButtonDialog(context, new DialogConfig(context) {
				@Override
				public String getLabel() {
					return "返回后当前内容将不保存\n确定要返回吗？";
				}
				
				@Override
				public void onConfirm() {
					hideKeyboard();
					finish();
				}
			});
			break;
			
		//开始时间控件
		case R.id.tv_medication_start_date:
			hideKeyboard();
			showDatePicker(startDateView, "请选择用药开始日期", startDateView.getText().toString());
			break;
			
		//结束时间控件
		case R.id.tv_medication_end_date:
			hideKeyboard();
			showDatePicker(endDateView, "请选择用药结束日期", startDateView.getText().toString());
			break;
			
		//保存按钮
		case R.id.btn_mar_save:
			saveMAR();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void saveMAR(){
		showLoadingDialog();
		AddMARReqBean reqBean = new AddMARReqBean();
		AddMARReqBean.JsonData jsonData = new AddMARReqBean.JsonData();
		
		//组装提交参数
		jsonData.setHandleType(TextUtils.isEmpty(marCid) ? 1 : 2);
		jsonData.setMarCid(marCid);
		jsonData.setPatientCid(new UserPrefs(this).getCid());
		// Parsing relies on the "yyyy-MM-dd" text written by the picker or onMARLoaded. The save
		// button is enabled only when both date texts are non-empty.
		jsonData.setBeginTime(DateFormatUtils.stringtToDate(startDateView.getText().toString(), "yyyy-MM-dd").getTime());
		jsonData.setEndTime(DateFormatUtils.stringtToDate(endDateView.getText().toString(), "yyyy-MM-dd").getTime());
		jsonData.setDrugName(drugNameEdit.getText().toString());
		
		//药品效果选择框的cid值
		List<String> drugEffertCids = new ArrayList<String>();
		// Each child is cast to RadioButton, because initForm is the only code that adds children
		// here. The checked ones contribute their cid tags.
		for(int i = 0; i < effectGroup.getChildCount(); i++){
			RadioButton button = (RadioButton) effectGroup.getChildAt(i);
			if(button.isChecked()){
				// The tag holds the reaction cid assigned when the option was inflated in initForm.
				drugEffertCids.add((String) button.getTag());
			}
		}
		jsonData.setDrugEffertCids(drugEffertCids);
		
		//不良反应选择框的cid值
		List<String> adverseReactionCids = new ArrayList<String>();
		// Works like the effect loop: each checked CheckBox adds the reaction cid it was tagged
		// with in initForm.
		for(int i = 0; i < reactionLayout.getChildCount(); i++){
			CheckBox button = (CheckBox) reactionLayout.getChildAt(i);
			if(button.isChecked())
				adverseReactionCids.add((String) button.getTag());
		}
		jsonData.setAdverseReactionCids(adverseReactionCids);
		
		reqBean.setJsonData(jsonData);
		presenter.requestAddMAR(this, this.getClass().getSimpleName(), reqBean);
	}
	
	@Override
	public void onMARLoaded(MARRespBean respBean) {
		MARRespBean.ResultJson.Data data = respBean.getResultJson().getData();
		
		//设置用药起始时间
		startDateView.setText(DateFormatUtils.dateToString(data.getBeginTime(), "yyyy-MM-dd"));
		endDateView.setText(DateFormatUtils.dateToString(data.getEndTime(), "yyyy-MM-dd"));
		beginTime = data.getBeginTime();
		endTime = data.getEndTime();
		
		//设置药品名称
		drugNameEdit.setText(data.getDrugName());
		// Moves the cursor to the end of the loaded drug name.
		drugNameEdit.setSelection(drugNameEdit.length());
		//设置药品效果
		List<MARRespBean.ResultJson.Data.SelectedEfferts> efferts = data.getSelectedEfferts();
		// Each option is compared against every returned cid, and matches are checked. Options
		// whose cid is not returned keep their current state.
		for(int i = 0; i < effectGroup.getChildCount(); i++){
			RadioButton radioButton = (RadioButton) effectGroup.getChildAt(i);
			for(MARRespBean.ResultJson.Data.SelectedEfferts effert : efferts){
				if(effert.getEffectCid().equals(radioButton.getTag())){
					radioButton.setChecked(true);
				}
			}
		}
		
		//设置不良反应
		List<SelectedReactions> reactions = data.getSelectedReactions();
		for(int i = 0; i < reactionLayout.getChildCount(); i++){
			CheckBox checkBox = (CheckBox) reactionLayout.getChildAt(i);
			for(SelectedReactions reaction : reactions){
				if(reaction.getReactionCid().equals(checkBox.getTag())){
					checkBox.setChecked(true);
				}
			}
		}
		// Called explicitly after the fill so that the button state reflects the loaded record.
		updateSaveButton();
	}
	
	/** 
	 * 更新保存按钮
	 */
	private void updateSaveButton() {
		// Only the two dates and the drug name are required. Effect and adverse-reaction choices
		// may be left empty.
		saveButton.setEnabled(!TextUtils.isEmpty(startDateView.getText()) &&
				 !TextUtils.isEmpty(endDateView.getText()) &&
				 !TextUtils.isEmpty(drugNameEdit.getText()));
	}

	@Override
	public void onMARAdded(AddMARRespBean respBean) {
		dismissLoadingDialog();
		Intent intent = new Intent();
		intent.putExtra("dataCid", respBean.getResultJson().getData().getMarCid());
		// The caller receives result code 2 with the saved record's cid under "dataCid".
		setResult(2, intent);
		Alert.getInstance(activityContext).showSuccess("保存成功", true);
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
		// Any edit in create mode marks the form as unsaved. afterTextChanged then refreshes the
		// save button.
		if(TextUtils.isEmpty(marCid)){
			canFinish = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSaveButton();
	}
	
	/** 
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
	    // Skips the call when no view has focus or the focused view has no window token.
	    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
	        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
}
