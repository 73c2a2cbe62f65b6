// Stand-in for the voice-input library's VoiceRecognizer (com.example.customxunfeivoicelibrary):
// there is no speech engine, so show() says so and nothing is recognized.
package com.example.customxunfeivoicelibrary.voice;

import android.app.Activity;

import com.example.customxunfeivoicelibrary.utils.NoSpeechEngine;
import com.example.customxunfeivoicelibrary.utils.VoiceUtil;

public abstract class VoiceRecognizer {

    public enum AppType {
        APP_LIUYE_PATIENT
    }

    /** Gets the recognized text. */
    public interface OnResultListener {
        void onResult(String resultText);
    }

    private final OnResultListener listener;
    private final AppType appType;

    public VoiceRecognizer(OnResultListener listener, AppType appType) {
        this.listener = listener;
        this.appType = appType;
    }

    public void show(Activity activity) {
        NoSpeechEngine.report(activity);
    }

    /** Told where the voice panel sits when it opens. */
    public abstract void onVoiceLocation(VoiceUtil.VoiceLocation voiceLocation);
}
