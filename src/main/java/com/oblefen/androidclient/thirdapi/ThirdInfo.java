/*
 * Holds one third-party login session: platform, open id, access and refresh tokens with absolute
 * expiry times in milliseconds, plus profile fields. It can be built from a Weibo token, a copy or
 * a Parcel, and written out to a Parcel, to JSON for a request body, or back to a Weibo token when
 * the platform is sina. isSessionValid and canRefresh decide from the tokens and a five-minute
 * safety margin whether the session can be used directly or must be refreshed. The nested Keeper
 * persists the login fields, each encrypted, in a private SharedPreferences file, always clearing
 * the old entries first.
 */
package com.oblefen.androidclient.thirdapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.oblefen.androidclient.service.AppConfig;
import com.oblefen.androidclient.utils.Base64Util;
import com.oblefen.androidclient.network.CryptoUtils;
import com.main.common.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdInfo implements Parcelable {

    public String account;   // 用户名
    public String platform;  // 平台（如：sina）
    public String openId;   // 第三方唯一标识
    public String accessToken;// 访问令牌
    public long expireTime;  // 过期时间
    //刷新令牌
    public String refreshToken;
    //刷新令牌过期时间
    public long refreshExpireTime;
    //昵称
    public String nickName;
    public String avatarSmall;
    public String userId;
    public String avatarLarge;
    public String avatarMedium;

    /**
     * Carried through copies and parcels but not written to JSON or SharedPreferences.
     */
    public boolean synced = false;



    public ThirdInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored in the other, or later fields get shifted values.
     */
    private ThirdInfo(Parcel parcel) {
        platform = parcel.readString();
        openId = parcel.readString();
        accessToken = parcel.readString();
        expireTime = parcel.readLong();
        refreshToken = parcel.readString();
        refreshExpireTime = parcel.readLong();
        nickName = parcel.readString();
        avatarSmall = parcel.readString();
        userId = parcel.readString();
        avatarLarge = parcel.readString();
        avatarMedium = parcel.readString();
        synced = parcel.readByte() == 0 ? false : true;
        type = parcel.readInt();
        enabled = parcel.readByte() == 0 ? false : true;
        account = parcel.readString();
    }


    /**
     * Copies three values from the Weibo token into openId, accessToken and expireTime. A null
     * token leaves every field at its default.
     */
    public ThirdInfo(Oauth2AccessToken token) {
        if (null != token) {
            openId = token.b();
            accessToken = token.c();
            expireTime = token.d();
        }
    }


    /**
     * Copies every field, including type and enabled; the strings are shared references. A null
     * argument yields an empty instance.
     */
    public ThirdInfo(ThirdInfo info) {
        if (null != info) {
            account = info.account;
            openId = info.openId;
            platform = info.platform;
            accessToken = info.accessToken;
            expireTime = info.expireTime;
            refreshToken = info.refreshToken;
            refreshExpireTime = info.refreshExpireTime;
            nickName = info.nickName;
            avatarSmall = info.avatarSmall;
            userId = info.userId;
            avatarLarge = info.avatarLarge;
            avatarMedium = info.avatarMedium;
            synced = info.synced;

            type = info.type;
            enabled = info.enabled;
        }
    }


    /**
     * 把对象的的关键数据转换存储为json格式
     *
     * @throws JSONException
     */
    public void writeToJson(JSONObject json) throws JSONException {
        // A null target is ignored. Empty fields are skipped, so a key is absent rather than
        // empty.
        if (json == null)
            return;

        if (!TextUtils.isEmpty(platform))
            json.put("flag", platform);

        if (!TextUtils.isEmpty(openId))
            json.put("openid", openId);

        if (!TextUtils.isEmpty(accessToken))
            json.put("token", accessToken);


        if (!TextUtils.isEmpty(nickName)) {
            // The nickname is Base64-encoded from its bytes in the platform default charset.
            json.put("nick_name", Base64Util.encode(nickName.getBytes()));
        }
        // is_base64 is written on every call, even when no nickname was added.
        json.put("is_base64", true);

        if (!TextUtils.isEmpty(avatarLarge)) {
            json.put("face_l", avatarLarge);
        }
    }

    /**
     * 对token的可用性进行检测
     */
    public boolean isSessionValid() {

        // Needs platform, token and open id present and a positive expiry, plus at least one of
        // the two tokens having five minutes or more left.
        return !TextUtils.isEmpty(platform)
                && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(openId)
                && expireTime > 0
                && (isAccessTokenValid() || isRefreshTokenValid());
    }


    /**
     * 是否可以使用refresh接口来刷新
     */
    public boolean canRefresh() {
        // Callers must check isSessionValid first; otherwise this throws. Example: now 1,000,000
        // ms, expireTime 1,200,000 gives 200,000 < 300,000, so the access token counts as expired;
        // refreshExpireTime 2,000,000 leaves 1,000,000, so the result is true.
        if (!isSessionValid()) {
            throw new RuntimeException("一定要先判断isSessioinValid，处理token不可用的情况.");
        }
        return !isAccessTokenValid() && isRefreshTokenValid();
    }

    /**
     * 转换为新浪微博对应的token
     */
    public Oauth2AccessToken toWeiboToken() {
        // Returns null unless platform is exactly "sina" (case-sensitive); otherwise it hands
        // openId, accessToken and expireTime to a new token.
        Oauth2AccessToken token = null;
        if ("sina".equals(platform)) {
            token = new Oauth2AccessToken();
            token.a(openId);
            token.b(accessToken);
            token.a(expireTime);
        }
        return token;
    }

    private boolean isAccessTokenValid() {
        // 5 * 60 * 1000 = 300,000 ms, so a token expiring within five minutes is already treated
        // as invalid.
        return !TextUtils.isEmpty(accessToken) && (expireTime - System.currentTimeMillis() >= 5 * 60 * 1000);
    }

    private boolean isRefreshTokenValid() {
        return !TextUtils.isEmpty(refreshToken) && (refreshExpireTime - System.currentTimeMillis() >= 5 * 60 * 1000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 for true and 0 for false; the private Parcel
        // constructor reads this order back.
        dest.writeString(platform);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeLong(expireTime);
        dest.writeString(refreshToken);
        dest.writeLong(refreshExpireTime);
        dest.writeString(nickName);
        dest.writeString(avatarSmall);
        dest.writeString(userId);
        dest.writeString(avatarLarge);
        dest.writeString(avatarMedium);

        dest.writeByte((byte) (synced ? 1 : 0));

        dest.writeInt(type);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(account);
    }

    public static final Parcelable.Creator<ThirdInfo> CREATOR = new Parcelable.Creator<ThirdInfo>() {

        @Override
        public ThirdInfo createFromParcel(Parcel source) {
            return new ThirdInfo(source);
        }

        @Override
        public ThirdInfo[] newArray(int size) {
            return new ThirdInfo[size];
        }
    };

    /**
     * Stores only the login fields: account, open id, platform, token, expiry, refresh token and
     * refresh expiry. Profile fields are not kept.
     */
    public static class Keeper {

        /**
         * 在SharedPreferences存储token相关信息的键值
         */
        private static final String PREFERENCES_NAME = "network_disk";
        private static final String KEY_ACCOUNT = "pre_param_name_third_account";
        private static final String KEY_PLATFORM = "pre_param_name_third_platform";
        private static final String KEY_TOKEN = "pre_param_name_third_token";
        private static final String KEY_OPEN_ID = "pre_param_name_third_openid";
        private static final String KEY_EXPIRE = "pre_param_name_third_expire";
        private static final String KEY_REFRESH_TOKEN = "pre_param_name_third_refresh_token";
        private static final String KEY_REFRESH_EXPIRE = "pre_param_name_third_refresh_expire";


        /**
         * 保存对象数据到SharedPreferences中。
         *
         * @param context   应用程序上下文环境
         * @param thirdInfo 要保存的数据
         */
        public static boolean save(Context context, ThirdInfo thirdInfo) {
            boolean success = false;

            try {
                // Clearing first ensures that a field left empty this time does not leave a stale
                // value from an earlier save. A null info or a failed clear returns false without
                // writing.
                if (thirdInfo != null && clear(context)) {
                    if (AppConfig.DEBUG) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        LogUtils.log("ThirdInfo", "Keeper WRITE account:" + thirdInfo.account);
                        LogUtils.log("ThirdInfo", "Keeper WRITE openId:" + thirdInfo.openId);
                        LogUtils.log("ThirdInfo", "Keeper WRITE platform:" + thirdInfo.platform);
                        LogUtils.log("ThirdInfo", "Keeper WRITE accessToken:" + (TextUtils.isEmpty(thirdInfo.accessToken) ? "" : "***"));
                        LogUtils.log("ThirdInfo", "Keeper WRITE expireTime:" + sdf.format(new Date(thirdInfo.expireTime)));
                        LogUtils.log("ThirdInfo", "Keeper WRITE refreshToken:" + (TextUtils.isEmpty(thirdInfo.refreshToken) ? "" : "***"));
                        LogUtils.log("ThirdInfo", "Keeper WRITE refreshExpireTime:" + sdf.format(new Date(thirdInfo.refreshExpireTime)));
                    }
                    SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Every value, including the expiry times as decimal strings, is passed
                    // through CryptoUtils.encrypt before storage.
                    if (!TextUtils.isEmpty(thirdInfo.account))
                        editor.putString(KEY_ACCOUNT, CryptoUtils.encrypt(thirdInfo.account));
                    if (!TextUtils.isEmpty(thirdInfo.openId))
                        editor.putString(KEY_OPEN_ID, CryptoUtils.encrypt(thirdInfo.openId));
                    if (!TextUtils.isEmpty(thirdInfo.platform))
                        editor.putString(KEY_PLATFORM, CryptoUtils.encrypt(thirdInfo.platform));
                    if (!TextUtils.isEmpty(thirdInfo.accessToken))
                        editor.putString(KEY_TOKEN, CryptoUtils.encrypt(thirdInfo.accessToken));
                    // A zero or negative time is skipped, so its key stays removed after the
                    // clear.
                    if (thirdInfo.expireTime > 0)
                        editor.putString(KEY_EXPIRE, CryptoUtils.encrypt(String.valueOf(thirdInfo.expireTime)));
                    if (!TextUtils.isEmpty(thirdInfo.refreshToken))
                        editor.putString(KEY_REFRESH_TOKEN, CryptoUtils.encrypt(thirdInfo.refreshToken));
                    if (thirdInfo.refreshExpireTime > 0)
                        editor.putString(KEY_REFRESH_EXPIRE, CryptoUtils.encrypt(String.valueOf(thirdInfo.refreshExpireTime)));

                    // commit writes synchronously and reports success. Any exception thrown during
                    // encryption or writing is printed, and false is returned.
                    success = editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return success;
        }


        //清除
        public static boolean clear(Context context) {
            // Removes only the seven keys this class writes; other entries in the same preferences
            // file are left untouched.
            SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(KEY_ACCOUNT);
            editor.remove(KEY_OPEN_ID);
            editor.remove(KEY_PLATFORM);
            editor.remove(KEY_TOKEN);
            editor.remove(KEY_EXPIRE);
            editor.remove(KEY_REFRESH_TOKEN);
            editor.remove(KEY_REFRESH_EXPIRE);
            return editor.commit();
        }
    }


    /**
     * Declared here but written and read in the parcel between synced and account, and copied by
     * the copy constructor.
     */
    public int type;
    public boolean enabled;


    /**
     * Prints only platform, openId, accessToken and expireTime.
     */
    @Override
    public String toString() {
        return "ThirdInfo{" +
                "platform='" + platform + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
