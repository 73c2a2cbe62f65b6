package com.easemob.chat;

/**
 * Stand-in for the instant-messaging SDK: a message body that is a file, kept here and at a URL.
 */
public abstract class FileMessageBody extends MessageBody {

    String fileName;
    String localUrl;
    String remoteUrl;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
