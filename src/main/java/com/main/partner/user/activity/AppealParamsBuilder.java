/*
 * Collects the parameters of an appeal through chainable setters and writes them as Intent extras:
 * a source URL, the appealed account, a numeric reason and a back flag.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class AppealParamsBuilder extends IntentLauncher {
    private String sourceUrl;
    private String appealAccount;
    /**
     * Defaults to 0 when setAppealReason is not called, and is then sent as 0.
     */
    private int appealReason;
    private boolean isBack;

    public AppealParamsBuilder(Context context) {
        super(context);
    }

    public AppealParamsBuilder setIsBack(boolean isBack) {
        this.isBack = isBack;
        return this;
    }

    public AppealParamsBuilder setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    public AppealParamsBuilder setAppealAccount(String appealAccount) {
        this.appealAccount = appealAccount;
        return this;
    }

    public AppealParamsBuilder setAppealReason(int appealReason) {
        this.appealReason = appealReason;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        // All four values are always written, so the receiver sees null strings, or false and 0,
        // for anything left unset.
        intent.putExtra("source_url", sourceUrl);
        intent.putExtra("appeal_account", appealAccount);
        intent.putExtra("appeal_reason", appealReason);
        intent.putExtra("is_back", isBack);
    }
}
