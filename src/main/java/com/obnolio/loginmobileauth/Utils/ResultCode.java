/*
 * Integer result codes: 0 for success and six-digit 900xxx values for all other outcomes, in
 * blocks of 9000xx for general and login cases, 900100 for operator SDK errors and 9003xx for
 * permission and UI loading.
 */
package com.obnolio.loginmobileauth.Utils;

public class ResultCode {
    public static final int CODE_SUCCESS = 0;                   //成功
    public static final int CODE_ERROR_NOT_INIT = 900001;   //未初始化
    public static final int CODE_ERROR_NO_SIM = 900003;     //无SIM卡
    public static final int CODE_ERROR_UNKNOW_OPERATOR = 900004; //未知道的运营商
    /**
     * Values are not declared in numeric order (900002 follows 900004, and 900017 follows 900100),
     * so look codes up by constant, never by position.
     */
    public static final int CODE_ERROR_INIT_FAILED = 900002;
    public static final int CODE_ERROR_NO_NETWORK = 900005;
    public static final int CODE_ERROR_NOT_OPEN_MOBILE_DATA = 900007;
    public static final int CODE_ERROR_IN_NETWORK = 900006;
    public static final int CODE_ERROR_CMCC_TOKEN_FAILED = 900008;
    public static final int CODE_ERROR_CUCC_TOKEN_FAILED = 900009;
    public static final int CODE_ERROR_CTCC_TOKEN_FAILED = 900010;
    public static final int CODE_ERROR_NO_CAPABILITY_IN_CMCC = 900011;
    public static final int CODE_ERROR_NO_CAPABILITY_IN_CUCC = 900012;
    public static final int CODE_ERROR_NO_CAPABILITY_IN_CTCC = 900013;
    public static final int CODE_CANCEL_LOGIN = 900014;
    public static final int CODE_ERROR_SWITCH_TO_SMS = 900015;
    public static final int CODE_ERROR_NO_ACCESS_TOKEN = 900016;
    //运营商sdk错误
    public static final int CODE_ERROR_IN_OPERATOR_SDK = 900100;
    public static final int CODE_SWITCH_LOGIN = 900017; //切换登录方式
    //UI页面加载错误
    public static final int CODE_ERROR_IN_UI_LOADING = 900301;
    public static final int CODE_ERROR_NO_PERMISSION_READ_PHONE_STATE = 900300;
}
