/*
 * Builds the plain preview text for a keyed item and swaps in the saved draft when drafts are
 * enabled and one exists. On the draft path, DraftContentBuilder puts the label in front and the
 * draft content's bracket tags are formatted; otherwise the text is used as it is.
 */
package com.main.partner.message.builder;

import android.text.TextUtils;

import com.main.partner.message.cache.DraftManager;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.helper.MessageUtils;

public class SimpleContentBuilder extends AbsPlainContentBuilder{
    @Override
    public Object build() {
        return buildContent();
    }

    public SerializableSpannableText buildContent(){
        SerializableSpannableText message = new SerializableSpannableText();
        // Empty or null text returns an empty result even when a draft exists for the key.
        if(TextUtils.isEmpty(text)){
            return message;
        }
        SerializableSpannableText draftContent = new SerializableSpannableText();
        DraftContentBuilder draftContentBuilder = new DraftContentBuilder();
        if(useDraft && DraftManager.getInstance().getDraft(key) != null){
            draftContentBuilder.setShowDraft(true).setMessage(draftContent).buildDraft();
            StringBuffer messageBuilder = new StringBuffer(DraftManager.getInstance().getDraft(key).getContent());
            message.append(draftContent).append(MessageUtils.formatBracketTags(messageBuilder.toString()));
        }else{
            // showDraft stays false here, so buildDraft adds nothing and the result is just the
            // text.
            draftContentBuilder.setMessage(draftContent).buildDraft();
            message.append(draftContent).append(text);
        }
        return message;
    }
}
