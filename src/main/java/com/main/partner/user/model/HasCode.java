/*
 * Exposes a numeric result code, shared by BaseResponse and Result.
 */
package com.main.partner.user.model;

public interface HasCode {
    int getCode();
}
