/*
 * BaseResponse subclass whose parseData leaves the data object untouched.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class EmptyDataModel extends BaseResponse{


    @Override
    protected void parseData(JSONObject jsDataObject) {
        //这个model只表示请求已完成  不需要解析返回数据
    }
}
