// Stand-in for the voice-input library's VoiceUtil (com.example.customxunfeivoicelibrary): keeps
// the input type and the voice panel's place that the voice views report for the activity.
package com.example.customxunfeivoicelibrary.utils;

import android.app.Activity;

public class VoiceUtil {

    /** How the user types: by voice or on the keyboard. */
    public enum InputType {
        VOICE, KEYBOARD
    }

    /** Where the voice panel sits on the screen. */
    public enum VoiceLocation {
        TOP, BOTTOM
    }

    private final Activity activity;
    private InputType inputType = InputType.KEYBOARD;
    private VoiceLocation voiceLocation = VoiceLocation.BOTTOM;

    public VoiceUtil(Activity activity) {
        this.activity = activity;
    }

    public void setInputType(InputType type) {
        inputType = type;
    }

    public void setVoiceLocation(VoiceLocation location) {
        voiceLocation = location;
    }
}
