/*
 * Tree node for an administrative area, holding its name, code, type and parent code. children
 * holds nested nodes of the same type, so a province can contain its cities. Getters and setters
 * are plain, and children stays null unless it is set.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/**
 * 行政区划(省、市)
 */
public class DivisionVoList {

    /** 名称 */
    private String areaName;
    /** 编码 */
    private String areaCode;
    /** 类型 1:省 2:市 */
    private String type;
    /** 上级编码 */
    private String parentCode;
    /** 下级区划 */
    private List<DivisionVoList> children;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this node.
     */
    public List<DivisionVoList> getChildren() {
        return children;
    }

    public void setChildren(List<DivisionVoList> children) {
        this.children = children;
    }
}
