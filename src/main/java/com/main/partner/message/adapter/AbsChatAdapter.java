/*
 * Drives a chat conversation list: getItemViewType sorts each BaseMessage in dataList into one of
 * 13 row types, getLayoutId and createViewHolder turn that type into a layout and a holder, and
 * each holder's bindView fills its views through the shared render and bind helpers. Own-message
 * holders go through MeBaseViewHolder for send state and time; received ones go through
 * UserHeaderViewHolder for time and the abstract renderSenderInfo. Pictures are cached in
 * imageCache under each picture's key, and row heights in heightCache under each message's unique
 * key. addMessage and setMessages rewrite per-message flags such as showSendState before
 * refreshing the list.
 */
package com.main.partner.message.adapter;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseListAdapter;
import com.main.common.component.base.BaseViewHolder;
import com.main.common.utils.BitmapUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateFormatUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.transformation.CropTransformation;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.partner.message.audio.VoiceMessageManager;
import com.main.partner.message.builder.MessageContentBuilder;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MediaHelper;
import com.main.partner.message.entity.MessageContent;
import com.main.partner.message.entity.MessageTouchListener;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgNotice;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.transition.TransitionHelper;
import com.main.partner.message.util.GifLoader;
import com.main.partner.message.util.PicSizeCalculator;
import com.main.partner.message.util.RoundedBorderTransformation;
import com.main.partner.message.view.MsgRoundImageView;
import com.main.partner.message.view.MsgUploadRoundImageView;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.config.glide.GlideUrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import rx.schedulers.Schedulers;

public abstract class AbsChatAdapter extends BaseListAdapter<BaseMessage> {

    public static int pageSize = 50;

    /**
     * Each listener below is read only when its event fires, and every call site checks it for
     * null first, so setting one after rows are bound still takes effect and an unset one makes
     * the event do nothing.
     */
    protected LinkClickListener linkClickListener;
    protected MessageClickListener messageClickListener;
    protected MessageLongClickListener messageLongClickListener;
    protected LinkLongClickListener linkLongClickListener;
    protected TextTouchListener textTouchListener;
    protected TextLongClickListener textLongClickListener;
    protected PicClickListener picClickListener;
    protected PicLongClickListener picLongClickListener;
    protected VoiceLongClickListener voiceLongClickListener;
    protected AdapterListener adapterListener;
    protected ResendListener resendListener;
    /**
     * Line view and layout of the row last rendered while its voice was playing; renderVoiceData
     * sets them and the getters expose them.
     */
    protected VoiceLineView voiceLineView;
    protected VoicePlayLinearLayout voicePlayLayout;
    protected VoicePlayListener voicePlayListener;
    /**
     * Position of the row last rendered as playing; only renderVoiceData writes it.
     */
    protected int playingPosition;
    protected AvatarClickListener avatarClickListener;
    protected NoticeClickListener noticeClickListener;
    protected ManageListener manageClickListener;
    protected ChatEventListener chatEventListener;
    /**
     * Pixel size captured from the first received text row bound while textScale is nonzero; 0
     * means not captured yet. Later rows scale from this stored value rather than their current
     * size, so a recycled row that was already scaled is not scaled a second time.
     */
    public float friendTextSize = 0;
    /**
     * Same capture for own text rows, kept separate so each side scales from its own layout's
     * size.
     */
    public float meTextSize = 0;

    /**
     * Row for system notices (type 6), used for both own and received messages. Its bindView does
     * not call super, so no height is recorded in heightCache for notice rows.
     */
    class MsgNoticeHolder extends AbsBaseViewHolder {

        @BindView(R.id.notice)
        public TextView notice;

        @BindView(R.id.itemtime)
        public TextView time;

        @BindView(R.id.manage)
        public TextView manage;

        public MsgNoticeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            final BaseMessage item = dataList.get(position);
            renderTime(item, time);
            // A null or empty notice text hides the view rather than leaving a blank line.
            if (TextUtils.isEmpty(item.getText()))
                notice.setVisibility(View.GONE);
            else {
                notice.setVisibility(View.VISIBLE);
                notice.setText(item.getText());
            }
            // Dereferenced below without a null check; getItemViewType only returns 6 when
            // getNotice() is non-null, so a notice row always has one.
            final MsgNotice msgNotice = item.getNotice();
            // throttleFirst lets the first click through and drops further clicks for 800 ms, so a
            // double tap opens the notice once. Only notices of type 5 are forwarded.
            RxView.clicks(itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(v -> {

                if (msgNotice.getType() == 5
                        && noticeClickListener != null)
                    noticeClickListener.onNoticeClick(item);


            });

            // The manage button shows only for notice types 7 and 8, and then only when
            // canManage() is true.
            if ((msgNotice.getType() == 7
                    || msgNotice.getType() == 8)
                    && msgNotice.canManage()) {
                manage.setVisibility(View.VISIBLE);
            } else
                manage.setVisibility(View.GONE);
            // Passes whether the notice type is 7 as the isGroup argument, e.g. true for type 7
            // and false for type 8.
            manage.setOnClickListener(view ->
                    {
                        if (manageClickListener != null)
                            manageClickListener.onManage(item,
                                    msgNotice.getType() == 7);
                    }
            );
        }
    }

    /**
     * Base for own-message rows: after the base height capture it renders send state and time. The
     * received-side sender name is not filled here.
     */
    abstract class MeBaseViewHolder extends AbsBaseViewHolder {
        @BindView(R.id.message_item_state)
        TextView state;

        @BindView(R.id.message_item_read_time)
        TextView readTime;

        @BindView(R.id.message_send_fail)
        ImageView sendFail;

        @BindView(R.id.progress)
        View progress;

        public MeBaseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);

            final BaseMessage baseMessage = getItem(position);
            // Draws avatar, state label, read time, failure icon and progress view from the
            // message's send state.
            renderStatus(headerView, baseMessage, state, readTime, sendFail, progress);
            renderTime(baseMessage, crtTimeView);
        }
    }

    /**
     * Base for received-message rows: fills the time label, then the sender name and avatar
     * through the subclass's renderSenderInfo.
     */
    abstract class UserHeaderViewHolder extends AbsBaseViewHolder {

        UserHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);

            final BaseMessage baseMessage = dataList.get(position);
            renderTime(baseMessage, crtTimeView);
            renderSenderInfo(user_name, headerView, baseMessage);
        }
    }

    class FriendVoiceHolder extends UserHeaderViewHolder {

        @BindView(R.id.user_message_item_content_layout)
        public VoicePlayLinearLayout content_layout;

        @BindView(R.id.voice_read)
        public View voice_read;

        @BindView(R.id.loading)
        protected ProgressBar loading;

        public FriendVoiceHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = dataList.get(position);
            // Passes voice_read so the unread marker is shown or hidden according to isRead().
            renderVoiceData(position, baseMessage, voice_read, loading, content_layout, true);
            // The row's own VoiceLineView is handed to the click binding and later passed to
            // onVoicePlay.
            bindVoiceClick(position, content_layout, content_layout.getVoiceLineView(), baseMessage);
        }
    }

    class MeVoiceHolder extends MeBaseViewHolder {

        @BindView(R.id.user_message_item_content_layout)
        public VoicePlayLinearLayout content_layout;

        @BindView(R.id.loading)
        protected ProgressBar loading;

        public MeVoiceHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = dataList.get(position);
            // A null readStatus makes renderVoiceData skip the unread marker, which own voice rows
            // don't have.
            renderVoiceData(position, baseMessage, null, loading, content_layout, false);
            bindVoiceClick(position, content_layout, content_layout.getVoiceLineView(), baseMessage);
        }
    }

    /**
     * Received text row (type 0, also used for any message that matches no other type).
     */
    class FriendNormalViewHolder extends UserHeaderViewHolder {
        @BindView(R.id.itemtitle)
        MsgGifTextView contentView;
        @BindView(R.id.user_message_item_content_layout)
        LinearLayout contentLayout;

        public FriendNormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);

            final BaseMessage baseMessage = getItem(position);

            // A message without a rendered body gets a MessageContent built from its content
            // source, text and ownership and stored on it, so later binds of the same message skip
            // this.
            if (baseMessage.getBody() == null ||
                    TextUtils.isEmpty(baseMessage.getBody().toString())) {
                baseMessage.setContent((MessageContent)
                        new MessageContentBuilder().setSource(baseMessage.getContentSource()).setText(baseMessage.getText()).setMine(baseMessage.isOwnMessage()).build());
            }

            com.common.log.Logger.b("set gif isRenderNormalMsg=" + baseMessage.isRenderNormalMsg());

            // Messages marked for normal rendering get plain setText plus any GifDrawable cached
            // under the message id; the rest go through setGifText.
            if (baseMessage.isRenderNormalMsg()) //先判断是否有gif
            {
                contentView.setText(baseMessage.getBody());
                GifDrawable drawable = (GifDrawable) imageCache.get(baseMessage.getId());
                if (drawable != null) {
                    contentView.setDrawable(drawable);
                }
            } else {
                contentView.setGifText(baseMessage.getBody());
            }
            //文字大小
            if (textScale != 0) {
                // A textScale of 0 leaves the size alone. Otherwise the size is captured once,
                // converted with the context and multiplied by textScale, e.g. a scale of 1.5
                // makes it one and a half times the converted base.
                if (friendTextSize == 0)
                    friendTextSize = contentView.getTextSize();
                contentView.setTextSize(androidwheelview.dusunboy.github.com.library.d.b_2.c(context, friendTextSize)
                        * textScale);
            }
            // Listeners are bound again on every bind so a recycled row reports the message it now
            // shows.
            bindTextClick(contentView, baseMessage, position);
        }
    }

    /**
     * Received link-card row (type 2, card type 0).
     */
    class FriendWebUrlHolder extends UserHeaderViewHolder {

        @BindView(androidx.core.R.id.title)
        public TextView title;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.web_url_content)
        View web_url_content;

        @BindView(R.id.from_type_layout)
        View fromTypeLayout;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.from_type_name)
        TextView fromTypeName;

        @BindView(R.id.from_type_icon)
        ImageView fromTypeIcon;

        public FriendWebUrlHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);

            final BaseMessage baseMessage = dataList.get(position);
            // Fills image and title; the click area is web_url_content, not the whole row.
            renderShareCard(img, title, baseMessage, divider, fromTypeLayout, fromTypeName, fromTypeIcon);
            bindLinkClick(baseMessage, web_url_content);
        }
    }

    /**
     * Own picture row (type 8).
     */
    class MePicHolder extends MeBaseViewHolder {

        @BindView(R.id.img)
        MsgRoundImageView pic;

        public MePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);

            final BaseMessage baseMessage = dataList.get(position);
            // false as isFrom selects the own-side GIF icon setting.
            renderPicData(pic, baseMessage, false, true, position);
        }
    }

    /**
     * Own row for a picture still uploading (type 7); only own messages reach this type.
     */
    class MeUploadHolder extends MeBaseViewHolder {

        @BindView(R.id.mPercent_txt)
        public TextView loading;

        @BindView(R.id.upload_pic)
        public MsgUploadRoundImageView upload_pic;

        public MeUploadHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = dataList.get(position);
            // Shows the upload percent and loads the local or remote picture through loadPicView
            // instead of the cache.
            renderUploadPic(loading, upload_pic, baseMessage, position);
        }
    }

    /**
     * Own text row (type 1, also used for any own message that matches no other type).
     */
    class MeNormalViewHolder extends MeBaseViewHolder {

        @BindView(R.id.itemtitle)
        MsgGifTextView contentView;

        @BindView(R.id.user_message_item_content_layout)
        LinearLayout contentLayout;

        public MeNormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = getItem(position);
            // Builds the body the same way as the received text row when the message has none yet.
            if (baseMessage.getBody() == null ||
                    TextUtils.isEmpty(baseMessage.getBody().toString())) {
                baseMessage.setContent((MessageContent)
                        new MessageContentBuilder().setSource(baseMessage.getContentSource()).setText(baseMessage.getText()).setMine(baseMessage.isOwnMessage()).build());
            }

            com.common.log.Logger.b("set gif isRenderNormalMsg=" + baseMessage.isRenderNormalMsg());

            if (baseMessage.isRenderNormalMsg()) //先判断是否有gif
            {
                contentView.setText(baseMessage.getBody());
                if (imageCache.get(baseMessage.getId()) != null) {
                    GifDrawable drawable = (GifDrawable) imageCache.get(baseMessage.getId());
                    contentView.setDrawable(drawable);
                }
            } else {
                contentView.setGifText(baseMessage.getBody());
            }
            //文字大小
            if (textScale != 0) {
                // Uses meTextSize, captured from the first own row, in the same way friendTextSize
                // is used for received rows.
                if (meTextSize == 0)
                    meTextSize = contentView.getTextSize();
                contentView.setTextSize(androidwheelview.dusunboy.github.com.library.d.b_2.c(context, meTextSize)
                        * textScale);
            }
            bindTextClick(contentView, baseMessage, position);
        }
    }

    /**
     * Received picture row (type 9).
     */
    class FriendPicHolder extends UserHeaderViewHolder {

        @BindView(R.id.img)
        public MsgRoundImageView pic;

        public FriendPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);

            final BaseMessage baseMessage = dataList.get(position);
            // true as isFrom selects the received-side GIF icon setting.
            renderPicData(pic, baseMessage, true, true, position);
        }
    }

    class MeWebUrlHolder extends MeBaseViewHolder {

        @BindView(androidx.core.R.id.title)
        public TextView title;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.web_url_content)
        View web_url_content;

        @BindView(R.id.from_type_layout)
        View fromTypeLayout;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.from_type_name)
        TextView fromTypeName;

        @BindView(R.id.from_type_icon)
        ImageView fromTypeIcon;

        public MeWebUrlHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = dataList.get(position);
            renderShareCard(img, title, baseMessage, divider, fromTypeLayout, fromTypeName, fromTypeIcon);
            bindLinkClick(baseMessage, web_url_content);
        }
    }

    /**
     * Received location row (type 10, card type 4).
     */
    class FriendLocationHolder extends UserHeaderViewHolder {

        @BindView(R.id.img)
        MsgRoundImageView pic;

        @BindView(R.id.location_name)
        TextView location_name;

        @BindView(R.id.location_address)
        TextView location_address;

        public FriendLocationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = dataList.get(position);
            bindCardView(pic, baseMessage, location_name, location_address);
            // Only the thumbnail takes clicks; name and address are plain text.
            bindItemClick(baseMessage, pic);
        }
    }

    /**
     * Own location row (type 11, card type 4).
     */
    class MeLocationHolder extends MeBaseViewHolder {

        @BindView(R.id.img)
        public MsgRoundImageView pic;

        @BindView(R.id.location_name)
        public TextView location_name;

        @BindView(R.id.location_address)
        public TextView location_address;

        public MeLocationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
            super.bindView(position);
            final BaseMessage baseMessage = dataList.get(position);
            bindCardView(pic, baseMessage, location_name, location_address);
            bindItemClick(baseMessage, pic);
        }
    }

    /**
     * Row for the history divider (type 12). Its bindView is empty and skips the base height
     * capture.
     */
    class EmptyViewHolder extends AbsBaseViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int position) {
        }
    }

    /**
     * Root of every row holder here. The avatar, name and time fields are bound with optional
     * lookups and may be null when a layout lacks the id.
     */
    abstract class AbsBaseViewHolder extends BaseViewHolder {
        @BindView(R.id.message_item_face)
        ImageView headerView;

        @BindView(R.id.user_name)
        TextView user_name;

        @BindView(R.id.itemtime)
        TextView crtTimeView;

        public AbsBaseViewHolder(View itemView) {
            super(itemView);
            // Keeps its own reference to the row view for the delayed height capture in bindView.
            this.itemView = itemView;
        }

        View itemView;

        @Override
        public void bindView(int position) {
            BaseMessage msgItem = dataList.get(position);
            // The height is read 150 ms after binding so that the row has had time to be measured.
            // It is stored under the message's unique key for getCachedHeight, and a later bind of
            // the same message overwrites it.
            itemView.postDelayed(() -> {
                Integer height = heightCache.put(msgItem.getUniqueKey(), itemView.getMeasuredHeight());
            }, 150);
        }
    }


    /**
     * Must stay one above the highest type getItemViewType returns (12), because the list requires
     * every type to be in 0..count-1.
     */
    protected int viewTypeTotal = 13;


    public AbsChatAdapter(Activity context) {
        super(context);

        this.context = context;

        inflater = LayoutInflater.from(context);

        picSizeCalculator = new PicSizeCalculator(context);

        mediaHelper = new MediaHelper(context);

        // A quarter of the maximum heap in KB, e.g. a 256 MB heap gives 262144 KB and a cache size
        // of 65536.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        imageCache = new MemoryCache<>(cacheSize);
        // Plain HashMap, written from the delayed task on the row view's handler and read by
        // getCachedHeight.
        heightCache = new HashMap<>();

        // Built once and reused by loadPicView for each GIF it displays.
        displayOptions = new com.e.a.b.c_2.a_2()
                .d(true)
                .a();
    }

    /**
     * Filled by putMessage when renderStatus shows the delivered state; keyed by message id, so a
     * later message with the same id replaces the earlier one.
     */
    protected Map<String, BaseMessage> messageById = new HashMap<>();
    /**
     * 0 disables scaling in both text holders.
     */
    protected float textScale = 0;
    protected PicSizeCalculator picSizeCalculator;
    protected MediaHelper mediaHelper;
    /**
     * Created from the activity in the constructor.
     */
    LayoutInflater inflater;

    // view types: 0/1 text, 2/3 link card, 4/5 voice, 6 notice, 7 uploading picture,
    // 8/9 picture, 10/11 location, 12 history divider (even = friend, odd = me, except 6, 7, 8, 9, 12)
    @Override
    public BaseViewHolder createViewHolder(View convertView, int viewType) {
        // An unknown type returns null. getItemViewType only produces 0..12, and each of those has
        // a holder here.
        AbsBaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new FriendNormalViewHolder(convertView);
                break;
            case 1:
                holder = new MeNormalViewHolder(convertView);
                break;
            case 2:
                holder = new FriendWebUrlHolder(convertView);
                break;
            case 3:
                holder = new MeWebUrlHolder(convertView);
                break;
            case 4:
                holder = new FriendVoiceHolder(convertView);
                break;
            case 5:
                holder = new MeVoiceHolder(convertView);
                break;
            case 6:
                holder = new MsgNoticeHolder(convertView);
                break;
            case 7:
                holder = new MeUploadHolder(convertView);
                break;
            case 8:
                holder = new MePicHolder(convertView);
                break;
            case 9:
                holder = new FriendPicHolder(convertView);
                break;
            case 10:
                holder = new FriendLocationHolder(convertView);
                break;
            case 11:
                holder = new MeLocationHolder(convertView);
                break;
            case 12:
                holder = new EmptyViewHolder(convertView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeTotal;
    }

    @Override
    public int getItemViewType(int position) {
        // Check order decides the type when a message carries several payloads: divider first,
        // then card (type 0 link, type 4 location), picture, voice, notice, and for own messages
        // the upload picture. A card of any other type falls through to the later checks. E.g. an
        // own message with a type 4 card gives 11; a received message carrying only an upload
        // picture gives 0, because received messages never check getUploadPic.
        final BaseMessage baseMessage = dataList.get(position);
        if (baseMessage.isHistoryDivider())
            return 12;
        else if (baseMessage.isOwnMessage()) { //is me
            if (baseMessage.getCard() != null) {

                if (baseMessage.getCard().getType() == 0)
                    return 3;

                if (baseMessage.getCard().getType() == 4)
                    return 11;

            }

            if (baseMessage.getPic() != null)
                return 8;


            if (baseMessage.getVoice() != null)
                return 5;
            if (baseMessage.getNotice() != null)
                return 6;

            if (baseMessage.getUploadPic() != null)
                return 7;
            return 1;
        } else {

            MsgCard card = baseMessage.getCard();
            if (card != null) {

                if (card.getType() == 0)
                    return 2;

                if (card.getType() == 4)
                    return 10;
            }


            if (baseMessage.getPic() != null)
                return 9;


            if (baseMessage.getVoice() != null)
                return 4;
            if (baseMessage.getNotice() != null)
                return 6;
            return 0;
        }
    }


    /**
     * Fills the sender name and avatar for received rows; called by UserHeaderViewHolder right
     * after the time.
     */
    protected abstract void renderSenderInfo(TextView user_name, final ImageView headerView, final BaseMessage baseMessage);

    /**
     * Pairs with hideWithAnimation: renderStatus shows the rotating indicator while sending and
     * hides it otherwise.
     */
    protected void showWithAnimation(View v) {
        v.setVisibility(View.VISIBLE);
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_rotate));
    }

    /**
     * clearAnimation stops the rotation; setting GONE alone would not stop it.
     */
    protected void hideWithAnimation(View v) {
        v.setVisibility(View.GONE);
        v.clearAnimation();
    }

    protected void bindCardView(final MsgRoundImageView img, final BaseMessage baseMessage,
                                TextView name, TextView address) {
        // getCard() is used without a null check; location rows are only created for messages
        // whose card type is 4, so a card exists.
        MsgCard card = baseMessage.getCard();
        // The card's image URL goes through GlideUrlHelper.create, and the request ends on img
        // with a RoundedBorderTransformation of 16 dp.
        i_2.b(context).a(GlideUrlHelper.create(card.getImageUrl()))
                .d()
                .b(R.drawable.ic_default_loading_pic)
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .a(new com.bumptech.glide.load.g[]{new com.bumptech.glide.load.resource.bitmap.e_2(context),
                        new RoundedBorderTransformation(context, CommonUtils.dpToPx(context, 16f), 0)})
                .a(img);

        name.setText(card.getTitle());
        address.setText(card.getAddress());
    }

    /**
     * Chooses the picture URL, sizes and tags the view, then shows the picture from imageCache
     * when the picture's key is there and from the network otherwise. Click and long-click
     * listeners are set on every call.
     */
    protected void renderPicData(final MsgRoundImageView img, final BaseMessage baseMessage,
                                 boolean isFrom, boolean bindPicClick, final int position) {

        final MsgPic msgPic = baseMessage.getPic();
        String url = "";
        // A GIF prefers its GIF URL when it has one, and a non-GIF picture with an empty URL keeps "". Both
        // views and the cache checks compare against this value.
        if (msgPic.isGif()) {
            if (!TextUtils.isEmpty(msgPic.getGifUrl())) {
                url = msgPic.getGifUrl();
            } else {
                url = msgPic.getUrl();
            }
        } else {
            if (!TextUtils.isEmpty(msgPic.getUrl()))
                url = msgPic.getUrl();
        }

        // Transition name and tag are derived from the message id and send time. They are set only
        // on API 21 and above, where View.setTransitionName exists.
        if (Build.VERSION.SDK_INT >= 21) {
            img.setTransitionName(TransitionHelper.getTransitionName(baseMessage.getId(), baseMessage.getSendTime()));
            img.setTag(TransitionHelper.getTransitionTag(baseMessage.getId(), baseMessage.getSendTime()));
        }

        // The keyed tag is separate from the plain tag set above. It records the URL this view
        // currently wants, and every loader compares against it before setting an image, so a late
        // result for a recycled view is dropped.
        img.setTag(R.id.image_url_tag, url);

        com.common.log.Logger.b("renderPicData picUrl=" + url);


        // Decides both whether the GIF animates and whether GIFs are decoded as animated or still
        // below.
        boolean isAutoGif = shouldLoadPic(msgPic.isGif(), msgPic);
        // The view is sized from the picture's own dimensions before any load starts, so the row's
        // size is fixed before the image arrives.
        picSizeCalculator.applySize(img, picSizeCalculator.getSize(msgPic));


        img.setGif(msgPic.isGif()); //先设置
        img.setGifRunning(isAutoGif);
        if (isFrom)
            img.setGifIcon(R.mipmap.chat_msg_gif, true);
        else
            img.setGifIcon(R.mipmap.chat_msg_gif, false);

        com.common.log.Logger.b("imageCache get  url=" + url + " cache cache=" + (imageCache.get(url) != null));

        // The cache is looked up by msgPic.getKey(). Only a GIF with auto-load allowed is passed
        // on as animated, so with auto-load off a GIF is shown as a still picture on both paths.
        if (imageCache.get(msgPic.getKey()) == null)
            loadPicFromNetwork(img, baseMessage, isFrom, bindPicClick, position, msgPic, url, msgPic.isGif() && isAutoGif);
        else
            loadPicFromCache(img, baseMessage, isFrom, bindPicClick, position, msgPic, url, msgPic.isGif() && isAutoGif);


        // Opens a one-picture list at index 0 together with this view and the row position.
        img.setOnClickListener((v) -> {
            if (picClickListener != null) {
                List<MsgPic> msgList = new ArrayList<>();
                msgList.add(msgPic);
                picClickListener.onPicClick(msgList, 0, img, position);
            }
        });

        // Always consumes the long press, even without a listener, so no ordinary click fires
        // after it.
        img.setOnLongClickListener((v) -> {
            if (picLongClickListener != null)
                picLongClickListener.onPicLongClick(R.string.picture, v, baseMessage, 0);
            return true;
        });
    }

    /**
     * Built in the constructor and used only by loadPicView for GIFs.
     */
    private final com.e.a.b.c_2 displayOptions;
    /**
     * Holds Bitmaps for still pictures and Files for GIFs, both under the picture key, and is read
     * for GifDrawables under message ids by the text holders. Each reader casts to the kind it
     * expects.
     */
    MemoryCache<String, Object> imageCache;
    /**
     * Measured row heights by message unique key, written by AbsBaseViewHolder.bindView and read
     * by getCachedHeight.
     */
    Map<String, Integer> heightCache;

    /**
     * Ignores both arguments and asks only NetworkUtils.canAutoLoad; subclasses can override it to
     * decide per picture.
     */
    protected boolean shouldLoadPic(boolean isGif, MsgPic pic) {
        return NetworkUtils.canAutoLoad(context);
    }

    /**
     * 从缓存加载
     */
    protected void loadPicFromCache(final MsgRoundImageView img, final BaseMessage baseMessage,
                                    boolean isFrom, boolean bindPicClick, final int position, final MsgPic msgPic, String url,
                                    final boolean isAutoGif) {
        // The placeholder goes in first, so the view does not keep a recycled row's picture while
        // the cache entry is checked. Any exception is printed and leaves the view as it is at
        // that point.
        try {

            img.setImageResource(R.drawable.ic_default_loading_pic);

            if (!msgPic.isGif()) {
                // If the bitmap is gone or the view's URL tag has moved on, the placeholder stays;
                // this path does not fall back to the network.
                Bitmap bmp = (Bitmap) imageCache.get(msgPic.getKey());
                if (bmp != null && img.getTag(R.id.image_url_tag).equals(url))
                    img.setImageBitmap(bmp);

            } else {//GIF
                // Checked again because the entry can be evicted between renderPicData's check and
                // this one; a miss goes to the network.
                if (imageCache.get(msgPic.getKey()) != null) {
                    File file = (File) imageCache.get(msgPic.getKey());
                    Drawable drawable;
                    // An animated GifDrawable is built only when animation is wanted and
                    // CommonUtils.isGif confirms the file; otherwise BitmapUtils decodes it into a
                    // still BitmapDrawable.
                    if (isAutoGif && CommonUtils.isGif(file)) {
                        try {
                            //检测GIf图片是否已经加载过，直接从临时缓存中获取
                            drawable = new GifDrawable(file);
                            if (img.getTag(R.id.image_url_tag).equals(url))
                                img.setImageDrawable(drawable);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // If the cached file can't be read as a GIF, the picture is fetched
                            // again with animation forced on, and the method returns so nothing
                            // else touches the view.
                            loadPicFromNetwork(img, baseMessage, isFrom, bindPicClick, position, msgPic, url, true);
                            return;
                        }

                    } else {
                        if (img.getTag(R.id.image_url_tag).equals(url)) {
                            drawable = new BitmapDrawable(context.getResources(), BitmapUtils.decodeFile(file));
                            img.setImageDrawable(drawable);
                        }

                    }
                } else
                    loadPicFromNetwork(img, baseMessage, isFrom, bindPicClick, position, msgPic, url, isAutoGif);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void loadPicFromNetwork(final MsgRoundImageView img, final BaseMessage baseMessage,
                                      boolean isFrom, boolean bindPicClick, final int position, final MsgPic msgPic, String url,
                                      final boolean isAutoGif) {
        // A null message, or one without a picture, returns here without
        // loading anything.
        if (baseMessage == null)
            return;
        if (baseMessage.getPic() == null)
            return;

        // Target size scaled from the picture's own width and height; only the crop of still
        // pictures uses it.
        PicSizeCalculator.Size sizeInfo = picSizeCalculator.getScaledSize(msgPic.getWidth(), msgPic.getHeight());
        int w = (int) sizeInfo.getWidth();
        int h = (int) sizeInfo.getHeight();


        // Checks the message's picture rather than msgPic; both come from the same message in
        // renderPicData.
        if (!baseMessage.getPic().isGif()) {

            i_2.b(context).a(GlideUrlHelper.create(url))
                    .j()
                    .c()
                    .a(R.drawable.ic_default_loading_pic)
                    .c(R.drawable.ic_default_error_pic)
                    .a(com.bumptech.glide.load.b.b_2.ALL)
                    .a(new com.bumptech.glide.load.g[]{new CropTransformation(context, w, h, CropTransformation.CropType.TOP),
                            new RoundedBorderTransformation(context, 16,
                                    0, R.color.msg_pic_border_color, 1f)})
                    .a(new com.bumptech.glide.g.f_2<com.bumptech.glide.load.c.d_2, Bitmap>() {
                        @Override
                        public boolean a(Exception e, com.bumptech.glide.load.c.d_2 model, com.bumptech.glide.g.b.j<Bitmap> target, boolean isFirstResource) {

                            // A failed load caches the decoded error picture under the picture
                            // key, so later binds take the cache path and show it without
                            // requesting the URL again.
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_error_pic);
                            imageCache.put(msgPic.getKey(), bitmap);
                            return false;
                        }

                        @Override
                        public boolean a(Bitmap resource, com.bumptech.glide.load.c.d_2 model, com.bumptech.glide.g.b.j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The delivered bitmap is cached under the picture key for
                            // loadPicFromCache to use on later binds.
                            imageCache.put(msgPic.getKey(), resource);
                            return false;
                        }
                    })
                    .a(img);


        } else {

            // The placeholder goes in first because the GIF arrives later and the view may still
            // show a recycled row's picture.
            img.setImageResource(R.drawable.ic_default_loading_pic);

            rx.b_2.b(url)
                    .f(u -> {
                        Drawable drawable;
                        File file;
                        try {
                            // get() waits until the file is ready, so this lambda must run off the
                            // main thread.
                            file = i_2.b(DiskApplication.getInstance().getApplicationContext()).a(GlideUrlHelper.create(u))
                                    .c(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                            // With animation off, or a file that is not really a GIF, the picture
                            // is decoded by BitmapUtils into a still BitmapDrawable.
                            if (isAutoGif && CommonUtils.isGif(file)) {
                                drawable = new GifDrawable(file);   //GIF
                            } else {
                                drawable = new BitmapDrawable(context.getResources(), BitmapUtils.decodeFile(file));
                            }
                            // The File is cached, not the drawable, so each later cache hit
                            // decodes it again. If decoding threw above, nothing is cached and the
                            // next bind tries the network again.
                            imageCache.put(msgPic.getKey(), file);
                            // Keeps the URL this load was started for so the consumer can compare
                            // it with the view's current tag.
                            return new LoadedDrawable(drawable, u);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Signals a failure to the consumer, which then leaves the placeholder.
                        return null;
                    })
                    .b(Schedulers.io())
                    .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .a((loadedDrawable) -> {
                        // Sets the drawable only when the view's image_url_tag still equals the
                        // URL this load was for, so a recycled view showing another message keeps
                        // its own image.
                        if (loadedDrawable != null && img.getTag(R.id.image_url_tag).equals(loadedDrawable.url)) {
                            img.setImageDrawable(loadedDrawable.drawable);
                        }

                    }, Throwable::printStackTrace);
        }
    }


    /**
     * Used by renderUploadPic. It loads straight from the URL without imageCache: still pictures
     * are cropped to the scaled size and rounded, and GIFs go through GifLoader with
     * displayOptions.
     */
    protected void loadPicView(final MsgRoundImageView img, final MsgPic msgPic, final String url, boolean isAutoGif) {


        if (!msgPic.isGif()) {
            PicSizeCalculator.Size sizeInfo = picSizeCalculator.getScaledSize(msgPic.getWidth(), msgPic.getHeight());
            int w = (int) sizeInfo.getWidth();
            int h = (int) sizeInfo.getHeight();

            if (url.startsWith("file://")) //本地文件路径
                i_2.b(context).a(url)
                        .j()
                        .c()
                        .a(R.drawable.ic_default_loading_pic).a(com.bumptech.glide.load.b.b_2.ALL)
                        .a(new com.bumptech.glide.load.g[]{new CropTransformation(context, w, h, CropTransformation.CropType.TOP),
                                new RoundedBorderTransformation(context, CommonUtils.dpToPx(context, 16f), 0)}).a(img);
            else
                i_2.b(context).a(GlideUrlHelper.create(url))
                        .j()
                        .c()
                        .a(R.drawable.ic_default_loading_pic).a(com.bumptech.glide.load.b.b_2.ALL)
                        .a(new com.bumptech.glide.load.g[]{new CropTransformation(context, w, h, CropTransformation.CropType.TOP),
                                new RoundedBorderTransformation(context, CommonUtils.dpToPx(context, 16f), 0)}).a(img);

        } else {
            GifLoader.display(img, url, displayOptions);
        }
    }

    /**
     * Renders an own picture that is being uploaded: sizes the view, picks the URL, shows the
     * upload percent and loads the picture, then binds the same click and long-click behavior as
     * renderPicData.
     */
    protected void renderUploadPic(TextView loading, final MsgUploadRoundImageView pic, final BaseMessage baseMessage, final int position) {
        final MsgPic msgPic = baseMessage.getUploadPic();

        // States 0 and 2 both force the percent to 100, so the label is hidden once the send has
        // ended either way.
        if (baseMessage.getState() == 0 || baseMessage.getState() == 2) {
            msgPic.setPercent(100);
        }

        picSizeCalculator.applySize(pic, picSizeCalculator.getSize(msgPic));

        String url = "";
        // As in renderPicData, an uploaded GIF prefers its GIF URL when it has one.
        if (msgPic.isGif()) {
            if (!TextUtils.isEmpty(msgPic.getGifUrl())) {
                url = msgPic.getGifUrl();
            } else {
                url = msgPic.getUrl();
            }
        } else {
            if (!TextUtils.isEmpty(msgPic.getUrl()))
                url = msgPic.getUrl();
        }

        // Same network-based decision as in renderPicData.
        boolean isAutoGif = shouldLoadPic(msgPic.isGif(), msgPic);

        pic.setGif(msgPic.isGif()); //先设置
        pic.setGifRunning(isAutoGif);
        pic.setGifIcon(R.mipmap.chat_msg_gif, false);

        // 100 hides the label; anything else shows it, e.g. 45 as "45%".
        if (msgPic.getPercent() == 100) {
            loading.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.VISIBLE);
            loading.setText(msgPic.getPercent() + "%");
        }

        // The view gets the same percent as the label.
        pic.setUploadPercent(msgPic.getPercent());
        if (URLUtil.isFileUrl(url)) {
            loadPicView(pic, msgPic, url, isAutoGif);
        } else {
            loadPicView(pic, msgPic, url, isAutoGif);
        }

        // Same one-picture list at index 0 as in renderPicData.
        pic.setOnClickListener((v) -> {
            if (picClickListener != null) {
                List<MsgPic> msgList = new ArrayList<>();
                msgList.add(msgPic);
                picClickListener.onPicClick(msgList, 0, pic, position);
            }
        });

        pic.setOnLongClickListener((v) -> {
            if (picLongClickListener != null)
                picLongClickListener.onPicLongClick(R.string.picture, v, baseMessage, 0);
            return true;
        });
    }

    public VoiceLineView getVoiceLineView() {
        return voiceLineView;
    }

    /**
     * Logs the current playing position before replacing the line view.
     */
    public void setVoiceLineView(VoiceLineView voiceLineView) {
        com.common.log.Logger.c("setVisualizerView position=" + getPlayingPosition());
        this.voiceLineView = voiceLineView;
    }

    public VoicePlayLinearLayout getVoicePlayLayout() {
        return voicePlayLayout;
    }

    public void setVoicePlayLayout(VoicePlayLinearLayout voicePlayLayout) {
        this.voicePlayLayout = voicePlayLayout;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Registers the message with VoiceMessageManager and binds the voice payload and send time to
     * the container. For a playing voice it records the container's line view, the container and
     * the position in the adapter fields. For any other voice it resets progress and play position
     * to 0, so a row scrolled back into view starts from the beginning.
     */
    protected void renderVoiceData(int position, final BaseMessage baseMessage, final View readStatus, ProgressBar loadingProgress, VoicePlayLinearLayout container, boolean isFromSend) {
        final MsgVoice voiceMsg = baseMessage.getVoice();

        // Done on every bind of the row.
        VoiceMessageManager.getInstance(context).register(baseMessage);
        container.bind(voiceMsg, baseMessage.getSendTime());
        if (voiceMsg.isPlaying()) {//is playing voice msg
            setVoiceLineView(container.getVoiceLineView());
            setVoicePlayLayout(container);
            playingPosition = position;
            com.common.log.Logger.c("renderVoiceData isPlay pos=" + position);
        } else {//is not playing voice msg
            voiceMsg.setProgress(0.0F);
            voiceMsg.setPlayPosition(0);
            com.common.log.Logger.c("renderVoiceData !isPlay pos=" + position);
        }
        // Only received rows pass a marker: it shows while the voice is unread and hides once
        // isRead() is true.
        if (readStatus != null) {
            if (baseMessage.getVoice().isRead()) {
                readStatus.setVisibility(View.GONE);
            } else {
                readStatus.setVisibility(View.VISIBLE);
            }
        }
        // The loading bar follows the voice's isLoading() flag on every bind.
        if (baseMessage.getVoice().isLoading()) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the layout's click handler with one that forwards to the adapter's voice listeners
     * for this message and position.
     */
    protected void bindVoiceClick(final int position, final VoicePlayLinearLayout layout, final VoiceLineView playVisualizerView, final BaseMessage baseMessage) {
        layout.setMyClickListener(new VoicePlayLinearLayout.OnVoiceClickListener() {
            @Override
            public void onClick(View v) {
                com.common.log.Logger.b("renderVoiceClick setOnClickListener");
                // A click is forwarded only when the message still has a voice payload and a play
                // listener is set.
                if (baseMessage.getVoice() != null) {
                    if (voicePlayListener != null)
                        voicePlayListener.onVoicePlay(position, baseMessage, playVisualizerView);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                com.common.log.Logger.b("renderVoiceClick setOnLongClickListener");
                if (voiceLongClickListener != null)
                    voiceLongClickListener.onVoiceLongClick(baseMessage);
                // The long press is always consumed, even without a listener.
                return true;
            }

            @Override
            public void onRelease(View v) {

            }
        });
    }

    /**
     * Passes the fixed bbs_share_nothing icon, so every card shows the same image here.
     */
    protected void renderShareCard(ImageView img, TextView title, final BaseMessage baseMessage,
                                   View divider, View fromTypeLayout, TextView fromTypeName, ImageView fromTypeIcon) {
        int iconResId = R.drawable.bbs_share_nothing;
        renderShareCardWithIcon(img, title, baseMessage, iconResId, divider, fromTypeLayout, fromTypeName,
                fromTypeIcon);
    }

    /**
     * Sets the icon and the card's title, and hides the source row and divider on every call; the
     * source name and icon views are left as they are.
     */
    protected void renderShareCardWithIcon(ImageView img, TextView title, final BaseMessage baseMessage, int resId
            , View divider, View fromTypeLayout, TextView fromTypeName, ImageView fromTypeIcon) {
        MsgCard card = baseMessage.getCard();
        img.setImageResource(resId);
        title.setText(card.getTitle());
        fromTypeLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Clears the selected flag on every message without refreshing the list, so visible rows
     * change only on the next refresh.
     */
    public void clearSelection() {
        for (BaseMessage offlineMessageItem : dataList)
            offlineMessageItem.setSelected(false);
    }

    /**
     * Sets up the text view's tap, link and long-press handling for one message.
     */
    protected void bindTextClick(TextView view, BaseMessage baseMessage, final int position) {
        // Removes a click listener left from an earlier bind of the recycled view; taps are
        // handled by the touch listener instead.
        view.setOnClickListener(null);
        // Taps reach textTouchListener through onTouchClick; a cancelled touch does nothing.
        view.setOnTouchListener(new MessageTouchListener() {
            @Override
            public void onTouchClick() {
                if (null != textTouchListener) {
                    textTouchListener.onTextTouch(baseMessage);
                }
            }

            @Override
            public void onTouchCancel() {

            }
        });
        // LinkMovementMethod makes links inside the text clickable.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setOnLongClickListener((v) -> {
            com.common.log.Logger.c("contentView onLongCLick");
            if (textLongClickListener != null) {
                // The view is tagged with 1 before the listener runs, and only when a listener is
                // set.
                v.setTag(1);
                textLongClickListener.onTextLongClick(view, baseMessage, position);
            }
            return true;
        });
    }

    /**
     * Returns 0 for a message whose height has not been measured yet.
     */
    public int getCachedHeight(String key) {
        if (heightCache.containsKey(key)) {
            return heightCache.get(key);
        } else
            return 0;
    }

    /**
     * Only messages with isShowTime show a time; the others hide the label.
     */
    protected void renderTime(final BaseMessage baseMessage, TextView crtTimeView) {
        if (baseMessage.isShowTime()) {
            crtTimeView.setVisibility(View.VISIBLE);

            // A message with send time 0 and state 2 is given the current time in seconds through
            // setTime before it is formatted.
            if (baseMessage.getSendTime() == 0 && baseMessage.getState() == 2)
                baseMessage.setTime(System.currentTimeMillis() / 1000);

            // Send time is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects, e.g. 1500 s becomes 1500000 ms.
            crtTimeView.setText(DateFormatUtils.getInstance().formatMessageTime(
                    new Date(baseMessage.getSendTime() * 1000)));

            com.common.log.Logger.b("renderTime time=" + DateFormatUtils.getInstance().formatMessageTime(
                    new Date(baseMessage.getSendTime() * 1000)));
        } else {
            crtTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Click and long click on the given view go to the message listeners; the long press is always
     * consumed.
     */
    protected void bindItemClick(final BaseMessage baseMessage, View view) {
        view.setOnClickListener(v -> {
            if (messageClickListener != null) {
                messageClickListener.onMessageClick(baseMessage);
            }
        });
        view.setOnLongClickListener(v -> {
            if (messageLongClickListener != null)
                messageLongClickListener.onMessageLongClick(baseMessage);
            return true;
        });
    }

    /**
     * Click goes to linkClickListener; long press passes R.string.link and is always consumed.
     */
    protected void bindLinkClick(final BaseMessage baseMessage, View url_content_layout) {
        url_content_layout.setOnClickListener((v) -> {
            if (linkClickListener != null)
                linkClickListener.onLinkClick(baseMessage);
        });

        url_content_layout.setOnLongClickListener((v -> {
            if (linkLongClickListener != null) {
                linkLongClickListener.onLinkLongClick(R.string.link, baseMessage);
            }
            return true;
        }));
    }

    /**
     * A null or empty avatar URL sets face_default directly without starting a request.
     */
    protected void loadFaceImage(ImageView icon, String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            i_2.b(DiskApplication.getInstance().getApplicationContext())
                    .a(GlideUrlHelper.create(avatar))
                    .b(R.drawable.face_default)
                    .d()
                    .a(new com.bumptech.glide.load.g[]{new com.bumptech.glide.load.resource.bitmap.e_2(context),
                            new RoundedBorderTransformation(context, CommonUtils.dpToPx(context, 4f), 0)})
                    .a(icon);
        } else {
            icon.setImageResource(R.drawable.face_default);
        }
    }

    /**
     * Renders an own message's send state. State 0 shows read or delivered or nothing; state 1
     * shows sending with a rotating indicator; any other state hides the label and shows the
     * resend button.
     */
    protected void renderStatus(ImageView avatar, final BaseMessage baseMessage,
                                TextView stateCheckTV, TextView negoTimeTV, ImageView resendIV, View loadingIV) {
        // Loads the account's face URL into the avatar and then hides the avatar.
        loadFaceImage(avatar, DiskApplication.getInstance().getAccount().getFaceUrl());
        avatar.setVisibility(View.GONE);
        avatar.setOnClickListener(v -> {
            if (avatarClickListener != null) {
                avatarClickListener.onAvatarClick();
            }
        });

        // state: 0 sent, 1 sending, otherwise failed
        if (baseMessage.getState() == 0) {

            // A read message shows the read label with the status_read icon, and the read-time
            // label stays hidden.
            if (baseMessage.getFriendRead()) {
                stateCheckTV.setVisibility(View.VISIBLE);
                stateCheckTV.setTextColor(Color.parseColor("#56BE67"));
                stateCheckTV.setText(context.getString(R.string.chat_has_read));
                negoTimeTV.setVisibility(View.GONE);
                stateCheckTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.status_read, 0, 0, 0);
            } else {
                // getFriendRead() is false on this branch, so isShowSendState alone decides; it
                // holds only for the message chosen by addMessage or updateMessageFlags. That
                // message is also recorded in messageById.
                if (baseMessage.isShowSendState() || baseMessage.getFriendRead()) {
                    putMessage(baseMessage);
                    stateCheckTV.setVisibility(View.VISIBLE);
                    stateCheckTV.setText(R.string.chat_has_send);
                    stateCheckTV.setTextColor(ContextCompat.getColor(context,
                            R.color.color_4D1A2535));
                    negoTimeTV.setVisibility(View.GONE);
                    stateCheckTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.status_delivered, 0, 0, 0);
                } else {
                    stateCheckTV.setVisibility(View.GONE);
                    negoTimeTV.setVisibility(View.GONE);
                }
            }
            // Every state-0 case clears the label's click listener, hides the resend button and
            // stops the indicator.
            stateCheckTV.setOnClickListener(null);
            resendIV.setVisibility(View.GONE);
            hideWithAnimation(loadingIV);
        } else if (baseMessage.getState() == 1) {
            stateCheckTV.setVisibility(View.VISIBLE);
            // The sending label is padded with one space on each side.
            stateCheckTV.setText(" " + context.getString(R.string.group_detail_state_sending) + " ");
            stateCheckTV.setTextColor(ContextCompat.getColor(context, R.color.chat_item_time_color));
            negoTimeTV.setVisibility(View.GONE);
            resendIV.setVisibility(View.GONE);
            showWithAnimation(loadingIV);
            stateCheckTV.setOnClickListener(null);
        } else {
            // The failure text is set on a label that stays hidden; the resend button is what
            // shows.
            stateCheckTV.setVisibility(View.GONE);
            stateCheckTV.setText(context.getString(R.string.chat_send_message_fail));
            negoTimeTV.setVisibility(View.GONE);
            hideWithAnimation(loadingIV);
            resendIV.setVisibility(View.GONE);

            resendIV.setVisibility(View.VISIBLE);
            // Tapping resend asks for confirmation in a dialog; cancel does nothing.
            resendIV.setOnClickListener((v) -> {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setMessage(R.string.message_group_detail_resend_tip)
                        .setPositiveButton(R.string.yes, (dialog1, which) -> {
                            // With a network, the row switches to sending and hides the button at
                            // once, before resendListener is called. Without one, a toast is shown
                            // and the row stays as it was.
                            if (NetworkUtils.isNetworkAvailable(context)) {

                                stateCheckTV.setVisibility(View.VISIBLE);
                                stateCheckTV.setText(R.string.group_detail_state_sending);
                                resendIV.setVisibility(View.GONE);

                                if (resendListener != null)
                                    resendListener.onResend(baseMessage);
                            } else {
                                ToastUtils.showNoNetwork(context);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).show();
            });
        }
    }

    /**
     * Same id replaces the earlier entry.
     */
    protected void putMessage(BaseMessage baseMessage) {
        messageById.put(baseMessage.getId(), baseMessage);
    }

    /**
     * Adds a message unless dataList already contains it, building its body first when empty. It
     * then moves the delivered marker to the newest sent own message and refreshes the list.
     */
    public void addMessage(BaseMessage message) {

        // contains uses equals, so a message equal to one already in the list is not added again,
        // but the flags below are still recomputed.
        if (!dataList.contains(message)) { // 新增消息
            if (TextUtils.isEmpty(message.getBody()))
                message.setContent((MessageContent) new MessageContentBuilder()
                        .setSource(message.getContentSource())
                        .setText(message.getText())
                        .setMine(message.isOwnMessage()).build());
            dataList.add(message);
        }

        // Walks from the newest message back, clearing every showSendState flag and setting it
        // again only on the first own, state-0, non-notice message found. E.g. for [own sent A,
        // own sent B, received C], B gets the flag and A loses it.
        int timeMarkIndex = dataList.size() - 1;
        boolean markFlag = false;
        while (timeMarkIndex >= 0) {
            BaseMessage item = dataList.get(timeMarkIndex);
            item.setShowSendState(false);
            if (item.isOwnMessage()
                    && item.getState() == 0 && !markFlag && item.getNotice() == null) {
                item.setShowSendState(true);
                markFlag = true;
            }
            timeMarkIndex--;
        }

        notifyDataSetChanged();
        com.common.log.Logger.b("MsgTalkAdapter notifyDataSetChanged");
    }

    /**
     * Replaces the list's contents with the given messages, recomputes lastRead and showSendState
     * with updateMessageFlags, then refreshes.
     */
    public void setMessages(ArrayList<BaseMessage> baseMessages) {
        dataList.clear();
        dataList.addAll(baseMessages);
        updateMessageFlags(dataList);
        notifyDataSetChanged();
        com.common.log.Logger.b("MsgTalkAdapter notifyDataSetChanged");
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setVoicePlayListener(VoicePlayListener voicePlayListener) {
        this.voicePlayListener = voicePlayListener;
    }

    public void setVoiceLongClickListener(VoiceLongClickListener voiceLongClickListener) {
        this.voiceLongClickListener = voiceLongClickListener;
    }

    /**
     * Clears the playing flag on every voice in the list, then sets only msgVoice's flag, so
     * afterwards msgVoice, if given, is the only one that can be marked playing. A null msgVoice
     * stops all.
     */
    public void updateVoicePlaying(MsgVoice msgVoice, boolean isPlaying) {
        for (BaseMessage msg : dataList) {
            if (msg.getVoice() != null) {
                msg.getVoice().setPlaying(false);
            }
        }
        if (msgVoice != null) {
            msgVoice.setPlaying(isPlaying);
        }
        notifyDataSetChanged();
    }

    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public void setPicLongClickListener(PicLongClickListener picLongClickListener) {
        this.picLongClickListener = picLongClickListener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void setTextLongClickListener(TextLongClickListener textLongClickListener) {
        this.textLongClickListener = textLongClickListener;
    }

    public void setTextTouchListener(TextTouchListener textTouchListener) {
        this.textTouchListener = textTouchListener;
    }

    public void setLinkLongClickListener(LinkLongClickListener linkLongClickListener) {
        this.linkLongClickListener = linkLongClickListener;
    }

    public void setMessageLongClickListener(MessageLongClickListener messageLongClickListener) {
        this.messageLongClickListener = messageLongClickListener;
    }

    public void setMessageClickListener(MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public void setLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public void setChatEventListener(ChatEventListener chatEventListener) {
        this.chatEventListener = chatEventListener;
    }

    /**
     * Recomputes lastRead and showSendState for a whole list in place; it does not refresh the
     * list itself.
     */
    public void updateMessageFlags(List<BaseMessage> msgs) {

        com.common.log.Logger.b("MsgTalkAdapter notifyDataSetChanged handlerShow");
        List<BaseMessage> meMessages = new ArrayList<>();
        // First pass resets both flags on every message and collects own state-0 messages in list
        // order.
        for (BaseMessage msgItem : msgs) {
            msgItem.setLastRead(false);
            msgItem.setShowSendState(false);
            if (msgItem.isOwnMessage()
                    && msgItem.getState() == 0)
                meMessages.add(msgItem);
        }


        // Logging only; changes nothing.
        for (BaseMessage msgItem : msgs) {
            com.common.log.Logger.b("groupMessageDetail getFriendRead() before adapter=" + msgItem.getFriendRead() + " friendRead=" + msgItem.isReadByFriend());
        }


        // lastRead goes to the newest collected message that isReadByFriend and is not a notice.
        // E.g. for own sent [A read, B notice, C unread], A gets lastRead.
        if (meMessages.size() > 0) {
            int index = meMessages.size() - 1;
            while (index >= 0) {
                BaseMessage item = meMessages.get(index);
                if (item.isReadByFriend() && item.getNotice() == null) {
                    item.setLastRead(true); //最后一条发布成功已读消息
                    break;
                }

                index--;
            }

            // showSendState goes to the newest collected message that either has getFriendRead()
            // or is not a notice; in the example above C gets it.
            index = meMessages.size() - 1;
            while (index >= 0) {
                BaseMessage item = meMessages.get(index);
                if (item.getFriendRead()) {
                    item.setShowSendState(true); //最后一条成功已读消息
                    break;
                }
                if (item.getNotice() == null) {
                    item.setShowSendState(true);
                    break;
                }
                index--;
            }
        }
    }

    /**
     * Type 0 and any unknown value use the left text layout, and each other type in 1..12 has its
     * own layout. This must stay in step with createViewHolder, since each holder expects the ids
     * of the layout chosen here.
     */
    @Override
    public int getLayoutId(int viewType) {
        int layoutId = R.layout.user_message_detail_list_left_item;
        switch (viewType) {
            case 1:
                layoutId = R.layout.user_message_detail_list_right_item;
                break;
            case 2:
                layoutId = R.layout.user_message_detail_list_left_web_url_item;
                break;
            case 3:
                layoutId = R.layout.user_message_detail_list_right_web_url_item;
                break;
            case 4:
                layoutId = R.layout.user_message_detail_list_left_voice_item;
                break;
            case 5:
                layoutId = R.layout.user_message_detail_list_right_voice_item;
                break;
            case 6:
                layoutId = R.layout.user_message_detail_list_notice;
                break;
            case 7:
                layoutId = R.layout.user_message_detail_list_right_upload_pic_item;
                break;
            case 8:
                layoutId = R.layout.user_message_detail_list_right_pic_item;
                break;
            case 9:
                layoutId = R.layout.user_message_detail_list_left_pic_item;
                break;
            case 10:
                layoutId = R.layout.user_message_detail_list_left_location_item;
                break;
            case 11:
                layoutId = R.layout.user_message_detail_list_right_location_item;
                break;
            case 12:
                layoutId = R.layout.user_message_detail_list_history_divider;
                break;
            default:
                break;
        }
        return layoutId;
    }


    /**
     * Fired from bindItemClick, used by the location thumbnails.
     */
    public interface MessageClickListener {
        void onMessageClick(BaseMessage baseMessage);
    }

    public interface MessageLongClickListener {
        void onMessageLongClick(BaseMessage baseMessage);
    }


    public interface LinkClickListener {
        void onLinkClick(BaseMessage baseMessage);
    }

    /**
     * stringId is R.string.link in the only call here.
     */
    public interface LinkLongClickListener {
        void onLinkLongClick(int stringId, BaseMessage baseMessage);
    }

    /**
     * Fired when a text message is tapped, through the MessageTouchListener set in bindTextClick.
     */
    public interface TextTouchListener {
        void onTextTouch(BaseMessage baseMessage);
    }

    /**
     * The text view is tagged with 1 before this is called.
     */
    public interface TextLongClickListener {
        void onTextLongClick(TextView textView, BaseMessage baseMessage, int position);
    }

    /**
     * Both callers here pass R.string.picture and 0 as msgPosition.
     */
    public interface PicLongClickListener {
        void onPicLongClick(int stringId, View mview, BaseMessage baseMessage, int msgPosition);
    }

    /**
     * Both callers here pass a one-element list and 0 as crtPicPosition.
     */
    public interface PicClickListener {
        void onPicClick(List<MsgPic> picMsgList, int crtPicPosition, View mView, int msgPosition);
    }

    /**
     * Called from bindVoiceClick with the row position and that row's VoiceLineView.
     */
    public interface VoicePlayListener {
        void onVoicePlay(int position, BaseMessage baseMessage, VoiceLineView view);//语音播放
    }

    public interface VoiceLongClickListener {
        void onVoiceLongClick(BaseMessage baseMessage);//语音长按事件
    }

    /**
     * Called only after the resend dialog is confirmed and a network is available.
     */
    public interface ResendListener {
        void onResend(BaseMessage baseMessage);
    }

    /**
     * Has no methods; setAdapterListener only stores it.
     */
    public interface AdapterListener {

    }

    /**
     * Set on the own avatar in renderStatus.
     */
    public interface AvatarClickListener {
        void onAvatarClick();
    }

    /**
     * Only notices of type 5 reach it, throttled to one click per 800 ms.
     */
    public interface NoticeClickListener {
        void onNoticeClick(BaseMessage baseMessage);
    }

    /**
     * isGroup is true for notice type 7 and false for type 8.
     */
    public interface ManageListener {
        void onManage(BaseMessage baseMessage, boolean isGroup);
    }

    public interface ChatEventListener {
        void onChatEvent(String event, String str);
    }


    /**
     * Pairs a decoded drawable with the URL it was loaded from so the main-thread consumer can
     * check it against the view's image_url_tag.
     */
    protected static class LoadedDrawable {
        Drawable drawable;
        String url;

        LoadedDrawable(Drawable drawable, String url) {
            this.drawable = drawable;
            this.url = url;
        }
    }
}
