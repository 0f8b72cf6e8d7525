/*
 * Appends an optional draft label in a fixed color to the end of a spannable the caller supplies,
 * and returns that same spannable. The caller sets the message and the showDraft flag, then calls
 * build or buildDraft.
 */
package com.main.partner.message.builder;

import android.content.Context;
import android.graphics.Color;

import com.main.common.utils.NumberFormatUtils;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class DraftContentBuilder extends ContentBuilder {
    protected SerializableSpannableText message;
    protected boolean showDraft;

    @Override
    public Object build() {
        return buildDraft();
    }

    public DraftContentBuilder setMessage(SerializableSpannableText message) {
        this.message = message;
        return this;
    }

    public DraftContentBuilder setShowDraft(boolean showDraft) {
        this.showDraft = showDraft;
        return this;
    }

    public SerializableSpannableText buildDraft() {
        Context context = DiskApplication.getInstance();
        StringBuffer builder = new StringBuffer();
        // With showDraft false nothing is appended and message comes back as it was set. With
        // showDraft true, message must already be set.
        if (showDraft) {
            builder.append(context.getString(R.string.draft_bracket_space));
        }
        if (builder.length() > 0) {
            // The trailing space separates the label from whatever the caller appends after it.
            builder.append(" ");
            message.append(NumberFormatUtils.colorSpan(builder.toString(), Color.parseColor("#AB0404")));
        }
        return message;
    }
}
