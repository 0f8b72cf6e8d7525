/*
 * Holds the outcome of a safe-key check as five values and offers a shared `REPORTER` that builds
 * and posts such events. It is immutable: every field is final and set once in the constructor.
 * `equals` and `hashCode` cover all five fields, so two events with equal values compare and hash
 * alike. `isSuccess` reduces `optType` to a yes/no result.
 */
package com.main.partner.user.configration.event;

import kotlin.jvm.internal.Intrinsics;

/**
 *  安全密码验证结果事件,
 * @param  signature 签名
 * @param  businessType 业务类型
 * @param  optType 0 代表验证通过
 * @param  token 一次性口令
 * @param  password 密码
 *
 */
public final class KeyCheckEvent {
    /**
     * This is the single shared reporter. The null argument only selects SafeKeyResultReporter's
     * public constructor, since its no-argument constructor is private.
     */
    public static final SafeKeyResultReporter REPORTER = new SafeKeyResultReporter(null);
    private final String signature;
    private final int businessType;
    private final int optType;
    private final String token;
    private final String password;

    /**
     * `signature`, `token` and `password` must be non-null, because checkParameterIsNotNull throws
     * on null. `businessType` and `optType` accept any int.
     */
    public KeyCheckEvent(String signature, int businessType, int optType, String token, String password) {
        Intrinsics.checkParameterIsNotNull(signature, "signature");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(password, "password");
        this.signature = signature;
        this.businessType = businessType;
        this.optType = optType;
        this.token = token;
        this.password = password;
    }

    public final int getBusinessType() {
        return this.businessType;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * Only `optType` 0 counts as success. For example, 1 or -1 both give false.
     */
    public final boolean isSuccess() {
        return this.optType == 0;
    }

    /**
     * Identical references return true at once. Otherwise every field must match, with strings
     * compared through Intrinsics.areEqual.
     */
    public boolean equals(Object other ) {
        if (this != other ) {
            if (other  instanceof KeyCheckEvent) {
                KeyCheckEvent event = (KeyCheckEvent)other ;
                if (Intrinsics.areEqual(this.signature, event.signature) && this.businessType == event.businessType && this.optType == event.optType && Intrinsics.areEqual(this.token, event.token) && Intrinsics.areEqual(this.password, event.password)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the multiply-by-31 scheme over the same fields that `equals` checks. For example, with
     * a signature hash of s, businessType 2 and optType 0, the intermediate result is
     * ((s*31+2)*31+0)*31. The token hash is then added, the sum is multiplied by 31, and the
     * password hash is added.
     */
    public int hashCode() {
        String value = this.signature;
        int passwordHash = 0;
        int result = 0;
        if (value != null) {
            result = value.hashCode();
        }

        result = ((result * 31 + this.businessType) * 31 + this.optType) * 31;
        value = this.token;
        int tokenHash = 0;
        if (value != null) {
            tokenHash = value.hashCode();
        }

        value = this.password;
        if (value != null) {
            passwordHash = value.hashCode();
        }

        return (result + tokenHash) * 31 + passwordHash;
    }

    public String toString() {
        return "KeyCheckEvent(signature=" + this.signature + ", businessType=" + this.businessType + ", optType=" + this.optType + ", token=" + this.token + ", password=" + this.password + ")";
    }
}
