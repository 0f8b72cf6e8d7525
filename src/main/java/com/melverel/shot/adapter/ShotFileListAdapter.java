/*
 * Feeds a pinned-section list of shot files. setShotList groups ShotFile items into sections keyed
 * by their formatted shot date, filling the inherited headers list and groupedItems map. Each
 * item's getType() picks both a row layout and a holder class: 0 is a picture, 2 is a video, and
 * anything else is audio. The holder's bind then fills the time and media views from the item.
 * Listeners and the audio callback set on the adapter are read by the holders at bind or click
 * time. Every bound audio view is kept in audioViews so that setAudioPlaying can push the playing
 * state to all of them.
 */
package com.melverel.shot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.g_2;
import com.melverel.audiolibrary.ActivityTracker;
import com.melverel.audiolibrary.AudioInfo;
import com.oblefen.androidclient.Base.ListViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.image.transform.CropTransform;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.LocaleHelper;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;
import com.melverel.calendar.model.VoiceTransformModel;
import com.melverel.shot.data.model.ShotFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 拍摄文件列表适配器
 */
public class ShotFileListAdapter extends PinnedListAdapter<ShotFile> {

    /**
     * Set through setImageClickListener and called with the tapped picture row's item.
     */
    public interface ImageClickListener {
        void onImageClick(ShotFile shotFile);
    }

    /**
     * Receives the item of a video row from the first img subscription in VideoHoler.
     */
    public interface VideoClickListener {
        void onVideoClick(ShotFile shotFile);
    }

    /**
     * shotAction: 0 图片, 1 语音, 2 视频
     */
    public interface ShotActionListener {
        void onShotAction(int shotAction, ShotFile shotFile);
    }

    /**
     * Number of row types the holders below cover: 0, 1 and 2.
     */
    public final int viewTypeCount = 3;
    private int imageWidth, imageHeight;
    private ImageClickListener imageClickListener;
    private VideoClickListener videoClickListener;
    private ShotActionListener actionListener;
    /**
     * Handed as-is to each audio row when it binds.
     */
    private ActivityTracker audioPlayCallback;
    /**
     * Playing state given to audio rows when they bind; changed only through setAudioPlaying.
     */
    private boolean audioPlaying = false;

    /**
     * 音频控件集合
     */
    private Set<VoicePlayLinearLayout> audioViews;

    public ShotFileListAdapter(Context context) {
        super(context);
        // Target width for the crop transform in picture and video rows: the screen width minus
        // ClickUtils.dp2px(context, 102). For example, a 1080 px screen where that call gives 306
        // yields 774.
        imageWidth = NetworkUtils3.getScreenWidth(context) - ClickUtils.dp2px(context, 102.0F);
        // getDimension returns a float and the cast drops the fraction, so 180.75 becomes 180.
        imageHeight = (int) context.getResources().getDimension(R.dimen.shot_pic_video_height);
        audioViews = new HashSet<>();
    }


    @Override
    public int getChildViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * A null list is ignored, so the old sections stay and no refresh happens. Otherwise the old
     * grouping is replaced entirely, and an empty list leaves no sections.
     */
    public void setShotList(List<ShotFile> shotList) {
        if (null != shotList) {
            headers.clear();
            groupedItems.clear();
            for (ShotFile item : shotList) {
                String key;
                // The English formatter is used only when the helper's locale is the
                // Locale.ENGLISH instance itself; every other locale falls to formatDate.
                if (LocaleHelper.get(context).getLocale() == Locale.ENGLISH) {
                    // getShotDate is in seconds. The long literal makes the product long, so a
                    // value like 1,700,000,000 does not overflow int when turned into
                    // milliseconds.
                    key = TimeFormatter.getInstance().formatEnglishDate(item.getShotDate() * 1000L);
                } else {
                    key = TimeFormatter.getInstance().formatDate(item.getShotDate() * 1000L);
                }
                // Sections keep the order in which their dates first appear, and items keep input
                // order within a section. For dates A, B, A the sections are A then B, and A holds
                // the first and third items.
                if (!headers.contains(key)) headers.add(key);
                if (!groupedItems.containsKey(key)) groupedItems.put(key, new ArrayList<>());
                groupedItems.get(key).add(item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.header_shot_file_list;
    }

    @Override
    public int getChildLayoutRes(int childType) {
        // Type 1 and any unexpected type share the audio layout, so type 7 renders as an audio
        // row.
        switch (childType) {
            case 0:
                return R.layout.item_shot_file_list_pic;
            case 2:
                return R.layout.item_shot_file_list_video;
            case 1:
            default:
                return R.layout.item_shot_file_list_audio;
        }
    }

    @Override
    public ListViewHolder createChildViewHolder(View view, int childType) {
        // Must mirror getChildLayoutRes, because each holder binds views by id from the layout
        // chosen there; changing one mapping without the other breaks those lookups.
        switch (childType) {
            case 0:
                return new PictureHoler(view);
            case 2:
                return new VideoHoler(view);
            case 1:
            default:
                return new AudioHoler(view);
        }
    }

    @Override
    protected void bindHeaderView(int section, View header, ViewGroup viewGroup) {
        // The header layout must contain R.id.time. The section index points into headers in the
        // order setShotList built it.
        TextView timeTxt = (TextView) header.findViewById(R.id.time);
        timeTxt.setText(headers.get(section));
    }

    @Override
    protected void bindChildViewHolder(int section, int position, View view, ViewGroup viewGroup, ListViewHolder viewHolder) {
        // Dispatches to the holder subclass's bind, which starts with BaseShotAdapter.bind for the
        // time text.
        viewHolder.bind(section, position);
    }

    /**
     * Left empty because all child binding goes through the holders in bindChildViewHolder.
     */
    @Override
    protected void bindChildView(int section, int position, View view, ViewGroup viewGroup) {
    }

    @Override
    public int getChildItemViewType(int section, int position) {
        // The item's own type drives both layout and holder choice above.
        return getItem(section, position).getType();
    }

    public void setImageClickListener(ImageClickListener priceClickListener) {
        this.imageClickListener = priceClickListener;
    }

    public void setAudioPlayCallback(ActivityTracker audioPlayCallback) {
        this.audioPlayCallback = audioPlayCallback;
    }

    /**
     * Stores the flag for rows bound later, and also updates every audio view registered so far,
     * including ones scrolled off screen.
     */
    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
        com.f.a.a_2.b("VoicePlayLinearLayout", "audioViewSet.size()=" + audioViews.size());
        for (VoicePlayLinearLayout audioView : audioViews) {
            audioView.setPlaying(audioPlaying);
        }
    }

    public boolean isAudioPlaying() {
        return audioPlaying;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setActionListener(ShotActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 图片
     */
    public class PictureHoler extends BaseShotAdapter {
        @BindView(R.id.img)
        ImageView img;

        public PictureHoler(View view) {
            super(view);
        }

        @Override
        public void bind(int section, int position) {
            super.bind(section, position);
            ShotFile shotFile = getItem(section, position);
            // Loads the thumbnail URL with the loading-picture drawable, a key object built from
            // the same URL and DiskCacheStrategy.ALL. It then crops the image to imageWidth by
            // imageHeight at the center and rounds the corners by 4 dp.
            i_2.b(context)
                    .a(shotFile.getThumbUrl())
                    .j()
                    .c()
                    .a(R.drawable.ic_default_loading_pic)
                    .a(new com.bumptech.glide.h.c_2(shotFile.getThumbUrl()))
                    .a(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .a(new g_2[]{
                            new CropTransform(context, imageWidth, imageHeight, CropTransform.Position.CENTER),
                            new RoundedCornerTransform(context, ClickUtils.dp2px(context, 4.0F), 0),
                    })
                    .a(img);
            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. shotFile is captured per bind, so a recycled view reports its current item.
            img.setOnClickListener(view -> {
                if (null != imageClickListener) {
                    imageClickListener.onImageClick(shotFile);
                }
            });
            // Reports action code 0, the same value as this holder's view type.
            com.a.a.b.c_2.b(img)
                    .d(800L, TimeUnit.MILLISECONDS)
                    .d(aVoid -> {
                        if (null != actionListener) {
                            actionListener.onShotAction(0, shotFile);
                        }
                    });
        }
    }

    /**
     * 语音
     */
    public class AudioHoler extends BaseShotAdapter {

        @BindView(R.id.audio_view)
        VoicePlayLinearLayout audio_view;

        public AudioHoler(View view) {
            super(view);
        }

        @Override
        public void bind(int section, int position) {
            super.bind(section, position);
            ShotFile shotFile = getItem(section, position);
            // Passes the callback as it stands now; a later setAudioPlayCallback reaches this view
            // only on its next bind.
            audio_view.setAudioPlayCallback(audioPlayCallback);
            // Passes the adapter-wide audioPlaying flag together with the file id and duration.
            audio_view.setAudioInfo(AudioInfo.create(shotFile.getFileId(), audioPlaying, shotFile.getDuration(), true));
            audio_view.setTransform(callback -> {
                // Without a network only the no-network toast shows and no transform request is
                // made.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showNoNetwork(context);
                    return;
                }
                VoiceTransformModel.getInstance()
                        .transform(shotFile.getFileId(), shotFile.getFileKey())
                        .a(result -> {
                            // Null or empty text leaves the view unchanged, and failures are only
                            // printed.
                            if (!TextUtils.isEmpty(result.text)) {
                                audio_view.showTransformResult(result.fileId, result.text);
                            }
                        }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
            });
            com.a.a.b.c_2.b(audio_view)
                    .d(800L, TimeUnit.MILLISECONDS)
                    .d(aVoid -> {
                        if (null != actionListener) {
                            // Action code 1 matches the audio view type.
                            actionListener.onShotAction(1, shotFile);
                        }
                    });
            // Registered so that setAudioPlaying can reach this view; the set ignores a repeat add
            // when the same view is rebound.
            audioViews.add(audio_view);
        }
    }

    /**
     * 视频
     */
    public class VideoHoler extends BaseShotAdapter {
        @BindView(R.id.img)
        ImageView img;

        public VideoHoler(View view) {
            super(view);
        }

        @Override
        public void bind(int section, int position) {
            super.bind(section, position);
            ShotFile shotFile = getItem(section, position);
            // Local files load through a File from getLocalPath and skip the URL key object and
            // disk cache setting used by the remote branch. Both branches pass
            // ic_default_error_pic, which picture rows omit, and both use the same crop and
            // rounded-corner pair.
            if (shotFile.isLocal()) {
                i_2.b(context)
                        .a(new File(shotFile.getLocalPath()))
                        .j()
                        .c()
                        .a(R.drawable.ic_default_loading_pic)
                        .c(R.drawable.ic_default_error_pic)
                        .a(new g_2[]{
                                new CropTransform(context, imageWidth, imageHeight, CropTransform.Position.CENTER),
                                new RoundedCornerTransform(context, ClickUtils.dp2px(context, 4.0F), 0),
                        })
                        .a(img);
            } else {
                i_2.b(context)
                        .a(shotFile.getThumbUrl())
                        .j()
                        .c()
                        .a(R.drawable.ic_default_loading_pic)
                        .c(R.drawable.ic_default_error_pic)
                        .a(new com.bumptech.glide.h.c_2(shotFile.getThumbUrl()))
                        .a(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .a(new g_2[]{
                                new CropTransform(context, imageWidth, imageHeight, CropTransform.Position.CENTER),
                                new RoundedCornerTransform(context, ClickUtils.dp2px(context, 4.0F), 0),
                        })
                        .a(img);
            }

            // Two separate subscriptions on img follow. This one takes a 5000 ms argument, feeds
            // videoClickListener and prints errors; the next takes 800 ms and reports action code
            // 2 to actionListener.
            com.a.a.b.c_2.a(img)
                    .d(5000L, TimeUnit.MILLISECONDS)
                    .a(aVoid -> {
                        if (null != videoClickListener) {
                            videoClickListener.onVideoClick(shotFile);
                        }
                    }, Throwable::printStackTrace);

            com.a.a.b.c_2.b(img)
                    .d(800L, TimeUnit.MILLISECONDS)
                    .d(aVoid -> {
                        if (null != actionListener) {
                            actionListener.onShotAction(2, shotFile);
                        }
                    });
        }
    }

    /**
     * Common holder base that fills time; each subclass's bind calls this first and then fills its
     * own media view.
     */
    public abstract class BaseShotAdapter extends ListViewHolder {

        @BindView(R.id.time)
        TextView time;

        public BaseShotAdapter(View view) {
            super(view);
        }

        @Override
        public void bind(int section, int position) {
            ShotFile shotFile = getItem(section, position);
            // getShotTime is in seconds and is scaled to milliseconds for Date. The section header
            // comes from getShotDate, while this row's text comes from getShotTime.
            time.setText(TimeFormatter.getInstance().formatTime(new Date(shotFile.getShotTime() * 1000L)));
        }
    }
}
