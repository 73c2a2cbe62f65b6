// Part of the voice-input library stand-in (com.example.customxunfeivoicelibrary): there is no
// speech engine here, and the voice views say so.
package com.example.customxunfeivoicelibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class NoSpeechEngine {
    public static final String MESSAGE = "未找到语音引擎，请用键盘输入";

    public static void report(Context context) {
        Toast.makeText(context, MESSAGE, Toast.LENGTH_SHORT).show();
    }
}
