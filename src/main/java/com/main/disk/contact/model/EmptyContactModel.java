/*
 * Payload-free response model whose parseData ignores the data object entirely.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * 联系人空的模型，其实就是只有一个code的实体类
 */
public class EmptyContactModel extends ContactBaseModel {
    public EmptyContactModel() {
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
