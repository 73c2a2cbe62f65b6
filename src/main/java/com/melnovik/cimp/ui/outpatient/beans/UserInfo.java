/*
 * Holds one user's profile as an ORMLite entity mapped to the userinfo table, and is Serializable
 * so whole instances can be passed or stored as objects. Each field with @DatabaseField becomes a
 * column whose name is fixed by columnName. isContact, groupId, webchatUnionId and isPerfect have
 * no annotation, so they exist only in memory: a Dao does not write them, and they read 0 or null
 * after a query. The accessors read and write fields directly with no checks. Several int columns
 * are exposed through Integer getters and setters, which box and unbox on each call.
 */
package com.melnovik.cimp.ui.outpatient.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 个人信息对象
 */

@DatabaseTable(tableName = "userinfo")
public class UserInfo implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; if it changes, instances serialized under
     * the old value fail to read back with an InvalidClassException.
     */
    private static final long serialVersionUID = -6401092161416653725L;

    /**
     * Primary key generated by the database: ORMLite fills it in when the row is created, so it
     * stays 0 on a new object until then, and canBeNull=false keeps the column non-null.
     */
    @DatabaseField(canBeNull = false, generatedId = true)
    private int id;

    /**
     * 用户编号
     */
    @DatabaseField(columnName = "cid")
    private String cid;

    /**
     * 账号
     */
    @DatabaseField(columnName = "account")
    private String account;

    /**
     * 用户密码
     */
    @DatabaseField(columnName = "passwd")
    private String passwd;

    /**
     * im密码
     */
    @DatabaseField(columnName = "imPasswd")
    private String imPasswd;

    /**
     * 用户名称
     */
    @DatabaseField(columnName = "userName")
    private String userName;

    /**
     * 等级
     */
    @DatabaseField(columnName = "level")
    private String level;

    /**
     * 等级编号
     */
    @DatabaseField(columnName = "levelCid")
    private String levelCid;

    /**
     * 医院编号
     */
    @DatabaseField(columnName = "hospitalCid")
    private String hospitalCid;
    /**
     * 注册图片
     */
    @DatabaseField(columnName = "registerPhoto")
    private String registerPhoto;

    /**
     * 注册状态
     */
    @DatabaseField(columnName = "registerState")
    private int registerState;

    /**
     * 医院
     */
    @DatabaseField(columnName = "hospital")
    private String hospital;

    /**
     * 医院科室编号
     */
    @DatabaseField(columnName = "officeCid")
    private String officeCid;

    /**
     * 科室
     */
    @DatabaseField(columnName = "office")
    private String office;

    /**
     * 环信号
     */
    @DatabaseField(columnName = "eUserName")
    private String eUserName;

    /**
     * im号
     */
    @DatabaseField(columnName = "imUserName")
    private String imUserName;

    /**
     * 年龄
     */
    @DatabaseField(columnName = "age")
    private int age;

    /**
     * 性别
     */
    @DatabaseField(columnName = "sex")
    private int sex = 1;

    /**
     * Stored int column with no initializer, so a new object starts at 0; it is read and written
     * through the Integer accessors further down.
     */
    @DatabaseField(columnName = "isFriend")
    private int isFriend;

    /**
     * 二维码
     */
    @DatabaseField(columnName = "qrcode")
    private String qrcode;

    /**
     * 简称
     */
    @DatabaseField(columnName = "shortName")
    private String shortName;

    /**
     * 用户头像
     */
    @DatabaseField(columnName = "photo")
    private String photo;

    /**
     * 公开状态
     */
    @DatabaseField(columnName = "pubState")
    private int pubState;

    /**
     * 自己描述
     */
    @DatabaseField(columnName = "desc")
    private String desc;

    /**
     * 病症分类编号
     */
    @DatabaseField(columnName = "sickCid")
    private String sickCid;

    /**
     * 病理分类编号
     */
    @DatabaseField(columnName = "sickTypeCid")
    private String sickTypeCid;

    /**
     * 病理分类名称
     */
    @DatabaseField(columnName = "sickTypeName")
    private String sickTypeName;

    /**
     * 病症分类编号
     */
    @DatabaseField(columnName = "sickKindCid")
    private String sickKindCid;

    /**
     * 病症分类
     */
    @DatabaseField(columnName = "sickKindName")
    private String sickKindName;

    /**
     * 病症期
     */
    @DatabaseField(columnName = "period")
    private String period;

    /**
     * 病症阶段
     */
    @DatabaseField(columnName = "stage")
    private String stage;

    /**
     * 区域
     */
    @DatabaseField(columnName = "area")
    private String area;

    /**
     * 听众状态
     */
    @DatabaseField(columnName = "listenerState")
    private int listenerState = 0;

    /**
     * 用户类型(医生账号或患者账号)
     */
    @DatabaseField(columnName = "accountType")
    private int accountType = 2;

    /**
     * 是否是通讯录好友
     */
    private int isContact;

    /**
     * 所属组id
     */
    private String groupId;

    /**
     * 生日
     */
    @DatabaseField(columnName = "birthday")
    private String birthday;

    /**
     * 积分
     */
    @DatabaseField(columnName = "integrate")
    private int integrate = 0;

    /**
     * Persisted int that starts at 0 on a new object; like integrate, it is read and written
     * through Integer accessors.
     */
    @DatabaseField(columnName = "regard")
    private int regard = 0;

    /**
     * 邀请状态
     */
    @DatabaseField(columnName = "inviteState")
    private int inviteState = 0;

    /**
     * 诊断日期
     */
    @DatabaseField(columnName = "diagnoseDate")
    private String diagnoseDate;

    /**
     * 患者的阶段编号
     */
    @DatabaseField(columnName = "stageCid")
    private String stageCid;

    /**
     * 擅长领域
     */
    @DatabaseField(columnName = "specializesField")
    private String specializesField;

    /**
     * 擅长病症
     */
    @DatabaseField(columnName = "specializesSike")
    private String specializesSike;

    /**
     * 学科
     */
    @DatabaseField(columnName = "discipline")
    private String discipline;

    /**
     * 是否推荐给其他人
     */
    @DatabaseField(columnName = "isRecommend")
    private int isRecommend = 1;

    /**
     * 联合登陆过来的openId
     */
    private String webchatUnionId;

    /**
     * vip来源
     */
    @DatabaseField(columnName = "vipSource")
    private String vipSource;

    /**
     * Persisted string next to vipSource; both are null until set or loaded.
     */
    @DatabaseField(columnName = "vipCid")
    private String vipCid;

    /**
     * 患者数
     */
    @DatabaseField(columnName = "patientNum")
    private int patientNum = 0;

    /**
     * 是否完善资料
     */
    private int isPerfect;

    /**
     * The diagnosis date is kept as plain text, so no format is enforced or parsed here; whatever
     * string was set or loaded comes back unchanged.
     */
    public String getDiagnoseDate() {
        return diagnoseDate;
    }

    public void setDiagnoseDate(String diagnoseDate) {
        this.diagnoseDate = diagnoseDate;
    }

    public String getWebchatOpenId() {
        return webchatUnionId;
    }

    /**
     * Writes the same webchatUnionId field that getWebchatOpenId reads, so the two accessors
     * always mirror each other.
     */
    public void setWebchatOpenId(String webchatOpenId) {
        this.webchatUnionId = webchatOpenId;
    }

    /**
     * cid is an ordinary column separate from the generated id, and its annotation sets no
     * uniqueness, so lookups by cid depend on the data written.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getImPasswd() {
        return imPasswd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setImPasswd(String imPasswd) {
        this.imPasswd = imPasswd;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * hospitalCid and hospital are separate columns with independent setters, so updating one
     * leaves the other unchanged; callers have to keep the id and the name in step.
     */
    public String getHospitalCid() {
        return hospitalCid;
    }

    public void setHospitalCid(String hospitalCid) {
        this.hospitalCid = hospitalCid;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * As with the hospital pair, officeCid and office are set independently and nothing here ties
     * them together.
     */
    public String getOfficeCid() {
        return officeCid;
    }

    public void setOfficeCid(String officeCid) {
        this.officeCid = officeCid;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    /**
     * levelCid and level likewise hold an id and a name that can drift apart if only one is
     * updated.
     */
    public String getLevelCid() {
        return levelCid;
    }

    public void setLevelCid(String levelCid) {
        this.levelCid = levelCid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the int column boxed as an Integer, so the result is never null; an unset state
     * reads as 0.
     */
    public Integer getRegisterState() {
        return registerState;
    }

    /**
     * Auto-unboxes into the int field, so passing null throws a NullPointerException; the same
     * holds for every Integer setter in this class, because each one assigns to an int field.
     */
    public void setRegisterState(Integer registerState) {
        this.registerState = registerState;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRegisterPhoto() {
        return registerPhoto;
    }

    public void setRegisterPhoto(String registerPhoto) {
        this.registerPhoto = registerPhoto;
    }

    /**
     * @return the eUserName
     */
    public String geteUserName() {
        // The accessors keep the field's lowercase e prefix, geteUserName and seteUserName, so
        // callers must use that exact spelling.
        return eUserName;
    }

    /**
     * @param eUserName the eUserName to set
     */
    public void seteUserName(String eUserName) {
        this.eUserName = eUserName;
    }

    /**
     * @return the imUserName
     */
    public String getImUserName() {
        // imUserName is its own column, distinct from eUserName, and each is set without touching
        // the other.
        return imUserName;
    }

    /**
     * @param imUserName the imUserName to set
     */
    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    /**
     * @return the age
     */
    public Integer getAge() {
        // Age is a stored int kept beside the birthday string; nothing derives one from the other,
        // so they can disagree if only one is updated.
        return age;
    }

    /**
     * @param age the age to set
     */
    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * @return the sex
     */
    public Integer getSex() {
        // Returns 1 on a new object because the field is initialized to 1, not 0; ORMLite
        // overwrites it with the column value when loading a row.
        return sex;
    }

    /**
     * @param sex the sex to set
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * @return the isFriend
     */
    public Integer getIsFriend() {
        // Boxes the stored int, so a never-set isFriend reads as 0 rather than null.
        return isFriend;
    }

    /**
     * @param isFriend the isFriend to set
     */
    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }


    /**
     * @return the qrcode
     */
    public String getQrcode() {
        return qrcode;
    }

    /**
     * @param qrcode the qrcode to set
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * @return the shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @param shortName the shortName to set
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * @param photo the photo to set
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * @return the pubState
     */
    public Integer getPubState() {
        // pubState has no initializer, so it reads 0 until set or loaded.
        return pubState;
    }

    /**
     * @param pubState the pubState to set
     */
    public void setPubState(Integer pubState) {
        this.pubState = pubState;
    }

    /**
     * @return the sickCid
     */
    public String getSickCid() {
        // sickCid is a column of its own beside sickTypeCid and sickKindCid; the three ids and
        // their names are all set independently.
        return sickCid;
    }

    /**
     * @param sickCid the sickCid to set
     */
    public void setSickCid(String sickCid) {
        this.sickCid = sickCid;
    }

    /**
     * @return the sickKindCid
     */
    public String getSickKindCid() {
        return sickKindCid;
    }

    /**
     * @param sickKindCid the sickKindCid to set
     */
    public void setSickKindCid(String sickKindCid) {
        this.sickKindCid = sickKindCid;
    }

    /**
     * @return the sickKindName
     */
    public String getSickKindName() {
        return sickKindName;
    }

    /**
     * @param sickKindName the sickKindName to set
     */
    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }

    /**
     * @return the period
     */
    public String getPeriod() {
        // period and stage are free-text columns, while the stage id lives separately in stageCid;
        // nothing here keeps them consistent.
        return period;
    }

    /**
     * @param period the period to set
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * @return the stage
     */
    public String getStage() {
        return stage;
    }

    /**
     * @param stage the stage to set
     */
    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * @return the area
     */
    public String getArea() {
        return area;
    }

    /**
     * @param area the area to set
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * @return the listenerState
     */
    public Integer getListenerState() {
        // Reads 0 on a new object because of the explicit initializer.
        return listenerState;
    }

    /**
     * @param listenerState the listenerState to set
     */
    public void setListenerState(Integer listenerState) {
        this.listenerState = listenerState;
    }

    /**
     * @return the accountType
     */
    public Integer getAccountType() {
        // Reads 2 on a new object because of the field's initializer, so an account of any other
        // type must be set explicitly before saving.
        return accountType;
    }

    /**
     * @param accountType the accountType to set
     */
    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    /**
     * @return the isContact
     */
    public Integer getIsContact() {
        // isContact has no @DatabaseField, so this value lives only in memory and reads 0 on an
        // object loaded from the table.
        return isContact;
    }

    /**
     * @param isContact the isContact to set
     */
    public void setIsContact(Integer isContact) {
        this.isContact = isContact;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        // groupId is also unannotated, so it is null after a load unless set again in memory.
        return groupId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the birthday
     */
    public String getBirthday() {
        // Birthday is stored as text with no format enforced here.
        return birthday;
    }

    /**
     * @param birthday the birthday to set
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * integrate starts at 0 from its initializer and is boxed to Integer on each read.
     */
    public Integer getIntegrate() {
        return integrate;
    }

    public void setIntegrate(Integer integrate) {
        this.integrate = integrate;
    }

    public Integer getRegard() {
        return regard;
    }

    public void setRegard(Integer regard) {
        this.regard = regard;
    }

    /**
     * Reads the generated key, which is 0 on an object that has not been created through a Dao
     * yet.
     */
    public int getId() {
        return id;
    }

    /**
     * Dao update and delete find the row by this id, so changing it makes those calls target a
     * different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getStageCid() {
        return stageCid;
    }

    public void setStageCid(String stageCid) {
        this.stageCid = stageCid;
    }

    /**
     * The stored column name is fixed by columnName, so renaming this field or its accessors would
     * not change the column it maps to.
     */
    public String getSpecializesSike() {
        return specializesSike;
    }

    public void setSpecializesSike(String specializesSike) {
        this.specializesSike = specializesSike;
    }

    public String getSpecializesField() {
        return specializesField;
    }

    public void setSpecializesField(String specializesField) {
        this.specializesField = specializesField;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    /**
     * Unlike most int columns here, this returns a primitive int; a new object reads 1 from the
     * initializer.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getVipSource() {
        return vipSource;
    }

    public void setVipSource(String vipSource) {
        this.vipSource = vipSource;
    }

    public String getVipCid() {
        return vipCid;
    }

    public void setVipCid(String vipCid) {
        this.vipCid = vipCid;
    }

    /**
     * Primitive int column that starts at 0 from its initializer.
     */
    public int getPatientNum() {
        return patientNum;
    }

    public void setPatientNum(int patientNum) {
        this.patientNum = patientNum;
    }

    /**
     * isPerfect is not annotated, so it is never stored and reads 0 after a load.
     */
    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public String getSickTypeCid() {
        return sickTypeCid;
    }

    public void setSickTypeCid(String sickTypeCid) {
        this.sickTypeCid = sickTypeCid;
    }

    /**
     * sickTypeName goes with sickTypeCid but is set on its own, so the name and the id can
     * disagree.
     */
    public String getSickTypeName() {
        return sickTypeName;
    }

    public void setSickTypeName(String sickTypeName) {
        this.sickTypeName = sickTypeName;
    }


}
