/*
 * Runs the inherited WebBrowserActivity behaviour unchanged, because onCreate only calls the
 * parent.
 */
package com.main.partner.user2.activity;

import android.os.Bundle;

import com.oblefen.androidclient.UI.WebBrowserActivity;

public class ForeverVipActivity extends WebBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
