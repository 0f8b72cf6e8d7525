/*
 * Collects the values for an ApiConfig. The constructor sets both key and appKey from its key
 * argument, and setAppKey can later replace appKey. build refuses to create a config until SDK
 * packages have been set.
 */
package com.amap.api.services.core;

public class ApiConfigBuilder {
    String key;
    String token;
    String appKey;
    boolean enabled = true;
    String name;
    String productType = "standard";
    String[] sdkPackages = null;

    public ApiConfigBuilder(String appName, String key, String token) {
        this.key = key;
        this.appKey = key;
        this.token = token;
        this.name = appName;
    }

    public ApiConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ApiConfigBuilder setSdkPackages(String[] sdkPackages) {
        // A null argument leaves the earlier value unchanged. The copy keeps later edits by the
        // caller from reaching the built config.
        if (sdkPackages != null) {
            this.sdkPackages = sdkPackages.clone();
        }
        return this;
    }

    public ApiConfigBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ApiConfig build() throws ConfigException {
        // sdkPackages starts as null, so build fails unless setSdkPackages was called with a
        // non-null array.
        if (this.sdkPackages == null) {
            throw new ConfigException("sdk packages is null");
        }
        return new ApiConfig(this);
    }
}
