package com.main.world.circle.view;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;

import com.main.common.component.base.LinkSpan;

import java.util.regex.Matcher;

/**
 * Each phone number in the text becomes a clickable span that opens the dialer with it.
 */
public class PhoneSpannableString extends SpannableString {

    public PhoneSpannableString(CharSequence text) {
        super(text);
        Matcher matcher = Patterns.PHONE.matcher(text);
        for (boolean b = matcher.find(); b; b = matcher.find()) {
            final String phone = matcher.group();
            setSpan(new LinkSpan(v -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
