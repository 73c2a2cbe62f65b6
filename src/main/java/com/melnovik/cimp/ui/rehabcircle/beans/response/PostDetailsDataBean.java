package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情数据：列表项的字段加评论列表
 */
public class PostDetailsDataBean extends PostListDataBean.CardListInfoBean {

    private static final long serialVersionUID = 1L;

    private List<ReplyListBean> replyList;

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public static class ReplyListBean implements Serializable {

        private String replyCid;
        private String replyContent;
        private String replyerCid;
        private String replyerNickname;
        private int replyerType;
        private long createDatetime;
        private int oldDataType;
        private String oldDataCid;
        private String oldDataCreaterCid;
        private String oldDataCreaterNickname;
        private int oldDataCreaterType;

        public String getReplyCid() {
            return replyCid;
        }

        public void setReplyCid(String replyCid) {
            this.replyCid = replyCid;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyerCid() {
            return replyerCid;
        }

        public void setReplyerCid(String replyerCid) {
            this.replyerCid = replyerCid;
        }

        public String getReplyerNickname() {
            return replyerNickname;
        }

        public void setReplyerNickname(String replyerNickname) {
            this.replyerNickname = replyerNickname;
        }

        public int getReplyerType() {
            return replyerType;
        }

        public void setReplyerType(int replyerType) {
            this.replyerType = replyerType;
        }

        public long getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(long createDatetime) {
            this.createDatetime = createDatetime;
        }

        public int getOldDataType() {
            return oldDataType;
        }

        public void setOldDataType(int oldDataType) {
            this.oldDataType = oldDataType;
        }

        public String getOldDataCid() {
            return oldDataCid;
        }

        public void setOldDataCid(String oldDataCid) {
            this.oldDataCid = oldDataCid;
        }

        public String getOldDataCreaterCid() {
            return oldDataCreaterCid;
        }

        public void setOldDataCreaterCid(String oldDataCreaterCid) {
            this.oldDataCreaterCid = oldDataCreaterCid;
        }

        public String getOldDataCreaterNickname() {
            return oldDataCreaterNickname;
        }

        public void setOldDataCreaterNickname(String oldDataCreaterNickname) {
            this.oldDataCreaterNickname = oldDataCreaterNickname;
        }

        public int getOldDataCreaterType() {
            return oldDataCreaterType;
        }

        public void setOldDataCreaterType(int oldDataCreaterType) {
            this.oldDataCreaterType = oldDataCreaterType;
        }
    }
}
