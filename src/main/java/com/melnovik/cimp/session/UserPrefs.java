/*
 * Persists the user's session and app state in the private "newUserInfo" preferences file: login
 * and visitor flags, account and hx credentials, update-check data, and the last chosen area,
 * disease, province, city, hospital, department and service. The constructor opens the file once
 * and keeps one Editor that every setter reuses; each setter puts its value or values and calls
 * commit, which writes synchronously on the calling thread. Getters read straight from the
 * SharedPreferences and fall back to a per-key default, so a key never written reads as that
 * default. Methods that handle several values return them in a HashMap keyed by the same strings
 * used for storage.
 */
package com.melnovik.cimp.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能描述 用户偏好设置
 * 
 */
public class UserPrefs {

	/**
	 * Key names in the preference file; renaming any of them leaves values already stored under
	 * the old name unreadable through this class.
	 */
	private final String userNameKey = "userName";

	private final String cidKey = "cid";

	private final String passwordKey = "password";

	private final String userIdKey = "userId";

	private final String isLoginKey = "isLogin";

	private final String phoneKey = "phone";

	private final String welcomeImgKey = "welcomeImg";

	private final String isVisitorKey = "isVisitor";

	private final String userAccountKey = "userAccount";

	private final String hxUserNameKey = "hxUserName";

	private final String hxPasswdKey = "hxPasswd";
	
	private final String isHxLoginKey = "isHxLogin";
	
	private final String isInitSuccessKey = "isInitSuccess";
	
	private final String onlineOfficeKey = "onlineoffice"; // 在线办公列表
	
	private final String isHasNewVersionKey = "isHasNewVersion";
	
	private final String newAppUrlKey = "newAppUrl";
	
	private final String newAppVersionNameKey = "newAppVersionName";
	
	private final String newAppSizeKey = "newAppSize";
	
	private final String updateTypeKey = "updateType";
	
	private String isEnterCompleteKey = "isEnterComplete";
	
	private String serviceNumKey = "serviceNum";
	
	/**
	 * Public so that code outside the class can refer to the same key that setHaveClearCache and
	 * isHaveClearCache use.
	 */
	public final String clearCacheKey="HAVE_CLEAR_CACHE";
	
	private SharedPreferences prefs;

	/**
	 * Created once and shared by all setters; because every setter commits straight after its
	 * puts, no change is left pending for a later setter's commit to flush.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * <p>
	 * 初始化
	 * </p>
	 * @param context 上下文
	 */
	public UserPrefs(Context context) {
		// Within one process, every request for the name "newUserInfo" returns the same
		// SharedPreferences, so values committed through one UserPrefs instance are seen by every
		// other.
		prefs =context.getSharedPreferences("newUserInfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public void setEnterComplete(boolean iscomplete){
		editor.putBoolean(isEnterCompleteKey, iscomplete);
		editor.commit();
	}
	
	public boolean isEnterComplete(){
		// Defaults to true, unlike the other boolean flags here, so a fresh install reads as
		// complete until setEnterComplete(false) is called.
		return prefs.getBoolean(isEnterCompleteKey, true);
	}
	
	public void setServiceNum(String serviceNum){
		editor.putString(serviceNumKey, serviceNum);
		editor.commit();
	}
	
	public String getServiceNum(){
		// An empty string is the default for the string getters here, so callers cannot tell an
		// unset value from one saved as empty.
		return prefs.getString(serviceNumKey, "");
	}
	
	public void setHxUserName(String hxUserName){
		editor.putString(hxUserNameKey, hxUserName);
		editor.commit();
	}
	
	public String getHxUserName(){
		return prefs.getString(hxUserNameKey, "");
	}
		
	public void setHxPasswd(String hxPasswd){
		editor.putString(hxPasswdKey, hxPasswd);
		editor.commit();
	}
	
	public String getHxPasswd(){
		return prefs.getString(hxPasswdKey, "");
	}
	
	public void setWelcomeImg(String welcomeImg){
		editor.putString(welcomeImgKey, welcomeImg);
		editor.commit();
	}
	
	public String getWelcomeImg(){
		return prefs.getString(welcomeImgKey,"");
	}
		
	public void setUserName(String userName) {
		editor.putString(userNameKey, userName);
		editor.commit();
	}

	public String getUserName() {
		return prefs.getString(userNameKey,"");
	}

	/**
	 * <p>设置是否登录成功</p>
	 * @param isLogin
	 */
	public void setLogin(boolean isLogin) {
		editor.putBoolean(isLoginKey, isLogin);
		editor.commit();
	}

	/**
	 * <p>获取是否登陆成功</p>
	 */
	public boolean isLogin() {
		// False until setLogin(true) has been committed, so a new or cleared preference file reads
		// as logged out.
		return prefs.getBoolean(isLoginKey,false);
	}

	public void setUserNickname(String user_nickname) {
		// Stored under a literal key; any reader must use the same string "user_nickname".
		editor.putString("user_nickname", user_nickname);
		editor.commit();
	}

	public void setUserImage(String user_image) {
		editor.putString("user_image", user_image);
		editor.commit();
	}

	public String getUserImage() {
		return prefs.getString("user_image","");
	}
	
	public void setVisitor(boolean isVisitor) {
		editor.putBoolean(isVisitorKey, isVisitor);
		editor.commit();
	}

	public boolean isVisitor() {
		return prefs.getBoolean(isVisitorKey, false);
	}
	
	public void setUserAccount(String userName) {
		// Writes under userAccountKey despite the parameter name, so the value is read back with
		// getUserAccount, not getUserName.
		editor.putString(userAccountKey, userName);
		editor.commit();
	}

	public String getUserAccount() {
		return prefs.getString(userAccountKey, "");
	}
	
	public void setCid(String cid) {
		editor.putString(cidKey, cid);
		editor.commit();
	}

	public String getCid() {
		return prefs.getString(cidKey, "");
	}
	
	/**
	 * <p>设置环信是否登录成功</p>
	 * @param isLogin
	 */
	public void setHxLogin(boolean isLogin) {
		editor.putBoolean(isHxLoginKey, isLogin);
		editor.commit();
	}

	/**
	 * <p>获取环信是否登陆成功</p>
	 */
	public boolean isHxLogin() {
		// Kept apart from isLogin; the two flags are written independently, so one may be true
		// while the other is false.
		return prefs.getBoolean(isHxLoginKey,false);
	}
	
	/**
	 * <p>设置环信初始化是否成功</p>
	 * @param isInitSuccess
	 */
	public void setInitSuccess(boolean isInitSuccess){
		editor.putBoolean(isInitSuccessKey, isInitSuccess);
		editor.commit();
	}
	
	/**
	 * <p>获取环信初始化状态</p>
	 */
	public boolean isInitSuccess(){
		return prefs.getBoolean(isInitSuccessKey,false);
	}
		
	/**
	 * <p>设置在线办公列表</p>
	 * @param officeList
	 */
	public void setOnlineOffice(String officeList){
		editor.putString(onlineOfficeKey, officeList);
		editor.commit();
	}
	
	/**
	 * <p>获取在线办公列表</p>
	 */
	public String getOnlineOffice(){
		// Returns the office list as the single string it was saved as; any parsing is left to the
		// caller.
		return prefs.getString(onlineOfficeKey, "");
	}
	
	/**
	 * <p>设置是否有新版本</p>
	 * @param hasNewVersion
	 */
	public void setHasNewVersion(int hasNewVersion){
		// Stored as an int, not a boolean; getHasNewVersion returns 0 when no check result has
		// been saved.
		editor.putInt(isHasNewVersionKey, hasNewVersion);
		editor.commit();
	}
	
	/**
	 * <p>获取是否有新版本</p>
	 */
	public int getHasNewVersion(){
		return prefs.getInt(isHasNewVersionKey, 0);
	}
	
	/**
	 * <p>设置新版App下载地址</p>
	 * @param newAppUrl
	 */
	public void setNewAppUrl(String newAppUrl){
		editor.putString(newAppUrlKey, newAppUrl);
		editor.commit();
	}
	
	/**
	 * <p>获取新版App地址</p>
	 */
	public String getNewAppUrl(){
		return prefs.getString(newAppUrlKey, "");
	}
	
	/**
	 * <p>设置新版App版本名称</p>
	 * @param appVersionName
	 */
	public void setNewAppVersionName(String appVersionName){
		editor.putString(newAppVersionNameKey, appVersionName);
		editor.commit();
	}
	
	public String getNewAppVersionName(){
		return prefs.getString(newAppVersionNameKey, "");
	}
	
	/**
	 * <p>设置新版App版本大小</p>
	 * @param size
	 */
	public void setNewAppSize(String size){
		editor.putString(newAppSizeKey, size);
		editor.commit();
	}
	
	public String getNewAppSize(){
		return prefs.getString(newAppSizeKey, "");
	}	
	
	/**
	 * <p>设置升级类型</p>
	 * @param updateType
	 */
	public void setUpdateType(int updateType){
		editor.putInt(updateTypeKey, updateType);
		editor.commit();
	}
	
	public int getUpdateType(){
		// Unlike getHasNewVersion, which defaults to 0, this returns 1 when setUpdateType has
		// never been called.
		return prefs.getInt(updateTypeKey, 1);
	}
	
	/**
	 * <p>存储地区信息</p>
	 * @param areaCid
	 * @param areaName
	 */
	public void saveArea(String areaCid,String areaName){
		// Both values go into one commit, so the code and the name are written together rather
		// than one without the other.
		editor.putString("areaCode", areaCid);
		editor.putString("areaName", areaName);
		editor.commit();
	}
	
	/**
	 * <p>获取地区信息</p>
	 * @return areaCode地区cid
	 * areaName地区名称
	 */
	public Map<String, String> getArea(){
		// Builds a new map from the stored values on each call; changing the map does not change
		// the preferences.
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaCode", prefs.getString("areaCode",""));
		map.put("areaName", prefs.getString("areaName",""));
		return map;
	}
	
	public String  getLastSelectedASickTypeCid(){
		return prefs.getString("lastSelectedASickTypeCid",""); 
	}
	public void setLastSelectedASickTypeCid(String cid){
		editor.putString("lastSelectedASickTypeCid", cid); 
		editor.commit();
	}
	public void clearLastSelectedSickInfo(){
		// Clears by writing empty strings, which the getters also return for unset keys, so
		// cleared and never-set selections read the same; each setter commits on its own, four
		// commits in all.
		setLastSelectedASickTypeCid("");
		setLastSelectedBSickKindCid("");
		setLastSelectedBSickKindName("");
		setLastSelectedCSickColumnCid("");
	}
	
	public String getLastSelectedBSickKindCid(){
		return prefs.getString("lastSelectedBSickKindCid",""); 
	}
	public void setLastSelectedBSickKindCid(String cid){
		editor.putString("lastSelectedBSickKindCid", cid); 
		editor.commit();
	}
	public String getLastSelectedBSickKindName(){
		return prefs.getString("lastSelectedBSickKindName",""); 
	}
	public void  setLastSelectedBSickKindName(String name){
		editor.putString("lastSelectedBSickKindName", name); 
		editor.commit();
	}
	
	
	public String  getLastSelectedCSickColumnCid(){
		return prefs.getString("lastSelectedCSickColumnCid",""); 
	}
	public void setLastSelectedCSickColumnCid(String cid){
		editor.putString("lastSelectedCSickColumnCid", cid); 
		editor.commit();
	}
	/**
	 * <p>存储疾病信息</p>
	 * @param diseaseCid
	 * @param diseaseName
	 */
	public void saveDisease(String diseaseCid,String diseaseName){
		editor.putString("diseaseCid", diseaseCid);
		editor.putString("diseaseName", diseaseName);
		editor.commit();
	}
	
	/**
	 * <p>获取疾病信息</p>
	 * @return diseaseCid
	 * diseaseName
	 */
	public Map<String, String> getDisease(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("diseaseCid", prefs.getString("diseaseCid", ""));
		map.put("diseaseName", prefs.getString("diseaseName", ""));
		return map;
	}
	
	/**
	 * <p>存储第二次疾病信息</p>
	 * @param diseaseCid
	 * @param diseaseName
	 */
	public void saveSecondDisease(String diseaseCid,String diseaseName){
		// Uses separate "seconddisease" keys, so saving a second disease leaves the pair written
		// by saveDisease untouched.
		editor.putString("seconddiseaseCid", diseaseCid);
		editor.putString("seconddiseaseName", diseaseName);
		editor.commit();
	}
	
	/**
	 * <p>获取第二次疾病信息</p>
	 * @return seconddiseaseCid
	 * seconddiseaseName
	 */
	public Map<String, String> getSecondDisease(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("seconddiseaseCid", prefs.getString("seconddiseaseCid", ""));
		map.put("seconddiseaseName", prefs.getString("seconddiseaseName", ""));
		return map;
	}
	/**
	 * <p>存储省份</p>
	 * @param provinceCode
	 * @param provinceName
	 * @param provincePosition
	 */
	public void saveProvince(String provinceCode,String provinceName,int provincePosition){
		editor.putString("provinceCode", provinceCode);
		editor.putString("provinceName", provinceName);
		// The position is stored as an int beside the code and name; getProvince returns it boxed
		// as an Integer, 0 when never saved.
		editor.putInt("provincePosition", provincePosition);
		editor.commit();
	}
	
	/**
	 * <p>获取省份</p>
	 */
	public Map<String, Object> getProvince(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("provinceCode", prefs.getString("provinceCode", ""));
		map.put("provinceName", prefs.getString("provinceName", ""));
		map.put("provincePosition", prefs.getInt("provincePosition", 0));
		return map;
	}
	
	/**
	 * <p>存储城市</p>
	 * @param cityCode
	 * @param cityName
	 * @param cityPosition
	 */
	public void saveCity(String cityCode,String cityName,int cityPosition){
		editor.putString("cityCode", cityCode);
		editor.putString("cityName", cityName);
		editor.putInt("cityPosition", cityPosition);
		editor.commit();
	}
	
	/**
	 * <p>获取城市</p>
	 */
	public Map<String, Object> getCity(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cityCode", prefs.getString("cityCode", ""));
		map.put("cityName", prefs.getString("cityName", ""));
		map.put("cityPosition", prefs.getInt("cityPosition", 0));
		return map;
	}
	
	/**
	 * 存储医院
	 * @param hospitalCid
	 * @param hospitalName
	 * @param hospitalPosition
	 */
    public void saveHospital(String hospitalCid,String hospitalName,int hospitalPosition){
		editor.putString("hospitalCid", hospitalCid);
		editor.putString("hospitalName", hospitalName);
		editor.putInt("hospitalPosition", hospitalPosition);
		editor.commit();
	}
    
    /**
     * <p>获取医院信息</p>
     */
    public Map<String, Object> getHospital(){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("hospitalCid", prefs.getString("hospitalCid", ""));
    	// With nothing saved, the hospital reads as the fixed name "全部医院" with an empty cid and
    	// position -1, unlike province and city, whose positions default to 0.
    	map.put("hospitalName", prefs.getString("hospitalName", "全部医院"));
    	map.put("hospitalPosition", prefs.getInt("hospitalPosition", -1));
    	return map;
    }
	
    /**
     * <p>存储科室</p>
     * @param hospitalCid
     * @param hospitalName
     * @param departmentsPosition
     */
	public void saveDepartments(String hospitalCid,String hospitalName,int departmentsPosition){
		// Keys are spelled "deparmentsCid" and "deparmentsName" while the position key is
		// "departmentsPosition"; getDepartments reads the same three spellings, so they must
		// change together.
		editor.putString("deparmentsCid", hospitalCid);
		editor.putString("deparmentsName", hospitalName);
		editor.putInt("departmentsPosition", departmentsPosition);
		editor.commit();
	}
	
	/**
	 * <p>获取科室信息</p>
	 */
	public Map<String, Object> getDepartments(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deparmentsName", prefs.getString("deparmentsName", ""));
		map.put("deparmentsCid", prefs.getString("deparmentsCid", ""));
		// Position defaults to -1 when never saved, the same as the hospital position.
		map.put("departmentsPosition", prefs.getInt("departmentsPosition", -1));
		return map;
	}
	
    /**
     * <p>存储服务类别</p>
     * @param serviceCid
     * @param serviceName
     * @param servicePosition
     */
	public void saveService(String serviceCid,String serviceName,String servicePosition){
		editor.putString("serviceCid", serviceCid);
		editor.putString("serviceName", serviceName);
		// The position is stored as a String here, unlike the int positions above, so it must be
		// read with getString as getService does; SharedPreferences.getInt on this key would throw
		// ClassCastException.
		editor.putString("servicePosition", servicePosition);
		editor.commit();
	}
	
	public void markCourseOfSickChartTipDialogShowed(){
		// Only ever set to true; no method in this class resets it, so once marked the tip stays
		// marked for the life of the preference file.
		editor.putBoolean("saveCourseOfSickChartTipDialogHaveShowed", true);
		editor.commit();
	}
	public boolean isCourseOfSickChartTipDialogShowed(){
		return prefs.getBoolean("saveCourseOfSickChartTipDialogHaveShowed", false);
	}
	
	/**
	 * <p>获取服务类别信息</p>
	 */
	public Map<String, String> getService(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("serviceCid", prefs.getString("serviceCid",""));
		map.put("serviceName", prefs.getString("serviceName",""));
		map.put("servicePosition", prefs.getString("servicePosition",""));
		return map;
	}
	
	/**
	 * <p>是否关闭社区发表提示信息</p>
	 * @param isClosed
	 */
	public void setRehabiCirclePublishTipClosed(boolean isClosed){
		// Literal key shared with isRehabiCirclePublishTipClosed, which reads false until this has
		// stored true.
		editor.putBoolean("REHABI_CIRCLE_PUBLISH_TIP_IS_CLOSED", isClosed);
		editor.commit();
	}

	/**
	 * <p>社区发表提示是否关闭</p>
	 */
	public boolean isRehabiCirclePublishTipClosed(){
		return prefs.getBoolean("REHABI_CIRCLE_PUBLISH_TIP_IS_CLOSED", false);
	}
	
	/**
	 * <p>是否清理缓存</p>
	 * @param isClear
	 */
	public void setHaveClearCache(boolean isClear){
		// Uses the public clearCacheKey, so code outside this class can read or remove the same
		// flag directly.
		editor.putBoolean(clearCacheKey, isClear);
		editor.commit();
	}
	
	/**
	 * <p>缓存是否清理过</p>
	 */
	public boolean isHaveClearCache(){
		return prefs.getBoolean(clearCacheKey, false);
	}
	
	
}
