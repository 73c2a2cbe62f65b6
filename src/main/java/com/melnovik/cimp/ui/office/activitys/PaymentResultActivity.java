/*
 * Shows whether a reservation payment succeeded, based on the boolean "result" extra; a missing
 * extra counts as failure. On success, the "openTime" extra is printed as a date and a time before
 * the resource message. Going back removes this screen from the application's activity stack and
 * then, one at a time, a PaymentMethodActivity and a ReservationOfficeActivity if each is next on
 * top.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.common.util.DateFormatUtils;

import java.util.Calendar;

/**
 * @ClassName: PaymentResultActivity
 * @description: 支付结果页面
 */
public class PaymentResultActivity extends BaseActivity {
	@ViewInject(value = R.id.iv_payment_result)
	ImageView resultImage;
	@ViewInject(value = R.id.tv_payment_result_tip)
	TextView resultTipText;
	@ViewInject(value = R.id.tv_payment_message_1)
	TextView message1Text;
	@ViewInject(value = R.id.tv_payment_message_2)
	TextView message2Text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean result = getIntent().getBooleanExtra("result", false);
		if(result) {
			setTitle(R.string.offices_reservation_success_string);
			message2Text.setVisibility(View.VISIBLE);
			resultImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_payment_chenggong));
			// Formats the same timestamp twice, as "yyyy-MM-dd" and as "HH:mm", joined by a comma;
			// a missing openTime falls back to now.
			message1Text.setText(DateFormatUtils.dateToString(getIntent()
					.getLongExtra("openTime",Calendar.getInstance()
							.getTimeInMillis()), "yyyy-MM-dd")+","+DateFormatUtils
							.dateToString(getIntent().getLongExtra("openTime",Calendar.getInstance()
									.getTimeInMillis()), "HH:mm")+this.getResources()
									.getString(R.string.offices_reservation_message_1_string));
			resultTipText.setText(this.getResources().getString(R.string.offices_reservation_tip_1_string));
			
		}else {
			setTitle(R.string.offices_reservation_failure_string);
			message2Text.setVisibility(View.INVISIBLE);
			resultImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_payment_shibai));
			resultTipText.setText(this.getResources().getString(R.string.offices_reservation_tip_2_string));
			message1Text.setText(this.getResources().getString(R.string.offices_reservation_message_3_string));
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_payment_result;
	}

	@Override
	protected void exitActivity() {
		// The title-bar exit goes through the same unwinding as the hardware back key.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; leaving relies entirely on removeActivity, applied to
		// the top entry and then to each matching screen below in turn.
		CttqApplication.getInstance().removeActivity(
				(Activity) CttqApplication.getInstance().getTopActivity());
		if (CttqApplication.getInstance().getTopActivity() instanceof PaymentMethodActivity) {
			CttqApplication.getInstance().removeActivity(
					(Activity) CttqApplication.getInstance().getTopActivity());
		}
		if (CttqApplication.getInstance().getTopActivity() instanceof ReservationOfficeActivity) {
			CttqApplication.getInstance().removeActivity(
					(Activity) CttqApplication.getInstance().getTopActivity());
		}
	}
}
