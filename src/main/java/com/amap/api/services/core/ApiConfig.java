/*
 * Stores an API key configuration twice: as plaintext fields and as StringCodec-encrypted copies
 * mapped to database columns. The builder constructor copies the plaintext values from
 * ApiConfigBuilder and encrypts each one at once. Each getter decrypts its encrypted column only
 * when its plaintext field is empty, as with the private no-argument constructor, and then keeps
 * the result. SDK packages are stored as a single ";"-separated string. Two configs are equal when
 * their hash codes over key, app name, app key and packages match.
 */
package com.amap.api.services.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@DbTable(name = "a")
public class ApiConfig {
    private String appKey;
    @DbColumn(name = "a2", type = 6)
    private String encryptedAppKey;
    @DbColumn(name = "a1", type = 6)
    private String encryptedKey;
    @DbColumn(name = "a3", type = 6)
    private String encryptedToken;
    @DbColumn(name = "a4", type = 6)
    private String encryptedSdkPackages;
    @DbColumn(name = "a5", type = 6)
    private String encryptedProductType;
    @DbColumn(name = "a6", type = 2)
    private int flag;
    private String appName;
    private String key;
    private String[] sdkPackages;
    private String token;
    private String productType;

    private ApiConfig() {
        this.flag = 1;
        this.sdkPackages = null;
    }

    ApiConfig(ApiConfigBuilder builder) {
        this.flag = 1;
        this.sdkPackages = null;
        // The fields cross over: appName takes the builder's key, and key takes the builder's
        // name, which holds the builder's appName argument.
        this.appName = builder.key;
        this.appKey = builder.appKey;
        this.key = builder.name;
        this.token = builder.token;
        this.flag = builder.enabled ? 1 : 0;
        this.productType = builder.productType;
        this.sdkPackages = builder.sdkPackages;
        this.encryptedAppKey = StringCodec.encrypt(this.appKey);
        this.encryptedKey = StringCodec.encrypt(this.key);
        this.encryptedToken = StringCodec.encrypt(this.token);
        // The packages are joined before encryption, so {"a","b"} is stored as the encryption of
        // "a;b;".
        this.encryptedSdkPackages = StringCodec.encrypt(joinSdkPackages(this.sdkPackages));
        this.encryptedProductType = StringCodec.encrypt(this.productType);
    }

    public void setFlag(boolean isFlag) {
        this.flag = isFlag ? 1 : 0;
    }

    public String getKey() {
        // The decrypted value is cached in key, so later calls skip decryption.
        if (TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(this.encryptedKey)) {
            this.key = StringCodec.decrypt(this.encryptedKey);
        }
        return this.key;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.encryptedAppKey)) {
            this.appKey = StringCodec.decrypt(this.encryptedAppKey);
        }
        return this.appKey;
    }

    public String getProductType() {
        if (TextUtils.isEmpty(this.productType) && !TextUtils.isEmpty(this.encryptedProductType)) {
            this.productType = StringCodec.decrypt(this.encryptedProductType);
        }
        // Falls back to "standard" when there is no stored value or when decryption gives an empty
        // string.
        if (TextUtils.isEmpty(this.productType)) {
            this.productType = "standard";
        }
        return this.productType;
    }

    public boolean isEnabled() {
        return this.flag == 1;
    }

    public String[] getSdkPackages() {
        if ((this.sdkPackages == null || this.sdkPackages.length == 0) && !TextUtils.isEmpty(this.encryptedSdkPackages)) {
            // String.split drops trailing empty strings, so "a;b;" splits back into {"a","b"}.
            this.sdkPackages = splitSdkPackages(StringCodec.decrypt(this.encryptedSdkPackages));
        }
        // Returns a copy, so callers cannot change the cached array.
        return this.sdkPackages.clone();
    }

    private String[] splitSdkPackages(String raw) {
        try {
            return raw.split(";");
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private String joinSdkPackages(String[] array) {
        if (array == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            int length = array.length;
            for (int i = 0; i < length; i++) {
                sb.append(array[i]);
                sb.append(";");
            }
            return sb.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * A query fragment that selects enabled rows, matching column a6 where flag 1 means enabled.
     */
    public static String getFlagParam() {
        return "a6=1";
    }

    public static String encryptAsParam(String plainKey) {
        Map<String, String> params = new HashMap<>();
        // Keyed by column a1, the same column that holds encryptedKey, so the encoded result can
        // match a stored row.
        params.put("a1", StringCodec.encrypt(plainKey));
        return ParamEncoder.encode(params);
    }

    @Override
    public boolean equals(Object skey) {
        if (skey == null) {
            return false;
        }
        if (skey == this) {
            return true;
        }
        if (getClass() != skey.getClass()) {
            return false;
        }
        return hashCode() == ((ApiConfig) skey).hashCode();
    }

    @Override
    public int hashCode() {
        HashBuilder hb = new HashBuilder();
        // Uses the plaintext fields only, so an instance whose values have not yet been lazily
        // decrypted hashes differently.
        hb.append(this.key).append(this.appName).append(this.appKey).append(this.sdkPackages);
        return hb.toHashCode();
    }
}
