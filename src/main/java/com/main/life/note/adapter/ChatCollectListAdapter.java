/*
 * Drives a multi-type list of collected chat messages. getItemViewType sorts each message into a
 * web, location, group, picture, voice or normal row, and createViewHolder and getLayoutResId map
 * that type to a holder and a layout, so the two must stay in step. Holders call back into the
 * adapter for shared rendering of text, pictures and voice, and read its listener fields to report
 * taps. Pictures pass through one shared ImageCache holding bitmaps, drawables or downloaded files
 * keyed by URL, and each image view is tagged with its URL so that late loads for a recycled row
 * are dropped. Voice rendering records the played row in playingPosition, voiceLineView and
 * voicePlayLayout.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.main.common.cache.ImageCache;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.audio.VoiceDownloadManager;
import com.main.partner.message.cache2.TransitionUtils;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.partner.message.helper.PicRectCalculator;
import com.main.partner.message.view.MsgRoundImageView;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import rx.schedulers.Schedulers;

public class ChatCollectListAdapter extends MultiTypeListAdapter<ChatCollectMessageModel> {
    private static final int VIEW_TYPE_CHAT_COLLECT_NORMAL = 0;
    private static final int VIEW_TYPE_CHAT_COLLECT_PIC = 1;
    private static final int VIEW_TYPE_CHAT_COLLECT_VOICE = 2;
    private static final int VIEW_TYPE_CHAT_COLLECT_WEB = 3;
    private static final int VIEW_TYPE_CHAT_COLLECT_LOCATION = 4;
    private static final int VIEW_TYPE_CHAT_COLLECT_GROUP = 7;
    /**
     * The type values are used directly as view type ids. Android list adapters need every id to
     * be below getViewTypeCount, and the largest id is 7, so the count is 8 although only six
     * types exist.
     */
    private static final int VIEW_TYPE_COUNTS = 8;

    /**
     * Receives taps from normal message rows. While it is null, those taps are ignored.
     */
    protected ChatMessageClickListener itemClickListener;

    protected WebCardClickListener webCardClickListener;
    protected LocationCardClickListener locationClickListener;

    /**
     * Picture rendering uses this to size image views from the thumb's dimensions when
     * applyPicRect is true.
     */
    protected PicRectCalculator messageHelper;
    protected GroupClickListener groupClickListener;

    /**
     * Holds Bitmap, Drawable or File values under picture URLs. renderText also reads it under a
     * message id and expects a GifDrawable there, so readers check or cast to the type that was
     * stored.
     */
    ImageCache<String, Object> imageCache;
    /**
     * Position of the last bound row whose voice was played. It stays 0 until such a row is bound.
     */
    protected int playingPosition;
    /**
     * Updated together with playingPosition whenever a row with a played voice is bound.
     */
    protected VoiceLineView voiceLineView;
    protected VoicePlayLinearLayout voicePlayLayout;
    /**
     * Shared by every row type for long presses. A null listener leaves presses unconsumed.
     */
    protected ChatMessageLongClickListener longClickListener;
    /**
     * Receives the picture long-press action. Even when it is null, the press still counts as
     * consumed.
     */
    protected ChatCollectActionListener contextMenuListener;
    protected PicItemClickListener picClickListener;
    protected VoiceItemListener voiceClickListener;
    /**
     * Starts at VIEW_TYPE_COUNTS and is what getViewTypeCount reports.
     */
    protected int viewTypeCount = VIEW_TYPE_COUNTS;

    public ChatCollectListAdapter(Context c) {
        super(c);
        messageHelper = new PicRectCalculator(c);
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes. For example, a 256 MB heap
        // gives 262144, and so a cache size of 65536.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        // Use 1/4 of the available memory for this memory cache.
        int cacheSize = maxMemory / 4;
        imageCache = new ImageCache<>(cacheSize);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }


    @Override
    public int getItemViewType(int position) {
        // getItem(position) must return a non-null message, because getMessageViewType
        // dereferences it.
        return getMessageViewType(getItem(position));
    }


    /**
     * The order of checks decides ties: card types come first, so a message with both a card and a
     * thumb becomes a card row. A card of any other type, such as 1 or 3, falls through to the
     * thumb, voice and normal checks. For example, card type 6 gives web (3), and a message with
     * no card but a voice gives voice (2).
     */
    public int getMessageViewType(BaseMessage currentMessage) {
        int viewType;
        if (currentMessage.getCard() != null && (currentMessage.getCard().getType() == 0
                || currentMessage.getCard().getType() == 5
                || currentMessage.getCard().getType() == 2
                || currentMessage.getCard().getType() == 6)) {
            viewType = VIEW_TYPE_CHAT_COLLECT_WEB;
        } else if (currentMessage.getCard() != null && currentMessage.getCard().getType() == 4) {
            viewType = VIEW_TYPE_CHAT_COLLECT_LOCATION;
        } else if (currentMessage.getCard() != null && (currentMessage.getCard().getType() == 7
                || currentMessage.getCard().getType() == 8)) {
            viewType = VIEW_TYPE_CHAT_COLLECT_GROUP;
        } else if (currentMessage.getThumb() != null) {
            viewType = VIEW_TYPE_CHAT_COLLECT_PIC;
        } else if (currentMessage.getVoice() != null) {
            viewType = VIEW_TYPE_CHAT_COLLECT_VOICE;
        } else {
            viewType = VIEW_TYPE_CHAT_COLLECT_NORMAL;
        }
        return viewType;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int type) {
        ViewHolderBase viewHolder;
        switch (type) {
            case VIEW_TYPE_CHAT_COLLECT_WEB: {
                // 网页/分享 卡片
                viewHolder = new ChatCollectListAdapter$WebViewHolder(this, view);
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_PIC: {
                viewHolder = new ChatCollectListAdapter$PicViewHolder(this, view);
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_NORMAL: {
                viewHolder = new ChatCollectListAdapter$NormalViewHolder(this, view);
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_VOICE: {
                viewHolder = new ChatCollectListAdapter$VoiceViewHolder(this, view);
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_GROUP: {
                viewHolder = new ChatCollectListAdapter$GroupViewHolder(this, view);
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_LOCATION: {
                viewHolder = new ChatCollectListAdapter$LocationViewHolder(this, view);
                break;
            }
            default:
                viewHolder = new ChatCollectListAdapter$NormalViewHolder(this, view);
        }

        return viewHolder;
    }

    /**
     * Long clicks are enabled on every call. Normal rendering sets the prepared text and attaches
     * a cached GifDrawable when one exists; otherwise the text goes through the gif-aware
     * setGifText path.
     */
    public void renderText(BaseMessage message, MsgGifTextView view) {
        view.setLongClickable(true);
        if (message.isRenderNormal()) {
            view.setText(message.getRenderInfo());
            // The cached value is cast directly, so only a GifDrawable may be stored under a
            // message id.
            GifDrawable gifDrawable = (GifDrawable) imageCache.get(message.getMid());
            if (gifDrawable != null) {
                view.setDrawable(gifDrawable);
            }
        } else {
            view.setGifText(message.getRenderInfo());
        }
    }

    /**
     * Picks the thumbnail URL and tags the view with it. It then shows the picture from the cache
     * or loads it, and wires the taps: taps on the row or the image open the picture listener, and
     * long presses on the image open the picture menu.
     */
    protected void renderPicData(View parent, MsgRoundImageView iv, ChatCollectMessageModel message, boolean isSelf, boolean showImgPosition, int position, boolean applyPicRect) {
        MsgPic thumb = message.getThumb();
        String picUrl = "";
        // GIF thumbs prefer the gif URL and fall back to the static one. Static thumbs use
        // thumbPicUrl, and if that is empty, picUrl stays empty.
        if (thumb.isGif()) {
            picUrl = !TextUtils.isEmpty(thumb.getThumbGif()) ? thumb.getThumbGif() : thumb.getThumbPicUrl();
        } else if (!TextUtils.isEmpty(thumb.getThumbPicUrl())) {
            picUrl = thumb.getThumbPicUrl();
        }
        // Transition names exist only from Lollipop on. The message id joined with its send time
        // becomes both the transition name and the view's plain tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv.setTransitionName(TransitionUtils.joinPair(message.getMid(), message.getSendTime()));
            iv.setTag(TransitionUtils.joinPair(message.getMid(), message.getSendTime()));
        }
        picUrl = ImageUrlHelper.matchPictureId(picUrl);
        // finishLoading and applyDecodedPic compare this keyed tag before setting an image, so a
        // load for an older URL cannot overwrite a recycled view. It must be set before either
        // load path starts.
        iv.setTag(R.id.image_url_tag, picUrl);
        com.common.log.Logger.b("renderPicData picUrl=" + picUrl);
        boolean allowLoadImage = canLoadPic(thumb.isGif(), thumb);
        if (applyPicRect) {
            messageHelper.applyRect(iv, messageHelper.computePicRect(thumb));
        }
        iv.setGif(thumb.isGif());
        // GIF playback is allowed only when canLoadPic passes.
        iv.setGifRunning(allowLoadImage);
        iv.setGifResource(R.mipmap.chat_msg_gif, isSelf);
        com.common.log.Logger.b("imageCache get  url=" + picUrl + " cache cache=" + (imageCache.get(picUrl) != null));
        // A cache hit goes to finishLoading, which handles each stored value type, and a miss
        // starts a fresh load. The last argument is true only for GIFs that may animate.
        if (imageCache.get(picUrl) != null) {
            finishLoading(iv, message, isSelf, showImgPosition, position, thumb, picUrl, thumb.isGif() && allowLoadImage);
        } else {
            loadPicWithGlide(iv, message, isSelf, showImgPosition, position, thumb, picUrl, thumb.isGif() && allowLoadImage);
        }
        // The row and the image report the same single-picture list, and taps within one second of
        // a handled one are dropped.
        com.jakewharton.rxbinding.view.RxView.clicks(parent).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> firePicClick(thumb, iv, position, message, aVoid));
        com.jakewharton.rxbinding.view.RxView.clicks(iv).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> firePicItemClick(thumb, iv, position, message, aVoid));

        // Long presses on the image always count as consumed, even when there is no menu listener.
        iv.setOnLongClickListener(view -> showPicMenu(message, view));
    }

    /**
     * Wraps the one thumb in a new list and passes index 0, so the listener always sees a
     * one-picture gallery starting at this image.
     */
    private void firePicClick(MsgPic thumb, MsgRoundImageView iv, int position, ChatCollectMessageModel message, Void aVoid) {
        if (picClickListener != null) {
            List<MsgPic> thumbs = new ArrayList<>();
            thumbs.add(thumb);
            picClickListener.onPicItemClick(thumbs, 0, iv, position, message);
        }
    }

    private void firePicItemClick(MsgPic thumb, MsgRoundImageView iv, int position, ChatCollectMessageModel message, Void aVoid) {
        if (picClickListener != null) {
            List<MsgPic> thumbs = new ArrayList<>();
            thumbs.add(thumb);
            picClickListener.onPicItemClick(thumbs, 0, iv, position, message);
        }
    }

    /**
     * Sends the picture action with R.string.picture as its id, then returns true whether or not a
     * listener handled it.
     */
    private boolean showPicMenu(ChatCollectMessageModel message, View view) {
        if (contextMenuListener != null) {
            this.contextMenuListener.onChatAction(R.string.picture, view, message, 0);
        }
        return true;
    }

    /**
     * True when the network is available, or otherwise when ImageUrlHelper allows the thumb's
     * middle URL, source URL and pick code.
     */
    protected boolean canLoadPic(boolean isGif, MsgPic thumb) {
        return NetworkUtils.isNetworkAvailable(context)
                || ImageUrlHelper.isImageAllowed(thumb.getMiddlePicUrl(), thumb.getSrcPicUrl(), thumb.getPickCode());
    }

    /**
     * Shows a picture from the cache after first putting in the placeholder. Static pictures take
     * a cached Drawable or Bitmap. GIFs take a cached File, which becomes a GifDrawable when
     * animation is allowed and the file is a GIF, or a static bitmap otherwise. Each step skips
     * setting the image when the view's URL tag no longer matches.
     */
    protected void finishLoading(MsgRoundImageView iv, BaseMessage message, boolean isSelf, boolean showImgPosition, int position, MsgPic thumb, String picUrl, boolean allowLoadImage) {
        try {
            iv.setImageResource(R.drawable.ic_default_loading_pic);
            if (!thumb.isGif()) {
                Object cached = imageCache.get(picUrl);
                // Drawable values come from Glide's success callback, and Bitmap values come from
                // its failure callback, which caches the error image.
                if (cached instanceof Drawable && iv.getTag(R.id.image_url_tag).equals(picUrl)) {
                    iv.setImageDrawable((Drawable) cached);
                }
                Bitmap cacheBitmap = cached instanceof Bitmap ? (Bitmap) cached : null;
                if (cacheBitmap != null) {
                    if (iv.getTag(R.id.image_url_tag).equals(picUrl)) {
                        iv.setImageBitmap(cacheBitmap);
                    }
                }
            } else {
                if (imageCache.get(picUrl) != null) {
                    // For GIFs the cache holds the downloaded File that decodePicAsync stored.
                    File file = (File) imageCache.get(picUrl);
                    if (allowLoadImage && AppUtils.isGifFile(file)) {
                        try {
                            GifDrawable gif = new GifDrawable(file);
                            if (iv.getTag(R.id.image_url_tag).equals(picUrl)) {
                                iv.setImageDrawable(gif);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If decoding the GIF fails, the picture is fetched again through
                            // Glide with animation allowed.
                            loadPicWithGlide(iv, message, isSelf, showImgPosition, position, thumb, picUrl, true);
                        }
                    } else {
                        if (iv.getTag(R.id.image_url_tag).equals(picUrl)) {
                            iv.setImageDrawable(new BitmapDrawable(this.context.getResources(), ImageUtils4.loadBitmap(file)));
                        }
                    }
                } else {
                    // A GIF whose cache entry is gone by this point is loaded afresh.
                    loadPicWithGlide(iv, message, isSelf, showImgPosition, position, thumb, picUrl, allowLoadImage);
                }
            }
        } catch (Exception e) {
            // Any other failure is only logged, and the view keeps whatever it last showed.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the message has a thumb. Static pictures load through Glide with a
     * placeholder, an error image and rounded corners, and the result is cached under its URL.
     * GIFs are fetched as files and decoded on an io thread, then set on the main thread.
     */
    protected void loadPicWithGlide(MsgRoundImageView iv, BaseMessage message, boolean isSelf, boolean showImgPosition, int position, MsgPic thumb, String picUrl, boolean allowLoadImage) {
        if (message != null && message.getThumb() != null) {
            messageHelper.computeRect(thumb.getWidth(), thumb.getHeight());
            int roundWith = iv.getLayoutParams().width;
            int roundHeight = iv.getLayoutParams().height;
            if (!message.getThumb().isGif()) {
                GlideApp.with(context)
                        .load(CacheKeyGlideUrl.from(picUrl))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .error(R.drawable.ic_default_error_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop(), new RoundedCornersTransform(context, DensityUtils.dp2px(context, 6.0F), 0))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (model instanceof GlideUrl) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_error_pic);
                                    // Caching the error bitmap under the URL makes the next bind a
                                    // cache hit, which shows the error image without another
                                    // request.
                                    imageCache.put(((GlideUrl) model).toStringUrl(), bitmap);
                                }
                                // Returning false leaves Glide to apply its own error drawable to
                                // the view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (model instanceof GlideUrl) {
                                    imageCache.put(((GlideUrl) model).toStringUrl(), resource);
                                }
                                // Returning false here too leaves Glide to put the drawable into
                                // the view.
                                return false;
                            }
                        }).into(iv);
            } else {
                // The placeholder shows while the file downloads.
                iv.setImageResource(R.drawable.ic_default_loading_pic);
                // Glide's submit().get() blocks, so the fetch and decode run on the io scheduler,
                // and only the result is applied on the main thread.
                rx.Observable.just(picUrl)
                        .map(s -> decodePicAsync(allowLoadImage, s))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(drawableWithLabel -> applyDecodedPic(iv, drawableWithLabel), error -> logError(error));
            }
        }
    }


    @Nullable
    private DrawableWithLabel decodePicAsync(boolean allowLoadImage, String s) {
        try {
            File file = (File) GlideApp.with(DiskApplication.getInstance().getApplicationContext())
                    .asFile()
                    .load((Object) CacheKeyGlideUrl.from(s))
                    .submit()
                    .get();
            // An animated GifDrawable is made only when animation is allowed and the file is a
            // real GIF. Otherwise the file is decoded into a static bitmap.
            Drawable drawable = allowLoadImage && AppUtils.isGifFile(file) ? new GifDrawable(file) :
                    new BitmapDrawable(this.context.getResources(), ImageUtils4.loadBitmap(file));
            imageCache.put(s, file);
            return new DrawableWithLabel(drawable, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The label is the URL this result was loaded for, so a recycled view tagged with another URL
     * keeps its current image.
     */
    private static void applyDecodedPic(MsgRoundImageView iv, DrawableWithLabel drawableWithLabel) {
        if (drawableWithLabel != null && iv.getTag(R.id.image_url_tag).equals(drawableWithLabel.label)) {
            iv.setImageDrawable(drawableWithLabel.drawable);
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void setVoiceLineView(VoiceLineView voiceLineView) {
        System.out.println("setVisualizerView position=" + getPlayingPosition());
        this.voiceLineView = voiceLineView;
    }

    public void setVoicePlayLayout(VoicePlayLinearLayout voicePlayLayout) {
        this.voicePlayLayout = voicePlayLayout;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * @param readView 阅读状态图标
     * @param loading  转圈圈
     */
    protected void renderVoiceData(int position, ChatCollectMessageModel message, View readView, ProgressBar loading, VoicePlayLinearLayout viewMsgBody, boolean showMenu) {
        // Starts the voice download on every bind and hands the voice to the layout. A played
        // voice makes this row the remembered playing one, while an unplayed voice has its
        // progress and retry count reset to zero. The read icon follows isVoiceRead when a read
        // view is given, and the loading view is visible exactly when isUploaded is true.
        MsgVoice voice = message.getVoice();
        VoiceDownloadManager.getInstance(ChatCollectListAdapter.this.context).downloadVoice(message);
        viewMsgBody.setVoice(voice);
        // If several bound rows report isPlayed, the last one bound wins, since each overwrites
        // the shared fields.
        if (voice.isPlayed()) {
            setVoiceLineView(viewMsgBody.getVoiceLineView());
            setVoicePlayLayout(viewMsgBody);
            playingPosition = position;
            System.out.println("renderVoiceData isPlay pos=" + position);
        } else {
            voice.setProgress(0f);
            voice.setRetryCount(0);
            System.out.println("renderVoiceData !isPlay pos=" + position);
        }
        if (readView != null) {
            if (message.getVoice().isVoiceRead()) {
                readView.setVisibility(View.GONE);
            } else {
                readView.setVisibility(View.VISIBLE);
            }
        }
        if (message.getVoice().isUploaded()) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }

    protected void bindVoiceClick(int position, View parent, VoiceLineView voiceLineView, ChatCollectMessageModel message) {
        // Throttles taps on the given parent to one per second and forwards them to the voice
        // listener with the given line view, but only when the message has a voice.
        com.jakewharton.rxbinding.view.RxView.clicks(parent).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> fireVoiceClick(message, position, voiceLineView, aVoid));
    }

    private void fireVoiceClick(ChatCollectMessageModel message, int position, VoiceLineView voiceLineView, Void aVoid) {
        if (message.getVoice() != null && voiceClickListener != null) {
            voiceClickListener.onVoiceLineChanged(position, message, voiceLineView);
        }
    }

    /**
     * Passing null removes the listener, and web card taps are then ignored.
     */
    public void setWebCardClickListener(WebCardClickListener webCardClickListener) {
        this.webCardClickListener = webCardClickListener;
    }

    public void setLocationClickListener(LocationCardClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }


    public void setPicClickListener(PicItemClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    /**
     * Each type must map to the layout that holds the ids its holder binding looks up. Unknown
     * types use the normal layout, just as createViewHolder uses the normal holder for them.
     */
    @Override
    public int getLayoutResId(int viewType) {
        int res;
        switch (viewType) {
            case VIEW_TYPE_CHAT_COLLECT_WEB: {
                // 网页/分享 卡片
                res = R.layout.list_item_chat_collect_web_card;
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_PIC: {
                res = R.layout.list_item_chat_collect_pic;
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_NORMAL: {
                res = R.layout.list_item_chat_collect_normal_msg;
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_VOICE: {
                res = R.layout.list_item_chat_collect_voice;
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_GROUP: {
                res = R.layout.list_item_chat_collect_group;
                break;
            }
            case VIEW_TYPE_CHAT_COLLECT_LOCATION: {
                res = R.layout.list_item_chat_collect_location;
                break;
            }
            default:
                res = R.layout.list_item_chat_collect_normal_msg;
        }

        return res;
    }
}
