package com.melnovik.cimp.ui.outpatient.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 指标的一个趋势点
 */
public class Moretendency implements Serializable {

    private static final long serialVersionUID = 1L;

}
