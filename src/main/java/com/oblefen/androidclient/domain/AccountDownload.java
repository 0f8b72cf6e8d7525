/*
 * Serializable holder of a validity flag and an expire value; expire has no getter and is read
 * back only through toString.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;

public class AccountDownload implements Serializable {
    private boolean valid;
    private long expire;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    @Override
    public String toString() {
        return "AccountDownload{" +
                "isValid=" + valid +
                ", expire=" + expire +
                '}';
    }

}
