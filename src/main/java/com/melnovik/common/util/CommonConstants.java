/*
 * Holds app-wide configuration as mutable static fields, server result codes and broadcast action
 * strings as constants, and two helpers that fill the mutable fields. setConfig reads IP, port,
 * news address and log switch from the application's manifest meta-data and then derives SERVER,
 * EMSIS_URL and SMS_SERVER from them. It must therefore run before any code reads those derived
 * addresses, which stay empty strings until then. getImei lazily caches the device IMEI in
 * MOBILEIMEI, so only the first successful lookup touches the phone.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * APP通用变量类
 */
public class CommonConstants {
	/*****************************app基本配置信息**********************************************/
    //是否正式环境 true:使用正式环境的IP & Port false：使用测试环境的IP & Port
    public static boolean IS_SERVER = true;

    //服务器IP
    public static String IP = "";

    //服务器PORT
    public static String PORT = "";

    //短信服务器PORT
    public static String PORT_SMS = "";

    //app资讯内容加载地址
    public static String CMS_NEWS_ADDRESS = "";

    //app业务标示 约定 1：医生端 2：患者端
    public static int DOCOTR_APPBUSITYPE = 1;
    /**
     * Paired with DOCOTR_APPBUSITYPE; only the numeric values 1 and 2 carry the agreed meaning.
     */
    public static int PATIENT_APPBUSITYPE = 2;

    /*****************************app基本参数**********************************************/

    public static String SERVER = "";
    /**
     * Empty until setConfig builds it from SERVER.
     */
    public static String EMSIS_URL = "";
    /**
     * Empty until setConfig builds it from IP and PORT.
     */
    public static String SMS_SERVER = "";
    /*****************************globle参数**********************************************/
    public static String MODEL = "";        //手机型号

    public static String VERSIONRELEASE = ""; //手机SDK版本号

    public static String VERSIONCODE = "";    //客户端版本号

    public static String VERSIONNAME = "";    //客户端版本名称

    /**
     * Filled lazily by getImei; an empty value means no lookup has yet succeeded.
     */
    public static String MOBILEIMEI = "";    //手机IMEI
    /*****************************end**********************************************/

    /*****************************服务器返回code码值**********************************************/
    //成功       100
    public static final int SERVER_SUCCESS_CODE = 100;
    //无权限      108
    public static final int UNPERMISSION_CODE = 108;
    //系统异常    116
    public static final int SYS_EXCEPTION_CODE = 116;
    //未登陆      132
    public static final int UNLOGIN_CODE = 132;
    //用户异常    164
    public static final int USER_ERROR_CODE = 164;
    //登陆过期    228
    public static final int LOGIN_TIMEOUT_CODE = 228;
    //切换设备    356
    public static final int CHANGE_DEVICE = 356;
    //用户被禁用  612
    public static final int DISABLE_DEVICE = 612;

    /*****************************登陆action**********************************************/
    //医生端
    public final static String DOCTOR_NONEPERMISSIONACTION = "com.melnovik.cimd";
    //禁用
    public final static String DOCTOR_NONEPERMISSIONACTION_DISABLE = "com.melnovik.cimd.disable";
    //患者端
    public final static String PATIENTLOGINEXPIRATIONACTION = "com.melnovik.cimp";
    //禁用
    public final static String PATIENTLOGINEXPIRATIONACTION_DISABLE = "com.melnovik.cimp.disable";
    //上海H5容器地址
    public final static String SHANGHAI_H5_URL = "http://h5.partner.example";

    //分享小图标
    public final static String SHARE_ICON_URL = "http://images.example/share_icon.png?t=1470815327967";

    //分享二维码
    public final static String SHARE_QR_URL = "http://images.example/pic_erweima.png?t=1471336405324";
    /**
     * 	入口类型：上海H5
     */
    public static final int SOURCE_TYPE_SHANGHAI_H5_URL = 2;

    /**
     * Numeric codes naming in-app target pages, grouped with the broadcast action used to request
     * a jump to one of them.
     */
    public static final class AppPageCode {

        public static final int POSTCIRCLEDETAILS_PAGE=10005;
        public static final int GETEARNINGSPACKET_PAGE=10004;
        public static final int DOCTORQR_PAGE=10006;

        public static final int PERSONNETWORKING_PAGE=10003;
        public static final int DOCTORPRESCRIPTIONQR_PAGE=10002;
        public static final int LOGIN_PAGE=10001;

        public static final int MYDOCTORRADIO_PAGE = 10007;//我的电台
        public static final int SHARE_PAGE = 10008;//分享记录页


        public static final String GOTOPAGE_BROADCAST = "com.melnovik.dh.gotopagebroadcast";

    }
    //获取设备的imei号

    public static String getImei(Context context) {
        // The cached value is reused once non-empty; an empty result leaves the field empty, so
        // the next call retries the lookup.
        if (StringUtil.isEmpty(MOBILEIMEI)){
            MOBILEIMEI = StringUtil.getPhoneImei(context);
        }
        //取不到时返回15个0
        return StringUtil.isEmpty(MOBILEIMEI) ? "000000000000000" : MOBILEIMEI;
    }

    /**
     * 根据系统参数配置ip和端口
     * @param context
     */
    public static void setConfig(Context context) {
        // Without a context the fields stay at their previous values and nothing is derived.
        if(context == null){
            CMLog.w("CommonConstants", "setConfig ERROR: context NULL.");
            return;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        IP = appInfo.metaData.getString("SERVER_URL");
        // Bundle.getInt returns 0 for a missing key, so an absent SERVER_PORT yields the string
        // "0" rather than an empty port.
        PORT = appInfo.metaData.getInt("SERVER_PORT") + "";
        CMS_NEWS_ADDRESS = appInfo.metaData.getString("CMS_SERVER");

        // Any value other than 1, including a missing key (read as 0), turns logging off.
        if(appInfo.metaData.getInt("IS_SHOW_LOG") == 1){
            CMLog.setShowLog(true);
        }else{
            CMLog.setShowLog(false);
        }
        //初始化服务器地址

        SERVER = IP + ("80".equals(PORT) ? "" : ":" + PORT);
        // Built on SERVER, so it takes SERVER's port rule: IP "host", PORT "8080" gives
        // "host:8080/cim-vomit/", while PORT "80" gives "host/cim-vomit/".
        EMSIS_URL = SERVER + "/cim-vomit/";
        // Repeats the SERVER port rule inline, so IP "host", PORT "8080" gives
        // "host:8080/cim-sms-gwy/sms/sendVerifyCode".
        SMS_SERVER = IP + ("80".equals(PORT) ? "" : ":" + PORT)+"/cim-sms-gwy/sms/sendVerifyCode";

    }

}
