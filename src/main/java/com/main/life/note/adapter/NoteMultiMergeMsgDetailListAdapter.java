/*
 * List adapter for the messages inside one merged chat record. getItemViewType sorts each message
 * into a view type. getLayoutResId picks that type's row layout, and createViewHolder builds the
 * matching holder; these three must agree so each holder finds its views. The holders call back
 * into renderText, loadAvatar and the inherited render helpers, and read the click listeners and
 * data list held here. renderText also fills bracketed labels for messages with no text of their
 * own.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AppUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.partner.message.adapter.BaseChatAdapter;
import com.main.partner.message.entity.BaseMessage;
import com.main.common.view.CustomLinkMovementMethod;
import com.main.world.message.adapter.SerializableSpannableText;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter extends ChatCollectListAdapter {

    /*布局类型**********************************************************************************************************/
    protected int viewTypeCount2 = 6;


    public NoteMultiMergeMsgDetailListAdapter(Context context) {
        super(context);
    }


    /**
     * Reports viewTypeCount2.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount2;
    }

    /**
     * Order matters: a card of type 0, 12 or 13 maps to 3 and type 4 maps to 4 before the
     * thumbnail is checked. So a message with both such a card and a thumbnail uses the card row.
     */
    @Override
    public int getItemViewType(int position) {
        BaseMessage message = getItem(position);
        if (message.getCard() != null) {
            int type = message.getCard().getType();
            if (type == 0
                    || type == 13
                    || type == 12) {
                return 3;
            }
            if (message.getCard().getType() == 4) {
                return 4;//分享位置卡片
            }
        }
        // Type 1 only when the card check above did not match.
        if (message.getThumb() != null) {
            return 1;//图片
        }
        // Voice, file, type 5 and type 8 messages land on type 0, the same as any other message.
        if ((message.getVoice() != null) ||
                (message.getCard() != null && message.getCard().getType() == 5) ||
                message.getOfficeFile() != null ||
                message.getYywFile() != null ||
                (message.getCard() != null && message.getCard().getType() == 8)) {
            return 0;//文本
        }
        return 0;
    }


    /**
     * The parameter named position holds the view type, not a list position. Types without a case
     * get the plain text holder.
     */
    @Override
    public ViewHolderBase createViewHolder(View view, int position) {
        ViewHolderBase viewHolder = null;
        switch (position) {
            case 1:
                viewHolder = new NoteMultiMergeMsgDetailListAdapter$PicViewHolder(this, view);
                break;
            case 2:
                viewHolder = new NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder(this, view);
                break;
            case 3:
                viewHolder = new NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder(this, view);
                break;
            case 4:
                viewHolder = new NoteMultiMergeMsgDetailListAdapter$LocationViewHolder(this, view);
                break;
            case 7:
                viewHolder = new NoteMultiMergeMsgDetailListAdapter$GroupViewHolder(this, view);
                break;

            default:
                viewHolder = new NoteMultiMergeMsgDetailListAdapter$NormalViewHolder(this, view);
                break;
        }
        return viewHolder;
    }

    /**
     * Voice and file messages get a label only while their render text is empty. Type 8, 5 and 10
     * cards have their render text replaced on every call. Example: a voice message with empty
     * render text becomes "[" + R.string.voice + "]" before the base rendering draws it.
     */
    @Override
    public void renderText(BaseMessage item, MsgGifTextView tv) {
        if (item.getVoice() != null && TextUtils.isEmpty(item.getRenderInfo())) {
            SerializableSpannableText spannable = new SerializableSpannableText();
            spannable.append("[").append(context.getString(R.string.voice)).append("]");
            item.setRenderInfo(spannable);
        } else if (item.getOfficeFile() != null && TextUtils.isEmpty(item.getRenderInfo())) {
            SerializableSpannableText spannable = new SerializableSpannableText();
            spannable.append("[").append(context.getString(R.string.file_115plus)).append("]");
            item.setRenderInfo(spannable);
        } else if (item.getYywFile() != null && TextUtils.isEmpty(item.getRenderInfo())) {
            SerializableSpannableText spannable = new SerializableSpannableText();
            spannable.append("[").append(context.getString(R.string.yyw_file)).append("]");
            item.setRenderInfo(spannable);
        } else if (item.getCard() != null && item.getCard().getType() == 8) {
            SerializableSpannableText spannable = new SerializableSpannableText();
            spannable.append("[").append(context.getString(R.string.chat_log)).append("]");
            item.setRenderInfo(spannable);
        } else if (item.getCard() != null && item.getCard().getType() == 5) {
            SerializableSpannableText spannable = new SerializableSpannableText();
            spannable.append("[").append(context.getString(R.string.vcard_label)).append("]");
            item.setRenderInfo(spannable);
        } else if (item.getCard() != null && item.getCard().getType() == 10) {
            SerializableSpannableText spannable = new SerializableSpannableText();
            spannable.append("[").append(context.getString(R.string.chat_recruit_reffer)).append("]");
            item.setRenderInfo(spannable);
        }
        super.renderText(item, tv);
        // Set after the base rendering so links in the rendered text respond to taps.
        tv.setMovementMethod(CustomLinkMovementMethod.sharedInstance());
    }

    /**
     * Loads the avatar from sourceName with a default face placeholder, center crop and rounded
     * corners. The radius is BaseChatAdapter.initialLimit in dp converted to pixels.
     */
    protected void loadAvatar(ImageView iv_thumb, String sourceName) {
        if (!TextUtils.isEmpty(sourceName)) {
            GlideApp.with(context)
                    .load(CacheKeyGlideUrl.from(sourceName))
                    .placeholder(R.drawable.face_default)
                    .dontAnimate()
                    .transform(new CenterCrop(), new RoundedCornersTransform(context, AppUtils.dpToPx(context, BaseChatAdapter.initialLimit), 0))
                    .into(iv_thumb);
        } else {
            // An empty or null name gets the default face, so a recycled row drops the previous
            // avatar.
            iv_thumb.setImageResource(R.drawable.face_default);
        }
    }

    /**
     * Each case here must match a case in createViewHolder. Each holder's binding requires its
     * views and throws if the layout lacks them. Types 0 and any unlisted type use the normal
     * layout.
     */
    @Override
    public int getLayoutResId(int itemType) {

        int layoutId = R.layout.list_item_chat_collect_mulit_detail_normal;

        switch (itemType) {
            case 0:
                break;
            case 1:
                layoutId = R.layout.list_item_chat_collect_mulit_detail_pic;
                break;
            case 2:
                layoutId = R.layout.list_item_chat_collect_mulit_detail_voice;
                break;
            case 3:
                layoutId = R.layout.list_item_chat_collect_mulit_detail_web_url_card;
                break;
            case 4:
                layoutId = R.layout.list_item_chat_collect_mulit_detail_location;
                break;
            case 7:
                layoutId = R.layout.list_item_chat_collect_mulit_detail_group_card;
                break;
            default:
                break;
        }

        return layoutId;
    }
}
