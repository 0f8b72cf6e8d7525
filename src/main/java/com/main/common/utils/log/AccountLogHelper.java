/*
 * Logging helper for account events, writing into the "account" subdirectory. Its extra-info step
 * records the signed-in user id and only whether a session cookie exists. Its spacing step appends
 * a blank line.
 */
package com.main.common.utils.log;

import android.content.Context;
import android.text.TextUtils;

import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

public class AccountLogHelper extends FileLogHelper {
    public static AccountLogHelper create(Context ctx){
        return new AccountLogHelper(ctx);
    }

    protected AccountLogHelper(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return "AccountFileLogHelper";
    }

    @Override
    protected String getDirName() {
        return "account";
    }

    @Override
    public FileLogHelper addExtraInfo() {
        Account2 acct = DiskApplication.getInstance().getAccount();
        String accountId = acct != null ? acct.getUserId() : "无";
        // The cookie value itself is never written. A masked marker is logged when a cookie
        // exists; otherwise the same placeholder used for a missing account is logged.
        String accountCookie = acct != null && !TextUtils.isEmpty(acct.getAccountCookie()) ? "******" : "无";

        return addMessage("当前登录账号：" + accountId)
                .addMessage("当前Cookie：" + accountCookie);
    }

    @Override
    public FileLogHelper addExtraSpacing() {
        return addNewLine();
    }

    public boolean isLogEnabled() {
        return false;
    }

    public void setDebugEnabled(boolean enabled) {
        SettingUtil.getInstance2().setDebugSaveAccountLog(enabled);
    }
}
