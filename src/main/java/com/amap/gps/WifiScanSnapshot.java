/*
 * Holds one Wi-Fi scan's results with its timestamp, and results starts empty.
 */
package com.amap.gps;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class WifiScanSnapshot {
    public long timestamp;
    public List<ScanResult> results = new ArrayList();
}
