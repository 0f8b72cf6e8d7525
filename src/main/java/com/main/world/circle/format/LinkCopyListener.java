/*
 * Holds one matched url and, on click, passes it with the clicked view's Context to
 * WebViewUtils.onLinkClick.
 */
package com.main.world.circle.format;

import android.view.View;

import com.main.common.utils.WebViewUtils;

class LinkCopyListener implements View.OnClickListener {
    private String url;
    final LinkSpannableString owner;

    public LinkCopyListener(LinkSpannableString linkSpannableString, String url) {
        this.owner = linkSpannableString;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        WebViewUtils.onLinkClick(widget.getContext(), url);
    }
}
