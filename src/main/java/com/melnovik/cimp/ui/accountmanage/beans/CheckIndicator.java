/*
 * Models a three-level tree of report indicators for one sickness kind: each CheckIndicator holds
 * check options, each option holds indicators, and each indicator may hold selectable key and
 * value pairs. Every level is a plain mutable holder with no validation, so any list stays null
 * until its setter is called and callers must check before iterating. The nested classes are
 * static, so each can be built on its own without an instance of the class around it.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：报告指标列表
 ****************************************************************************************************************************************/

public class CheckIndicator {
    /**
     * Ties this indicator tree to a sickness kind by id; SickReactionRelList keeps a field of the
     * same name.
     */
    private String sicknessKindCid;
    private List<CheckOptionListBean> checkOptionList;

    public String getSicknessKindCid() {
        return sicknessKindCid;
    }

    public void setSicknessKindCid(String sicknessKindCid) {
        this.sicknessKindCid = sicknessKindCid;
    }

    public List<CheckOptionListBean> getCheckOptionList() {
        return checkOptionList;
    }

    public void setCheckOptionList(List<CheckOptionListBean> checkOptionList) {
        this.checkOptionList = checkOptionList;
    }

    public static class CheckOptionListBean {
        private String checkOptionCid;
        private String checkOptionName;
        /**
         * The field is named indicatorList while its accessors use the name IndicatorCheckList.
         * Mapping by field name therefore sees indicatorList, and mapping by property name sees
         * indicatorCheckList. Check both before renaming either one.
         */
        private List<IndicatorCheckListBean> indicatorList;

        public String getCheckOptionCid() {
            return checkOptionCid;
        }

        public void setCheckOptionCid(String checkOptionCid) {
            this.checkOptionCid = checkOptionCid;
        }

        public String getCheckOptionName() {
            return checkOptionName;
        }

        public void setCheckOptionName(String checkOptionName) {
            this.checkOptionName = checkOptionName;
        }

        public List<IndicatorCheckListBean> getIndicatorCheckList() {
            return indicatorList;
        }

        public void setIndicatorCheckList(List<IndicatorCheckListBean> indicatorCheckList) {
            this.indicatorList = indicatorCheckList;
        }

        /**
         * One measurable item in a check option. valueType and warn are raw ints whose meaning is
         * fixed by the code that reads them; nothing here checks their range.
         */
        public static class IndicatorCheckListBean {
            private String indicatorCid;
            private String indicatorName;
            /** 值类型 */
            private int valueType;
            /** 单位名称 */
            private String unit;
            /**
             * Stays null until setSelectValueList is called; the getter hands back the stored list
             * itself.
             */
            private List<SelectValueListBean> selectValueList;
            /**
             * warn is an int kept apart from the text bounds minWarn and maxWarn. Those bounds are
             * strings, so a reading must be parsed before it is compared, for example "5.5" to 5.5
             * before testing 6 > 5.5. Empty or non-numeric text fails that parse.
             */
            private int warn;
            /**最小取值*/
            private String minWarn;
            /**最大取值*/
            private String maxWarn;

            public int getWarn() {
                return warn;
            }

            public void setWarn(int warn) {
                this.warn = warn;
            }

            public String getMinWarn() {
                return minWarn;
            }

            public void setMinWarn(String minWarn) {
                this.minWarn = minWarn;
            }

            public String getMaxWarn() {
                return maxWarn;
            }

            public void setMaxWarn(String maxWarn) {
                this.maxWarn = maxWarn;
            }

            public String getIndicatorCid() {
                return indicatorCid;
            }

            public void setIndicatorCid(String indicatorCid) {
                this.indicatorCid = indicatorCid;
            }

            public String getIndicatorName() {
                return indicatorName;
            }

            public void setIndicatorName(String indicatorName) {
                this.indicatorName = indicatorName;
            }

            public int getValueType() {
                return valueType;
            }

            public void setValueType(int valueType) {
                this.valueType = valueType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public List<SelectValueListBean> getSelectValueList() {
                return selectValueList;
            }

            public void setSelectValueList(List<SelectValueListBean> selectValueList) {
                this.selectValueList = selectValueList;
            }

            public static class SelectValueListBean {
                private String key;
                /** 选择器中显示的文字 */
                private String value;

                /**
                 * Reads the same field as getValue, so setValue changes both results. This gives
                 * picker code a display-text accessor without a second field.
                 */
                public String getPickerViewText() {
                    return value;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
