package com.oblefen.androidclient.service;

import com.amap.api.location.AMapLocation;

public interface LocationReceiver {
    /**
     * 定位结果回调
     *
     * @param deviceType 国内外设备
     * @param latitude   纬度
     * @param longitude  经度
     * @param location   地图坐标AMapLocation
     */
    public void onReceive(int deviceType, double latitude, double longitude, AMapLocation location);
}
