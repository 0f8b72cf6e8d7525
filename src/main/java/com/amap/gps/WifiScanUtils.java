/*
 * Helpers for Android Wi-Fi scans. fillRecords turns a scan into at most 40 WifiApRecord entries,
 * strongest first, after removing exact repeats, by chaining deduplicateByLevel and sortByLevel.
 * Other helpers compare two scans by shared BSSIDs and check Wi-Fi state.
 */
package com.amap.gps;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.location.common.util.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiScanUtils {
  /**
   * Sorts the given list in place, strongest first, and returns the same list. Example: levels
   * -70, -40, -55 become -40, -55, -70.
   */
  public static List<ScanResult> sortByLevel(@NonNull List<ScanResult> scanResults) {
    // 按 level 倒序
    Collections.sort(
      scanResults,
      new Comparator<ScanResult>() {
        public final int compare(ScanResult a, ScanResult b) {
          return b.level - a.level;
        }
      }
    );

    return scanResults;
  }

  public static void fillRecords(
    @NonNull List<WifiApRecord> outRecords,
    @Nullable List<ScanResult> wifiScan
  ) {
    // The output is emptied first, so a null scan leaves it empty.
    outRecords.clear();

    if (wifiScan == null) {
      return;
    }

    // Deduplicating before sorting drops repeated entries with the same BSSID and signal level.
    List<ScanResult> scanResults = deduplicateByLevel(wifiScan);
    // 按 level 倒序
    scanResults = sortByLevel(scanResults);

    // Only the 40 strongest survive, since sorting first makes the cut keep the best signals.
    int size = scanResults.size();
    if (size > 40) {
      size = 40;
    }
    for (int i = 0; i < size; ++i) {
      ScanResult scanResult = scanResults.get(i);
      if (scanResult == null) {
        continue;
      }
      WifiApRecord wifiApRecord = new WifiApRecord();
      wifiApRecord.mac = NetUtils.parseMac(scanResult.BSSID);
      wifiApRecord.rssi = (short) scanResult.level;
      wifiApRecord.ssid =
        scanResult.SSID != null
          ? scanResult.SSID.substring(0, Math.min(32, scanResult.SSID.length()))
          : "";
      wifiApRecord.frequency = (short) scanResult.frequency;
      if (Build.VERSION.SDK_INT >= 17) {
        // ScanResult.timestamp is in microseconds since boot, so dividing by 1000 matches
        // elapsedRealtime() milliseconds, and age comes out in seconds, clamped at 0. Example:
        // elapsedRealtime 500000 and a timestamp of 480000000 give 480000 and an age of 20. Below
        // API 17 the field is absent, and both values stay unset.
        wifiApRecord.timestamp = scanResult.timestamp / 1000;
        wifiApRecord.age =
          (short) ((SystemClock.elapsedRealtime() - wifiApRecord.timestamp) / 1000);
        if (wifiApRecord.age < 0) {
          wifiApRecord.age = 0;
        }
      }
      outRecords.add(wifiApRecord);
    }
  }

  private static List<ScanResult> deduplicateByLevel(
    @NonNull List<ScanResult> scanResults
  ) {
    // 去掉 BSSID 与信号强度都重复的数据
    List<ScanResult> filterResults = new ArrayList<ScanResult>();
    // Keyed by BSSID and level, so a later result with the same BSSID and level replaces an
    // earlier one, and the output order follows the HashMap, not the input.
    Map<String, ScanResult> maps = new HashMap<String, ScanResult>();
    for (int i = 0; i < scanResults.size(); i++) {
      ScanResult scanResult = scanResults.get(i);
      // Example: two entries for one BSSID at -60 collapse to one, but the same BSSID at -60 and
      // at -61 keeps both.
      maps.put(scanResult.BSSID + "|" + scanResult.level, scanResult);
    }

    filterResults.addAll(maps.values());
    // ^ bssid 不相同但 level 相同的 wifi 会被保留

    return filterResults;
  }

  public static boolean isWifiConnected(@NonNull Context context) {
    return NetUtils.getNetworkType(context) == 1;
  }

  /**
   * True when Wi-Fi is on, or, on API 18 and up, when scanning is always available. A null manager
   * or any exception gives false.
   */
  public static boolean isWifiEnabled(@Nullable WifiManager wifiManager) {
    try {
      if (wifiManager != null && wifiManager.isWifiEnabled()) {
        return true;
      }

      // Wi-Fi扫描开启（仅Android 4.3以上有效）
      return (
        Build.VERSION.SDK_INT >= 18 &&
        wifiManager != null &&
        wifiManager.isScanAlwaysAvailable()
      );
    } catch (Exception exception) {
      return false;
    }
  }

  // 两个数组里是否有超过 percent 的BSSID相同
  public static boolean isSimilarScan(
    @Nullable List<ScanResult> scanA,
    @Nullable List<ScanResult> scanB,
    double percent
  ) {
    // Example: lists of 10 and 6 with 5 shared BSSIDs and percent 0.6 give 10 >= 9.6, so the
    // result is true. Two empty lists give 0 >= 0 and also return true for any finite percent.
    if (scanA == null || scanB == null) {
      return false;
    }

    int sizeA = scanA.size();
    int sizeB = scanB.size();
    int sizeTotal = sizeA + sizeB;

    List<ScanResult> dataA;
    List<ScanResult> dataB;

    if (sizeA > sizeB) {
      dataA = scanA;
      dataB = scanB;
    } else {
      dataA = scanB;
      dataB = scanA;
    }

    Map<String, Integer> datasetA = new HashMap<String, Integer>(dataA.size());

    for (ScanResult scanResult : dataA) {
      if (scanResult.BSSID != null) {
        datasetA.put(scanResult.BSSID, 1);
      }
    }

    int count = 0;
    // Each matching entry of the smaller list counts, so a BSSID repeated there is counted more
    // than once.
    for (ScanResult scanResult : dataB) {
      if (scanResult.BSSID != null && datasetA.get(scanResult.BSSID) != null) {
        // BSSID 在现在列表中也存在
        count++;
      }
    }

    // 重复的 BSSID 数量占两个列表总数的比例
    return 1.0 * count * 2 >= sizeTotal * percent;
  }
}
