// Stand-in for the voice-input library's CustomEditText (com.example.customxunfeivoicelibrary):
// an EditText that takes recognized text at the cursor.
package com.example.customxunfeivoicelibrary.utils;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the text in place of the selection (at the cursor) and moves the cursor after it. */
    public void setTextInSeletedPosition(String text) {
        if (text == null) {
            return;
        }
        Editable editable = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        editable.replace(start, end, text);
        setSelection(start + text.length());
    }
}
