/*
 * Friend-request verification modes; PrivacySettings maps codes 0 to 3 onto these in declaration
 * order.
 */
package com.main.partner.user.user.model;

public enum  VerifyType {

    /**
     * 需要验证
     */
   VALIDATE,

    /**
     * 用户无需验证，直接加入圈子
     */
   ALLOW_ANYONE,

    /**
     * 拒绝所有请求
     */
   CONFUSE_ANYONE,

    /**
     * 回答以下问题即可通过验证
     */
   ANSWER
}
