/*
 * Stores a video file's path, name, thumbnail path, length and byte size, and nothing more.
 */
package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the instant-messaging SDK: a video message with its thumbnail.
 */
public class VideoMessageBody extends FileMessageBody {

    private String localThumb;
    private int length;
    private long fileLength;

    public VideoMessageBody() {
    }

    public VideoMessageBody(File file, String localThumb, int length, long fileLength) {
        this.localUrl = file.getPath();
        this.fileName = file.getName();
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public void setVideoFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
