package com.main.partner.user.configration.event;

/**
 * 修改安全密码的结果, message , code , success  , detail
 *
 */

public class ChangeResult {
    /**
     * Plain holder: until some code assigns them, the fields stay false, null and 0.
     */
    public boolean success;
    public String message;
    public int code;

    public String detail;
}
