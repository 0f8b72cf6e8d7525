/*
 * Plain holder for a safe-password check outcome and its token.
 */
package com.main.partner.user.configration.event;

/**
 * 校验安全密码的结果
 *
 */
public class VerifyResult {

    public boolean success;

    public String  token;

    public String message;

}
