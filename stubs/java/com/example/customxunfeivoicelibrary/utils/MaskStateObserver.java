// Stand-in for the voice-input library's MaskStateObserver (com.example.customxunfeivoicelibrary):
// tells the activity when the voice panel's mask shows or hides. With no speech engine the panel
// never opens, so the mask stays hidden.
package com.example.customxunfeivoicelibrary.utils;

import android.app.Activity;

public class MaskStateObserver {

    public interface OnMaskStateChangedListener {
        void onMaskStateChanged(boolean isShowingMask, int height);
    }

    private final Activity activity;
    private OnMaskStateChangedListener listener;

    public MaskStateObserver(Activity activity) {
        this.activity = activity;
    }

    public void setOnMaskStateChangedListener(OnMaskStateChangedListener listener) {
        this.listener = listener;
    }
}
