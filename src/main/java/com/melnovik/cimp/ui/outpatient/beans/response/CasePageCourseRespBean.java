/*
 * Response for the course home page, holding a patient's indicators and check items. The body
 * nests as resultJson, then data, which carries the patient's head image, name, sex, age and stage
 * texts along with three lists: indicators, each with its own dated value series, checked options,
 * and indicator check entries typed by ReviewCommentBean. Every nested bean implements
 * Serializable, so the whole tree can be handed on as one object. A caller walks
 * getResultJson().getData() and then the lists, and any of them may be null.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 病程首页（指标与检查项）的返回
 */
public class CasePageCourseRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until it is set, so readers must check it before calling getData.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Named ResultJsonBean here, unlike the ResultJson of the sibling response classes, and
     * Serializable so it can be included when the outer bean is serialized.
     */
    public static class ResultJsonBean implements Serializable {

        private String msgCode;
        private String message;
        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * The patient header fields and the three lists share one object, so a single response
         * fills the whole page.
         */
        public static class DataBean implements Serializable {

            /**
             * Holds one entry per indicator, and each entry carries its own value list rather than
             * sharing one.
             */
            private List<IndicatorListBean> indicatorList;
            /**
             * Kept apart from indicatorList, and its entries carry only an id and a name, with no
             * values.
             */
            private List<CheckedOptionListBean> checkedOptionList;
            /**
             * headImg, name and the stage texts are Strings taken as sent, and any of them may be
             * null.
             */
            private String headImg;
            private String name;
            /**
             * sex and age are ints, so a missing value reads as 0 rather than null and cannot be
             * told apart from a real 0.
             */
            private int sex;
            private int age;
            private String sicknessKindName;
            private String period;
            private String stageName;
            /**
             * The element type comes from ReviewCommentBean in this same package, and serializing
             * this DataBean works only if that type is Serializable as well.
             */
            private List<ReviewCommentBean.IndicatorCheckList> indicatorCheckList;

            public List<IndicatorListBean> getIndicatorList() {
                return indicatorList;
            }

            public void setIndicatorList(List<IndicatorListBean> indicatorList) {
                this.indicatorList = indicatorList;
            }

            public List<CheckedOptionListBean> getCheckedOptionList() {
                return checkedOptionList;
            }

            public void setCheckedOptionList(List<CheckedOptionListBean> checkedOptionList) {
                this.checkedOptionList = checkedOptionList;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getSicknessKindName() {
                return sicknessKindName;
            }

            public void setSicknessKindName(String sicknessKindName) {
                this.sicknessKindName = sicknessKindName;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public List<ReviewCommentBean.IndicatorCheckList> getIndicatorCheckList() {
                return indicatorCheckList;
            }

            public void setIndicatorCheckList(List<ReviewCommentBean.IndicatorCheckList> indicatorCheckList) {
                this.indicatorCheckList = indicatorCheckList;
            }

            /**
             * Describes one indicator with its name, its unit, several double bounds, two int
             * flags and its dated values.
             */
            public static class IndicatorListBean implements Serializable {

                /**
                 * indicatorName and unit are free Strings for this indicator.
                 */
                private String indicatorName;
                private String unit;
                /**
                 * maxCoNum and minCoNum are stored as given, and this bean never compares the two
                 * with each other.
                 */
                private double maxCoNum;
                private double minCoNum;
                /**
                 * scale sits with the bounds as a plain double that reads 0.0 when absent, and
                 * this bean does no arithmetic with it.
                 */
                private double scale;
                /**
                 * May be null or empty, and each element is one dated reading for this indicator
                 * only.
                 */
                private List<IndicatorValueListBean> indicatorValueList;
                /**
                 * maxWarn and minWarn sit beside the flags isMaxWarn and isMinWarn; the bean
                 * stores all four as given and checks no value against them.
                 */
                private double maxWarn;
                private double minWarn;
                /**
                 * maxShowNum and minShowNum are separate from maxCoNum and minCoNum, and all four
                 * read 0.0 when absent.
                 */
                private double maxShowNum;
                private double minShowNum;
                /**
                 * These flags are ints rather than booleans, so whatever numbers the response
                 * holds pass through unchanged, and they read 0 when absent.
                 */
                private int isMaxWarn;
                private int isMinWarn;

                public String getIndicatorName() {
                    return indicatorName;
                }

                public void setIndicatorName(String indicatorName) {
                    this.indicatorName = indicatorName;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public double getMaxCoNum() {
                    return maxCoNum;
                }

                public void setMaxCoNum(double maxCoNum) {
                    this.maxCoNum = maxCoNum;
                }

                public double getMinCoNum() {
                    return minCoNum;
                }

                public void setMinCoNum(double minCoNum) {
                    this.minCoNum = minCoNum;
                }

                public double getScale() {
                    return scale;
                }

                public void setScale(double scale) {
                    this.scale = scale;
                }

                public List<IndicatorValueListBean> getIndicatorValueList() {
                    return indicatorValueList;
                }

                public void setIndicatorValueList(List<IndicatorValueListBean> indicatorValueList) {
                    this.indicatorValueList = indicatorValueList;
                }

                public double getMaxWarn() {
                    return maxWarn;
                }

                public void setMaxWarn(double maxWarn) {
                    this.maxWarn = maxWarn;
                }

                public double getMinWarn() {
                    return minWarn;
                }

                public void setMinWarn(double minWarn) {
                    this.minWarn = minWarn;
                }

                public double getMaxShowNum() {
                    return maxShowNum;
                }

                public void setMaxShowNum(double maxShowNum) {
                    this.maxShowNum = maxShowNum;
                }

                public double getMinShowNum() {
                    return minShowNum;
                }

                public void setMinShowNum(double minShowNum) {
                    this.minShowNum = minShowNum;
                }

                public int getIsMaxWarn() {
                    return isMaxWarn;
                }

                public void setIsMaxWarn(int isMaxWarn) {
                    this.isMaxWarn = isMaxWarn;
                }

                public int getIsMinWarn() {
                    return isMinWarn;
                }

                public void setIsMinWarn(int isMinWarn) {
                    this.isMinWarn = isMinWarn;
                }

                /**
                 * Holds one reading of the enclosing indicator.
                 */
                public static class IndicatorValueListBean implements Serializable {

                    /**
                     * Kept as the raw String from the response, and no date parsing happens in
                     * this bean, so sorting or formatting is left to callers.
                     */
                    private String checkDate;
                    /**
                     * A double, so an omitted value reads as 0.0.
                     */
                    private double value;
                    /**
                     * Shares its name with casehisCid in CaseRecordResBean's Data.
                     */
                    private String casehisCid;

                    public String getCheckDate() {
                        return checkDate;
                    }

                    public void setCheckDate(String checkDate) {
                        this.checkDate = checkDate;
                    }

                    public double getValue() {
                        return value;
                    }

                    public void setValue(double value) {
                        this.value = value;
                    }

                    public String getCasehisCid() {
                        return casehisCid;
                    }

                    public void setCasehisCid(String casehisCid) {
                        this.casehisCid = casehisCid;
                    }
                }
            }

            /**
             * Holds one checked option, given by checkOptionCid and paired with checkOptionName.
             */
            public static class CheckedOptionListBean implements Serializable {

                private String checkOptionCid;
                private String checkOptionName;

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
            }
        }
    }
}
