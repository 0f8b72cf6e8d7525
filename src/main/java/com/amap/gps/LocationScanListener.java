/*
 * Callback that receives a location together with its Wi-Fi scan results and two time values.
 */
package com.amap.gps;

import android.location.Location;
import android.net.wifi.ScanResult;

import java.util.List;

public interface LocationScanListener {
    void onScanResult(Location location, List<ScanResult> scanResults, long timestamp, long elapsedTime);
}
