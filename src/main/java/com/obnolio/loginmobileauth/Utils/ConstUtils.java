/*
 * Shared string constants for a login request protocol: field names for the msgHeader and msgBody
 * parts, their fixed values, three operator type codes and endpoint URLs.
 */
package com.obnolio.loginmobileauth.Utils;

public class ConstUtils {

    public static final String MSG_HEADER = "msgHeader";
    public static final String VERSION = "version";
    public static final String VERSION_VALUE = "1.0";
    public static final String MSG_TYPE = "msgType";
    /**
     * These two message types match the last path segments of URL_REQUEST_ID and URL_CHECK_ID
     * below.
     */
    public static final String MSG_TYPE_APPID = "config4appidReq";
    public static final String MSG_TYPE_CHECK = "check4appidReq";
    public static final String SYSTEM_TIME = "systemTime";
    public static final String SIGN = "sign";
    public static final String APP_ID = "appId";
    public static final String OLD_APP_ID = "oldAppId";
    public static final String OLD_APP_KEY = "oldAppKey";
    public static final String PACKAGE_NAME = "packageName";
    public static final String OPERATOR_TYPE = "operatorType";

    /**
     * Codes are not in declaration order: CMCC is 1, CTCC 2 and CUCC 3, so compare against the
     * constants rather than by position.
     */
    public static final String OPERATOR_TYPE_CMCC = "1";
    public static final String OPERATOR_TYPE_CUCC = "3";
    public static final String OPERATOR_TYPE_CTCC = "2";

    public static final String APP_KEY = "appKey";
    public static final String CAPABILITY_TYPE = "capabilityType";
    public static final String UA = "ua";
    public static final String UA_TYPE = "uaType";
    public static final String UA_TYPE_VALUE = "1";
    public static final String USER_IP = "userIP";
    public static final String USER_IMEI = "userIMEI";
    public static final String USER_MSI = "userIMSI";
    public static final String APP_TYPE = "appType";
    public static final String APP_TYPE_VALUE = "100";
    public static final String CLINET_STATE = "clientState";

    public static final String MSG_BODY = "msgBody";
    public static final String MSG_REQ = "msgReq";
    public static final String RESULT_CODE = "resultCode";

    public static final String MSISDN = "msisdn";
    public static final String MSISDN_TYPE = "msisdnType";
    public static final String CT_CODE = "ct_code";
    public static final String SECURE_PHONE = "secure_phone";
    public static final String EXT = "ext";
    public static final String EXT_VALUE = "key:1";

    public static final String ACCESS_TOKEN = "accessToken";
    public static final String ACCESS_CODE = "accessCode";

    public static final String URL_BASE = "https://tnc.aplusunion.com";
    /**
     * Both endpoints are compile-time constants built from URL_BASE, so Java inlines them into
     * callers and changing the base needs those callers recompiled too.
     */
    public static final String URL_REQUEST_ID = URL_BASE + "/tnc/client/threeFuse/config4appid";
    public static final String URL_CHECK_ID = URL_BASE + "/tnc/client/threeFuse/check4appid";
    /**
     * The two protocol page URLs are absolute and do not depend on URL_BASE.
     */
    public static final String URL_CTCC_PROTOCOL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static final String URL_CUCC_PROTOCOL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";


}
