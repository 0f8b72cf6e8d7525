/*
 * Collects options for an encryption screen through chained setters, each returning this so calls
 * can be strung together, and copies them into intent extras when the IntentLauncher base asks for
 * the launch intent to be configured.
 */
package com.main.disk.photo.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class EncryptActivityBuilder extends IntentLauncher {

    private String encryptType;

    private String encryptTitle;

    private boolean encryptPhoto;

    private boolean showAdd;

    private boolean showTopHint;

    private boolean showEncrypt;

    private boolean createName;


    public EncryptActivityBuilder(Context context) {
        super(context);
    }

    public EncryptActivityBuilder setEncryptType(String encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public EncryptActivityBuilder setEncryptPhoto(boolean encryptPhoto) {
        this.encryptPhoto = encryptPhoto;
        return this;
    }

    public EncryptActivityBuilder setEncryptTitle(String encryptTitle) {
        this.encryptTitle = encryptTitle;
        return this;
    }

    /**
     * Writes each field under its own string key, so a receiver must read it back with the same
     * key. A string that was never set goes in as null, and a boolean that was never set goes in
     * as false.
     */
    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("encrypt_type", encryptType);
        intent.putExtra("encrypt_encrypt_photo", encryptPhoto);
        intent.putExtra("encrypt_show_add", showAdd);
        intent.putExtra("encrypt_show_top_hint", showTopHint);
        intent.putExtra("encrypt_show_encrypt", showEncrypt);
        intent.putExtra("encrypt_title", encryptTitle);
        intent.putExtra("create_name", createName);
    }
}
