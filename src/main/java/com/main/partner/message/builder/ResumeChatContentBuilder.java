/*
 * Linkifies a resume-style chat message in one regex pass, with no separate web-link pass and no
 * email handling. Phone and mobile numbers get a span that opens a phone dialog and is drawn in
 * one fixed color regardless of highlighted. Every other match goes through addLinkSpan. The text
 * is trimmed first, so a landline padded only by whitespace can still match the anchored phone
 * pattern.
 */
package com.main.partner.message.builder;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResumeChatContentBuilder extends AbsChatContentBuilder {

    @Override
    public Object build() {
        return linkifyResume();
    }

    public SerializableSpannableText linkifyResume() {
        String mText = "";
        if (!TextUtils.isEmpty(text)) {
            // Puts a space before each brace token that holds one colon, as the chat builder does.
            // Null or empty text yields an empty spannable.
            mText = text.trim().replaceAll("\\{[^{:]*?:[^{:]*?\\}", " $0");
        }
        StringBuffer messageContent = new StringBuffer(mText);
        SerializableSpannableText withLinks = new SerializableSpannableText();
        // The phone and mobile alternatives here are repeated in the test below. The two copies
        // must stay identical, or numbers will fall through to addLinkSpan.
        Matcher matcher = Pattern.compile(UrlUtils2.LINK_PATTERN + "|((?i)((ed2k|thunder)://)|(magnet):\\?)[^\\s]+|^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$|(0|(\\+86)|(86))?((13[0-9])|(15[^4,\\D])|(18[0-9])|(147)|(170))[-| ]?\\d{4}[-| ]?\\d{4}").matcher(messageContent);
        withLinks.append(messageContent);
        boolean find = matcher.find();
        while (find) {
            String matchStr = matcher.group();
            String content = matchStr;
            if (matchStr.matches("^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$") || matchStr.matches("(0|(\\+86)|(86))?((13[0-9])|(15[^4,\\D])|(18[0-9])|(147)|(170))[-| ]?\\d{4}[-| ]?\\d{4}")) {
                withLinks.setSpan(new URLSpan(content) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(DiskApplication.getInstance().getResources().getColor(R.color.disk_common_opt_press_text));
                    }

                    @Override
                    public void onClick(View widget) {
                        Logger.trace("contentView onClick");
                        // A non-null tag skips the dialog once, and clearing the tag afterwards
                        // lets the next click through.
                        if (widget != null) {
                            if (widget.getTag() == null) {
                                ((TextView) widget)
                                        .setHighlightColor(widget.getContext().getResources()
                                                .getColor(R.color.green_light));
                                DeviceUtils.showPhoneDialog(content,
                                        widget.getContext());
                            }
                        }
                        if (widget != null) {
                            widget.setTag(null);
                        }
                    }
                }, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Unlike in the chat builder, matches are not trimmed of invalid characters here,
                // so the link target is the full match.
                addLinkSpan(withLinks, matchStr, highlighted, matcher);
            }
            find = matcher.find();
        }
        return withLinks;
    }
}
