/*
 * Adds a name, a code and a description, each with a plain getter and setter, to the fields
 * inherited from ApiResult, and is declared Serializable for Java serialization.
 */
package com.main.world.circle.model;

import com.main.world.legend.model.ApiResult;

import java.io.Serializable;

public class CircleItem extends ApiResult implements Serializable {

    private String name;

    private String code;

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
