/*
 * Collects counts about one contact upload through setters and turns them into form parameters
 * with toParams. Fields that were never set are sent as 0, and the network value is scaled down
 * before sending.
 */
package com.main.disk.contact.model;

import com.melverel.net.model.RequestParams;

/**
 * 联系人上传
 */
public class ContactUploadRequest {
    private int type;
    private int count;
    private int network;
    private int locationAdd;
    private int locationUpdate;
    private int locationDelete;
    private int webAdd;
    private int webUpdate;
    private int webDelete;


    public void setType(int type) {
        this.type = type;
    }



    public void setCount(int count) {
        this.count = count;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setLocationAdd(int locationAdd) {
        this.locationAdd = locationAdd;
    }

    public void setLocationUpdate(int locationUpdate) {
        this.locationUpdate = locationUpdate;
    }

    public void setLocationDelete(int locationDelete) {
        this.locationDelete = locationDelete;
    }

    public void setWebAdd(int webAdd) {
        this.webAdd = webAdd;
    }

    public void setWebUpdate(int webUpdate) {
        this.webUpdate = webUpdate;
    }

    public void setWebDelete(int webDelete) {
        this.webDelete = webDelete;
    }

    /**
     * Keys use bracket nesting such as data[location][add], so the add, update and delete counts
     * arrive as two nested groups of three, one for location and one for web.
     */
    public RequestParams toParams() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("count", count);
        params.put("network", scaleNetwork(network));
        //本地记录数
        params.put("data[location][add]", locationAdd);
        params.put("data[location][update]", locationUpdate);
        params.put("data[location][delete]", locationDelete);
        //网站记录数
        params.put("data[web][add]", webAdd);
        params.put("data[web][update]", webUpdate);
        params.put("data[web][delete]", webDelete);
        return params;
    }

    /**
     * Values above 1000000 are divided by 10, values above 100000 are divided by 5, and others
     * pass unchanged. For example, 2000000 becomes 200000, exactly 1000000 takes the second branch
     * and becomes 200000, and 100000 stays 100000. Integer division drops remainders, so 500004
     * becomes 100000.
     */
    private int scaleNetwork(int network) {
        if (network > 1000 * 1000) {
            return network / 10;
        }
        if (network > 100 * 1000) {
            return network / 5;
        }
        return network;
    }
}
