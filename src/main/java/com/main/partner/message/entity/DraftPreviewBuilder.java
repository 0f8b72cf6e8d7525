/*
 * Builds the text shown as a draft preview for a conversation key. When DraftManager holds a draft
 * for the key, the result is a styled label from a string resource followed by the draft content.
 * Otherwise the result is the caller's fallback text. The label gets its look from a ClickableSpan
 * whose draw-state override sets the size and color, so the styling takes effect when the text is
 * rendered.
 */
package com.main.partner.message.entity;

import com.main.world.message.adapter.SerializableSpannableText;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.main.common.utils.CommonUtils;
import com.main.partner.message.cache.DraftManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * 草稿预览
 *
 */

public class DraftPreviewBuilder {
    private Context context;

    private final int requestCode = 636;

    public DraftPreviewBuilder(Context context) {
        this.context = context;
    }

    public DraftPreviewBuilder() {
    }

    /**
     * Looks up the draft for key. A non-null draft yields the label plus the draft content;
     * otherwise the result is defaultDraftInner, with null turned into an empty string.
     */
    public SerializableSpannableText buildDraftPreview(String key, String defaultDraftInner) {
        SerializableSpannableText draftAll = new SerializableSpannableText();
        SerializableSpannableText draftName = new SerializableSpannableText();
        Draft draft;
        if (DraftManager.getInstance().getDraft(key) != null) {
            // The resource string gets one trailing space so the draft content does not run into
            // the label.
            draftName.append(DiskApplication.getInstance().getString(R.string.draft_bracket_space) + " ");
            // The span covers the whole label, from 0 to its length, and its exclusive bounds keep
            // text inserted at either edge from taking on the style.
            draftName.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Turns off the link underline, sets the size to 14dp converted to pixels
                    // through CommonUtils, and applies a fixed color, so the label does not look
                    // like a link.
                    ds.setUnderlineText(false);
                    ds.setTextSize(CommonUtils.dpToPxRounded(DiskApplication.getInstance().getApplicationContext(), 14.0F));
                    ds.setColor(Color.parseColor("#AB0404"));
                }

                // Clicks on the label do nothing; the span is used only for its drawing.
                @Override
                public void onClick(View widget) {
                }
            }, 0, draftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            draft = DraftManager.getInstance().getDraft(key);
            draftAll.append(draftName).append(draft.getContent());
        } else {
            String defaultDraftInner2;
            // A null fallback becomes an empty string, so the method never returns null text.
            if (defaultDraftInner == null) {
                defaultDraftInner2 = "";
            } else {
                defaultDraftInner2 = defaultDraftInner;
            }
            draftAll.append(defaultDraftInner2);

        }
        return draftAll;
    }
}
