/*
 * Click handler that formats its stored link with UrlUtils2.formatUrl at tap time and passes the
 * result to WebViewUtils.onLinkClick, with the application as context.
 */
package com.main.world.legend.links;

import android.view.View;

import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.DiskApplication;

class CopyLinkClickListener implements View.OnClickListener {

    private String link;

    CopyLinkClickListener(String link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        WebViewUtils.onLinkClick(DiskApplication.getInstance(), UrlUtils2.formatUrl(link));

    }
}
