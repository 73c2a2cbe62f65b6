package com.easemob.chat;

/**
 * Stand-in for the instant-messaging SDK: a picture message.
 */
public class ImageMessageBody extends FileMessageBody {

    private String thumbnailUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
