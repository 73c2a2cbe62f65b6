/*
 * Lets the user pay a consultation fee either with points or with money, reading the fee and the
 * points price from the launching intent. loadData fills the price views and asks
 * IntegralRecordPresenter for the current point total; showIntegral writes that total to the local
 * user record and to the screen. onCheckedChanged keeps the three pay-option boxes mutually
 * exclusive, and the pay button goes through submitPayOrder to PayOrderPresenter. onPaySuccess
 * either finishes a points order at once or hands the returned charge to the Ping++
 * PaymentActivity, whose answer arrives in onActivityResult. Both success paths broadcast the
 * order and open PaymentResultActivity.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.activitys.callback.PayOrderView;
import com.melnovik.cimp.ui.office.activitys.presenter.PayOrderPresenter;
import com.melnovik.cimp.ui.office.beans.request.PayOrderReqBean;
import com.melnovik.cimp.ui.office.beans.response.PayOrderBean;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.request.IntegralRecordPresenter;
import com.melnovik.cimp.ui.personalcenter.activitys.view.IntegralCallBack;
import com.melnovik.cimp.ui.personalcenter.beans.request.IntegrateRecordReqBean;
import com.melnovik.cimp.ui.personalcenter.beans.response.IntegralBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pingplusplus.android.PaymentActivity;

/**
 * @ClassName: PaymentMethodActivity
 * @description: 支付方式页面（包含积分部分）
 */
@NBSInstrumented
public class PaymentMethodActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
	,PayOrderView,IntegralCallBack {
	private static final String TAG = PaymentMethodActivity.class.getSimpleName();

	@ViewInject(R.id.btn_payment)
	Button paymentButton;
	@ViewInject(R.id.tv_office_price)
	TextView officePriceText;
	@ViewInject(R.id.tv_office_integral)
	TextView officeIntegralText;
	@ViewInject(R.id.tv_integral)
	TextView integralText;
	@ViewInject(R.id.cb_integral)
	CheckBox integralCheckBox;
	@ViewInject(R.id.cb_wechat)
	CheckBox wechatCheckBox;
	@ViewInject(R.id.cb_alipay)
	CheckBox alipayCheckBox;

	PayOrderPresenter payOrderPresenter;
	IntegralRecordPresenter integralPresenter;
	UserInfo userInfo;
	/**
	 * Set by onPaySuccess; sendResultBroadcast reads its rank and order id, so it must be set
	 * before any broadcast.
	 */
	PayOrderBean.Payresult payResult;								//支付结果
	
	/**
	 * Stays 0 when the extras are missing or not numeric, because parse errors are only logged; if
	 * the fee fails to parse, this second parse is skipped too.
	 */
	long integralCost = 0;						//费用所需积分
	long medicalFees = 0;						//问诊费用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.offices_payment_string);
		loadData();
		bindListeners();
	}

	private void loadData() {
		payOrderPresenter = new PayOrderPresenter(this,this);
		integralPresenter = new IntegralRecordPresenter(this,this);
		userInfo = new UserInfoDao(this).findByCid(UserUtils.getUserCid(this));

		try {
			// Long.parseLong throws on a null extra, which lands in the catch below and keeps both
			// values at 0.
			medicalFees = Long.parseLong(getIntent().getStringExtra("medicalfees"));
			integralCost = Long.parseLong(getIntent().getStringExtra("integral"));
		} catch (Exception e) {
			CMLog.e(TAG, e.getMessage());
		}
		officePriceText.setText(String.valueOf(medicalFees));
		officeIntegralText.setText(integralCost+"积分");

		//显示积分数据
		if(userInfo == null) {
			integralText.setText("(现有积分0)");
		} else {
			integralText.setText(String.format("(现有积分%d)",userInfo.getIntegrate()));
		}

		// Requests the first page of point records; the loading dialog shown next is dismissed by
		// showIntegral or onSearchIntegralFail.
		IntegrateRecordReqBean integrateRecordReqBean = new IntegrateRecordReqBean(PaymentMethodActivity.this);
		IntegrateRecordReqBean.JsonData jsonData = integrateRecordReqBean.new JsonData();
		jsonData.setCurrentPage(1);
		jsonData.setAccountCid(UserUtils.getUserCid(this));
		jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
		jsonData.setPageSize(0);
		integrateRecordReqBean.setJsonData(jsonData);
		showLoadingDialog();
		integralPresenter.requestIntegrateRecords(getPackageName(), integrateRecordReqBean);
	}

	private void bindListeners() {
		// Bound after loadData, so filling the views fires no selection events.
		integralCheckBox.setOnCheckedChangeListener(this);
		alipayCheckBox.setOnCheckedChangeListener(this);
		wechatCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_payment_method;
	}

	@OnClick({R.id.btn_payment,R.id.linear_integral_container,R.id.linear_wechat_container,R.id.linear_alipay_container})
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.linear_integral_container:
			// Tapping a whole row flips its box, which then runs onCheckedChanged just as a direct
			// tap would.
			integralCheckBox.setChecked(integralCheckBox.isChecked()?false:true);
			break;
		case R.id.linear_wechat_container:
			wechatCheckBox.setChecked(wechatCheckBox.isChecked()?false:true);
			break;
		case R.id.linear_alipay_container:
			alipayCheckBox.setChecked(alipayCheckBox.isChecked()?false:true);
			break;
		case R.id.btn_payment:			//支付
			// The balance is checked only when a local user record exists; with none, the order
			// goes to the server unchecked. Example: balance 50 and cost 100 shows the warning and
			// stops here.
			if(integralCheckBox.isChecked()) {
				//先判断积分的有效性
				if(userInfo!=null) {
					if(userInfo.getIntegrate()<integralCost) {
						Alert.getInstance(activityContext).showWarning("您的积分暂时不够，请先积累积分或换个支付方式吧");
						// The early return skips the exit trace at the end, so it is closed here.
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
				}

				// Points orders need confirmation; submitPayOrder runs only from onConfirm.
				DialogUtil.createTwoButtonDialog(PaymentMethodActivity.this, new DialogConfig(PaymentMethodActivity.this) {
					@Override
					public void onConfirm() {
						submitPayOrder();
					}
					@Override
					public String getLabel() {
						return String.format("此次诊费需%d积分，\n您确定预约吗？",integralCost);
					}
				});
			}else {
				submitPayOrder();
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void submitPayOrder() {
		showProgressDialog();
		PayOrderReqBean payOrderReqBean = new PayOrderReqBean(this);
		PayOrderReqBean.JsonData jsonData = payOrderReqBean.new JsonData();
		jsonData.setClinicCid(getIntent().getStringExtra("clinicCid"));
		jsonData.setDocCid(getIntent().getStringExtra("doctorCid"));
		jsonData.setPatCid(UserUtils.getUserCid(this));
		jsonData.setPatName(UserUtils.getUserName(this));
		// Order type 2 carries the amount in points; money orders use type 1 with the fee, and the
		// channel value picks WeChat (2) or Alipay (1). With no box checked, neither type nor
		// amount is set.
		if(integralCheckBox.isChecked()) {
			jsonData.setOrderType(2);
			jsonData.setPayAmount(integralCost);
		}else if(wechatCheckBox.isChecked()) {
			//微信支付
			jsonData.setOrderType(1);
			jsonData.setPayChannel(2);
			jsonData.setPayAmount(medicalFees);
		}else if(alipayCheckBox.isChecked()) {
			//支付宝支付
			jsonData.setOrderType(1);
			jsonData.setPayChannel(1);
			jsonData.setPayAmount(medicalFees);
		}
		payOrderReqBean.setJsonData(jsonData);
		payOrderPresenter.submitPayOrder(TAG, payOrderReqBean);
	}

	/**
	 * Both dialogs are dismissed because either the points query or the order request may be
	 * pending; no message is shown.
	 */
	@Override
	public void onFail(String errmsg) {
		dismissProgressDialog();
		dismissLoadingDialog();
	}

	@Override
	public void onSysFail(int code, String info) {
		dismissProgressDialog();
		dismissLoadingDialog();
	}

	@Override
	public void onPaySuccess(PayOrderBean.Payresult payResult) {
		dismissProgressDialog();
		dismissLoadingDialog();
		if(payResult!=null) {
			this.payResult = payResult;
			//根据payresult判定
			if(TextUtils.isEmpty(payResult.getCharge())) {		//积分支付
				sendResultBroadcast();
				Intent resultIntent = new Intent(PaymentMethodActivity.this,PaymentResultActivity.class);
				resultIntent.putExtra("result", true);
				// This reads the lowercase "opentime" extra and forwards it as "openTime"; if it
				// is absent, the current time is used.
				resultIntent.putExtra("openTime", getIntent().getLongExtra("opentime", System.currentTimeMillis()));
				startActivity(resultIntent);

				//更新当前用户积分
				UserInfoDao userInfoDao = new UserInfoDao(this);
				userInfoDao.updateIntegrate(UserUtils.getUserCid(this),this.payResult.getUserIntegral());
			}else {												//金钱支付
				Intent result = new Intent(PaymentMethodActivity.this,PaymentActivity.class);
				result.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", payResult.getCharge());
				// Request code 256 is the value onActivityResult matches.
				startActivityForResult(result, 256);
			}
		}else {
			// A null result counts as a failed payment.
			Intent resultIntent = new Intent(PaymentMethodActivity.this,PaymentResultActivity.class);
			resultIntent.putExtra("result", false);
			startActivity(resultIntent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    //支付页面返回处理
	    if (requestCode == 256 && resultCode == RESULT_OK) {
	        // Assumes the payment activity always returns data with extras.
	        String result = data.getExtras().getString("pay_result");
	        //处理支付结果
	        if("success".equals(result)) {				//支付成功
	        	sendResultBroadcast();
	        	Intent resultIntent = new Intent(PaymentMethodActivity.this,PaymentResultActivity.class);
				resultIntent.putExtra("result", true);
				resultIntent.putExtra("openTime", getIntent().getLongExtra("opentime", System.currentTimeMillis()));
				startActivity(resultIntent);
	        }else if("fail".equals(result)) {			//支付失败
	        	Intent resultIntent = new Intent(PaymentMethodActivity.this,PaymentResultActivity.class);
	        	resultIntent.putExtra("result", false);
	        	startActivity(resultIntent);
	        }else if("cancel".equals(result)) {			//用户取消支付
	        	
	        }else if("invalid".equals(result)) {		//插件未安装，无效的支付凭据
	        	Intent resultIntent = new Intent(PaymentMethodActivity.this,PaymentResultActivity.class);
	        	resultIntent.putExtra("result", false);
	        	startActivity(resultIntent);
	        }
	        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
	        String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
	        CMLog.e(TAG, "result:"+result+"|errorMsg:"+errorMsg+"|extraMsg:"+extraMsg);
	    }
	}

	@Override
	public void onEmpty() {
		dismissLoadingDialog();
		dismissProgressDialog();
		Alert.getInstance(activityContext).showFailure("请求支付失败！");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box clears the others. The last call re-applies the tapped box's state
		// because clearing another checked box re-enters this method, and that nested call
		// unchecks the tapped box.
		switch (buttonView.getId()) {
		case R.id.cb_integral:
			alipayCheckBox.setChecked(false);
			wechatCheckBox.setChecked(false);
			integralCheckBox.setChecked(isChecked);
			break;
		case R.id.cb_wechat:
			integralCheckBox.setChecked(false);
			alipayCheckBox.setChecked(false);
			wechatCheckBox.setChecked(isChecked);
			break;
		case R.id.cb_alipay:
			integralCheckBox.setChecked(false);
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(isChecked);
			break;
		}
		// Follows the latest change, so unchecking the selected option disables payment.
		paymentButton.setEnabled(isChecked);
	}

	/**
	 * Tells listeners of CimpConstants.BroadcastActions.paymentOrder which clinic was booked, the
	 * queue rank and the order id.
	 */
	private void sendResultBroadcast() {
		Bundle bundle = new Bundle();
		bundle.putString("clinicCid", getIntent().getStringExtra("clinicCid"));
		bundle.putInt("rowNumber", payResult.getPatRank());
		bundle.putString("orderId", payResult.getOrderId());
		Intent intent = new Intent(CimpConstants.BroadcastActions.paymentOrder);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 显示当前用户积分信息
	 * @param integralBean
     */
	@Override
	public void showIntegral(IntegralBean integralBean) {
		dismissProgressDialog();
		dismissLoadingDialog();

		if(integralBean!=null) {
			UserInfoDao userInfoDao = new UserInfoDao(PaymentMethodActivity.this);
			// The server total replaces both the stored value and the in-memory userInfo, so the
			// balance check at pay time uses the fresh number.
			userInfoDao.updateIntegrate(UserUtils.getUserCid(this),integralBean.getInteTotal());
			integralText.setText(String.format("(现有积分%d)",integralBean.getInteTotal()));

			if(userInfo!=null) {
				userInfo.setIntegrate(integralBean.getInteTotal());
			}
		}
	}

	@Override
	public void onSearchIntegralFail() {
		dismissProgressDialog();
		dismissLoadingDialog();
		CMLog.e("searchIntegralInfoFail", "积分获取失败");
	}

	@Override
	public void onPayConflict() {
		dismissLoadingDialog();
		dismissProgressDialog();
		Alert.getInstance(activityContext).showWarning("对不起，该医生已被禁用！");
	}

	@Override
	public void onPayMessageError(String message) {
		dismissLoadingDialog();
		dismissProgressDialog();
		Alert.getInstance(activityContext).showWarning(message,MToast.ShowTime.MEDIUM);
	}
}
