/*
 * Binds the mobile input screen's country-code field, bottom tips text and next button into the
 * fragment. Clicks on the button are routed to onClickNextBtn through a debouncing listener, which
 * merges rapid taps into one call. unbind nulls the fields and removes the listener. It throws if
 * it is called again after the bindings are cleared.
 */
package com.main.partner.user2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.XButton;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class MobileInputFragment_ViewBinding<T extends MobileInputFragment> implements Unbinder {
    protected T target;

    private View nextBtnView;

    public MobileInputFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCountryCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'mCountryCodeEditText'", CountryCodeEditText.class);
        target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", ClickableTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNextBtn'");
        target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", XButton.class);
        // Kept separately so unbind can remove the click listener after the fragment's field is
        // nulled.
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextBtn();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mCountryCodeEditText = null;
        target.tvBottomTips = null;
        target.mNextBtn = null;

        // Detaching the listener drops the anonymous listener's hold on the fragment.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;

        this.target = null;
    }
}
