/*
 * Shows one editable name, prefilled from the "doctorName" intent extra, and returns the edited
 * text under the same key with RESULT_OK when saved. onCreate binds the views and fills the field.
 * onClick either shows a one-button dialog when the input fails the checks, or hands the text back
 * and closes. Cancel closes without setting a result. Both exit paths hide the soft keyboard
 * before finish.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.RegularVerify;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UpdateDoctorNameActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.saveBtn)
	private TextView saveButton;
	
	@ViewInject(R.id.cannelBtn)
	private TextView cancelButton;
	
	@ViewInject(R.id.userNameEdt)
	private EditText nameEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the field is filled, since it assigns nameEdit and registers this
		// activity as click listener for both buttons.
		findViews();
		String name = getIntent().getStringExtra("doctorName");
		if (name == null) {
			// A missing extra becomes an empty field instead of passing null to setText.
			name = "";
		}
		nameEdit.setText(name);
		// Places the cursor after the last character so typing continues the existing name.
		nameEdit.setSelection(nameEdit.getText().length());
	}
	
	
	private void findViews(){
		saveButton=(TextView)findViewById(R.id.saveBtn);
		cancelButton=(TextView)findViewById(R.id.cannelBtn);
		nameEdit=(EditText)findViewById(R.id.userNameEdt);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);//统计事件
		switch (v.getId()) {
			case R.id.saveBtn:
				// All checks use the text with every space removed, so input of only spaces does
				// nothing: no dialog, no result. The length limit counts that stripped text, e.g.
				// "ab cd" counts as 4 and passes the six-character bound.
				if (!StringUtil.isEmpty(nameEdit.getText().toString().replaceAll(" ", ""))) {
					if (!RegularVerify.checkString(nameEdit.getText().toString().replaceAll(" ", ""))|| nameEdit.getText().toString().replaceAll(" ", "").length()>6) {

						DialogUtil.createOneButtonDialog(activityContext,new DialogConfig(activityContext) {
							
							@Override
							public void onConfirm() {
								
							}
							
							@Override
							public String getLabel() {
								// The dialog text states both rules the user must meet: allowed
								// character kinds and at most six characters.
								return "姓名只能包含中文、英文和数字"+",最多输入6个字";
							}
							
							@Override
							public String getConfirmText() {
								return "我知道了";
							}
						});
					} else {
						Intent intent = new Intent();
						// The value handed back is the field text as typed, spaces included.
						intent.putExtra("doctorName", nameEdit.getText().toString());
						setResult(RESULT_OK, intent);
						hideSoftInput();
						finish();
					}
				}
				break;
			case R.id.cannelBtn:
				hideSoftInput();
				finish();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	private void hideSoftInput() {
	    View   v = getCurrentFocus();
	    // With no focused view, or a view not attached to a window, there is no token to pass to
	    // hideSoftInputFromWindow, so nothing is done.
	    if (v != null && v.getWindowToken() != null) {
	            InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
	    }
	}
	
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_updatedoctorname;
	}
	

	@Override
	protected int getHeadLayoutResId() {
		return 0;
	}
}
