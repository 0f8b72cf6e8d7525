/*
 * Static helpers that pass event ids, optionally with data, to dw, and that start or stop
 * statistics through it. start returns early unless the config's mode is 4 and both config and
 * policy are enabled. It then copies product, device, channel and app details into DeviceInfo and
 * DeviceIdentity and passes dw.a an options object. That object carries config.statsOptions and
 * two anonymous settings objects that return the same values. Each getter reads config.statsConfig
 * at call time and falls back to a built-in constant when it is null. stop calls dw.a() only for a
 * non-null config in mode 4, matching the gate in start.
 */
package com.amap.location.client.stats;

import android.content.Context;

import com.amap.gps.dv;
import com.amap.gps.dw;
import com.amap.gps.ea;
import com.amap.gps.eb;
import com.amap.location.client.ClientConfig;
import com.amap.location.client.LocationPolicy;
import com.amap.location.device.DeviceIdentity;
import com.amap.location.device.DeviceInfo;

public class StatsReporter {

    public static void recordEvent(int eventId) {
        dw.a(eventId);
    }

    public static void recordEventData(int eventId, byte[] data) {
        dw.a(eventId, data);
    }

    public static void start(final Context context, final ClientConfig config, final LocationPolicy policy) {
        // Statistics are only collected in mode 4.
        if (config.mode != 4) {
            return;
        }

        // Matches the check in LocationManager2.isAvailable, apart from the gateway.
        if (!config.enabled || !policy.isEnabled()) {
            return;
        }

        // The mode written here is fixed to 4 to match the gate above; the other values come
        // straight from the config.
        DeviceInfo.setMode((byte) 4);
        DeviceInfo.setProductId(config.productId);
        DeviceInfo.setProductVersion(config.productVersion);
        DeviceIdentity.setDeviceIdWithContext(context, config.deviceId);
        DeviceInfo.setChannel(config.channel);
        DeviceInfo.setAppName(config.appName);

        dv ops = new dv();
        ops.f = config.statsOptions;
        // The anonymous objects capture config, so a statsConfig replaced later is seen on the
        // next call.
        ops.b = new eb() {
            @Override
            public int a() {
                // Constant, not affected by statsConfig.
                return 10;
            }

            @Override
            public long a(int type) {
                // The type argument is ignored; the default is 1000.
                if (config.statsConfig != null) {
                    return config.statsConfig.shortDelayMillis;
                }
                return 1000L;
            }

            @Override
            public long b(int type) {
                if (config.statsConfig != null) {
                    return config.statsConfig.longDelayMillis;
                }
                return 5000L;
            }

            @Override
            public void b() {
            }

            @Override
            public long c() {
                if (config.statsConfig != null) {
                    return config.statsConfig.maxCount;
                }
                return 100L;
            }

            @Override
            public boolean c(int type) {
                // Type 1 is always enabled, type 0 follows statsConfig.defaultTypeEnabled and is
                // off without statsConfig, and every other type is off.
                if (type == 1) {
                    return true;
                }
                if (type == 0) {
                    if (config.statsConfig != null) {
                        return config.statsConfig.defaultTypeEnabled;
                    }
                }
                return false;
            }

            @Override
            public long d() {
                if (config.statsConfig != null) {
                    return config.statsConfig.longIntervalMillis;
                }
                // Default of 300000, five minutes in milliseconds.
                return 5 * 60 * 1000L;
            }

            @Override
            public long e() {
                if (config.statsConfig != null) {
                    return config.statsConfig.intervalMillis;
                }
                // Default of 60000, one minute in milliseconds.
                return 60 * 1000L;
            }

            @Override
            public int f() {
                // Constant 10000, not read from statsConfig.
                return 10000;
            }

            @Override
            public long g() {
                if (config.statsConfig != null) {
                    return config.statsConfig.maxSize;
                }
                return 100000L;
            }

            @Override
            public long h() {
                if (config.statsConfig != null) {
                    return config.statsConfig.expireMillis;
                }
                // 864000000 milliseconds is ten days (10 × 86400000), consistent with the
                // expireMillis field.
                return 864000000L;
            }
        };

        // Mirrors the object above method for method, except that a() returns 10 as a long; change
        // a default in both objects together.
        ops.a = new ea() {
            @Override
            public long a() {
                return 10L;
            }

            @Override
            public long a(int type) {
                if (config.statsConfig != null) {
                    return config.statsConfig.shortDelayMillis;
                }
                return 1000L;
            }

            @Override
            public long b(int type) {
                if (config.statsConfig != null) {
                    return config.statsConfig.longDelayMillis;
                }
                return 5000L;
            }

            @Override
            public void b() {
            }

            @Override
            public long c() {
                if (config.statsConfig != null) {
                    return config.statsConfig.maxCount;
                }
                return 100L;
            }

            @Override
            public boolean c(int type) {
                if (type == 1) {
                    return true;
                }
                if (type == 0) {
                    if (config.statsConfig != null) {
                        return config.statsConfig.defaultTypeEnabled;
                    }
                }
                return false;
            }

            @Override
            public long d() {
                if (config.statsConfig != null) {
                    return config.statsConfig.longIntervalMillis;
                }
                return 5 * 60 * 1000L;
            }

            @Override
            public long e() {
                if (config.statsConfig != null) {
                    return config.statsConfig.intervalMillis;
                }
                return 60 * 1000L;
            }

            @Override
            public int f() {
                return 10000;
            }

            @Override
            public long g() {
                if (config.statsConfig != null) {
                    return config.statsConfig.maxSize;
                }
                return 100000L;
            }

            @Override
            public long h() {
                if (config.statsConfig != null) {
                    return config.statsConfig.expireMillis;
                }
                return 864000000L;
            }
        };

        // Runs only after the device details above are set.
        dw.a(context, ops);
    }

    public static void stop(ClientConfig config) {
        // A null config is accepted because LocationManager2.release can pass a config that was
        // never set.
        if (config == null || config.mode != 4) {
            return;
        }

        dw.a();
    }
}
