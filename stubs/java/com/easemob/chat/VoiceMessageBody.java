package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the instant-messaging SDK: a voice message of some seconds.
 */
public class VoiceMessageBody extends FileMessageBody {

    private final int length;

    public VoiceMessageBody(File file, int length) {
        this.localUrl = file.getPath();
        this.fileName = file.getName();
        this.length = length;
    }
}
