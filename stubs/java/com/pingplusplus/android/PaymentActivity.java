// Stand-in for the payment SDK's PaymentActivity (com.pingplusplus.android): a payment service is
// not rebuilt. It takes the charge and answers unpaid ("fail") at once; only a test's own call to
// setAnswerPaidForTest makes it answer "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static boolean answerPaid;

    /** For tests only: whether the next payments answer paid. */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (answerPaid) {
            data.putExtra("pay_result", "success");
        } else {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "未支付");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
