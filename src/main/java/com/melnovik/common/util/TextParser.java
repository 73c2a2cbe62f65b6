/*
 * Builds one styled string piece by piece, giving each appended text its own pixel size and color
 * span, then hands the whole builder to a TextView; append calls chain and parse comes last.
 */
package com.melnovik.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接不同字号、颜色的文字，显示到TextView
 */
public class TextParser {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * @param size      字号（px）
     * @param skipEmpty 为true时空内容不拼接
     */
    public TextParser append(String text, int size, int color, boolean skipEmpty) {
        if (StringUtil.isEmpty(text)) {
            if (skipEmpty) {
                return this;
            }
            // Empty text without skipEmpty still gets spans, but over a zero-length range, so
            // nothing visible changes.
            text = "";
        }
        int start = builder.length();
        builder.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps these spans from spreading onto later appends: "12" at 40px
        // followed by "kg" at 20px gives spans [0,2) and [2,4).
        builder.setSpan(new AbsoluteSizeSpan(size), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void parse(TextView textView) {
        textView.setText(builder);
    }
}
