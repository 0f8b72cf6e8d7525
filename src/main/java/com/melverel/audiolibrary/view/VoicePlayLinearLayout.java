/*
 * Shows one audio clip as a horizontal row (play icon, hidden expired label, voice line, duration
 * text, and an optional divider with a close button) and plays it through a shared AudioControl
 * under this view's instanceId. The clip's temporary flag is the playing state: startPlayback sets
 * it, stopPlayback clears it, and the registered playback listener reacts only while it is set.
 * Progress reported during playback is stored, and onDraw paints a gradient over the played
 * fraction, shaped by the background's alpha. Both setAudioSource and attachAudioManager must be
 * called before the row is clicked or played.
 */
package com.melverel.audiolibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.ColorResources;
import com.melverel.audiolibrary.DrawableResources;
import com.melverel.audiolibrary.StringIds;
import com.melverel.audiolibrary.StyleableResources;
import com.melverel.audiolibrary.loader.AudioResult;
import com.melverel.audiolibrary.recorder.AudioControlListener;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.recorder.DefaultAudioListener;
import com.melverel.audiolibrary.util.AudioFileUtil;

import java.lang.ref.WeakReference;

public class VoicePlayLinearLayout extends LinearLayout {
    /**
     * Receives click, long-click and close events from this row; it may be null.
     */
    VoicePlayClickListener clickListener;
    ImageView statusIcon;
    /**
     * Shared audio control; playback calls identify this row to it by instanceId.
     */
    AudioControl audioManager;
    /**
     * Default colors and icons used when the matching XML attribute is missing.
     */
    private final int defaultStartColor = getResources().getColor(ColorResources.voice_play_white_gradient_start_color);
    private final int defaultEndColor = getResources().getColor(ColorResources.voice_play_white_gradient_end_color);
    private final int defaultTimeTextColor = getResources().getColor(ColorResources.voice_line_view_time_text_color);
    private final int defaultExpiredTextColor = getResources().getColor(ColorResources.voice_expired_text_color);
    private final int defaultCloseColor = getResources().getColor(ColorResources.voice_close_color);
    private final int defaultPlayIcon = DrawableResources.ic_of_msg_record_play_blue;
    private final int defaultPauseIcon = DrawableResources.ic_of_msg_record_pause_blue;
    private final int defaultExpiredIcon = DrawableResources.ic_of_msg_record_expired_blue;
    private final int defaultExpiredWhiteIcon = DrawableResources.ic_of_msg_record_expired_white;
    private int startPlayColor;
    private int endPlayColor;
    private int timeTextColor;
    /**
     * Icon resources swapped in on playback start, on stop and on expiry.
     */
    private int playImageRes;
    int pauseImageRes;
    private int expiredImageRes;
    private int expiredTextColor;
    /**
     * Clip being shown; its temporary flag doubles as this row's playing state, and its streaming
     * flag marks it as expired.
     */
    AudioSource voice;
    VoiceLineView lineView;
    private TextView timeText;
    private TextView expiredText;
    private Paint paint;
    String instanceId;        // 实例唯一标识
    private PorterDuffXfermode dstInXfermode;
    /**
     * Read once from XML; it also changes how onDraw measures the progress width.
     */
    private boolean showClose;
    private TransformCallback transformListener;
    /**
     * Kept so that onDraw can rasterize the background for the progress mask.
     */
    private Drawable backgroundDrawable;
    /**
     * Points at the most recently rasterized background; each draw replaces it.
     */
    private WeakReference<Bitmap> backgroundBitmapRef;
    private AudioControlListener playbackListener;
    /**
     * Fraction of the clip played, normally 0 to 1; onDraw clamps it to 1.
     */
    private float playProgress;

    public VoicePlayLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor, construction stops here, leaving every child view and the listener
        // unset.
        if (isInEditMode()) {
            return;
        }
        instanceId = generateInstanceId();

        // Each XML attribute falls back to the matching default color or drawable when it is
        // absent.
        TypedArray tArray = context.obtainStyledAttributes(attrs, StyleableResources.voiceView);
        startPlayColor = tArray.getColor(StyleableResources.voiceView_start_play_color, defaultStartColor);
        endPlayColor = tArray.getColor(StyleableResources.voiceView_end_play_color, defaultEndColor);
        tArray.getColor(StyleableResources.voiceView_voice_close_color, defaultCloseColor);
        showClose = tArray.getBoolean(StyleableResources.voiceView_show_close, false);
        timeTextColor = tArray.getColor(StyleableResources.voiceView_time_text_color, defaultTimeTextColor);
        playImageRes = tArray.getResourceId(StyleableResources.voiceView_play_image, defaultPlayIcon);
        pauseImageRes = tArray.getResourceId(StyleableResources.voiceView_pause_image, defaultPauseIcon);
        expiredImageRes = tArray.getResourceId(StyleableResources.voiceView_expired_image, defaultExpiredIcon);
        expiredTextColor = tArray.getColor(StyleableResources.voiceView_expired_text_color, defaultExpiredTextColor);
        tArray.recycle();

        dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();

        setOrientation(LinearLayout.HORIZONTAL);

        // The call order sets the child order: icon, expired label, voice line, duration, then the
        // close controls.
        addPlayIcon();
        addExpiredText();
        addLineView(attrs);
        addDurationText();
        addCloseButton();
        setupClickListeners();

        // Every callback except onError also requires the clip's temporary flag, so only a row
        // that started playing reacts. onError relies on stopPlayback ignoring rows that are not
        // playing.
        playbackListener = new DefaultAudioListener() {
            @Override
            public void onPathChanged(AudioOperation operation, String path) {
                // Switches to the pause icon when this row's clip starts playing.
                if (operation == AudioOperation.PLAY && voice != null && voice.isTemporary()) {
                    Log.i("VoicePlayLinearLayout", instanceId + " " + identityTag + " onStart()");
                    if (statusIcon != null) {
                        statusIcon.setImageResource(pauseImageRes);
                    }
                }
            }

            @Override
            public void onProgress(AudioOperation operation, int percent, String path, float fProgress) {
                if (operation == AudioOperation.PLAY && voice != null && voice.isTemporary()) {
                    setPlayProgress(fProgress);
                }
            }

            @Override
            public void onLevel(AudioOperation operation, double fLevelDb) {
                if (operation == AudioOperation.PLAY && voice != null && voice.isTemporary() && lineView != null) {
                    // Unlike the recording preview, the level is passed without scaling; for
                    // example, 7.9 dB becomes 7.
                    lineView.setVolume((int) fLevelDb);
                }
            }

            @Override
            public void onStop2(AudioOperation operation, boolean ended, String path, int offset) {
                if (operation == AudioOperation.PLAY && voice != null && voice.isTemporary()) {
                    Log.i("VoicePlayLinearLayout", instanceId + " " + identityTag + " onStop()");
                    // The end of this row's clip resets the line, the icon and the progress, and
                    // clears the playing flag.
                    stopPlayback();
                }
            }

            @Override
            public void onError(AudioOperation operation, String path, int errTag) {
                if (operation == AudioOperation.PLAY && voice != null) {
                    Log.i("VoicePlayLinearLayout", instanceId + " " + identityTag + " onError()");
                    stopPlayback();
                }
            }
        };
    }

    /**
     * 生成唯一的实例标识
     */
    private String generateInstanceId() {
        // Hex form of the identity hash; for example, 0x1b6d3586 gives 1b6d3586. It serves as this
        // row's key with the audio control.
        return Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * 添加播放图标
     */
    private void addPlayIcon() {
        statusIcon = new ImageView(getContext());
        LayoutParams ivParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivParams.gravity = Gravity.CENTER_VERTICAL;
        ivParams.leftMargin = AudioFileUtil.dpToPx(getContext(), 8);
        statusIcon.setImageResource(playImageRes);
        addView(statusIcon, ivParams);
    }

    public VoiceLineView getVoiceLineView() {
        return lineView;
    }

    /**
     * 添加声音线视图
     */
    private void addLineView(AttributeSet attrs) {
        // The row's own XML attributes are passed on, so the voice line reads the same attribute
        // set.
        lineView = new VoiceLineView(getContext(), attrs);
        // Fixed at 20dp wide and as tall as the row.
        LayoutParams lvParams = new LayoutParams(AudioFileUtil.dpToPx(getContext(), 20), LayoutParams.MATCH_PARENT);
        lvParams.gravity = Gravity.CENTER_VERTICAL;
        lvParams.leftMargin = AudioFileUtil.dpToPx(getContext(), 8);
        lineView.setBackgroundResource(android.R.color.transparent);
        addView(lineView, lvParams);
    }

    /**
     * 添加时间文本
     */
    private void addDurationText() {
        timeText = new TextView(getContext());
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_VERTICAL;
        tvParams.leftMargin = AudioFileUtil.dpToPx(getContext(), 8);
        tvParams.rightMargin = AudioFileUtil.dpToPx(getContext(), 8);
        timeText.setSingleLine(true);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        timeText.setTextColor(timeTextColor);
        addView(timeText, tvParams);
    }

    /**
     * 添加关闭按钮
     */
    private void addCloseButton() {
        // Without show_close, neither the divider nor the close button is added.
        if (!showClose) {
            return;
        }

        View closeLine = new View(getContext());
        // A 0.2dp divider separates the close button from the rest of the row.
        LayoutParams lineParams = new LayoutParams(AudioFileUtil.dpToPx(getContext(), 0.2f), LayoutParams.MATCH_PARENT);
        closeLine.setBackgroundColor(getResources().getColor(ColorResources.divider_50));
        addView(closeLine, lineParams);

        VoiceCloseView closeView = new VoiceCloseView(getContext());
        closeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams ivParams = new LayoutParams(
                AudioFileUtil.dpToPx(getContext(), 20),
                AudioFileUtil.dpToPx(getContext(), 27)
        );
        ivParams.gravity = Gravity.CENTER_VERTICAL;
        ivParams.leftMargin = AudioFileUtil.dpToPx(getContext(), 4);
        ivParams.rightMargin = AudioFileUtil.dpToPx(getContext(), 8);
        closeView.setImageDrawable(getContext().getResources().getDrawable(DrawableResources.ic_voice_close));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback through the shared audio control before notifying the listener.
                if (audioManager != null) {
                    audioManager.switchMode(AudioOperation.PLAY).stop(false, false);
                }
                if (clickListener != null) {
                    clickListener.onCloseClick(v);
                }
            }
        });
        addView(closeView, ivParams);
    }

    /**
     * 添加过期文本
     */
    private void addExpiredText() {
        expiredText = new TextView(getContext());
        LayoutParams expiredParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        expiredParams.gravity = Gravity.CENTER_VERTICAL;
        expiredParams.leftMargin = AudioFileUtil.dpToPx(getContext(), 5);
        expiredParams.rightMargin = AudioFileUtil.dpToPx(getContext(), 8);
        expiredText.setSingleLine(true);
        expiredText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        expiredText.setTextColor(expiredTextColor);
        expiredText.setText(getResources().getString(StringIds.voice_expired_text));
        addView(expiredText, expiredParams);
        // Stays hidden until showExpired reveals it in place of the voice line and duration.
        expiredText.setVisibility(GONE);
    }

    /**
     * 设置点击监听器
     */
    private void setupClickListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own playback handling runs before the external listener sees the
                // click.
                onPlayClicked();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    return clickListener.onPlayLongClick(v);
                }
                // With no listener set, the long press is not consumed.
                return false;
            }
        });
    }

    public void setTransform(TransformCallback listener) {
        transformListener = listener;
    }

    final void onPlayClicked() {
        // A looping clip is not played; its title goes to the transform callback instead. A clip
        // must already be set, because it is dereferenced here.
        if (voice.isLooping()) {
            if (transformListener != null) {
                transformListener.transForm(voice.getTitle());
            }
        } else {
            togglePlayback();
        }
    }

    /**
     * Acts only when the clip's title equals oldFid. It then stores newFid as the path, clears
     * looping so the next click plays normally, and toggles playback, which starts an idle clip.
     */
    public void replaceFid(String oldFid, String newFid) {
        if (voice != null && voice.getTitle() != null) {
            if (voice.getTitle().equals(oldFid)) {
                voice.setPath(newFid);
                voice.setLooping(false);
                togglePlayback();
            }
        }
    }

    private void togglePlayback() {
        // A streaming clip counts as expired and only shows a toast; otherwise the temporary flag
        // chooses between stop and start.
        if (!voice.isStreaming()) {
            if (voice.isTemporary()) {
                stopPlayback();
            } else {
                startPlayback();
            }
        } else {
            Toast.makeText(getContext(), StringIds.voice_expired_text_tip, Toast.LENGTH_LONG).show();
        }
    }

    public void setAudioSource(AudioSource voice) {
        // Stops the previous clip first, while this.voice still refers to it; the new clip must be
        // non-null.
        stopPlayback();
        this.voice = voice;
        if (voice.isStreaming()) {
            showExpired();
        } else {
            if (lineView != null) {
                lineView.setDuration(voice.getDuration());
            }
            if (timeText != null) {
                // The duration is shown with a trailing double quote mark; for example, 12 is
                // shown as 12 followed by that mark.
                timeText.setText(voice.getDuration() + "\"");
            }
        }
    }

    public void startPlayback() {
        if (this.voice != null && audioManager != null) {
            // The flag is set before play, so the listener's callbacks for this row pass their
            // filter from the first event.
            this.voice.setTemporary(true);
            audioManager.switchMode(AudioOperation.PLAY).play(this.voice, instanceId);
        } else {
            Log.e("voicedev", "需要提前调用initAudioSource()和attachYYWAudioManager()");
        }
    }

    public void stopPlayback() {
        // Does nothing unless this row is playing, so a repeated call has no further effect.
        if (isPlaying()) {
            if (lineView != null) {
                lineView.reset();
            }

            if (statusIcon != null) {
                statusIcon.setImageResource(playImageRes);
            }

            resetProgress();
            voice.setTemporary(false);

            if (audioManager != null) {
                // Reports the stop to the audio control under this row's instanceId.
                audioManager.switchMode(AudioOperation.PLAY).setStateWithSource(false, false, instanceId);
            }
        }
    }

    public void refreshPlayback(boolean play) {
        if (this.voice != null && audioManager != null) {
            // The auto-play flag is stored even when nothing is replayed.
            this.voice.setAutoPlay(play);
            boolean equals = false;
            // The currently playing path is compared with the clip's title; an empty path never
            // matches.
            if (!TextUtils.isEmpty(audioManager.getPlayPath()) && audioManager.getPlayPath().equals(this.voice.getTitle())) {
                equals = true;
            }
            Log.i("VoicePlayLinearLayout", "yywAudioManager.audioFid()=" + audioManager.getPlayPath() + ", voice.getFid()=" + this.voice.getTitle() + ", equals()=" + equals);
            // Only when the audio control is busy with this clip is it restarted. The restart uses
            // a fresh source carrying the same path and title and the new play flag, with no
            // result callback.
            if (audioManager.isPlaying() && equals) {
                AudioSource audioSource = AudioSource.createWithFlags(this.voice.getPath(), play, false, true);
                audioSource.setTitle(this.voice.getTitle());
                audioManager.switchMode(AudioOperation.PLAY).play(audioSource, (AudioResult) null);
            }
        } else {
            Log.e("voicedev", "需要提前调用initAudioSource()和attachYYWAudioManager()");
        }
    }

    public boolean isPlaying() {
        // Playing here means only that the clip's temporary flag is set.
        return voice != null && voice.isTemporary();
    }

    private void showExpired() {
        // Stopping comes first so that its play icon does not overwrite the expired icon set
        // below.
        stopPlayback();
        lineView.setVisibility(GONE);
        timeText.setVisibility(GONE);
        expiredText.setVisibility(VISIBLE);
        statusIcon.setImageResource(expiredImageRes);
    }

    public void setPlayProgress(float progress) {
        boolean shouldUpdate = false;

        // Zero is always applied, so a reset clears the bar. Any other value is applied only when
        // it differs and the row is playing; for example, 0.5 arriving after a stop is ignored.
        if (progress == 0) {
            shouldUpdate = true;
        } else if (playProgress != progress) {
            // 只有进度真正发生变化时才更新
            if (isPlaying()) {
                shouldUpdate = true;
            }
        }

        if (shouldUpdate) {
            playProgress = progress;
            // Invalidating makes onDraw repaint the mask at the new width.
            requestLayout();
            invalidate();
        }
    }

    private void resetProgress() {
        // Skips the redraw when progress is already zero.
        if (playProgress != 0) {
            playProgress = 0;
            requestLayout();
            invalidate();
        }
    }

    /**
     * 创建背景Bitmap，用于蒙版效果
     */
    private Bitmap getOrCreateBackgroundBitmap() {
        // Rasterizes the background into a new ARGB bitmap, sized to the view, on every call. It
        // returns null when there is no background or when creation fails; for example,
        // Bitmap.createBitmap throws for a zero width before layout.
        try {
            if (backgroundDrawable == null) {
                return null;
            }

            // Drawable 绘制到 Bitmap
            Drawable drawable = backgroundDrawable;
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);

            // 缓存 Bitmap
            backgroundBitmapRef = new WeakReference<>(bitmap);
            // The weak reference is read right after creation, while the local variable still
            // holds the bitmap strongly.
            return backgroundBitmapRef.get() != null && !backgroundBitmapRef.get().isRecycled() ? backgroundBitmapRef.get() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        // Clearing the reference marks any earlier bitmap as stale.
        backgroundBitmapRef = null; // 清除缓存，重新创建
        super.setBackgroundDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap backgroundBitmap = getOrCreateBackgroundBitmap();

        // Without a usable background, the layout draws as usual and no progress is painted.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            // The mask holds only the played part; pixels past progressWidth stay transparent.
            Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);

            int progressWidth;
            // With the close button, progress spans only up to 8dp past the duration text. For
            // example, a text right edge of 200px at density 2 gives 216 * 0.4 = 86px at 40%.
            // Otherwise progress spans the full width; for example, 300px gives 120px.
            if (showClose) {
                progressWidth = (int) ((timeText.getRight() + AudioFileUtil.dpToPx(getContext(), 8)) * Math.min(playProgress, 1));
            } else {
                progressWidth = (int) (getWidth() * Math.min(playProgress, 1));
            }

            Paint maskPaint = new Paint();
            // The gradient runs from the start color to the end color across just the played
            // width, so its full range shows at any progress.
            Shader lineGradient = new LinearGradient(0, 0, progressWidth, 0, new int[]{
                    startPlayColor,
                    endPlayColor},
                    null,
                    Shader.TileMode.REPEAT);

            maskPaint.setShader(lineGradient);
            maskCanvas.drawRect(0, 0, progressWidth, getHeight(), maskPaint);

            // 第二步：应用蒙版效果（PorterDuff操作）
            Bitmap resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(resultBitmap);

            resultCanvas.drawBitmap(maskBitmap, 0, 0, paint);
            // DST_IN keeps the gradient only where the background is opaque, scaled by its alpha,
            // so the bar takes the background's shape on top of the background the view already
            // drew. The mode is then reset so that the final draw composites normally.
            paint.setXfermode(dstInXfermode);
            resultCanvas.drawBitmap(backgroundBitmap, 0, 0, paint);
            paint.setXfermode(null);

            // 第三步：将最终结果绘制到主画布
            canvas.drawBitmap(resultBitmap, 0, 0, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    public void attachAudioManager(AudioControl audioManager) {
        // Registers the playback listener under instanceId; without this call, the row never sees
        // playback progress or stops.
        this.audioManager = audioManager;
        if (playbackListener != null && this.audioManager != null) {
            this.audioManager.addRecordWithCallback(instanceId, playbackListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, instanceId is passed to the audio control's addRecordFile and
        // renameRecordFile, but only if a manager was attached.
        if (audioManager != null && playbackListener != null) {
            audioManager.addRecordFile(instanceId);
            audioManager.renameRecordFile(instanceId);
        }
    }

    public void setMyClickListener(VoicePlayClickListener listener) {
        // Replaces any earlier listener; null silences the click, long-click and close callbacks.
        this.clickListener = listener;
    }
}
