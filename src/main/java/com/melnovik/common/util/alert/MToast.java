/*
 * Shows a centered custom toast with an icon picked by type and the message text. When a callback
 * is given, it is run on the main thread after a fixed delay taken from the ShowTime, not from
 * when the toast actually goes away.
 */
package com.melnovik.common.util.alert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovik.cimp.R;

/**
 * 带图标的提示（警告、失败、成功），显示结束后可回调
 */
public class MToast {

    public static final int TYPE_WARNING = 0;
    public static final int TYPE_FAILURE = 1;
    public static final int TYPE_SUCCESS = 2;

    /**
     * Indexed by the TYPE constants, so type must be 0, 1 or 2.
     */
    private static final int[] ICONS = {R.drawable.mtoast_warning, R.drawable.mtoast_failure, R.drawable.mtoast_success};

    public enum ShowTime {
        SHORT(1500), MEDIUM(2500), LONG(3500);

        private final int millis;

        ShowTime(int millis) {
            this.millis = millis;
        }

        public int getMillis() {
            return millis;
        }
    }

    /**
     * 提示消失后回调
     */
    public interface Callback {
        void finished();
    }

    public static void show(Context context, int type, String message, ShowTime time, final Callback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_toast_layout, null);
        ((ImageView) view.findViewById(R.id.mtoast_icon)).setImageResource(ICONS[type]);
        ((TextView) view.findViewById(R.id.mtoast_text)).setText(message);
        // Built with the application context; the view was inflated from the given context with no
        // parent.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Only SHORT maps to LENGTH_SHORT; MEDIUM and LONG both show for LENGTH_LONG.
        toast.setDuration(time == ShowTime.SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
        if (callback != null) {
            // The delay is at least 2000 ms for SHORT and 3500 ms otherwise: SHORT gives max(1500,
            // 2000) = 2000, MEDIUM max(2500, 3500) = 3500, LONG 3500.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.finished();
                }
            }, Math.max(time.getMillis(), time == ShowTime.SHORT ? 2000 : 3500));
        }
    }
}
