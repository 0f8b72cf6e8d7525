/*
 * Holds a third-party login's identity, tokens and profile data, and moves them between a JSON
 * request body, a Parcel, a b_2 object and encrypted SharedPreferences entries. isValid and
 * needsRefresh use the two expiry times to decide whether the session is usable as is or needs its
 * refresh token. needsRefresh may only be called on a valid instance. Keeper.save clears the
 * stored entries before writing, and it stores only the identity and token fields, not the profile
 * fields.
 */
package com.main.partner.user2.thirdapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.utils.Base64Utils;
import com.main.common.utils.CryptoUtils;
import com.main.common.utils.LogUtils;
import com.sina.weibo.sdk.a.b_2;
import com.oblefen.androidclient.service.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录相关信息
 *
 */

public class ThirdInfo implements Parcelable {

    public String account;
    public String platform;
    public String openId;

    /**
     * 授权码
     */
    public String accessToken;
    /**
     * Expiry times are epoch milliseconds, compared against System.currentTimeMillis().
     */
    public long expireTime;

    public String refreshToken;
    public long refreshExpireTime;

    public int type;
    public boolean isBound;

    /**
     * 当前OAuth对应的用户名
     */
    public String nickName;

    public String unionId;

    public String faceSmall;

    public String faceLarge;

    public String userId;

    public boolean isSynced = false;

    /**
     * Copies all fifteen fields; a null source leaves every field at its default.
     */
    public ThirdInfo(ThirdInfo mInfo) {
        if (mInfo != null) {
            this.account = mInfo.account;
            this.openId = mInfo.openId;
            this.platform = mInfo.platform;
            this.accessToken = mInfo.accessToken;
            this.expireTime = mInfo.expireTime;
            this.refreshToken = mInfo.refreshToken;
            this.refreshExpireTime = mInfo.refreshExpireTime;
            this.nickName = mInfo.nickName;
            this.unionId = mInfo.unionId;
            this.faceSmall = mInfo.faceSmall;
            this.faceLarge = mInfo.faceLarge;
            this.userId = mInfo.userId;
            this.isSynced = mInfo.isSynced;
            this.type = mInfo.type;
            this.isBound = mInfo.isBound;
        }
    }

    public ThirdInfo() {
    }

    /**
     * Only openId, accessToken and expireTime are taken from the token. platform stays null, so
     * isValid is false until platform is set.
     */
    public ThirdInfo(b_2 token) {
        if (token != null) {
            this.openId = token.b();
            this.accessToken = token.c();
            this.expireTime = token.d();
        }
    }

    /**
     * Each string is written only when non-empty. nick_name is the Base64 of the nick name's bytes
     * in the platform default charset, and is_base64 is set to true even when no nick name is
     * written. A null json does nothing.
     */
    public void writeToJson(JSONObject json) throws JSONException {
        if (json != null) {
            if (!TextUtils.isEmpty(this.platform)) {
                json.put("flag", this.platform);
            }
            if (!TextUtils.isEmpty(this.openId)) {
                json.put("openid", this.openId);
            }

            if (!TextUtils.isEmpty(this.accessToken)) {
                json.put("token", this.accessToken);
            }

            if (!TextUtils.isEmpty(nickName)) {
                json.put("nick_name", Base64Utils.encode(nickName.getBytes()));
            }
            json.put("is_base64", true);

            if (!TextUtils.isEmpty(faceLarge)) {
                json.put("face_l", faceLarge);
            }
        }
    }

    /**
     * Needs platform, accessToken, openId, a positive expireTime, and at least one token with five
     * minutes or more left. For example, an access token expiring in four minutes with no refresh
     * token fails.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId) && expireTime > 0 && (isAccessTokenValid() || isRefreshTokenValid());
    }

    /**
     * True only when the access token has under five minutes left, or has expired, while the
     * refresh token still has at least five minutes. Calling it on an invalid instance throws
     * RuntimeException.
     */
    public boolean needsRefresh() {
        if (!isValid()) {
            throw new RuntimeException("一定要先判断isSessioinValid，处理token不可用的情况.");
        }
        return !isAccessTokenValid() && isRefreshTokenValid();
    }

    /**
     * Returns null for any platform other than exactly sina. Otherwise it copies openId,
     * accessToken and expireTime into a new b_2.
     */
    public b_2 toWeiboToken() {
        b_2 token = null;
        if ("sina".equals(platform)) {
            token = new b_2();
            token.a(openId);
            token.b(accessToken);
            token.a(expireTime);
        }

        return token;
    }


    private boolean isAccessTokenValid() {
        // 5 * 60 * 1000 is 300000 ms, so a token expiring 299999 ms from now already counts as
        // invalid.
        return !TextUtils.isEmpty(accessToken) && ((expireTime - System.currentTimeMillis()) >= 5 * 60 * 1000);
    }

    private boolean isRefreshTokenValid() {
        return !TextUtils.isEmpty(refreshToken) && ((refreshExpireTime - System.currentTimeMillis()) >= 5 * 60 * 1000);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side without the other shifts every later value.
     */
    private ThirdInfo(Parcel parcel) {
        this.platform = parcel.readString();
        this.openId = parcel.readString();
        this.accessToken = parcel.readString();
        this.expireTime = parcel.readLong();

        this.refreshToken = parcel.readString();
        this.refreshExpireTime = parcel.readLong();

        this.nickName = parcel.readString();
        this.unionId = parcel.readString();
        this.faceSmall = parcel.readString();
        this.faceLarge = parcel.readString();

        this.userId = parcel.readString();
        this.isSynced = (parcel.readByte() != 0);
        this.type = parcel.readInt();
        this.isBound = (parcel.readByte() != 0);
        this.account = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.platform);
        dest.writeString(this.openId);
        dest.writeString(this.accessToken);
        dest.writeLong(this.expireTime);

        dest.writeString(this.refreshToken);
        dest.writeLong(this.refreshExpireTime);

        dest.writeString(this.nickName);
        dest.writeString(this.unionId);
        dest.writeString(this.faceSmall);
        dest.writeString(this.faceLarge);

        dest.writeString(this.userId);
        // Booleans travel as one byte, 1 or 0, and are read back as != 0.
        dest.writeByte(this.isSynced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);

        dest.writeByte(this.isBound ? (byte) 1 : (byte) 0);
        dest.writeString(this.account);
    }

    public static final Creator<ThirdInfo> CREATOR = new Creator<ThirdInfo>() {

        @Override
        public ThirdInfo createFromParcel(Parcel parcel) {
            return new ThirdInfo(parcel);
        }

        @Override
        public ThirdInfo[] newArray(int size) {
            return new ThirdInfo[size];
        }
    };

    public static class Keeper {

        /**
         * 保存token信息到SharedPreference文件中
         *
         * @param context 应用程序上下文环境
         * @param info    ThirdInfo
         * @return 返回是否已成功写入
         * @see Keeper#clear(Context)
         */
        public static boolean save(Context context, ThirdInfo info) {
            boolean isSuccess = false;
            if (info != null) {
                try {
                    if (clear(context)) {
                        // The debug log shows only whether each token is set, as *** or an empty
                        // string.
                        if (AppConfig.DEBUG) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            LogUtils.debug("ThirdInfo", "Keeper WRITE account:" + info.account);
                            LogUtils.debug("ThirdInfo", "Keeper WRITE openId:" + info.openId);
                            LogUtils.debug("ThirdInfo", "Keeper WRITE platform:" + info.platform);
                            LogUtils.debug("ThirdInfo", "Keeper WRITE accessToken:" + (TextUtils.isEmpty(info.accessToken) ? "" : "***"));
                            LogUtils.debug("ThirdInfo", "Keeper WRITE expireTime:" + simpleDateFormat.format(new Date(info.expireTime)));
                            LogUtils.debug("ThirdInfo", "Keeper WRITE refreshToken:" + (TextUtils.isEmpty(info.refreshToken) ? "" : "***"));
                            LogUtils.debug("ThirdInfo", "Keeper WRITE refreshExpireTime:" + simpleDateFormat.format(new Date(info.refreshExpireTime)));
                        }
                        SharedPreferences mSharedPreferences = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();

                        // Empty strings and non-positive times are skipped, so after the preceding
                        // clear they are absent rather than stored empty.
                        if (!TextUtils.isEmpty(info.account)) {
                            editor.putString(PREF_PARAM_ACCOUNT, CryptoUtils.encrypt(info.account));
                        }
                        if (!TextUtils.isEmpty(info.openId)) {
                            editor.putString(PREF_PARAM_NAME_OPEN_ID, CryptoUtils.encrypt(info.openId));
                        }
                        if (!TextUtils.isEmpty(info.platform)) {
                            editor.putString(PREF_PARAM_NAME_PLATFORM, CryptoUtils.encrypt(info.platform));
                        }
                        if (!TextUtils.isEmpty(info.accessToken)) {
                            editor.putString(PREF_PARAM_NAME_TOKEN, CryptoUtils.encrypt(info.accessToken));
                        }
                        // Times are stored as encrypted decimal strings, not as longs.
                        if (info.expireTime > 0) {
                            editor.putString(PREF_PARAM_NAME_WEIBO_EXPIRES_TIME, CryptoUtils.encrypt(String.valueOf(info.expireTime)));
                        }

                        if (!TextUtils.isEmpty(info.refreshToken)) {
                            editor.putString(PREF_PARAM_NAME_TOKEN_REFRESH, CryptoUtils.encrypt(info.refreshToken));
                        }
                        if (info.refreshExpireTime > 0) {
                            editor.putString(PREF_PARAM_NAME_REFRESH_EXPIRES_TIME, CryptoUtils.encrypt(String.valueOf(info.refreshExpireTime)));
                        }

                        // commit() writes synchronously, and its boolean becomes the result.
                        isSuccess = editor.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isSuccess;
        }

        /**
         * 清除保存在SharedPreference文件中的第三方网站授权信息
         *
         * @param context 应用程序上下文环境
         * @see Keeper#save(Context, ThirdInfo)
         */
        public static boolean clear(Context context) {
            SharedPreferences mSharedPreferences = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.remove(PREF_PARAM_ACCOUNT);
            editor.remove(PREF_PARAM_NAME_OPEN_ID);
            editor.remove(PREF_PARAM_NAME_PLATFORM);
            editor.remove(PREF_PARAM_NAME_TOKEN);
            editor.remove(PREF_PARAM_NAME_WEIBO_EXPIRES_TIME);
            editor.remove(PREF_PARAM_NAME_TOKEN_REFRESH);
            editor.remove(PREF_PARAM_NAME_REFRESH_EXPIRES_TIME);

            return editor.commit();
        }
    }

    /**
     * File and key names shared by save and clear. Renaming a key means clear no longer removes
     * entries saved under the old name.
     */
    private static final String PREF_KEY = "network_disk";
    private static final String PREF_PARAM_ACCOUNT = "pre_param_name_third_account";
    private static final String PREF_PARAM_NAME_OPEN_ID = "pre_param_name_third_openid";
    private static final String PREF_PARAM_NAME_PLATFORM = "pre_param_name_third_platform";
    private static final String PREF_PARAM_NAME_TOKEN = "pre_param_name_third_token";
    private static final String PREF_PARAM_NAME_TOKEN_REFRESH = "pre_param_name_third_refresh_token";
    private static final String PREF_PARAM_NAME_WEIBO_EXPIRES_TIME = "pre_param_name_third_expire";
    private static final String PREF_PARAM_NAME_REFRESH_EXPIRES_TIME = "pre_param_name_third_refresh_expire";

    @Override
    public String toString() {
        // Includes only platform, openId, accessToken and expireTime.
        return "ThirdInfo{" +
                "platform='" + platform + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
