/*
 * Collects profile edits into a plain string map for the server; unlike the BaseParameters
 * subclasses it adds no device fields and no signature.
 */
package com.main.partner.user.parameters;

import java.util.HashMap;

/**
 * 服务端接口的参数类，类似于Thrift里面的结构体，但是没有那么复杂
 */
public class ProfileParameters {

    private String userName;
    /**
     * -1 marks an unset gender, and toMap still sends it as "-1".
     */
    private int gender = -1;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public final HashMap<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        // A userName that was never set goes in as a null value, which HashMap accepts.
        params.put("user_name", userName);
        params.put("gender", String.valueOf(gender));
        return params;
    }
}
