// Stand-in for the voice-input library's VoiceInput panel (com.example.customxunfeivoicelibrary):
// there is no speech engine, so show() says so and turns the input back to the keyboard.
package com.example.customxunfeivoicelibrary.input;

import android.app.Activity;

import com.example.customxunfeivoicelibrary.utils.NoSpeechEngine;
import com.example.customxunfeivoicelibrary.utils.VoiceUtil;

public abstract class VoiceInput {

    public enum AppType {
        APP_LIUYE_PATIENT
    }

    /** Gets the recognized text. */
    public interface ResultListener {
        void onResult(String json);
    }

    private final ResultListener listener;
    private final AppType appType;

    public VoiceInput(ResultListener listener, AppType appType) {
        this.listener = listener;
        this.appType = appType;
    }

    public void show(Activity activity) {
        NoSpeechEngine.report(activity);
        onInputTypeChanged(VoiceUtil.InputType.KEYBOARD);
    }

    public abstract void onInputTypeChanged(VoiceUtil.InputType type);
}
