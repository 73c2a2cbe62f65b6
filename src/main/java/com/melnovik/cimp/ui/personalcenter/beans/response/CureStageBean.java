/*
 * Holds one treatment stage: a cid and a stage name, plus a selection flag that this class never
 * sets itself.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 治疗阶段
 */
public class CureStageBean implements Serializable {

    /**
     * Fixed serial version, so serialized copies stay readable while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String stageCid;
    private String stage;
    /**
     * Starts false; it is changed only through setImgSelected.
     */
    private boolean imgSelected;

    public String getStageCid() {
        return stageCid;
    }

    public void setStageCid(String stageCid) {
        this.stageCid = stageCid;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public boolean isImgSelected() {
        return imgSelected;
    }

    public void setImgSelected(boolean imgSelected) {
        this.imgSelected = imgSelected;
    }
}
