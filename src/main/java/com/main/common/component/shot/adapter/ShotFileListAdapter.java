/*
 * Groups shot files into dated sections for a three-column pinned section list and binds picture,
 * audio and video cells. setData rebuilds the sections from a flat list. Each item's getType picks
 * both the layout and the holder class. Holders report taps and long-presses to listeners the
 * owner sets. Bound audio views join a shared set, so setAudioPlaying can push the playback state
 * to all of them. Newly bound views start from the same audioPlaying flag.
 */
package com.main.common.component.shot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ItemViewHolder;
import com.main.common.component.shot.camera.FileItem;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.common.view.pinnedlistview.BaseSectionAdapter;
import com.main.life.calendar.util.CalendarFileLoader;
import com.main.life.calendar.util.DownloadInfo;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * 短平快图片列表
 */
public class ShotFileListAdapter extends BaseSectionAdapter<FileItem> {

    /**
     * Target size, in pixels, that picture and video thumbnails are center-cropped to; both values
     * are fixed in the constructor.
     */
    int imageHeight;
    int imageWidth;

    OnShotItemClickListener itemClickListener;

    AudioControl audioPlayer;
    OnVideoPlayListener videoClickListener;
    OnShotActionListener actionListener;

    /**
     * Returned by getSpanCount, so the grid shows three cells per row.
     */
    public final int spanCount = 3;
    /**
     * Read when an audio cell is bound, and pushed to every registered audio view by
     * setAudioPlaying.
     */
    boolean audioPlaying = false;

    /**
     * Every audio view bound so far. It is a HashSet, so rebinding the same view does not add it
     * twice.
     */
    Set<VoicePlayLinearLayout> audioViews;

    public ShotFileListAdapter(Context context) {
        super(context);
        // Width is the screen width less 102 dp. On a 1080-pixel screen where 102 dp is 306 px,
        // thumbnails are cropped to 774 px wide. Height comes from the shot_pic_video_height
        // dimension.
        imageWidth = CommonUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 102.0F);
        imageHeight = (int) context.getResources().getDimension(R.dimen.shot_pic_video_height);
        audioViews = new HashSet<>();
    }

    /**
     * Replaces all sections with the given items. A null list is ignored and leaves the current
     * data as it was; an empty list clears everything.
     */
    public void setData(List<FileItem> fileItems) {
        if (fileItems != null) {
            sections.clear();
            sectionItems.clear();
            // Items are keyed by their formatted update date, so items from the same day share a
            // section even when not adjacent. Sections keep the order in which each date first
            // appears. For example, items dated Mon, Tue, Mon give sections Mon then Tue, with
            // both Monday items under Mon.
            for (FileItem fileItem : fileItems) {
                String date;
                // updateTime is in seconds, hence the multiplication by 1000. Only a selected
                // locale that is Locale.ENGLISH itself (compared with ==) gets the short date; any
                // other locale gets the Chinese full date.
                if (LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH) {
                    date = TimeFormatter.getInstance().formatDateOnly(fileItem.getUpdateTime() * 1000L);
                } else {
                    date = TimeFormatter.getInstance().formatChineseFullDate(fileItem.getUpdateTime() * 1000L);
                }
                // Keeps each date to one section entry and one item list.
                if (!sections.contains(date)) {
                    sections.add(date);
                }
                if (!sectionItems.containsKey(date)) {
                    sectionItems.put(date, new ArrayList<>());
                }
                sectionItems.get(date).add(fileItem);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getSectionHeaderLayout() {
        return R.layout.header_shot_file_list;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    @Override
    protected int getSectionFooterLayout() {
        return 0;
    }

    /**
     * viewType comes from FileItem.getType and must agree with createItemViewHolder: 0 picture, 1
     * audio, 2 video; any other value falls back to the audio layout.
     */
    @Override
    public int getItemLayout(int viewType) {
        switch (viewType) {
            case 0: {
                return R.layout.item_shot_file_list_pic;
            }
            case 1: {
                return R.layout.item_shot_file_list_audio;
            }
            case 2: {
                return R.layout.item_shot_file_list_video;
            }
            default: {
                return R.layout.item_shot_file_list_audio;
            }
        }
    }

    @Override
    protected void bindSectionHeader(int sectionIndex, View view, ViewGroup viewGroup) {
        TextView time = view.findViewById(R.id.time);
        time.setText(sections.get(sectionIndex));
    }

    @Override
    protected void bindItemView(int sectionIndex, int itemIndex, View view, ViewGroup group) {
        // nothing
    }

    @Override
    public int getSectionItemViewType(int sectionIndex, int itemIndex) {
        return getSectionItem(sectionIndex, itemIndex).getType();
    }

    @Override
    protected void bindItemViewHolder(int sectionIndex, int itemIndex, View view, ViewGroup group, ItemViewHolder viewHolder) {
        viewHolder.onBindItem(sectionIndex, itemIndex);
    }

    /**
     * Mirrors getItemLayout case for case, so a view inflated from the audio layout always gets an
     * AudioHoler, including for unknown types.
     */
    @Override
    public ItemViewHolder createItemViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0: {
                return new PictureHoler(view);
            }
            case 1: {
                return new AudioHoler(view);
            }
            case 2: {
                return new VideoHoler(view);
            }
            default:
                return new AudioHoler(view);
        }
    }

    public void setItemClickListener(OnShotItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAudioPlayer(AudioControl audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * Stores the flag for cells bound later, and refreshes every audio view this adapter has
     * registered.
     */
    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
        com.common.log.Logger.c("VoicePlayLinearLayout", "audioViewSet.size()=" + audioViews.size());
        for (VoicePlayLinearLayout playLinearLayout : audioViews) {
            playLinearLayout.refreshPlayback(audioPlaying);
        }
    }

    public boolean isAudioPlaying() {
        return audioPlaying;
    }

    public void setVideoClickListener(OnVideoPlayListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public void setActionListener(OnShotActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Common ItemViewHolder for all three cell kinds. Each subclass calls super.onBindItem first,
     * so the time label is always filled.
     */
    public abstract class BaseShotAdapter extends ItemViewHolder {

        @BindView(R.id.time)
        TextView time;

        public BaseShotAdapter(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int sectionIndex, int itemIndex) {
            FileItem fileItem = getSectionItem(sectionIndex, itemIndex);
            // uploadTime is in seconds, hence the multiplication by 1000; the section header is
            // built from updateTime instead.
            time.setText(TimeFormatter.getInstance().formatClock(new Date(fileItem.getUploadTime() * 1000L)));
        }
    }

    public class PictureHoler extends BaseShotAdapter {

        @BindView(R.id.img)
        ImageView img;

        public PictureHoler(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int sectionIndex, int itemIndex) {
            super.onBindItem(sectionIndex, itemIndex);

            FileItem fileItem = getSectionItem(sectionIndex, itemIndex);
            // Loads the remote thumbnail and caches only the transformed result on disk. It
            // center-crops to imageWidth by imageHeight and rounds the corners by 4 dp.
            // dontAnimate drops the transition, so a rebound cell swaps its image at once.
            GlideApp.with(context)
                    .load(CacheKeyGlideUrl.from(fileItem.getThumbUrl()))
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_loading_pic)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new CropTransformation(imageWidth, imageHeight, CropTransformation.CropType.CENTER), new RoundedCornersTransform(context, AppUtils.dpToPx(context, 4.0F), 0))
                    .into(img);

            img.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(fileItem);
                }
            });

            // Long-presses within 800 ms of the last handled one are dropped; the first reports
            // action type 0.
            RxView.longClicks(img).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe((empty) -> {
                if (actionListener != null) {
                    actionListener.onAction(0, fileItem);
                }
            });
        }
    }

    public class AudioHoler extends BaseShotAdapter {

        @BindView(R.id.audio_view)
        VoicePlayLinearLayout audio_view;

        public AudioHoler(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int sectionIndex, int itemIndex) {
            super.onBindItem(sectionIndex, itemIndex);
            FileItem fileItem = getSectionItem(sectionIndex, itemIndex);

            // The view gets the shared player and a source built from the current audioPlaying
            // flag, so a newly bound cell matches the cells already registered.
            audio_view.attachAudioManager(audioPlayer);
            audio_view.setAudioSource(AudioSource.createFull(fileItem.getFileId(), audioPlaying, fileItem.getFileAttr(), true));
            // The transform callback starts a file load for this item, or shows a network toast
            // when offline. Once the load yields a non-empty url, the view swaps in that url for
            // the returned file id.
            audio_view.setTransform(text -> loadAudioText(fileItem, text));
            RxView.longClicks(audio_view).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe((empty) -> onAudioClicked(fileItem, empty));

            audioViews.add(audio_view);
        }

        private void loadAudioText(FileItem fileItem, String text) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }

            // Load errors are only printed, so replaceFid is not called and the view keeps its
            // current source.
            CalendarFileLoader.getInstance()
                    .loadFileOrUrl(fileItem.getFileId(), fileItem.getName())
                    .subscribe(this::showAudioText, Throwable::printStackTrace);
        }

        private void showAudioText(DownloadInfo downloadInfo) {
            // A null or empty url leaves the view unchanged.
            if (!TextUtils.isEmpty(downloadInfo.url)) {
                audio_view.replaceFid(downloadInfo.fileId, downloadInfo.url);
            }
        }

        private void onAudioClicked(FileItem fileItem, Void empty) {
            if (actionListener != null) {
                actionListener.onAction(1, fileItem);
            }
        }
    }

    public class VideoHoler extends BaseShotAdapter {

        @BindView(R.id.img)
        ImageView img;

        public VideoHoler(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindItem(int sectionIndex, int itemIndex) {
            super.onBindItem(sectionIndex, itemIndex);

            FileItem fileItem = getSectionItem(sectionIndex, itemIndex);

            // A local copy is shown when it exists. Otherwise the remote thumbnail is fetched,
            // with both the original and the transformed image cached on disk. Both paths show the
            // error drawable on failure and use the picture crop and 4 dp corners.
            if (fileItem.isLocalFileExists()) {
                GlideApp.with(context)
                        .load(new File(fileItem.getLocalPath()))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .error(R.drawable.ic_default_error_pic)
                        .transform(new CropTransformation(imageWidth, imageHeight, CropTransformation.CropType.CENTER), new RoundedCornersTransform(context, AppUtils.dpToPx(context, 4.0F), 0))
                        .into(img);
            } else {
                GlideApp.with(context)
                        .load(CacheKeyGlideUrl.from(fileItem.getThumbUrl()))
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_loading_pic)
                        .error(R.drawable.ic_default_error_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CropTransformation(imageWidth, imageHeight, CropTransformation.CropType.CENTER), new RoundedCornersTransform(context, AppUtils.dpToPx(context, 4.0F), 0))
                        .into(img);
            }

            // Taps reach onVideoPlay at most once per 5 seconds. A stream error is printed, not
            // rethrown.
            RxView.clicks(img)
                    .throttleFirst(5000, TimeUnit.MILLISECONDS)
                    .subscribe((empty) -> onVideoPlayClicked(fileItem, empty), this::logError);

            // Reports action type 2, with long-presses throttled to one per 800 ms like the other
            // cells.
            RxView.longClicks(img).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe((empty) -> onVideoTapped(fileItem, empty));
        }

        private void onVideoPlayClicked(FileItem fileItem, Void empty) {
            if (videoClickListener != null) {
                videoClickListener.onVideoPlay(fileItem);
            }
        }

        private void logError(Throwable throwable) {
            throwable.printStackTrace();
        }

        private void onVideoTapped(FileItem fileItem, Void empty) {
            if (actionListener != null) {
                actionListener.onAction(2, fileItem);
            }
        }
    }
}
