package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;

/**
 * Stand-in for the chat kit's helpers: the one-line text of a message.
 */
public class EaseCommonUtils {

    /** The text of a text message, or a word in brackets for the other kinds. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]" + (message.getBody() instanceof LocationMessageBody ? ((LocationMessageBody) message.getBody()).getAddress() : "");
            default:
                return "";
        }
    }
}
