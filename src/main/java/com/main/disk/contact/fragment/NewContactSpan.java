/*
 * Clickable, underline-free text span for the private contact screen. It opens the new-contact
 * editor, or shows a network error toast when offline.
 */
package com.main.disk.contact.fragment;

import android.text.TextPaint;
import android.view.View;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.EditContactActivity;
import com.main.partner.vip.vip.span.NoUnderlineSpan;

class NewContactSpan extends NoUnderlineSpan {

    final ContactPrivateFragment fragment;

    NewContactSpan(ContactPrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Background color 0 is fully transparent, so no highlight is drawn behind the span's
        // text.
        ds.bgColor = 0;
    }

    @Override
    public void onClick(View widget) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.showNetworkError(fragment.getContext());
            return;
        }
        EditContactActivity.launchForNew(fragment.getContext());
    }

}
