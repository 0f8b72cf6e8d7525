package com.oblefen.androidclient.domain;

import java.io.Serializable;

/**
 * 修改后的用户信息：name, gender and face. A null name or face, or gender -1, means that item
 * was not changed.
 */
public class UserInfoChange implements Serializable {

    private String userName;
    private int gender = -1;
    private String face;

    public UserInfoChange(String userName, int gender, String face) {
        this.userName = userName;
        this.gender = gender;
        this.face = face;
    }

    public String getUserName() {
        return userName;
    }

    public int getGender() {
        return gender;
    }

    public String getFace() {
        return face;
    }
}
