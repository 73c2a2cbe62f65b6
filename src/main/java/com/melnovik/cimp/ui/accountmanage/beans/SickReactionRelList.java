/*
 * Links a sickness kind, identified by sicknessKindCid, to a list of reactions, where each
 * ReactionList pairs a display name with its id. SickReactionRelListJson collects these objects
 * into one list.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

public class SickReactionRelList {
    private String sicknessKindCid;
    private List<ReactionList> reactionList;

    public String getSicknessKindCid() {
        return sicknessKindCid;
    }

    public void setSicknessKindCid(String sicknessKindCid) {
        this.sicknessKindCid = sicknessKindCid;
    }

    public List<ReactionList> getReactionList() {
        return reactionList;
    }

    public void setReactionList(List<ReactionList> reactionList) {
        this.reactionList = reactionList;
    }

    /**
     * Holds a single reaction's name and id. It is static, so it can be created without an outer
     * SickReactionRelList.
     */
    public static class ReactionList {
        private String reactionName;
        private String reactionCid;

        public String getReactionName() {
            return reactionName;
        }

        public void setReactionName(String reactionName) {
            this.reactionName = reactionName;
        }

        public String getReactionCid() {
            return reactionCid;
        }

        public void setReactionCid(String reactionCid) {
            this.reactionCid = reactionCid;
        }
    }
}
