/*
 * Records a successful login by saving the Account2 itself, then copying its user id, login
 * method, mobile, face URL, token, country name and country code into LoginCache's preferences.
 * When account logging is on, it logs the login and afterwards reloads LoginCache to log what was
 * actually stored.
 */
package com.main.partner.user.cache;

import android.content.Context;

import com.main.common.utils.log.AccountLogHelper;
import com.main.partner.user.model.Account2;

public class LoginCacheWriter {
    private Context context;

    public static LoginCacheWriter create(Context context) {
        return new LoginCacheWriter(context);
    }

    private LoginCacheWriter(Context context) {
        this.context = context;
    }

    /**
     * 保存登录数据
     *
     * @param account   账号信息的数据模型，需有有效信息
     * @param loginBy   登录方式
     * @return 是否成功保存数据
     */
    public boolean saveLogin(Account2 account, int loginBy) {
        AccountLogHelper accountLog = AccountLogHelper.create(context);
        if (accountLog.isLogEnabled()) {
            accountLog.addMessage("普通登录成功，userId=" + account.getUserId() + "，缓存登录=" + account.isCache());
        }
        // The account's file, which DiskApplication.getAccount reloads by the user id saved here after a restart.
        account.saveAccount(false);
        // Each saveKey applies on its own; ACCOUNT, FACE and LOGIN_BY are the keys isLoggedIn
        // checks, so a later loadIfLoggedIn succeeds only if the user id and face URL are
        // non-empty and loginBy is above 0.
        LoginCache.saveKey(context, account.getUserId(), LoginCache.ACCOUNT);
        LoginCache.saveKey(context, String.valueOf(loginBy), LoginCache.LOGIN_BY);
        LoginCache.saveKey(context, account.getMobile(), LoginCache.MOBILE);
        LoginCache.saveKey(context, account.getFaceUrl(), LoginCache.FACE);
        LoginCache.saveKey(context, account.getAccountToken(), LoginCache.IOS2_TOKEN);
        LoginCache.saveKey(context, account.getCountry(), LoginCache.COUNTRY_NAME);
        // String.valueOf turns the code into text only for saveKey to parse it back into an int.
        LoginCache.saveKey(context,String.valueOf(account.getCountryCode()),LoginCache.COUNTRY_CODE);

        if (accountLog.isLogEnabled()) {
            // apply has already updated the in-memory preferences, so this reload shows the values
            // just saved.
            LoginCache cache = LoginCache.load(context);
            accountLog.addMessage("普通登录成功，保存最近登录账号：" + (cache == null ? "无" : cache.getAccount() + "   " +
                    cache.getFace() + "   " + cache.getLoginByName()));
            accountLog.addExtraSpacing();
            accountLog.flush();
        }
        // Returns true on every path that does not throw.
        return true;
    }
}
