package com.melnovik.cimp.ui.outpatient.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 病程中的一项指标检查
 */
public class IndicatorCheckListBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
