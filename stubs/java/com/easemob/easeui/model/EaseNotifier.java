package com.easemob.easeui.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;

/**
 * Stand-in for the chat kit's new-message notifier: vibrates and plays the notification tone.
 */
public class EaseNotifier {

    private Context appContext;

    public EaseNotifier init(Context context) {
        appContext = context.getApplicationContext();
        return this;
    }

    /** Vibrates briefly and plays the default notification sound, unless the message asks for quiet. */
    public void viberateAndPlayTone(EMMessage message) {
        if (appContext == null || (message != null && "true".equals(message.getStringAttribute("ignore_notification", "")))) {
            return;
        }
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
