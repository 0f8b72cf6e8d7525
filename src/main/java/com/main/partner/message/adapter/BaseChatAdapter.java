/*
 * Binds a chat conversation's BaseMessage list to list rows. getItemViewType picks one of thirteen
 * row kinds from who sent the message and what it carries. createViewHolder and getLayoutResId map
 * that same number to a holder and a layout, so the three switch statements must stay in step.
 * Holders call the protected render and bind helpers here to fill in text, pictures, voice, cards
 * and send status, and to attach listeners that either toggle selection in select mode or forward
 * to the registered callbacks. Pictures go through one shared memory cache, and a URL tag on each
 * image view lets late results for a reused row be dropped.
 */
package com.main.partner.message.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.log.Logger;
import com.main.common.cache.ImageCache;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import jp.wasabeef.glide.transformations.CropTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.main.partner.message.audio.VoiceDownloadManager;
import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.cache2.TransitionUtils;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.helper.PicRect;
import com.main.partner.message.helper.PicRectCalculator;
import com.main.partner.message.helper.RoundedCornersTransform;
import com.main.partner.message.view.FadeInTextView;
import com.main.partner.message.view.MsgRoundImageView;
import com.main.partner.message.view.MsgUploadRoundImageView;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import rx.schedulers.Schedulers;

public abstract class BaseChatAdapter extends MultiTypeListAdapter<BaseMessage> {
    public static int initialLimit = 50;
    protected DraftPreviewBuilder msgLoader;
    /**
     * Memory cache shared by all picture rows and keyed by the MsgPic cache key. Values are
     * Bitmaps for still pictures, stored by the Glide listener in loadPicFromNetwork, and Files
     * for GIFs, stored by loadPicDrawable; readers cast according to isGif.
     */
    ImageCache<String, Object> imageCache;
    /**
     * Backing table for getUnreadCount; a key that is absent counts as zero.
     */
    Map<String, Integer> unreadCounts;
    float scaleX = 0;
    float scaleY = 0;
    float alpha = 0f;
    VoiceClickListener voiceClickListener;
    VoiceLongClickListener longClickListener;
    DoubleClickListener extraListener;
    MessageListener itemCallback;
    MessageStateListener itemEventCallback;
    FaceClickListener hostListener;
    private ActionListener clickCallback;
    /**
     * Messages whose delivered status has been drawn, keyed by mid. renderStatus fills it through
     * cacheMessage and setRead removes each entry it marks read; a second message with the same
     * mid replaces the first.
     */
    protected Map<String, BaseMessage> messageMap = new HashMap<>();
    /**
     * visualizerView, voicePlayLayout and playPosition are written by renderVoiceData from a bound
     * row whose voice is marked played, so they refer to the last such row that was bound.
     */
    private VoiceLineView visualizerView;
    private VoicePlayLinearLayout voicePlayLayout;
    private int playPosition;
    private MessageMarker itemClickListener;
    private ResendListener resendListener;
    private PicRectCalculator picSizeHelper;
    private PicLongClickListener picLongClickListener;
    private ContentLongClickListener contentLongClickListener;
    private PicClickListener picClickListener;
    private LocationLongClickListener locationLongClickListener;
    private LocationClickListener locationClickListener;
    private WebUrlAndGiftLongClickListener webUrlLongClickListener;
    private CheckedListener checkListener;
    /**
     * While true, taps on rows toggle the message's checked state through toggleChecked instead of
     * opening it, and long presses do nothing.
     */
    private boolean selectMode;
    private WebUrlClickListener webUrlClickListener;

    public BaseChatAdapter(Activity context) {
        super(context);
        this.context = context;
        picSizeHelper = new PicRectCalculator(context);
        msgLoader = new DraftPreviewBuilder(context);
        // Example: a 256 MB heap gives 262144 KB, so the cache gets 65536 KB. The heap is divided
        // by 1024 before the quarter is taken, which keeps the unit in KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024); // 获取最大的运行内存
        int cacheSize = maxMemory / 4; // 我们拿缓存内存的1/4作为我们的缓存基本足够
        imageCache = new ImageCache<>(cacheSize); // 通过构造函数传入缓存值，以KB为单位。
        unreadCounts = new HashMap<>();//创建用户未读的表
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // A full refresh is needed because every bind helper reads isSelectMode when it attaches
        // listeners, so rows keep their old behaviour until they are bound again.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderBase createViewHolder(View convertView, int viewType) {
        // A viewType outside 0..12 leaves this null. The numbers must match those returned by
        // getItemViewType and those handled in getLayoutResId.
        ViewHolderBase baseViewHolder = null;
        switch (viewType) {
            case 1:
                baseViewHolder = new BaseChatAdapter$NormalMeViewHolder(this, convertView);
                break;

            case 0:
                baseViewHolder = new BaseChatAdapter$NormalFriendViewHolder(this, convertView);
                break;
            case 2:
                baseViewHolder = new BaseChatAdapter$WebUrlHolderFriend(this, convertView);
                break;
            case 3:
                baseViewHolder = new BaseChatAdapter$WebUrlHolderMe(this, convertView);
                break;

            case 5:
                baseViewHolder = new BaseChatAdapter$VoiceHolderMe(this, convertView);
                break;

            case 4:
                baseViewHolder = new BaseChatAdapter$VoiceHolderFriend(this, convertView);
                break;

            case 6:
                baseViewHolder = new BaseChatAdapter$MsgNoticeHolder(this, convertView);
                break;

            case 7:
                baseViewHolder = new BaseChatAdapter$UploadHolderMe(this, convertView);
                break;
            case 8:
                baseViewHolder = new BaseChatAdapter$PicHolderMe(this, convertView);
                break;
            case 9:
                baseViewHolder = new BaseChatAdapter$PicHolderFriend(this, convertView);
                break;
            case 10:
                baseViewHolder = new BaseChatAdapter$LocationHolderFriend(this, convertView);
                break;
            case 11:
                baseViewHolder = new BaseChatAdapter$LocationHolderMe(this, convertView);
                break;
            case 12:
                baseViewHolder = new AdapterViewHolder(this, convertView);
                break;
            default:
                break;
        }

        return baseViewHolder;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay one above the largest value getItemViewType can return, which is 12, because
        // the list's recycler indexes its view pools by type.
        return 13;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed priority order and the first match wins: pending, then card
        // type, then thumbnail, voice, notice and, for own messages only, upload picture. For
        // example, an own message with card type 4 gets 11 even if it also has a thumbnail, and an
        // own message whose card has type 2 and no other attachment falls through to 1.
        BaseMessage msg = data.get(position);
        if (msg.isPending()) {
            // Pending messages use the history divider layout whoever sent them.
            return 12;
        } else if (msg.isOwnMessage()) {
            if (msg.getCard() != null) {
                if (msg.getCard().getType() == 0) {
                    return 3;
                }

                if (msg.getCard().getType() == 4) {
                    return 11;
                }
            }
            //普通文件类型消息
            if (msg.getThumb() != null) {
                return 8;
            }
            if (msg.getVoice() != null) {
                return 5;
            }
            if (msg.getNotice() != null) {
                return 6;
            } else if (msg.getPic() != null) {
                // Only own messages reach the upload-picture row. A friend message that carries
                // only getPic() falls through to the text row 0.
                return 7;
            } else {
                return 1;
            }
        } else {
            MsgCard card = msg.getCard();
            if (card != null) {
                if (card.getType() == 0) {
                    return 2;
                }

                if (card.getType() == 4) {
                    return 10;
                }
            }
            //普通文件类型消息
            if (msg.getThumb() != null) {
                return 9;
            }

            if (msg.getVoice() != null) {
                return 4;
            }

            if (msg.getNotice() != null) {
                return 6;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.user_message_detail_list_right_item;
            case 2:
                return R.layout.user_message_detail_list_left_web_url_item;

            case 3:
                return R.layout.user_message_detail_list_right_web_url_item;
            case 0:
                return R.layout.user_message_detail_list_left_item;

            case 5:
                return R.layout.user_message_detail_list_right_voice_item;
            case 4:
                return R.layout.user_message_detail_list_left_voice_item;
            case 6:
                return R.layout.user_message_detail_list_notice;
            case 7:
                return R.layout.user_message_detail_list_right_upload_pic_item;
            case 8:
                return R.layout.user_message_detail_list_right_pic_item;
            case 9:
                return R.layout.user_message_detail_list_left_pic_item;
            case 10:
                return R.layout.user_message_detail_list_left_location_item;
            case 11:
                return R.layout.user_message_detail_list_right_location_item;
            case 12:
                return R.layout.user_message_detail_list_history_divider;
            // Unknown types fall back to the friend text layout, while createViewHolder returns no
            // holder for them.
            default:
                return R.layout.user_message_detail_list_left_item;
        }
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
        // The animation is loaded on every call. hideView clears it, so a reused row whose message
        // has left the sending state stops spinning.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        view.startAnimation(rotateAnimation);
    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    protected void renderCardData(MsgRoundImageView imageView, BaseMessage message, TextView title, TextView decs) {
        MsgCard card = message.getCard();
        // The 16 dp radius is converted to pixels. The center crop runs before the rounding so
        // that the corners fit the cropped frame.
        int roundRadius = AppUtils.dpToPx(context, 16);

        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(card.getPicUrl()))
                .dontAnimate()
                .placeholder(R.drawable.ic_default_loading_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCornersTransform(context, roundRadius, 0))
                .into(imageView);

        // 设置标题
        title.setText(card.getTitle());

        // 设置描述
        decs.setText(card.getDesc());
    }


    protected void renderPicData(MsgRoundImageView imageView, BaseMessage message, boolean normalLoad, boolean forceLoad, int position) {
        MsgPic picInfo = message.getThumb();
        // A GIF uses its thumbGif and falls back to thumbPicUrl. A still picture uses thumbPicUrl,
        // or keeps the empty string if that is empty. This string is both the load target and the
        // staleness tag.
        String gifUrl = "";

        //这里判断是否是gif类型并且给他赋值
        if (picInfo.isGif()) {
            if (!TextUtils.isEmpty(picInfo.getThumbGif())) {
                gifUrl = picInfo.getThumbGif();
            } else {
                gifUrl = picInfo.getThumbPicUrl();
            }
        } else {
            if (!TextUtils.isEmpty(picInfo.getThumbPicUrl())) {
                gifUrl = picInfo.getThumbPicUrl();
            }
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // The shared-element transition name and the plain view tag both come from mid and
            // send time. The keyed setTag below is stored separately and does not overwrite this
            // tag.
            imageView.setTransitionName(TransitionUtils.joinPair(message.getMid(), message.getSendTime()));
            imageView.setTag(TransitionUtils.joinPair(message.getMid(), message.getSendTime()));
        }
        // The async loaders compare this keyed tag with the URL they loaded before setting an
        // image. When the row is reused for another message the tag changes, and late results are
        // dropped.
        imageView.setTag(R.id.image_url_tag, gifUrl);
        Logger.debug("renderPicData picUrl=" + gifUrl);

        // Animated GIF playback is enabled only on Wi-Fi; otherwise the GIF is decoded as a static
        // bitmap. The flag passed on to the loaders is true only for a GIF when this is true.
        boolean loadGif = canLoadPic(picInfo.isGif(), picInfo);

        PicRect picRect = picSizeHelper.computePicRect(picInfo);
        picSizeHelper.applyRect(imageView, picRect);

        imageView.setGif(picInfo.isGif());
        imageView.setGifRunning(loadGif);
        imageView.setGifResource(R.mipmap.chat_msg_gif, normalLoad);

        Logger.debug("imageCache get  url=" + gifUrl + " cache cache=" + (imageCache.get(gifUrl) != null));
        // A cache hit goes through loadPicBitmap, which itself falls back to the network if the
        // entry has gone or a GIF fails to decode.
        if (imageCache.get(picInfo.getCacheKey()) != null) {//如果有缓存直接显示缓存
            loadPicBitmap(imageView, message, normalLoad, forceLoad, position, picInfo, gifUrl, picInfo.isGif() && loadGif);
        } else {
            loadPicFromNetwork(imageView, message, normalLoad, forceLoad, position, picInfo, gifUrl, picInfo.isGif() && loadGif);
        }

        imageView.setOnClickListener((view) -> {
            if (isSelectMode()) {
                toggleChecked(message);
                return;
            }
            if (picClickListener != null) {
                // The listener receives a one-element list and index 0, together with the view and
                // the row position.
                List<MsgPic> itemAttPicMsgEntityList = new ArrayList<>();
                itemAttPicMsgEntityList.add(picInfo);
                picClickListener.onPicItemClick(itemAttPicMsgEntityList, 0, imageView, position);
            }
        });

        imageView.setOnLongClickListener(v -> {
            if (!isSelectMode()) {
                if (picLongClickListener != null) {
                    picLongClickListener.onPicLongClick(R.string.picture, v, message, 0);
                }
            }
            // Returning true consumes the long press, so no click follows it, in select mode as
            // well.
            return true;
        });
    }

    protected boolean canLoadPic(boolean isGif, MsgPic pic) {
        return NetworkUtils.isWifiConnected(context);
    }

    protected void loadPicBitmap(MsgRoundImageView imageView, BaseMessage message, boolean normalLoad, boolean forceLoad, int position, MsgPic picInfo, String gifUrl,
                                 boolean loadGif) {
        try {
            // The placeholder is set first so that a reused view never keeps the previous
            // message's picture while the cache is read.
            imageView.setImageResource(R.drawable.ic_default_loading_pic);
            if (!picInfo.isGif()) {
                // Still pictures are cached as Bitmaps by the Glide listener in
                // loadPicFromNetwork.
                Bitmap bitmap = (Bitmap) imageCache.get(picInfo.getCacheKey());
                if (bitmap != null) {
                    if (imageView.getTag(R.id.image_url_tag).equals(gifUrl)) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            } else {
                if (imageCache.get(picInfo.getCacheKey()) != null) {
                    // GIF entries are the Files stored by loadPicDrawable. An entry of another
                    // type throws here; the outer catch only logs it, and the placeholder stays.
                    File file = (File) imageCache.get(picInfo.getCacheKey());
                    // Animation is used only when it is allowed and the file really is a GIF.
                    // Otherwise a static bitmap is decoded from the same file.
                    if (loadGif && AppUtils.isGifFile(file)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(file);
                            if (imageView.getTag(R.id.image_url_tag).equals(gifUrl)) {
                                imageView.setImageDrawable(gifDrawable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Decoding failed, so the picture is fetched again with animation
                            // requested.
                            loadPicFromNetwork(imageView, message, normalLoad, forceLoad, position, picInfo, gifUrl, true);
                        }
                    } else {
                        if (imageView.getTag(R.id.image_url_tag).equals(gifUrl)) {
                            Bitmap bitmap = ImageUtils4.loadBitmap(file);
                            Drawable gifDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            imageView.setImageDrawable(gifDrawable);
                        }
                    }
                } else {
                    // Reached when the entry was evicted after renderPicData checked for it.
                    loadPicFromNetwork(imageView, message, normalLoad, forceLoad, position, picInfo, gifUrl, loadGif);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从网络加载图片
     */
    protected void loadPicFromNetwork(MsgRoundImageView imageView, BaseMessage messageEntity, boolean normalLoad, boolean forceLoad, int position, MsgPic picInfo, String gifUrl,
                                      boolean loadGif) {
        // Messages without a thumbnail return here and leave the view as it was.
        if (messageEntity == null || messageEntity.getThumb() == null) {
            return;
        }

        // The target size comes from the picture's own width and height. The crop below keeps the
        // top of the image at this size.
        PicRect picRect = picSizeHelper.computeRect(picInfo.getWidth(), picInfo.getHeight());
        int width = (int) picRect.getWidth();
        int height = (int) picRect.getHeight();

        if (!messageEntity.getThumb().isGif()) {

            GlideApp.with(context)
                    .asBitmap()
                    .load(CacheKeyGlideUrl.from(gifUrl))
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_loading_pic)
                    .error(R.drawable.ic_default_error_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(
                            new CropTransformation(width, height, CropTransformation.CropType.TOP),
                            new RoundedCornersTransform(context, 16, 0, R.color.msg_pic_border_color, 1.0f)
                    )
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Both callbacks return false, so Glide keeps its default handling and
                            // still puts the error drawable or the loaded bitmap into the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // 缓存加载好的图片，供下次直接显示
                            imageCache.put(picInfo.getCacheKey(), resource);
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_default_loading_pic);
            // GIFs bypass Glide's view binding. The file is fetched on the IO scheduler because
            // the blocking get() in loadPicDrawable must not run on the main thread. The drawable
            // is applied on the main thread through setPicDrawable, which checks the URL tag, and
            // errors are only printed.
            rx.Observable.just(gifUrl)
                    .map(s2 -> loadPicDrawable(loadGif, picInfo, s2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            h1 -> setPicDrawable(imageView, h1),
                            e1 -> logError(e1)
                    );
        }
    }

    /**
     * Blocks until Glide has the file, builds an animated or a static drawable, records the File
     * in imageCache for loadPicBitmap, and returns the drawable paired with its URL. Any failure
     * returns null before anything is cached; setPicDrawable ignores the null, so the placeholder
     * stays.
     */
    private FaceItem loadPicDrawable(boolean loadGif, MsgPic picInfo, String gifUrl) {
        Drawable gifDrawable = null;
        try {
            File file = GlideApp.with(context)
                    .downloadOnly()
                    .load(CacheKeyGlideUrl.from(gifUrl))
                    .submit()
                    .get();
            if (loadGif && AppUtils.isGifFile(file)) {
                gifDrawable = new GifDrawable(file);
            } else {
                Bitmap bitmap = ImageUtils4.loadBitmap(file);
                gifDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }

            imageCache.put(picInfo.getCacheKey(), file);
            return new FaceItem(gifDrawable, gifUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result is dropped when the view's tag no longer equals the URL it was loaded for, as
     * happens when the row was reused during the download.
     */
    private static void setPicDrawable(MsgRoundImageView imageView, FaceItem h1) {
        if (h1 != null && imageView.getTag(R.id.image_url_tag).equals(h1.name)) {
            imageView.setImageDrawable(h1.icon);
        }
    }

    private static void logError(Throwable e1) {
        e1.printStackTrace();
    }

    protected void loadImageUrl(MsgRoundImageView imageView, MsgPic picInfo, String gifUrl, boolean loadGif) {
        if (!picInfo.isGif()) {
            PicRect picRect = picSizeHelper.computeRect(picInfo.getWidth(), picInfo.getHeight());
            int width = (int) picRect.getWidth();
            int height = (int) picRect.getHeight();
            if (gifUrl.startsWith("file://")) {
                GlideApp.with(context)
                        .load(gifUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CropTransformation(width, height, CropTransformation.CropType.TOP), new RoundedCornersTransform(context, AppUtils.dpToPx(context, 16), 0))
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .load(CacheKeyGlideUrl.from(gifUrl))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CropTransformation(width, height, CropTransformation.CropType.TOP), new RoundedCornersTransform(context, AppUtils.dpToPx(context, 16), 0))
                        .into(imageView);
            }

        } else {
            GlideApp.with(context)
                    .load(gifUrl)
                    .placeholder(R.drawable.ic_default_loading_pic)
                    .error(R.drawable.ic_default_loading_pic)
                    .into(imageView);

        }
    }

    protected void renderUploadData(TextView percentTextview, MsgUploadRoundImageView imageView, BaseMessage msgEntity, int position) {
        MsgPic uploadPicModel = msgEntity.getPic();

        // Priority serves as this row's upload percent. States 0 and 2 force it to 100, so the
        // label below is hidden and setUploadPercent receives 100.
        if (msgEntity.getState() == 0
                || msgEntity.getState() == 2) {
            uploadPicModel.setPriority(100);
        }

        PicRect picRect = picSizeHelper.computePicRect(uploadPicModel);
        picSizeHelper.applyRect(imageView, picRect);

        String gifUrl = "";
        //这里判断是否是gif类型并且给他赋值
        if (uploadPicModel.isGif()) {
            if (!TextUtils.isEmpty(uploadPicModel.getThumbGif())) {
                gifUrl = uploadPicModel.getThumbGif();
            } else {
                gifUrl = uploadPicModel.getThumbPicUrl();
            }
        } else {
            if (!TextUtils.isEmpty(uploadPicModel.getThumbPicUrl())) {
                gifUrl = uploadPicModel.getThumbPicUrl();
            }
        }

        boolean loadGif = canLoadPic(uploadPicModel.isGif(), uploadPicModel);

        imageView.setGif(uploadPicModel.isGif());
        imageView.setGifRunning(loadGif);
        imageView.setGifResource(R.mipmap.chat_msg_gif, false);

        // Example: a priority of 37 shows the label "37" and passes 37 to setUploadPercent; a
        // priority of 100 hides the label. The fixed locale keeps the formatting independent of
        // the device locale.
        if (uploadPicModel.getPriority() == 100) {
            percentTextview.setVisibility(View.GONE);
        } else {
            percentTextview.setVisibility(View.VISIBLE);
            percentTextview.setText(String.format(Locale.CHINA, "%d", uploadPicModel.getPriority()));
        }

        imageView.setUploadPercent(uploadPicModel.getPriority());
        // Local file URLs and remote URLs are both loaded through loadImageUrl.
        if (URLUtil.isFileUrl(gifUrl)) {
            loadImageUrl(imageView, uploadPicModel, gifUrl, loadGif);
        } else {
            loadImageUrl(imageView, uploadPicModel, gifUrl, canLoadPic(uploadPicModel.isGif(), uploadPicModel));
        }

        // In select mode a tap only toggles selection; otherwise the listener gets a one-element
        // list with index 0, as in renderPicData.
        imageView.setOnClickListener((view) -> {
            if (isSelectMode()) {
                toggleChecked(msgEntity);
                return;
            }
            if (picClickListener != null) {
                List<MsgPic> itemAttPicMsgEntityList = new ArrayList<MsgPic>();
                itemAttPicMsgEntityList.add(uploadPicModel);
                picClickListener.onPicItemClick(itemAttPicMsgEntityList, 0, imageView, position);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (!isSelectMode()) {
                if (picLongClickListener != null) {
                    picLongClickListener.onPicLongClick(R.string.picture, v, msgEntity, 0);
                }
            }
            return true;
        });
    }

    public VoiceLineView getVisualizerView() {
        return visualizerView;
    }

    public void setVisualizerView(VoiceLineView visualizerView) {
        // Logs the position recorded by the previous renderVoiceData call, before the new view is
        // stored.
        Logger.info("setVisualizerView position=" + getPlayPosition());
        this.visualizerView = visualizerView;
    }

    public VoicePlayLinearLayout getVoicePlayLayout() {
        return voicePlayLayout;
    }

    public void setVoicePlayLayout(VoicePlayLinearLayout voicePlayLayout) {
        this.voicePlayLayout = voicePlayLayout;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    void renderVoiceData(int position, BaseMessage msgEntity, View unReadView, ProgressBar downloadBar, VoicePlayLinearLayout voicePlayLayout, boolean canLoadMagic) {
        MsgVoice voice = msgEntity.getVoice();
        // Outside select mode, a download request is made on every bind, so VoiceDownloadManager
        // receives repeated requests for the same message as rows are bound again.
        if (!isSelectMode()) {
            VoiceDownloadManager.getInstance(context).downloadVoice(msgEntity);
        }
        voicePlayLayout.setVoiceWithExpiry(voice, msgEntity.getSendTime(), isSelectMode());
        // When the voice is marked played (see setVoicePlaying), this row's wave view and layout
        // become the adapter's current ones and its position is recorded. Otherwise the voice's
        // progress and retry count are reset to zero.
        if (voice.isPlayed()) {
            setVisualizerView(voicePlayLayout.getVoiceLineView());
            setVoicePlayLayout(voicePlayLayout);
            playPosition = position;
            Logger.info("renderVoiceData isPlay pos=" + position);
        } else {
            voice.setProgress(0f);
            voice.setRetryCount(0);
            Logger.info("renderVoiceData !isPlay pos=" + position);
        }

        // A null unread view is allowed and is skipped.
        if (unReadView != null) {
            if (msgEntity.getVoice().isVoiceRead()) {
                unReadView.setVisibility(View.GONE);
            } else {
                unReadView.setVisibility(View.VISIBLE);
            }
        }

        // The bar is shown while the voice reports isUploaded and hidden otherwise.
        if (msgEntity.getVoice().isUploaded()) {
            downloadBar.setVisibility(View.VISIBLE);
        } else {
            downloadBar.setVisibility(View.GONE);
        }
    }

    protected void bindVoiceListeners(int position, VoicePlayLinearLayout voicePlayLayout, VoiceLineView voiceWave, BaseMessage messageEntity, RelativeLayout contentView, TextView showView) {
        voicePlayLayout.setMyClickListener(new com.main.partner.message.view.VoiceClickListener() {
            @Override
            public void onCloseClick(View v) {
            }

            @Override
            public boolean onLongClick(View v) {
                return false;
            }

            @Override
            public void onClick(View v) {
                // The retry count is reset and a download requested before the click is forwarded,
                // so a voice whose earlier attempts failed gets a fresh start. If this voice is
                // already marked played, its wave is paused before the listener runs.
                MsgVoice voice = messageEntity.getVoice();
                voice.setRetryCount(0);

                //设置当前语音，开始播放
                VoiceDownloadManager.getInstance(context).downloadVoice(messageEntity);

                if (voiceWave != null && messageEntity.getVoice().isPlayed()) {
                    voiceWave.pause(false);
                }

                if (voiceClickListener != null) {
                    voiceClickListener.onItemClick(position, messageEntity, voiceWave);
                }
            }
        });


        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In select mode every touch is consumed, which also keeps the long-press listener
                // below from firing. The toggle runs only on ACTION_UP, so one tap toggles once.
                if (isSelectMode()) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        toggleChecked(messageEntity);
                    }
                    return true;
                }
                return false;
            }
        });

        contentView.setOnLongClickListener(v -> {
            if (!isSelectMode()) {
                if (contentLongClickListener != null) {
                    ((View) showView.getParent()).setTag(R.id.voice_to_txt, "voice_to_txt");
                    contentLongClickListener.onContentLongClick(showView, messageEntity, position);
                }
            }
            return false;
        });

    }

    /**
     * The icon is always bbs_share_nothing and only the title comes from the card; the source row
     * and the divider are hidden.
     */
    void renderShareData(ImageView icon, TextView title, BaseMessage msgEntity, final View divider, View fromTypeLayout, TextView fromTypeName, ImageView fromTypeIcon) {
        int res = R.drawable.bbs_share_nothing;

        renderShareDataWithState(icon, title, msgEntity, res, divider, fromTypeLayout, fromTypeName, fromTypeIcon);
    }

    private void renderShareDataWithState(ImageView icon, TextView title, BaseMessage msgEntity, final int res, final View divider, View fromTypeLayout, final TextView fromTypeName,
                                          ImageView fromTypeIcon) {
        MsgCard card = msgEntity.getCard();
        icon.setImageResource(res);

        // 设置标题
        title.setText(card.getTitle());

        fromTypeLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindTextListeners(TextView contentView, BaseMessage messageEntity, int position) {
        // Each branch clears the listeners set by the other, because a reused row keeps whatever
        // was attached when it was last bound.
        if (isSelectMode()) {
            //选择模式
            contentView.setOnTouchListener(null);
            contentView.setOnClickListener(v -> {
                toggleChecked(messageEntity);
            });
            // Without a movement method, links no longer capture taps, so the click listener
            // toggles selection.
            contentView.setMovementMethod(null);


        } else {
            contentView.setOnClickListener(null);

            contentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TextView textView = (TextView) v;

                    // The text switches between the message's two render states, true on
                    // ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL. Returning false leaves
                    // the event to LinkMovementMethod and to long-press detection.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        textView.setText(messageEntity.getRenderState(true),
                                TextView.BufferType.SPANNABLE);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                            || event.getAction() == MotionEvent.ACTION_UP) {
                        textView.setText(messageEntity.getRenderState(false),
                                TextView.BufferType.SPANNABLE);
                    }

                    return false;
                }
            });

            contentView.setMovementMethod(LinkMovementMethod.getInstance());

        }

        contentView.setOnLongClickListener(v -> {
            Logger.info("contentView onLongCLick");
            if (!isSelectMode()) {
                if (contentLongClickListener != null) {
                    // The view is tagged with 1 before the callback runs.
                    v.setTag(1);
                    contentLongClickListener.onContentLongClick(contentView, messageEntity, position);
                }
            }
            return true;
        });

    }

    public int getUnreadCount(String pin) {
        if (unreadCounts.containsKey(pin)) {
            return unreadCounts.get(pin);
        }
        return 0;
    }

    protected void renderTime(BaseMessage msgEntity, TextView time) {
        // Only retryable messages show a time. Send time is kept in seconds: a value of 90 becomes
        // new Date(90000). A message in state 2 with no send time is stamped with the current
        // second the first time it is drawn, so later binds show that same time.
        if (msgEntity.isRetryable()) {
            time.setVisibility(View.VISIBLE);
            if (msgEntity.getSendTime() == 0 && msgEntity.getState() == 2) {
                msgEntity.setSendTime(System.currentTimeMillis() / 1000);
            }
            time.setText(TimeFormatter.getInstance().formatTimeSpan(new Date(msgEntity.getSendTime() * 1000)));
            Logger.debug("renderTime time=" + TimeFormatter.getInstance().formatTimeSpan(new Date(msgEntity.getSendTime() * 1000)));
        } else {
            time.setVisibility(View.GONE);
        }
    }

    protected void bindLocationListeners(BaseMessage msgEntity, View view) {
        // A tap in select mode only toggles selection. A long press does nothing in select mode
        // and is always consumed, so no click follows it.
        view.setOnClickListener(v -> {
            if (isSelectMode()) {
                toggleChecked(msgEntity);
                return;
            }
            if (locationClickListener != null) {
                locationClickListener.onLocationClick(msgEntity);
            }
        });

        view.setOnLongClickListener(v -> {
            if (!isSelectMode()) {
                if (locationLongClickListener != null) {
                    locationLongClickListener.onLocationLongClick(msgEntity);
                }
            }
            return true;
        });
    }

    protected void bindWebUrlListeners(BaseMessage msgEntity, View view) {
        view.setOnClickListener(v -> {
            if (isSelectMode()) {
                toggleChecked(msgEntity);
                return;
            }
            if (webUrlClickListener != null) {
                webUrlClickListener.onWebUrlClick(msgEntity);
            }
        });

        view.setOnLongClickListener(v -> {

            if (!isSelectMode()) {
                if (webUrlLongClickListener != null) {
                    webUrlLongClickListener.onWebUrlAndGiftLongClick(R.string.link, msgEntity);
                }
            }
            return true;
        });
    }

    /**
     * Glide is bound to the application context, so the request is not tied to the activity's
     * lifecycle; the corner radius is 4 dp. An empty or null URL sets the default face without
     * calling Glide.
     */
    protected void renderFace(ImageView faceView, String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideApp.with(DiskApplication.getInstance().getApplicationContext())
                    .load(CacheKeyGlideUrl.from(url))
                    .placeholder(R.drawable.face_default)
                    .dontAnimate()
                    .transform(new CenterCrop(), new RoundedCornersTransform(context, AppUtils.dpToPx(context, 4), 0))
                    .into(faceView);
        } else {
            faceView.setImageResource(R.drawable.face_default);
        }
    }

    protected void renderStatus(ImageView faceView, BaseMessage msgEntity, TextView status, TextView openView, ImageView resend, View progressView) {

        // The account's own avatar is loaded and the view is then hidden; the click listener is
        // still attached.
        renderFace(faceView, DiskApplication.getInstance().getAccount().getFaceUrl());
        faceView.setVisibility(View.GONE);

        // 头像点击事件
        faceView.setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.onAction();
            }
        });

        // State 0 shows read, delivered or nothing. State 1 shows a sending label and the spinning
        // progress view. Any other state hides the status and shows the resend button.
        if (msgEntity.getState() == 0) {
            /** 判断消息是不是已读，若已读显示"已读" */
            if (msgEntity.isReady()) {
                status.setVisibility(View.VISIBLE);
                status.setTextColor(Color.parseColor("#56BE67"));
                status.setText(context.getString(R.string.chat_has_read));
                openView.setVisibility(View.GONE);
                status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.status_read, 0, 0, 0);
            } else if (msgEntity.isPinned() || msgEntity.isReady()) {
                // Delivered messages are remembered in messageMap so that setRead can later mark
                // them read.
                cacheMessage(msgEntity);
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.chat_has_send);
                status.setTextColor(ContextCompat.getColor(context, R.color.color_4D1A2535));
                openView.setVisibility(View.GONE);
                status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.status_delivered, 0, 0, 0);
            } else {
                status.setVisibility(View.GONE);
                openView.setVisibility(View.GONE);
            }
            status.setOnClickListener(null);
            resend.setVisibility(View.GONE);
            hideView(progressView);

        } else if (msgEntity.getState() == 1) {
            status.setVisibility(View.VISIBLE);
            status.setText(" " + context.getString(R.string.group_detail_state_sending) + " ");
            status.setTextColor(ContextCompat.getColor(context, R.color.chat_item_time_color));
            openView.setVisibility(View.GONE);
            resend.setVisibility(View.GONE);
            showView(progressView);
            status.setOnClickListener(null);
        } else {
            status.setVisibility(View.GONE);
            status.setText(context.getString(R.string.chat_send_message_fail));
            openView.setVisibility(View.GONE);
            hideView(progressView);
            resend.setVisibility(View.GONE);
            resend.setVisibility(View.VISIBLE);
            // Resending asks for confirmation. With no network a toast is shown and the row stays
            // as it is. With a network the row switches to a sending label at once, hides the
            // resend button and passes the message to resendListener, if one is set.
            resend.setOnClickListener(v -> {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.message_group_detail_resend_tip)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                ToastUtils.showNetworkError(context);
                            } else {
                                status.setVisibility(View.VISIBLE);
                                status.setText(R.string.group_detail_state_sending);
                                resend.setVisibility(View.GONE);
                                if (resendListener != null) {
                                    resendListener.resendMsg(msgEntity);
                                }
                            }

                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            });
        }
    }

    /**
     * Keyed by mid, so a message with an existing mid replaces the stored one.
     */
    protected void cacheMessage(BaseMessage msg) {
        messageMap.put(msg.getMid(), msg);
    }


    public void addMessage(BaseMessage msg) {
        // A message already in the list (by contains) is not appended again, but it is still
        // marked pinned and the list still refreshes. A new message without render info gets a
        // spannable built from its chat id and body, highlighted when it is the user's own, and is
        // then appended at the end.
        if (!data.contains(msg)) {
            if (TextUtils.isEmpty(msg.getRenderInfo())) {
                com.main.partner.message.builder.AbsChatContentBuilder cosBuilder = new ResumeChatContentBuilder()
                        .setPrefix(msg.getChatId())
                        .setText(msg.getBody())
                        .setHighlighted(msg.isOwnMessage());
                msg.setRenderInfo((SerializableSpannableText) cosBuilder.build());
            }

            data.add(msg);
        }
        msg.setPinned(true);
        notifyDataSetChanged();
        Logger.debug("MsgTalkAdapter notifyDataSetChanged");
    }

    public void setMessages(ArrayList<BaseMessage> ret) {
        // The elements of ret are copied into data and ret itself is not kept. handleShow marks
        // messages pinned and ready before the refresh, so the first draw already shows their
        // status.
        data.clear();
        data.addAll(ret);
        handleShow(data);
        notifyDataSetChanged();
        Logger.debug("MsgTalkAdapter notifyDataSetChanged");
    }

    public void setItemClickListener(MessageMarker itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Long press on a sender's name or avatar: the id and name to mention, with the avatar shown.
     */
    public interface AtLongClickListener {
        void onAtLongClick(View view, String id, String key, Drawable drawable);
    }

    AtLongClickListener atLongClickListener;

    public void setAtLongClickListener(AtLongClickListener listener) {
        atLongClickListener = listener;
    }

    /**
     * Read receipt for one message: the message with that mid is marked read by the friend at
     * readTime, with readCount readers.
     */
    public void updateReadState(String mid, int readCount, long readTime) {
        // Only the first message with that mid is updated, and the list refreshes only when one is
        // found. Messages with a null mid are skipped.
        for (BaseMessage msg : getData()) {
            if (msg.getMid() != null && msg.getMid().equals(mid)) {
                msg.setFriendRead(1);
                msg.setReadCount(readCount);
                msg.setReadTime(readTime);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Read receipt for several messages at once, all read at readTime.
     */
    public void updateReadState(List<String> mids, long readTime) {
        if (mids == null) {
            return;
        }
        // Each mid causes its own refresh, and each uses a read count of 0.
        for (String mid : mids) {
            updateReadState(mid, 0, readTime);
        }
    }

    public void setVoiceClickListener(VoiceClickListener listener) {
        voiceClickListener = listener;
    }

    public void setLongClickListener(VoiceLongClickListener listener) {
        longClickListener = listener;
    }

    public void setVoicePlaying(MsgVoice voice, boolean playing) {
        // Clears the played flag on every voice in the list and then sets it on the given voice,
        // so at most one listed voice counts as played; passing null leaves none played.
        // renderVoiceData uses this flag to pick the row whose views become current.
        for (BaseMessage message : data) {
            if (message.getVoice() != null)
                message.getVoice().setPlayed(false);
        }
        if (voice != null)
            voice.setPlayed(playing);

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

    public void setContentLongClickListener(ContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    public void setExtraListener(DoubleClickListener extraListener) {
        this.extraListener = extraListener;
    }

    public void setWebUrlLongClickListener(WebUrlAndGiftLongClickListener webUrlLongClickListener) {
        this.webUrlLongClickListener = webUrlLongClickListener;
    }

    public void setLocationLongClickListener(LocationLongClickListener locationLongClickListener) {
        this.locationLongClickListener = locationLongClickListener;
    }

    public void setLocationClickListener(LocationClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    public void setWebUrlClickListener(WebUrlClickListener webUrlClickListener) {
        this.webUrlClickListener = webUrlClickListener;
    }

    public void setHostListener(FaceClickListener faceClickListener) {
        this.hostListener = faceClickListener;
    }

    public void setCheckListener(CheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Marks cached messages read when they were sent at or before time, or when they are own
     * messages and read is true. Each match is removed through the iterator to avoid a
     * ConcurrentModificationException. There is no refresh here; the caller must notify.
     */
    public void setRead(long time, int count, boolean read) {
        // Example: with time 100 and read false, a friend's message sent at 90 is marked and
        // removed, while one sent at 120 stays. With read true, every own message is marked
        // whatever its time. The same count is written to each marked message.
        Logger.debug("MsgTalkAdapter notifyDataSetChanged setRead");
        Iterator<Map.Entry<String, BaseMessage>> it = messageMap.entrySet().iterator();
        while (it.hasNext()) {
            Logger.infoTagged("bin", "setRead time=" + time);
            Map.Entry<String, BaseMessage> entry = it.next();
            {
                BaseMessage o = entry.getValue();
                if (o.getSendTime() <= time || (o.isOwnMessage() && read)) {
                    Logger.debug("setFriend_read setRead");
                    o.setFriendRead(1);
                    o.setReadTime(time);
                    o.setReadCount(count);
                    Logger.infoTagged("bin", "setFriend_read(1)");
                    it.remove();
                }
            }
        }
    }

    public void handleShow(List<BaseMessage> data) {
        Logger.debug("MsgTalkAdapter notifyDataSetChanged handlerShow");
        // Notices are skipped. Every other message becomes pinned, and those already read by the
        // friend become ready, which renderStatus draws as read.
        for (BaseMessage item : data) {
            if (item.getNotice() == null) {
                item.setPinned(true);
                if (item.isFriendRead()) {
                    item.setReady(true);
                }

            }
        }
    }

    public void handleReceiveFile(String mid) {
        Logger.debug("MsgTalkAdapter notifyDataSetChanged handlerReceiveFile");
        // Every mid in the list must be non-null here, since equals is called on it. The loop
        // stops at the first message with that mid that carries a file, and that message is saved
        // through MessageDao. A matching mid without a file lets the loop continue, and the list
        // refreshes even when nothing matched.
        for (int i = 0; i < getData().size(); i++) {
            BaseMessage entity = getItem(i);
            if (entity.getMid().equals(mid)) {
                Logger.debug("handlerReceiveFile content=" + entity.getBody());
                if (entity.getYywFile() != null) {
                    entity.getYywFile().setReceive(true);
                    /**
                     * 更新缓存的文件已读状态
                     */
                    MessageDao.getInstance().saveMessage(entity);
                    break;
                }
            }

        }
        notifyDataSetChanged();
    }

    public void handleSetRead(String mid, boolean own) {
        Logger.debug("MsgTalkAdapter notifyDataSetChanged handlerSetRead");
        // Only one message changes here: whichever comes first of the message with that mid or,
        // when own is true, the first own message. It is marked read, saved, and flagged sending
        // if it is a voice. Example: with own true and the list [friend A, own B, own C with the
        // mid], B is marked and C is not.
        for (int i = 0; i < data.size(); i++) {
            BaseMessage entity = data.get(i);
            if (entity.getMid().equals(mid) || (own && entity.isOwnMessage())) {
                Logger.debug("handlerSetRead content=" + entity.getBody());
                entity.setFriendRead(1);
                /**
                 * 跟新缓存的已读信息
                 */
                MessageDao.getInstance().saveMessage(entity);
                if (entity.getVoice() != null) {
                    entity.getVoice().setSending(true);
                }
                break;
            }
        }

        // Every own, non-notice message that has been read, including ones marked earlier, becomes
        // ready, so renderStatus shows it as read.
        for (int i = data.size() - 1; i >= 0; i--) {
            BaseMessage entity = data.get(i);
            if (entity.isOwnMessage() && entity.isFriendRead() && entity.getNotice() == null) {
                entity.setReady(true);
                Logger.debug("handlerSetRead content=" + entity.getBody() + "  i=" + i + "  ,size=" + data.size());
            }
        }
        notifyDataSetChanged();
    }

    abstract protected void bindExtraView(TextView contentView, ImageView faceView, BaseMessage messageEntity);


    void renderVoiceState(BaseMessage msgEntity, RelativeLayout contentView, TextView msgView, TextView timeVolumeView, ProgressBar progressVoice) {
        // msgView must be a FadeInTextView, or this cast throws.
        FadeInTextView fixTextView = (FadeInTextView) msgView;
        MsgVoice msgVoiceInfo = msgEntity.getVoice();
        if (msgVoiceInfo == null) {
            contentView.setVisibility(View.GONE);
            return;
        }

        // Send status 0 hides the transcript area and status 1 shows only the spinner. Status 2
        // with content shows the text. Status 2 with empty content, or any other status, leaves
        // the visibility the row already had.
        if (msgVoiceInfo.getSendStatus() == 0) {

            contentView.setVisibility(View.GONE);


        } else if (msgVoiceInfo.getSendStatus() == 1) {

            contentView.setVisibility(View.VISIBLE);
            fixTextView.setVisibility(View.GONE);
            timeVolumeView.setVisibility(View.GONE);
            progressVoice.setVisibility(View.VISIBLE);

        } else if (msgVoiceInfo.getSendStatus() == 2 && !TextUtils.isEmpty(msgVoiceInfo.getContent())) {
            contentView.setVisibility(View.VISIBLE);
            fixTextView.setVisibility(View.VISIBLE);
            progressVoice.setVisibility(View.GONE);

            if (msgVoiceInfo.isDownloaded()) {
                // Returns early while typing, so a bind during the animation does not restart it.
                if (fixTextView.isTyping()) {
                    return;
                }
                fixTextView.typeText(msgVoiceInfo.getContent()).startTyping().setListener(new com.main.partner.message.view.VoiceActionListener() {
                    @Override
                    public void onAction() {
                        // Example: once typing ends, a two-line transcript of a 5-second voice
                        // gets bottom gravity, a 3.2 dp bottom margin and no top margin. A
                        // two-line transcript of a 12-second voice keeps a 1.3 dp top margin, and
                        // a single line gets 3 dp.
                        int lines = fixTextView.getLineCount();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeVolumeView.getLayoutParams();
                        layoutParams.topMargin = lines > 1 ?
                                AppUtils.dpToPx(context, (float) 1.3) : AppUtils.dpToPx(context, 3);

                        if (lines > 1 && msgVoiceInfo.getDuration() <= 8) {
                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.bottomMargin = AppUtils.dpToPx(context, 3.2f);
                            layoutParams.topMargin = 0;

                        }
                        timeVolumeView.setLayoutParams(layoutParams);
                    }
                });
            } else {
                // A voice that is not downloaded shows its text at once, without typing, and shows
                // the time view. The downloaded branch leaves the time view's visibility
                // unchanged.
                fixTextView.setText(msgVoiceInfo.getContent());
                timeVolumeView.setVisibility(View.VISIBLE);
            }
        }
    }

    void toggleChecked(BaseMessage msg) {
        // The hidden flag serves as the checked flag in select mode. The listener receives the new
        // value after the list has been refreshed.
        msg.setHidden(!msg.isHidden());
        notifyDataSetChanged();
        if (checkListener != null)
            checkListener.onChecked(msg.isHidden());
    }

}
