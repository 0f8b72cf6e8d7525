/*
 * Turns a list of BaseMessage items into chat rows. Each message gets one of 13 layouts and
 * holders chosen from its sender side, card, picture, voice or notice, and getItemViewType,
 * getLayoutId and createViewHolder share the numbers 0 to 12. Each holder's bind reads dataList at
 * its position and calls shared render helpers for time, send state, text, pictures, voice and
 * cards. Taps go to listener fields set through setters, and a null listener makes the gesture do
 * nothing. Picture loads are cached in bitmapCache by URL and checked against the view's url tag,
 * and addMessage, markVisibleMessages and setReadState recompute the expanded and deleted flags
 * that renderSendState shows as read and sent labels.
 */
package com.melverel.message.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.util.DensityUtils;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageUrlHelper;
import com.oblefen.androidclient.cache.MemoryCache;
import com.oblefen.androidclient.image.transform.CropTransformation;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils;
import com.oblefen.androidclient.utils.TimeFormatter;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.message.builder.MessageBuilder;
import com.melverel.message.entity.BaseMessage;
import com.melverel.message.entity.ClickableTouchListener;
import com.melverel.message.entity.ContactDialogHelper;
import com.melverel.message.entity.MsgCard;
import com.melverel.message.entity.MsgNotice;
import com.melverel.message.entity.MsgPic;
import com.melverel.message.entity.MsgSpannable;
import com.melverel.message.entity.MsgVoice;
import com.melverel.message.manager.ChatSessionManager;
import com.melverel.message.store.MessageStore;
import com.melverel.message.transition.TransitionHelper;
import com.melverel.message.util.BitmapUtils;
import com.melverel.message.util.ImageSizeHelper;
import com.melverel.message.util.RoundTransformation;
import com.melverel.message.view.MsgRoundImageView;
import com.melverel.message.view.MsgUploadRoundImageView;
import com.melverel.message.view.VoicePlayLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;

import rx.schedulers.Schedulers;

/**
 * 聊天消息基类
 */
public abstract class AbsChatAdapter extends BaseListAdapter<BaseMessage> {
    /**
     * 显示组消息详情的头像定制
     */
    protected abstract void renderMessageHeader(TextView userName, ImageView head, BaseMessage item);

    //文字消息的原始字体大小
    public float friendTextSize = 0;
    /**
     * It stays 0 until the first sent text row is bound with a non-zero textScale, then keeps that
     * unscaled pixel size so later binds scale from it and not from an already scaled view.
     */
    public float meTextSize = 0;

    /**
     * Declares no methods; the adapter only stores it through setChatDataListener.
     */
    public interface ChatDataListener {

    }

    /**
     * renderVoiceClick calls it only when the tapped item has a voice, passing the row position
     * and that row's wave view.
     */
    public interface VoiceClickListener {
        void onVoiceClick(int pos, BaseMessage item, VoiceLineView voiceLineView);
    }

    public interface VoiceLongClickListener {
        void onVoiceLongClick(BaseMessage item);
    }

    /**
     * Called from the yes button of the resend dialog on a failed sent message, after the row has
     * already switched to the sending label.
     */
    public interface ResendListener {
        void onResend(BaseMessage item);
    }

    /**
     * The adapter's own calls pass R.string.picture as labelId and 0 as position.
     */
    public interface PicLongClickListener {
        void onPicLongClick(int labelId, View v, BaseMessage mMessage, int position);
    }

    /**
     * The adapter's calls pass a one-element list holding the tapped picture, index 0, the image
     * view, and the row position as pos.
     */
    public interface PicClickListener {
        void onPicClick(List<MsgPic> pics, int position, View v, int pos);
    }

    /**
     * renderTextContent calls it on a long press, after setting the text view's tag to 1.
     */
    public interface TextLongClickListener {
        void onTextLongClick(TextView msgTxt, BaseMessage item, int pos);

    }

    public interface TextTouchListener {
        void onTextTouch(BaseMessage item);
    }

    /**
     * bindWebUrlClick passes R.string.link as labelId.
     */
    public interface LinkLongClickListener {
        void onLinkLongClick(int labelId, BaseMessage message);
    }

    public interface ContentLongClickListener {
        void onContentLongClick(BaseMessage item);
    }

    public interface ContentClickListener {
        void onContentClick(BaseMessage item);
    }

    public interface WebUrlClickListener {
        void onWebUrlClick(BaseMessage item);
    }

    public interface MessageClickListener {
        void onMessageClick(BaseMessage item);
    }

    /**
     * close is true for notice type 7 and false for type 8, the only types whose manage button can
     * be visible.
     */
    public interface NoticeManageListener {
        void onNoticeManage(BaseMessage item, boolean close);
    }


    /**
     * Only stored by setReadListener.
     */
    public interface ReadListener {
        void onReadChanged(String chatType, String chatId);
    }

    /**
     * Held in headerClickListener: a tap on the own-avatar view set up in renderSendState calls
     * onRetryClick.
     */
    public interface RetryListener {
        void onRetryClick();
    }

    /**
     * Values differ by key: a Bitmap for still pictures and a File for GIF pictures, both under
     * the image URL, and a GifDrawable under a message id for text rows. Each reader casts to the
     * type its own path stores.
     */
    MemoryCache<String, Object> bitmapCache;//用户图片的缓存
    /**
     * Must match the type numbers 0 to 12 used by getItemViewType, getLayoutId and
     * createViewHolder; a subclass that adds types has to raise it.
     */
    protected int viewTypeCount = 13;
    LayoutInflater inflater;
    protected ImageSizeHelper imageSizeHelper;
    protected ChatDataListener chatDataListener;
    protected VoiceClickListener voiceClickListener;
    protected VoiceLongClickListener voiceLongClickListener;
    protected PicLongClickListener picLongClickListener;
    protected PicClickListener picClickListener;
    protected ResendListener resendListener;
    protected TextLongClickListener textLongClickListener;
    protected TextTouchListener textTouchListener;
    protected LinkLongClickListener linkLongClickListener;
    protected ContentLongClickListener contentLongClickListener;
    protected ContentClickListener contentClickListener;
    protected WebUrlClickListener webUrlClickListener;
    protected NoticeManageListener noticeManageListener;
    protected RetryListener headerClickListener;
    protected MessageClickListener messageClickListener;

    protected ReadListener readListener;
    /**
     * Measured row heights keyed by message primary key. AbsBaseViewHolder fills it 150 ms after
     * each bind, and getCachedHeight reads it.
     */
    Map<String, Integer> heightCache;

    //语音
    protected VoiceLineView voiceLineView;
    /**
     * Together with voiceLineView and playingPosition, it records the voice row whose item was
     * playing at its last bind, as set by renderVoiceData.
     */
    protected VoicePlayLinearLayout voicePlayLayout;
    protected int playingPosition;
    protected ContactDialogHelper msgHelper;
    /**
     * Messages rendered with the deleted flag, keyed by mid, so setMembersRead can mark them read
     * without walking dataList. A later put for the same mid replaces the entry.
     */
    protected Map<String, BaseMessage> messageMap = new HashMap<>();
    /**
     * 0 turns text scaling off; any other value multiplies the captured base text size of text
     * rows.
     */
    protected float textScale = 0f;

    public AbsChatAdapter(Activity contexts) {
        super(contexts);
        this.context = contexts;
        this.inflater = LayoutInflater.from(contexts);
        imageSizeHelper = new ImageSizeHelper(contexts);
        msgHelper = new ContactDialogHelper(contexts);
        //缓存大小为最大内存的四分之一
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        this.bitmapCache = new MemoryCache<String, Object>(cacheSize);
        this.heightCache = new HashMap<>();
    }


    @Override
    public int getLayoutId(int viewType) {
        // A view type outside 0 to 12 falls back to the left text layout instead of failing.
        int layout = R.layout.user_message_detail_list_left_item;
        switch (viewType) {
            case 0:
                layout = R.layout.user_message_detail_list_left_item;
                break;
            case 1:
                layout = R.layout.user_message_detail_list_right_item;
                break;
            case 2:
                layout = R.layout.user_message_detail_list_left_web_url_item;
                break;
            case 3:
                layout = R.layout.user_message_detail_list_right_web_url_item;
                break;
            case 4:
                layout = R.layout.user_message_detail_list_left_voice_item;
                break;
            case 5:
                layout = R.layout.user_message_detail_list_right_voice_item;
                break;
            case 6:
                layout = R.layout.user_message_detail_list_notice;
                break;
            case 7:
                layout = R.layout.user_message_detail_list_right_upload_pic_item;
                break;
            case 8:
                layout = R.layout.user_message_detail_list_right_pic_item;
                break;
            case 9:
                layout = R.layout.user_message_detail_list_left_pic_item;
                break;
            case 10:
                layout = R.layout.user_message_detail_list_left_location_item;
                break;
            case 11:
                layout = R.layout.user_message_detail_list_right_location_item;
                break;
            case 12:
                layout = R.layout.user_message_detail_list_history_divider;
                break;

        }
        return layout;
    }


    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // An unknown view type returns null here, unlike getLayoutId, so both switches have to be
        // extended together.
        BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new FriendNormalViewHolder(view);
                break;
            case 1:
                holder = new MeNormalViewHolder(view);
                break;
            case 2:
                holder = new FriendWebUrlHolder(view);
                break;
            case 3:
                holder = new MeWebUrlHolder(view);
                break;
            case 4:
                holder = new FriendVoiceHolder(view);
                break;
            case 5:
                holder = new MeVoiceHolder(view);
                break;
            case 6:
                holder = new MsgNoticeHolder(view);
                break;
            case 7:
                holder = new MeUploadHolder(view);
                break;
            case 8:
                holder = new MePicHolder(view);
                break;
            case 9:
                holder = new FriendPicHolder(view);
                break;
            case 10:
                holder = new FriendLocationHolder(view);
                break;
            case 11:
                holder = new MeLocationHolder(view);
                break;
            case 12:
                holder = new EmptyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }


    @Override
    public int getItemViewType(int position) {
        // type only ends up returned for editable items, because every other branch returns
        // directly.
        int type = 0;
        BaseMessage item = dataList.get(position);
        // Editable items get 12, the history divider layout, before the sender is checked at all.
        if (item.isEditable()) {
            //历史分隔线
            type = 12;
        } else {
            if (item.isSentByMe()) {
                //自己发送的消息
                if (item.getCard() != null) {
                    //卡片附件消息
                    if (item.getCard().getType() == 0) {
                        // Card type 0 selects the web-link row and card type 4 the location row.
                        // Any other card type falls through to the checks below, so a sent message
                        // with a type 2 card and a thumb becomes a picture row (8).
                        return 3;
                            /*位置消息*/
                    } else if (item.getCard().getType() == 4) {
                        return 11;
                    }
                }
                // The order decides ties: thumb wins over voice, voice over notice, and a message
                // with only getPic gets the upload row 7, otherwise it is plain text 1.
                if (item.getThumb() != null) {
                    //图片消息
                    return 8;
                } else if (item.getVoice() != null) {
                    //语音
                    return 5;
                } else if (item.getNotice() != null) {
                    //通知
                    return 6;
                } else if (item.getPic() != null) {
                    return 7;
                } else
                    return 1;
            } else {
                // Received messages follow the same order but have no getPic case, so a received
                // message that only has getPic falls through to the text row 0.
                if (item.getCard() != null) {
                    if (item.getCard().getType() == 0) {
                        return 2;
                    } else if (item.getCard().getType() == 4) {
                        return 10;
                    }
                }
                if (item.getThumb() != null) {
                    return 9;
                } else if (item.getVoice() != null) {
                    return 4;
                } else if (item.getNotice() != null) {
                    return 6;
                } else {
                    return 0;
                }
            }
        }

        return type;
    }

    /**
     * Root of every row holder. It holds the face, name and time views, which its binding looks up
     * as optional, and keeps itemView for the delayed height capture.
     */
    abstract class AbsBaseViewHolder extends BaseViewHolder {

        @BindView(R.id.message_item_face)
        ImageView headerView;

        @BindView(R.id.user_name)
        TextView user_name;

        @BindView(R.id.itemtime)
        TextView crtTimeView;

        View itemView;

        public AbsBaseViewHolder(View view) {
            super(view);
            itemView = view;
        }

        @Override
        public void bind(final int position) {
            // The lambda captures the message, not the position, so the height is stored under
            // this message's key even if the list changes within the 150 ms delay that gives the
            // row time to be laid out.
            final BaseMessage message = dataList.get(position);
            itemView.postDelayed(() ->
                            heightCache.put(message.getPrimaryKeyId(), itemView.getMeasuredHeight())
                    , 150);
        }
    }

    /**
     * Pairs with hideView, which clears the rotation started here, so a spinner that is hidden
     * again does not keep animating.
     */
    protected void showWithAnimation(View progress) {
        progress.setVisibility(View.VISIBLE);
        progress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_rotate));
    }

    protected void hideView(View progress) {
        progress.setVisibility(View.GONE);
        progress.clearAnimation();
    }


    /**
     * Used by the location rows. It expects item.getCard() to be non-null, which holds because
     * only card type 4 leads to them. The card picture URL, built through ImageUrlHelper, is
     * passed to the request chain with RoundTransformation at 16 dp, and the card title and
     * description fill the two text views.
     */
    protected void renderCardData(MsgRoundImageView thumb, BaseMessage msgItem,
                                  TextView title, TextView desc) {
        MsgCard msgCard = msgItem.getCard();
        //显示缩略图
        i_2.b(context)
                .a(ImageUrlHelper.getInstance().buildUrl(msgCard.getPicUrl()))
                .d()
                .b(R.drawable.ic_default_loading_pic)
                .a(new com.bumptech.glide.h.c_2(msgCard.getPicUrl()))
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .a(new com.bumptech.glide.load.g_2[]{new com.bumptech.glide.load.resource.bitmap.e_2(context),
                        new RoundTransformation(context, ClickUtils.dpToPx(context, 16.0F), 0)})
                .a(thumb);
        title.setText(msgCard.getTitle());
        desc.setText(msgCard.getDesc());
    }


    protected void renderPicData(MsgRoundImageView thumb, BaseMessage item,
                                 boolean isLeft, boolean showClose, int pos) {
        // Requires a thumb, which holds because only picture rows (8 and 9) call this.
        MsgPic pic = item.getThumb();
        String imageUrl = "";
        // A GIF prefers its source URL and falls back to url; a still picture uses url or stays
        // "". Example: a GIF with an empty source URL and a url set loads url.
        if (pic.isGif()) {
            if (!TextUtils.isEmpty(pic.getSourceUrl())) {
                imageUrl = pic.getSourceUrl();
            } else {
                imageUrl = pic.getUrl();
            }
        } else {
            if (!TextUtils.isEmpty(pic.getUrl())) {
                imageUrl = pic.getUrl();
            }
        }

        // Transition name and tag are built from mid and send time, and only on API 21 and later,
        // where setTransitionName exists.
        if (Build.VERSION.SDK_INT >= 21) {
            String tag = TransitionHelper.getTransitionName(item.getMid(), item.getSendTime());
            thumb.setTransitionName(tag);
            thumb.setTag(TransitionHelper.getTag(item.getMid(), Long.valueOf(item.getSendTime())));
        }

        // Every asynchronous image result checks this tag before touching the view, so a recycled
        // view now bound to another picture ignores late results for the old one.
        thumb.setTag(R.id.image_url_tag, imageUrl);
        LogUtils.log("renderPicData picUrl=" + imageUrl);
        //是否加载图片
        boolean loadFullPic = shouldLoadPic(pic.isGif(), pic);
        //set image size
        imageSizeHelper.setViewSize(thumb, imageSizeHelper.getPicSize(pic));
        // The GIF badge depends on the picture type, and setGifRunning gets whatever shouldLoadPic
        // decided.
        thumb.setGif(pic.isGif());
        thumb.setGifRunning(loadFullPic);
        thumb.setGifResource(R.mipmap.chat_msg_gif, isLeft);

        LogUtils.log("imageCache get  url=" + imageUrl + " cache cache=" + (bitmapCache.get(imageUrl) != null));
        // A hit means an earlier network load stored a Bitmap (still picture) or a File (GIF)
        // under this URL. gifSupport is true only for a GIF while shouldLoadPic allows a full
        // load.
        if (bitmapCache.get(imageUrl) != null) {
            renderPicFromCache(thumb, item, isLeft, showClose, pos, pic, imageUrl, (pic.isGif() && loadFullPic));
        } else {
            loadPicFromNetwork(thumb, item, isLeft, showClose, pos, pic, imageUrl, (pic.isGif() && loadFullPic));
        }

        // A tap passes a list holding only this picture, so a viewer opened from it starts at
        // index 0.
        thumb.setOnClickListener(v -> {
            if (picClickListener != null) {
                List<MsgPic> picList = new ArrayList<>();
                picList.add(pic);
                picClickListener.onPicClick(picList, 0, thumb, pos);
            }
        });
        // Returning true consumes the long press, so no tap follows it.
        thumb.setOnLongClickListener(v -> {
            if (picLongClickListener != null) {
                picLongClickListener.onPicLongClick(R.string.picture, v, item, 0);
            }
            return true;
        });

    }

    /**
     * Ignores both arguments and returns only whether the network is connected; being protected,
     * it can be overridden to decide per picture.
     */
    protected boolean shouldLoadPic(boolean gif, MsgPic pic) {
        return NetworkUtils.isConnected(context);
    }


    /**
     * 正常显示从缓存中获取的图片
     */
    protected void renderPicFromCache(MsgRoundImageView thumb, BaseMessage item,
                                      boolean isLeft, boolean showClose,
                                      int pos, MsgPic pic, String imageUrl, boolean gifSupport) {
        try {
            // The placeholder goes in first, so if the tag check below fails or decoding throws,
            // the view does not keep the previous row's image.
            thumb.setImageResource(R.drawable.ic_default_loading_pic);
            if (!pic.isGif()) {
                // Still pictures were cached as Bitmap by the network listener, so this cast
                // matches that path.
                Bitmap loader = (Bitmap) bitmapCache.get(imageUrl);
                if (loader != null && thumb.getTag(R.id.image_url_tag).equals(imageUrl)) {
                    thumb.setImageBitmap(loader);
                }

            } else {
                //gif 显示
                if (bitmapCache.get(imageUrl) != null) {
                    // GIF entries hold the downloaded File, put there by the GIF branch of
                    // loadPicFromNetwork.
                    File file = (File) bitmapCache.get(imageUrl);
                    // With gifSupport off, or when the file's content is not a GIF, the file is
                    // decoded into a plain BitmapDrawable instead.
                    if (gifSupport && ClickUtils.isGif(file)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(file);
                            if (thumb.getTag(R.id.image_url_tag).equals(imageUrl)) {
                                thumb.setImageDrawable(gifDrawable);
                            }
                        } catch (Exception e) {
                            // After the exception is handed on, the retry below passes gifSupport
                            // as true, whatever the caller passed.
                            com.google.a.a.a.a.a.a_2.a(e);
                            //gif 展示失败时重新从网络加载
                            loadPicFromNetwork(thumb, item, isLeft, showClose, pos, pic, imageUrl, true);
                        }
                    } else {
                        if (thumb.getTag(R.id.image_url_tag).equals(imageUrl)) {
                            thumb.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapUtils.decodeFile(file)));
                        }

                    }
                } else {
                    // Reached when the cache holds nothing for this URL at this point, so the
                    // picture is fetched again with the caller's gifSupport.
                    loadPicFromNetwork(thumb, item, isLeft, showClose, pos, pic, imageUrl, gifSupport);
                }
            }
        } catch (Exception e) {
            // Failures are caught here, so binding carries on and the view keeps the placeholder.
            com.google.a.a.a.a.a.a_2.a(e);
        }

    }


    /**
     * 通过网络下载图片进行展示
     */
    protected void loadPicFromNetwork(MsgRoundImageView thumb, BaseMessage item, boolean isLeft, boolean showClose, int pos, MsgPic pic, String imageUrl, boolean gifSupport) {
        // Does nothing unless the message has a thumb. The display size comes from the picture's
        // own width and height through ImageSizeHelper and is used as the crop box below.
        if (item != null && item.getThumb() != null) {
            ImageSizeHelper.Size currentImage =
                    imageSizeHelper.getDisplaySize(pic.getWidth(), pic.getHeight());
            int width = (int) currentImage.getWidth();
            int height = (int) currentImage.getHeight();
            // Still pictures go through the request chain, cropped from the top to the display
            // width and height and rounded with a border. GIFs take the manual path below so a
            // GifDrawable can be built from the downloaded file.
            if(!item.getThumb().isGif()){
                i_2.b(context)
                        .a(ImageUrlHelper.getInstance().buildUrl(imageUrl))
                        .j()
                        .c()
                        .a(R.drawable.ic_default_loading_pic)
                        .c(R.drawable.ic_default_error_pic)
                        .a(new com.bumptech.glide.h.c_2(imageUrl))
                        .a(com.bumptech.glide.load.b.b_2.ALL)
                        .a(new com.bumptech.glide.load.g_2[]{new CropTransformation(context, width, height,
                                CropTransformation.CropType.TOP),
                                new RoundTransformation(context, 16, 0, R.color.msg_pic_border_color, 1.0f)})
                        .a(new com.bumptech.glide.g.f_2<com.bumptech.glide.load.c.d_2, Bitmap>() {
                            @Override
                            public boolean a(Exception e, com.bumptech.glide.load.c.d_2 model, com.bumptech.glide.g.b.j<Bitmap> target, boolean isFirstResource) {
                                // On failure the error drawable is decoded and cached under
                                // model.d(), so a later lookup with that key finds the error image
                                // in bitmapCache.
                                Bitmap errorBitmao = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_error_pic);
                                bitmapCache.put(model.d(), errorBitmao);
                                return false;
                            }

                            @Override
                            public boolean a(Bitmap resource, com.bumptech.glide.load.c.d_2 model, com.bumptech.glide.g.b.j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // On success the delivered bitmap is cached under the same key;
                                // both callbacks return false.
                                bitmapCache.put(model.d(), resource);
                                return false;
                            }
                        }).a(thumb);
            }else{
                // The placeholder shows while the file is fetched away from the main thread.
                thumb.setImageResource(R.drawable.ic_default_loading_pic);
                // The mapping lambda, which calls the blocking get(), is set up with
                // Schedulers.io(). It returns the drawable wrapped with its url in LoadedDrawable,
                // or null when any step throws.
                rx.b_2.b(imageUrl).f(url -> {
                    LoadedDrawable target = null;
                    try {
                        File loader = i_2.b(DiskApplication.getInstance().getApplicationContext())
                                .a(ImageUrlHelper.getInstance().buildUrl(url))
                                .c(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get();
                        Drawable mdwableGif = null;
                        if (gifSupport && ClickUtils.isGif(loader)) {
                            mdwableGif = new GifDrawable(loader);
                        } else {
                            mdwableGif = new BitmapDrawable(context.getResources(), BitmapUtils.decodeFile(loader));
                        }
                        // The File is cached rather than the drawable, so renderPicFromCache can
                        // rebuild either a GifDrawable or a BitmapDrawable depending on gifSupport
                        // at that bind.
                        bitmapCache.put(url, loader);
                        target = new LoadedDrawable(mdwableGif, url);
                    }
                    catch (Exception e) {
                        com.google.a.a.a.a.a.a_2.a(e);
                    }
                    return target;
                }).b(Schedulers.io()).a(rx.a.b.a_2.a())
                        .a(drawable -> {
                            // The drawable is applied only while the view's url tag still equals
                            // the loaded url; after the view is rebound to another picture the
                            // result is dropped.
                            if (drawable != null && thumb.getTag(R.id.image_url_tag).equals(drawable.url)) {
                                thumb.setImageDrawable(drawable.drawable);
                            }
                        }, error -> com.google.a.a.a.a.a.a_2.a(error));
            }

        }
    }

    /**
     * 加载本地的图片
     */
    protected void loadUploadPic(MsgRoundImageView thumb, MsgPic pic, String imageUrl, boolean gifSupport) {
        // The URL goes in as given, without ImageUrlHelper.buildUrl, so a local file URL is used
        // directly. Still pictures are cropped from the top to the display size and rounded at 16
        // dp.
        if (!pic.isGif()) {
            //set image size
            ImageSizeHelper.Size currentImage =
                    imageSizeHelper.getDisplaySize(pic.getWidth(), pic.getHeight());
            int width = (int) currentImage.getWidth();
            int height = (int) currentImage.getHeight();
            i_2.b(context)
                    .a(imageUrl)
                    .j()
                    .c()
                    .a(R.drawable.ic_default_loading_pic)
                    .a(new com.bumptech.glide.h.c_2(imageUrl))
                    .a(com.bumptech.glide.load.b.b_2.ALL)
                    .a(new com.bumptech.glide.load.g_2[]{new CropTransformation(context, width, height,
                            CropTransformation.CropType.TOP),
                            new RoundTransformation(context, ClickUtils.dpToPx(context, 16.0F), 0)})
                    .a(thumb);
        } else {
            // GIF uploads are read away from the main thread like the network GIF path, but the
            // result goes straight to the view and nothing is put in bitmapCache.
            rx.b_2.b(imageUrl).f(url -> {
                Drawable drawable = null;
                try {
                    File loader = i_2.b(DiskApplication.getInstance().getApplicationContext())
                            .a(imageUrl)
                            .c(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    if (gifSupport && ClickUtils.isGif(loader)) {
                        drawable = new GifDrawable(loader);
                    } else {
                        drawable = new BitmapDrawable(context.getResources(), BitmapUtils.decodeFile(loader));
                    }
                } catch (Exception e) {
                    com.google.a.a.a.a.a.a_2.a(e);
                }

                return drawable;
            }).b(Schedulers.io()).a(rx.a.b.a_2.a())
                    .a(drawable -> {
                        // A null from a failed read leaves the current image in place.
                        if (drawable != null) {
                            thumb.setImageDrawable(drawable);
                        }
                    }, error -> com.google.a.a.a.a.a.a_2.a(error));
        }
    }


    /**
     * 显示正在上传图片
     */
    protected void renderUploadData(TextView loading, MsgUploadRoundImageView uploadPic,
                                    BaseMessage item, int pos) {
        // Requires getPic to be non-null, which holds because only row type 7, chosen when getPic
        // is set, calls this.
        MsgPic pic = item.getPic();
        //发送成功或失败时进度设置为100%
        if (item.getState() == 0 || item.getState() == 2) {
            // State 0 and state 2 both end the upload, so the percent becomes 100 and the label is
            // hidden even if the last progress update was lower.
            pic.setUploadPercent(100);
        }

        String imageUrl = "";
        // The view size is set from the picture before loading, so the row keeps its size while
        // the image arrives.
        imageSizeHelper.setViewSize(uploadPic, imageSizeHelper.getPicSize(pic));
        // The URL is chosen as in renderPicData: for a GIF, the source URL first, then url.
        if (pic.isGif()) {
            if (!TextUtils.isEmpty(pic.getSourceUrl())) {
                imageUrl = pic.getSourceUrl();
            } else {
                imageUrl = pic.getUrl();
            }
        } else {
            if (!TextUtils.isEmpty(pic.getUrl())) {
                imageUrl = pic.getUrl();
            }
        }


        boolean loadFullPic = shouldLoadPic(pic.isGif(), pic);
        //处理动图
        uploadPic.setGif(pic.isGif());
        uploadPic.setGifRunning(loadFullPic);
        uploadPic.setGifResource(R.mipmap.chat_msg_gif, false);
        // Example: 37 shows the label as "37%" and hands 37 to the image overlay; 100 hides the
        // label.
        if (pic.getUploadPercent() == 100) {
            loading.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.VISIBLE);
            loading.setText(pic.getUploadPercent() + "%");
        }
        uploadPic.setUploadPercent(pic.getUploadPercent());
        if (URLUtil.isFileUrl(imageUrl)) {
            //从手机本地获取
            loadUploadPic(uploadPic, pic, imageUrl, loadFullPic);
        } else {
            loadUploadPic(uploadPic, pic, imageUrl, loadFullPic);
        }

        // A tap passes a one-item list with this picture and the row position.
        uploadPic.setOnClickListener(v -> {
            if (picClickListener != null) {
                List<MsgPic> picList = new ArrayList<>();
                picList.add(pic);
                picClickListener.onPicClick(picList, 0, uploadPic, pos);
            }
        });

        uploadPic.setOnLongClickListener(v -> {
            if (picLongClickListener != null) {
                picLongClickListener.onPicLongClick(R.string.picture, v, item, 0);
            }
            return true;
        });
    }


    /**
     * Received rows: after the base height capture it shows the time, asks the subclass's
     * renderMessageHeader for name and avatar, and then calls the placeholder hook with no state
     * views.
     */
    abstract class FriendBaseViewHolder extends AbsBaseViewHolder {
        public FriendBaseViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            BaseMessage item = dataList.get(position);
            renderTime(item, crtTimeView);
            renderMessageHeader(user_name, headerView, item);
            //占位图的显示
            renderPlaceholder(itemView, item, null, null);
        }
    }

    /**
     * Sent rows: after the base height capture, renderSendState sets the avatar, status label,
     * read time, failure icon and spinner. Then come the time and the placeholder hook, which gets
     * the state label and failure icon.
     */
    abstract class MeBaseViewHolder extends AbsBaseViewHolder {

        @BindView(R.id.message_item_state)
        TextView state;

        @BindView(R.id.message_item_read_time)
        TextView read_time;

        @BindView(R.id.message_send_fail)
        ImageView send_fail;

        @BindView(R.id.progress)
        View progress;

        public MeBaseViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            BaseMessage item = getItem(position);
            //发送状态显示
            renderSendState(headerView, item, state, read_time, send_fail, progress);
            //时间显示
            renderTime(item, crtTimeView);
            //占位图的显示
            renderPlaceholder(itemView, item, state, send_fail);

        }
    }


    /**
     * Holder for history divider rows (type 12). Its empty bind skips super.bind, so no height is
     * cached for these rows.
     */
    class EmptyViewHolder extends AbsBaseViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
        }
    }

    /**
     * Received text row. It builds the message's spannable on first use and applies the optional
     * text scaling before the text listeners are attached.
     */
    class FriendNormalViewHolder extends FriendBaseViewHolder {
        @BindView(R.id.itemtitle)
        MsgGifTextView contentView;

        @BindView(R.id.user_message_item_content_layout)
        LinearLayout contentLayout;


        public FriendNormalViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = getItem(position);
            // The spannable is built once and stored on the item, so later binds reuse it; an
            // extra whose text is empty is rebuilt.
            if (item.getExtra() == null || TextUtils.isEmpty(item.getExtra().toString())) {
                item.setExtra((MsgSpannable) new MessageBuilder()
                        .setChatId(item.getChatId())
                        .setBody(item.getBody())
                        .setSentByMe(item.isSentByMe())
                        .build());
            }

            //显示文字
            LogUtils.log("set gif isRenderNormalMsg=" + item.isRenderNormal());
            // A message that renders normally gets plain setText plus any GifDrawable cached under
            // its mid; otherwise setGifText handles the content.
            if (item.isRenderNormal()) {
                contentView.setText(item.getExtra());
                GifDrawable gifDrawable = (GifDrawable) bitmapCache.get(item.getMid());
                if (gifDrawable != null) {
                    contentView.setDrawable(gifDrawable);
                }
            } else {
                contentView.setGifText(item.getExtra());
            }

            // Example: a captured size of 42 px that pxToSp turns into 14, with textScale 1.2,
            // gives 16.8 sp. The size is captured only once because after the first bind this view
            // already carries the scaled size.
            if(AbsChatAdapter.this.textScale != 0) {
                if (AbsChatAdapter.this.friendTextSize == 0) {
                    AbsChatAdapter.this.friendTextSize = contentView.getTextSize();
                }
                contentView.setTextSize(DensityUtils.pxToSp(AbsChatAdapter.this.context, AbsChatAdapter.this.friendTextSize) * AbsChatAdapter.this.textScale);
            }

            //点击监听
            renderTextContent(contentView, item, position);
        }
    }

    /**
     * Received voice row. It passes voice_read so the unread marker can be shown, and isLeft true.
     */
    class FriendVoiceHolder extends FriendBaseViewHolder {

        @BindView(R.id.user_message_item_content_layout)
        public VoicePlayLinearLayout content_layout;

        @BindView(R.id.loading)
        protected ProgressBar loading;

        @BindView(R.id.voice_read)
        public View voice_read;


        public FriendVoiceHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            renderVoiceData(position, item, voice_read, loading, content_layout, true);
            renderVoiceClick(position, content_layout, content_layout.getVoiceLineView(), item);
        }
    }

    /**
     * Received picture row. It calls renderPicData with isLeft true and showClose true.
     */
    class FriendPicHolder extends FriendBaseViewHolder {
        @BindView(R.id.img)
        public MsgRoundImageView pic;

        public FriendPicHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            renderPicData(pic, item, true, true, position);
        }
    }

    /**
     * Sent text row. It works like FriendNormalViewHolder but keeps its own captured size in
     * meTextSize.
     */
    class MeNormalViewHolder extends MeBaseViewHolder {
        @BindView(R.id.itemtitle)
        MsgGifTextView contentView;

        @BindView(R.id.user_message_item_content_layout)
        LinearLayout contentLayout;

        public MeNormalViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = getItem(position);

            if (item.getExtra() == null || TextUtils.isEmpty(item.getExtra().toString())) {
                item.setExtra((MsgSpannable) new MessageBuilder()
                        .setChatId(item.getChatId())
                        .setBody(item.getBody())
                        .setSentByMe(item.isSentByMe())
                        .build());
            }

            //显示文字
            LogUtils.log("set gif isRenderNormalMsg=" + item.isRenderNormal());
            if (item.isRenderNormal()) {
                contentView.setText(item.getExtra());
                if (bitmapCache.get(item.getMid()) != null) {
                    GifDrawable gifDrawable = (GifDrawable) bitmapCache.get(item.getMid());
                    contentView.setDrawable(gifDrawable);
                }
            } else {
                contentView.setGifText(item.getExtra());
            }

            // Uses meTextSize, kept apart from friendTextSize, so the sent and received layouts
            // can each scale from their own starting size.
            if(AbsChatAdapter.this.textScale != 0) {
                if (AbsChatAdapter.this.meTextSize == 0) {
                    AbsChatAdapter.this.meTextSize = contentView.getTextSize();
                }
                contentView.setTextSize(DensityUtils.pxToSp(AbsChatAdapter.this.context, AbsChatAdapter.this.meTextSize) * AbsChatAdapter.this.textScale);
            }

            //点击监听
            renderTextContent(contentView, item, position);
        }
    }

    /**
     * Sent picture row. It calls renderPicData with isLeft false.
     */
    class MePicHolder extends MeBaseViewHolder {
        @BindView(R.id.img)
        MsgRoundImageView pic;

        public MePicHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            renderPicData(pic, item, false, true, position);
        }
    }


    /**
     * Sent picture that is still uploading or has just finished (type 7). renderUploadData drives
     * the percent label and the overlay.
     */
    class MeUploadHolder extends MeBaseViewHolder {

        @BindView(R.id.mPercent_txt)
        public TextView loading;

        @BindView(R.id.upload_pic)
        public MsgUploadRoundImageView upload_pic;


        public MeUploadHolder(View view) {
            super(view);
        }


        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            renderUploadData(loading, upload_pic, item, position);
        }
    }

    /**
     * Sent voice row. It passes null for the unread marker, since sent rows have none.
     */
    class MeVoiceHolder extends MeBaseViewHolder {

        @BindView(R.id.user_message_item_content_layout)
        public VoicePlayLinearLayout content_layout;

        @BindView(R.id.loading)
        protected ProgressBar loading;


        public MeVoiceHolder(View view) {
            super(view);
        }


        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            renderVoiceData(position, item, null, loading, content_layout, false);
            renderVoiceClick(position, content_layout, content_layout.getVoiceLineView(), item);
        }
    }

    /**
     * System notice row (type 6). It shows the notice body and time, handles row taps for type 5
     * and shows a manage button for types 7 and 8.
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


        /**
         * Skips super.bind, so notice rows never get a cached height, and writes the time through
         * its own time field.
         */
        @Override
        public void bind(final int position) {
            final BaseMessage item = dataList.get(position);
            renderTime(item, time);
            // An empty body hides the text view, so no blank line appears.
            if (TextUtils.isEmpty(item.getBody())) {
                notice.setVisibility(View.GONE);
            } else {
                notice.setVisibility(View.VISIBLE);
                notice.setText(item.getBody());
            }
            // Non-null here because getItemViewType returns 6 only when getNotice() is non-null.
            MsgNotice msgNotice = item.getNotice();
            com.a.a.b.c_2.a(itemView)
                    .d(800, TimeUnit.MILLISECONDS)
                    .d(v -> {
                        // Only notice type 5 reacts to a row tap, and only when
                        // messageClickListener is set.
                        if (msgNotice.getType() == 5 && messageClickListener != null) {
                            messageClickListener.onMessageClick(item);
                        }
                    });

            // Example: type 7 with isManager true shows manage, and a tap passes close true; type
            // 8 passes false; other types, or non-managers, hide the button.
            if ((msgNotice.getType() == 7 || msgNotice.getType() == 8) && msgNotice.isManager()) {
                manage.setVisibility(View.VISIBLE);
            } else {
                manage.setVisibility(View.GONE);
            }

            // The listener is attached even while the button is hidden; it forwards only when
            // noticeManageListener is set.
            manage.setOnClickListener(v -> {
                if (noticeManageListener != null) {
                    noticeManageListener.onNoticeManage(item, msgNotice.getType() == 7);
                }
            });
        }
    }

    /**
     * Sent web-link card. renderShareCard shows a fixed icon and the card title, and
     * bindWebUrlClick forwards taps and long presses on the card area.
     */
    class MeWebUrlHolder extends MeBaseViewHolder {
        @BindView(R.id.title)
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

        public MeWebUrlHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            //卡片信息显示
            renderShareCard(img, title, item, divider, fromTypeLayout, fromTypeName, fromTypeIcon);
            //卡片的点击监听
            bindWebUrlClick(item, web_url_content);
        }
    }

    /**
     * Received web-link card, rendered the same way as MeWebUrlHolder.
     */
    class FriendWebUrlHolder extends FriendBaseViewHolder {
        @BindView(R.id.title)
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

        public FriendWebUrlHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            //卡片信息显示
            renderShareCard(img, title, item, divider, fromTypeLayout, fromTypeName, fromTypeIcon);
            //卡片的点击监听
            bindWebUrlClick(item, web_url_content);
        }
    }

    /**
     * Sent location card. renderCardData loads the card picture and puts the title and description
     * into the name and address views. Only the picture gets the click handlers.
     */
    class MeLocationHolder extends MeBaseViewHolder {
        @BindView(R.id.img)
        public MsgRoundImageView pic;
        @BindView(R.id.location_name)
        public TextView location_name;
        @BindView(R.id.location_address)
        public TextView location_address;

        public MeLocationHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            //位置信息显示
            renderCardData(pic, item, location_name, location_address);
            bindMessageClick(item, pic);
        }
    }

    /**
     * Received location card, rendered the same way as MeLocationHolder.
     */
    class FriendLocationHolder extends FriendBaseViewHolder {
        @BindView(R.id.img)
        public MsgRoundImageView pic;
        @BindView(R.id.location_name)
        public TextView location_name;
        @BindView(R.id.location_address)
        public TextView location_address;

        public FriendLocationHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            super.bind(position);
            final BaseMessage item = dataList.get(position);
            //位置信息显示
            renderCardData(pic, item, location_name, location_address);
            bindMessageClick(item, pic);
        }
    }

    /*声音播放设置*/
    public VoiceLineView getVoiceLineView() {
        return voiceLineView;
    }

    /**
     * Logs the current playingPosition before storing the new wave view.
     */
    public void setVoiceLineView(VoiceLineView voiceLineView) {
        System.out.println("setVisualizerView position=" + getPlayingPosition());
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
     * 显示语音的渲染效果
     */
    protected void renderVoiceData(int position, BaseMessage item, View voiceRead, ProgressBar progress, VoicePlayLinearLayout playLayout, boolean isLeft) {
        // Requires a voice, which holds because only voice rows (4 and 5) call this.
        MsgVoice voice = item.getVoice();
        ChatSessionManager.getInstance(context).register(item);
        playLayout.bindVoice(voice, item.getSendTime());
        // Only the row whose voice is playing becomes the remembered view and playingPosition.
        // Every other voice has its progress and play time reset to 0, so a stopped clip is drawn
        // from the start.
        if (voice.isPlaying()) {
            //记录正在播放的view
            setVoiceLineView(playLayout.getVoiceLineView());
            setVoicePlayLayout(playLayout);
            playingPosition = position;
            System.out.println("renderVoiceData isPlay pos=" + position);
        } else {
            voice.setProgress(0.0f);
            voice.setPlayTime(0);
            System.out.println("renderVoiceData !isPlay pos=" + position);
        }

        // voiceRead is null for sent rows, so the unread marker is handled only on received ones.
        if (voiceRead != null) {
            if (item.getVoice().isVoiceRead()) {
                voiceRead.setVisibility(View.GONE);
            } else {
                voiceRead.setVisibility(View.VISIBLE);
            }
        }

        // progress must not be null: both voice holders pass their loading bar.
        if (item.getVoice().isLoading()) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }


    /**
     * The listener is replaced on every bind, so its closures capture the current item and
     * position of a recycled view. Close taps do nothing, and long presses are always consumed.
     */
    protected void renderVoiceClick(int position, VoicePlayLinearLayout playLayout, VoiceLineView lineView, final BaseMessage item) {
        playLayout.setMyClickListener(new VoicePlayLinearLayout.PlayActionListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("renderVoiceClick setOnClickListener");
                if (item.getVoice() != null && voiceClickListener != null) {
                    voiceClickListener.onVoiceClick(position, item, lineView);
                }
            }

            @Override
            public void onCloseClick(View view) {

            }

            @Override
            public boolean onLongClick(View view) {
                LogUtils.log("renderVoiceClick setOnLongClickListener");
                if (voiceLongClickListener != null) {
                    voiceLongClickListener.onVoiceLongClick(item);
                }
                return true;
            }
        });
    }

    /**
     * Uses R.drawable.bbs_share_nothing as the card image.
     */
    protected void renderShareCard(ImageView img, final TextView title, BaseMessage item, View divider, View fromTypeLayout, TextView fromTypeName, ImageView fromTypeIcon) {
        renderShareCardWithIcon(img, title, item, R.drawable.bbs_share_nothing, divider, fromTypeLayout, fromTypeName, fromTypeIcon);
    }

    /**
     * Expects getCard() to be non-null, which holds for rows 2 and 3 (card type 0). The from-type
     * row and divider are always hidden here; an override can show them.
     */
    protected void renderShareCardWithIcon(ImageView img, final TextView title, BaseMessage item, int iconId, View divider, View fromTypeLayout, TextView fromTypeName, ImageView fromTypeIcon) {
        MsgCard msgCard = item.getCard();
        img.setImageResource(iconId);
        title.setText(msgCard.getTitle());
        fromTypeLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Empty hook called by both base holders after the time. Sent rows pass state and send_fail;
     * received rows pass null for both.
     */
    protected void renderPlaceholder(View itemView, BaseMessage item, TextView state, View send_fail) {

    }


    /**
     * Clears the pinned flag on every loaded message without calling notifyDataSetChanged, so the
     * caller has to refresh the list.
     */
    public void clearSelection() {
        for (BaseMessage message : dataList) {
            message.setPinned(false);
        }
    }

    protected void renderTextContent(TextView contentView, BaseMessage item, int position) {
        // The click listener is removed and taps go through the touch listener instead, with
        // LinkMovementMethod keeping links in the spannable clickable.
        contentView.setOnClickListener(null);
        contentView.setOnTouchListener(new ClickableTouchListener() {
            @Override
            public void onClicked() {
                if (textTouchListener != null) {
                    textTouchListener.onTextTouch(item);
                }
            }

            @Override
            public void onReleased() {

            }
        });
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        contentView.setOnLongClickListener(v -> {
            System.out.println("contentView onLongCLick");
            if (textLongClickListener != null) {
                // The tag is set only when a listener exists, just before the call.
                v.setTag(1);
                textLongClickListener.onTextLongClick(contentView, item, position);
            }
            // Returning true consumes the long press whether or not a listener is set.
            return true;
        });
    }

    public int getCachedHeight(String key) {
        // Returns 0 for messages that were never measured, such as notice and divider rows.
        return heightCache.containsKey(key) ? heightCache.get(key) : 0;
    }

    protected void renderTime(BaseMessage item, TextView crtTimeView) {
        // The time is shown only for selected items and is GONE otherwise.
        if (item.isSelected()) {
            crtTimeView.setVisibility(View.VISIBLE);
            // A failed message (state 2) with no send time gets the current time in seconds.
            // Stored times are seconds, so they are multiplied by 1000 for Date.
            if (item.getSendTime() == 0 && item.getState() == 2) {
                item.setSendTime(System.currentTimeMillis() / 1000);
            }
            crtTimeView.setText(TimeFormatter.getInstance().formatChatTime(new Date(item.getSendTime() * 1000)));
            LogUtils.log("renderTime time=" + TimeFormatter.getInstance().formatChatTime(new Date(item.getSendTime() * 1000)));
        } else {
            crtTimeView.setVisibility(View.GONE);
        }
    }


    protected void bindMessageClick(BaseMessage item, View itemView) {
        // Forwards taps to contentClickListener when one is set.
        itemView.setOnClickListener(v -> {
            if (contentClickListener != null) {
                contentClickListener.onContentClick(item);
            }
        });

        // Returning true consumes the long press, so no tap follows it.
        itemView.setOnLongClickListener(v -> {
            if (contentLongClickListener != null) {
                contentLongClickListener.onContentLongClick(item);
            }
            return true;
        });
    }

    protected void bindWebUrlClick(BaseMessage item, View web_url_content) {
        // Taps on the card area go to webUrlClickListener, and long presses go to
        // linkLongClickListener with R.string.link.
        web_url_content.setOnClickListener(v -> {
            if (webUrlClickListener != null) {
                webUrlClickListener.onWebUrlClick(item);
            }
        });

        web_url_content.setOnLongClickListener(v -> {
            if (linkLongClickListener != null) {
                linkLongClickListener.onLinkLongClick(R.string.link, item);
            }
            return true;
        });
    }

    protected void loadFace(ImageView head, String url) {
        // An empty URL sets R.drawable.face_default directly; otherwise the URL is built through
        // ImageUrlHelper and rounded at 4 dp, with face_default passed in as well.
        if (!TextUtils.isEmpty(url)) {
            i_2.b(DiskApplication.getInstance().getApplicationContext())
                    .a(ImageUrlHelper.getInstance().buildUrl(url))
                    .b(R.drawable.face_default)
                    .d()
                    .a(new com.bumptech.glide.h.c_2(url))
                    .a(new com.bumptech.glide.load.g_2[]{new com.bumptech.glide.load.resource.bitmap.e_2(context),
                            new RoundTransformation(context, ClickUtils.dpToPx(context, 4.0F), 0)})
                    .a(head);
        } else {
            head.setImageResource(R.drawable.face_default);
        }
    }


    protected void renderSendState(ImageView head, BaseMessage item, TextView state, TextView read_time, ImageView send_fail, View progress) {
        // The account avatar is loaded and then set to GONE; a tap on it calls
        // headerClickListener.onRetryClick when one is set.
        loadFace(head, DiskApplication.getInstance().getAccount().getFaceUrl());
        head.setVisibility(View.GONE);
        head.setOnClickListener(v -> {
            if (headerClickListener != null) {
                headerClickListener.onRetryClick();
            }
        });
        //发送完成状态
        if (item.getState() == 0) {
            // State 0: expanded (set on the newest read message) shows the read label. Otherwise
            // the deleted flag marks the newest sent message, which shows the sent label and is
            // cached for setMembersRead. Any other sent message shows no label.
            if(item.isExpanded()) {
                state.setVisibility(View.VISIBLE);
                state.setTextColor(context.getResources().getColor(R.color.message_state_have_read_color));
                state.setText(context.getString(R.string.chat_has_read));
                read_time.setVisibility(View.GONE);
            }else{
                if(item.isDeleted()){
                    cacheMessage(item);
                    state.setVisibility(View.VISIBLE);
                    state.setText(R.string.chat_has_send);
                    state.setTextColor(context.getResources().getColor(R.color.chat_log_send_success_color));
                    read_time.setVisibility(View.GONE);
                }else {
                    state.setVisibility(View.GONE);
                    read_time.setVisibility(View.GONE);
                }
            }
            // In every finished case the state tap, failure icon and spinner are cleared, so a
            // recycled view does not keep them.
            state.setOnClickListener(null);
            send_fail.setVisibility(View.GONE);
            hideView(progress);
        } else {
            // State 1 shows the sending text with a space on each side, grey, and starts the
            // spinner. Any other state is treated as failed.
            if (item.getState() == 1) {
                state.setVisibility(View.VISIBLE);
                state.setText(" " + context.getString(R.string.group_detail_state_sending) + " ");
                state.setTextColor(context.getResources().getColor(R.color.chat_item_time_color));
                read_time.setVisibility(View.GONE);
                send_fail.setVisibility(View.GONE);
                showWithAnimation(progress);
                state.setOnClickListener(null);
            } else {
                //发送失败，可重发
                state.setVisibility(View.GONE);
                state.setText(context.getString(R.string.chat_send_message_fail));
                read_time.setVisibility(View.GONE);
                hideView(progress);
                send_fail.setVisibility(View.GONE);
                send_fail.setVisibility(View.VISIBLE);
                // Confirming updates the row before resendListener runs; cancelling leaves the
                // failed state as it is.
                send_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出对话框确认重发
                        new AlertDialog.Builder(context).setMessage(R.string.message_group_detail_resend_tip)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        state.setVisibility(View.VISIBLE);
                                        state.setText(R.string.group_detail_state_sending);
                                        send_fail.setVisibility(View.GONE);
                                        if (resendListener != null) {
                                            resendListener.onResend(item);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                });
            }
        }
    }

    protected void cacheMessage(BaseMessage item) {
        // Keyed by mid, so caching the same message again replaces its entry.
        messageMap.put(item.getMid(), item);
    }

    public void addMessage(BaseMessage item) {
        // contains relies on BaseMessage equality. An item already present is not added twice, but
        // the flags below are still recomputed and the list is refreshed.
        if (!dataList.contains(item)) {
            if (TextUtils.isEmpty(item.getExtra())) {
                item.setExtra((MsgSpannable) new MessageBuilder()
                        .setChatId(item.getChatId())
                        .setBody(item.getBody())
                        .setSentByMe(item.isSentByMe())
                        .build());
            }
            dataList.add(item);
        }
        // Walking from newest to oldest, every deleted flag is cleared and only the newest sent,
        // state 0, non-notice message gets it back. Example: with [A sent ok, B sent ok, C
        // received] and C newest, C is cleared, B is flagged and A is cleared.
        boolean left = false;
        List<BaseMessage> mAllMessages = dataList;
        for (int i = mAllMessages.size() - 1; i >= 0; --i) {
            BaseMessage p = mAllMessages.get(i);
            p.setDeleted(false);
            if (p.isSentByMe() && p.getState() == 0) {
                if (!left && (p.getNotice() == null)) {
                    left = true;
                    p.setDeleted(true);
                }
            }
        }
        notifyDataSetChanged();
        LogUtils.log("MsgTalkAdapter notifyDataSetChanged");
    }

    public void setMessages(ArrayList<BaseMessage> items) {
        // dataList is cleared and refilled, so the adapter keeps its own list instead of the
        // caller's; the flags are then recomputed before the refresh.
        dataList.clear();
        dataList.addAll(items);
        markVisibleMessages(dataList);
        notifyDataSetChanged();
        LogUtils.log("MsgTalkAdapter notifyDataSetChanged");
    }

    public void setChatDataListener(ChatDataListener chatDataListener) {
        this.chatDataListener = chatDataListener;
    }


    public void setVoiceClickListener(VoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public void setVoiceLongClickListener(VoiceLongClickListener voiceLongClickListener) {
        this.voiceLongClickListener = voiceLongClickListener;
    }

    /**
     * Stops the voice of every message in dataList and then sets the given voice to isPlayed, so
     * at most one voice plays. Passing null stops them all.
     */
    public void setVoicePlayState(MsgVoice voice, boolean isPlayed) {
        for (BaseMessage m : dataList) {
            if (m.getVoice() != null) {
                m.getVoice().setPlaying(false);
            }
        }

        if (voice != null) {
            voice.setPlaying(isPlayed);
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

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setWebUrlClickListener(WebUrlClickListener webUrlClickListener) {
        this.webUrlClickListener = webUrlClickListener;
    }

    public void setReadListener(ReadListener listener) {
        this.readListener = listener;
    }

    public void setMembersRead(long messageTime, String chatType, int count) {
        LogUtils.log("MsgTalkAdapter notifyDataSetChanged setMembersRead");
        // Only messages cached by cacheMessage, that is rows drawn with the deleted flag, are
        // visited. No refresh is triggered here, so the caller has to notify.
        Iterator<Map.Entry<String, BaseMessage>> iterator = messageMap.entrySet().iterator();
        BaseMessage message;

        while (iterator.hasNext()) {
            Log.i("bin", "setRead time=" + messageTime);
            message = iterator.next().getValue();
            // Messages sent at or before messageTime are marked read and take that read time and
            // count; later ones are left unchanged.
            if (message.getSendTime() <= messageTime) {
                LogUtils.log("setFriend_read setMembersRead");
                message.markFriendRead(1);
                message.setReadTime(messageTime);
                message.setReadCount(count);
                Log.i("bin", "setFriend_read(1)");
            }
        }
    }

    public void markVisibleMessages(List<BaseMessage> bs) {
        LogUtils.log("MsgTalkAdapter notifyDataSetChanged handlerShow");
        List<BaseMessage> mAllMessages = new ArrayList<>();
        BaseMessage p;
        for (BaseMessage aBs : bs) {
            p = aBs;
            // The first pass clears expanded and deleted on every message and collects, in list
            // order, the sent messages in state 0.
            p.setExpanded(false);
            p.setDeleted(false);
            if (p.isSentByMe() && p.getState() == 0) {
                mAllMessages.add(p);
            }
        }

        for (BaseMessage aBs : bs) {
            p = aBs;
            LogUtils.log("groupMessageDetail getFriend_read() before adapter=" + p.isExpanded() + " friendRead=" + p.isFriendRead());
        }

        // Example: sent A (read) and sent B (unread), with B newer. A becomes expanded and B
        // deleted, so A shows the read label and B the sent label.
        if (mAllMessages.size() > 0) {
            for (int i = mAllMessages.size() - 1; i >= 0; --i) {
                p = mAllMessages.get(i);
                // The newest collected message that the friend has read and that is not a notice
                // becomes expanded.
                if (p.isFriendRead() && p.getNotice() == null) {
                    p.setExpanded(true);
                    break;
                }
            }
            for (int i = mAllMessages.size() - 1; i >= 0; --i) {
                p = mAllMessages.get(i);
                // The newest collected non-notice message gets the deleted flag and the method
                // returns. A message that is both expanded and deleted still shows the read label,
                // because renderSendState checks expanded first.
                if (p.isExpanded()) {
                    p.setDeleted(true);
                    return;
                } else {
                    if (p.getNotice() == null) {
                        p.setDeleted(true);
                        return;
                    }
                }
            }
        }
    }


    public void setReadState(String messageId, String chatId) {
        LogUtils.log("MsgTalkAdapter notifyDataSetChanged handlerSetRead");
        BaseMessage p;
        //遍历所有item,
        for (int i = 0; i < dataList.size(); i++) {
            p = dataList.get(i);
            // Only the first message with this mid is updated, saved through MessageStore and, for
            // a voice, marked as sending.
            if (p.getMid().equals(messageId)) {
                LogUtils.log("handlerSetRead content=" + p.getBody());
                p.markFriendRead(1);
                MessageStore.getInstance().update(p);
                //语音直接设置为发送完
                if (p.getVoice() != null) {
                    p.getVoice().setSending(true);
                }
                break;
            }
        }

        //复置状态
        boolean left = false;
        // Newest first, only the first sent, read, non-notice message stays expanded. Every other
        // message loses expanded, and those older than that message also lose deleted, while newer
        // ones keep it. Example: A read, B unread, B newest: B keeps deleted and A becomes
        // expanded.
        for (int i = dataList.size() - 1; i >= 0; --i) {
            p = dataList.get(i);
            if (p.isSentByMe() && p.isFriendRead() && !left && p.getNotice() == null) {
                p.setExpanded(true);
                LogUtils.log("handlerSetRead content=" + p.getBody() + "  i=" + i + "  ,size=" + dataList.size());
                left = true;
            } else {
                LogUtils.log("handlerSetRead content=" + p.getBody()
                        + " me send=" + p.isSentByMe() + " ,friend_read="
                        + p.isFriendRead() + " ,set read=" + left);
                p.setExpanded(false);
                if (left) {
                    p.setDeleted(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Pairs a decoded drawable with the url it was loaded from, so the main-thread callback in
     * loadPicFromNetwork can compare it with the view's current url tag.
     */
    protected static class LoadedDrawable {
        Drawable drawable;
        String url;

        LoadedDrawable(Drawable d, String url) {
            this.drawable = d;
            this.url = url;
        }
    }
}
