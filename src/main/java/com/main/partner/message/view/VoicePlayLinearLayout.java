/*
 * Horizontal voice-message bubble that builds all of its children in code: a play icon, a hidden
 * expired label, a waveform line view, the duration text and, optionally, a divider with a close
 * button. It tracks a stop, playing or pause state. Callers bind a MsgVoice through setVoice,
 * setVoiceWithExpiry or bindVoice, which reset playback and switch between the normal and expired
 * layouts. Clicks toggle between playing and pause and are then forwarded to a VoiceClickListener.
 * During playback, setProgress stores a fraction that onDraw uses as the width of a gradient mask,
 * revealing the background from left to right.
 */
package com.main.partner.message.view;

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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.message.entity.MsgVoice;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoiceCloseView;
import com.melverel.audiolibrary.view.VoiceLineView;

import java.lang.ref.WeakReference;

public class VoicePlayLinearLayout extends LinearLayout {

    /**
     * Fallback colors read from resources for each instance; the styled attributes in the
     * constructor override them.
     */
    private final int whiteGradientStartColor = getResources().getColor(R.color.voice_play_white_gradient_start_color);
    private final int whiteGradientEndColor = getResources().getColor(R.color.voice_play_white_gradient_end_color);
    private final int timeTextColor = getResources().getColor(R.color.voice_line_view_time_text_color);
    private final int expiredTextColor = getResources().getColor(R.color.voice_expired_text_color);
    private final int closeColor = getResources().getColor(R.color.voice_close_color);

    /**
     * Default drawables used when the styled attributes supply no icon.
     */
    private final int playIconDefault = R.drawable.ic_of_msg_record_play_blue;
    private final int pauseIconDefault = R.drawable.ic_of_msg_record_pause_blue;
    private final int expiredIconDefault = R.drawable.ic_of_msg_record_expired_blue;
    private final int expiredWhiteIconDefault = R.drawable.ic_of_msg_record_expired_white;

    private VoiceLineView lineView;
    private TextView durationText, expiredText;
    private MsgVoice voice;
    private int gradientStartColor, gradientEndColor, durationColor, closeIconColor;
    private boolean showCloseButton;
    /**
     * When true, an expired voice skips the toast and goes through the normal play and pause
     * switch on click.
     */
    private boolean tipShown;
    /**
     * Last drawable passed to setBackgroundDrawable; onDraw rasterises it for the progress mask.
     */
    private Drawable background;
    private Paint paint;
    /**
     * DST_IN keeps background pixels only where the gradient mask has alpha.
     */
    private PorterDuffXfermode xfermode;
    /**
     * Points at the most recently rasterised background; it is cleared whenever a new background
     * is set.
     */
    private WeakReference<Bitmap> backgroundBitmapRef;
    private ImageView playIcon;
    private VoiceClickListener clickListener;
    private View divider;
    private VoiceCloseView closeView;
    /**
     * Clicks move STOP and PAUSE to PLAYING, and move PLAYING to PAUSE.
     */
    private static final int PLAYSTATE_STOP = 0;
    private static final int PLAYSTATE_PLAYING = 1;
    private static final int PLAYSTATE_PAUSE = 2;
    private int playState;
    private int playIconRes;
    private int pauseIconRes;
    private int expiredIconRes;
    private int expiredColor;
    private boolean expired;
    /**
     * Playback fraction; onDraw clamps it to at most 1 before using it.
     */
    private float progress;

    public VoicePlayLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews return here, so no attributes are read and no children are created.
        if (isInEditMode()) {
            return;
        }
        // Attributes are read by index into AppStyleables.voiceView, so each index must match that
        // array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.voiceView);
        gradientStartColor = a.getColor(17, whiteGradientStartColor);
        gradientEndColor = a.getColor(0, whiteGradientEndColor);
        closeIconColor = a.getColor(22, closeColor);
        showCloseButton = a.getBoolean(16, false);
        durationColor = a.getColor(18, timeTextColor);
        playIconRes = a.getResourceId(11, playIconDefault);
        pauseIconRes = a.getResourceId(10, pauseIconDefault);
        expiredIconRes = a.getResourceId(1, expiredIconDefault);
        expiredColor = a.getColor(2, expiredTextColor);
        a.recycle();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        setOrientation(LinearLayout.HORIZONTAL);
        // The order of these calls sets the child order. The helpers also read the icon, color and
        // showCloseButton fields assigned above, so attribute reading must come first.
        initPlayIcon();
        initExpiredView();
        initLineView(attrs);
        initDurationView();
        initCloseView();
        initListeners();
    }

    private void initPlayIcon() {
        playIcon = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dpToPx(getContext(), 8.0F);
        playIcon.setImageResource(playIconRes);
        addView(playIcon, lp);
    }

    private void initLineView(AttributeSet attrs) {
        lineView = new VoiceLineView(getContext(), attrs);
        // Fixed at 20dp wide and the full height of this layout.
        LayoutParams lp = new LayoutParams(AppUtils.dpToPx(getContext(), 20.0F),
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dpToPx(getContext(), 8.0F);
        lineView.setBackgroundResource(R.color.transparent);
        addView(lineView, lp);
    }

    private void initDurationView() {
        durationText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dpToPx(getContext(), 8.0F);
        lp.rightMargin = AppUtils.dpToPx(getContext(), 8.0F);
        durationText.setSingleLine();
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        durationText.setTextColor(durationColor);
        addView(durationText, lp);
    }

    private void initCloseView() {
        // Without showCloseButton, divider and closeView stay null and onDraw spans the full
        // width.
        if (!showCloseButton) {
            return;
        }
        // init divider
        divider = new View(getContext());
        LayoutParams dlp = new LayoutParams(AppUtils.dpToPx(getContext(), 0.2f),
                LayoutParams.MATCH_PARENT);
        divider.setBackgroundColor(getResources().getColor(R.color.divider_50));
        addView(divider, dlp);
        // init close view
        closeView = new VoiceCloseView(getContext());
        closeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lp = new LayoutParams(AppUtils.dpToPx(getContext(), 20.0F),
                AppUtils.dpToPx(getContext(), 27.0F));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dpToPx(getContext(), 4.0F);
        lp.rightMargin = AppUtils.dpToPx(getContext(), 8.0F);
        closeView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_voice_close));
        closeView.setOnClickListener(v -> onCloseClick(v));
        addView(closeView, lp);
    }

    private void onCloseClick(View v) {
        // Close clicks are dropped when no listener is set.
        if (clickListener != null) {
            clickListener.onCloseClick(v);
        }
    }

    private void initExpiredView() {
        expiredText = new TextView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dpToPx(getContext(), 5.0F);
        lp.rightMargin = AppUtils.dpToPx(getContext(), 8.0F);
        expiredText.setSingleLine();
        expiredText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        expiredText.setTextColor(expiredColor);
        expiredText.setText(getResources().getString(R.string.voice_expired_text));
        addView(expiredText, lp);
        // Stays hidden until applyExpiredState marks the voice as expired.
        expiredText.setVisibility(GONE);
    }

    private void initListeners() {
        // The whole layout is the click target; of the children, only the close view has its own
        // listener.
        setOnClickListener(v -> onPlayClick(v));
        setOnLongClickListener(v -> onLongClick(v));
    }

    private void onPlayClick(View v) {
        // 判断语音是否过期
        if (expired && !tipShown) {
            // An expired voice whose tip has not been shown only gets the toast and the listener
            // call; its play state is left untouched.
            ToastUtils.showResource(getContext(), R.string.voice_expired_text_tip, 3);
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            return;
        }
        // An expired voice with tipShown true still reaches this switch.
        switch (playState) {
            case PLAYSTATE_STOP:
                startPlaying();
                break;
            case PLAYSTATE_PLAYING:
                pausePlaying(true);
                break;
            case PLAYSTATE_PAUSE:
                startPlaying();
                break;
            default:
                break;
        }
        // The listener runs after the state change, so isPlaying() already reports the new state.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    private boolean onLongClick(View v) {
        // Returns false when no listener is set, so the long press is not consumed.
        return clickListener != null && clickListener.onLongClick(v);
    }

    public void setVoice(MsgVoice voice) {
        // True for any non-null voice except one that is both sending and played. For example,
        // sending true and played true gives false, while sending true and played false gives
        // true.
        boolean shouldPause = voice != null && (!voice.isSending() || !voice.isPlayed());
        // Plain setVoice never treats the voice as expired.
        boolean expired = false;
        bindVoice(voice, shouldPause, expired);
    }

    public void setVoiceWithExpiry(MsgVoice voice, long createdTime, boolean tipShown) {
        // Stored before binding, so later clicks check it when deciding whether to show the expiry
        // toast.
        this.tipShown = tipShown;
        boolean shouldPause = voice != null && (!voice.isSending() || !voice.isPlayed());
        // Expiry depends only on the age of createdTime, as judged by AppUtils.
        boolean expired = AppUtils.isOlderThanFifteenDays(createdTime);
        bindVoice(voice, shouldPause, expired);
    }

    public void bindVoice(MsgVoice voice, boolean isPause, boolean hasExpired) {
        this.voice = voice;
        // Runs before the null check, so even a null voice resets the layout and leaves the state
        // at STOP. An expired voice also stays in STOP.
        applyExpiredState(hasExpired, isPause);
        if (voice == null) {
            return;
        }
        if (!hasExpired) {
            // For a live voice, a played flag resumes PLAYING; otherwise the voice goes to PAUSE.
            // After binding, its state is therefore never STOP.
            if (voice.isPlayed()) {
                startPlaying();
            } else {
                pausePlaying(isPause);
            }
            // Only reached for voices that have not expired; an expired voice keeps its sending
            // flag.
            voice.setSending(false);
        }
    }

    public void startPlaying() {
        // Does nothing without a bound voice, and the state stays unchanged.
        if (voice == null) {
            return;
        }
        playState = PLAYSTATE_PLAYING;
        if (lineView != null) {
            // Seeds the line view's volume with the voice's retry count.
            lineView.setVolume(voice.getRetryCount());
        }
        if (playIcon != null) {
            playIcon.setImageResource(pauseIconRes);
        }
    }

    public void pausePlaying(boolean isPaused) {
        // Sets PAUSE even when isPaused is false; the flag only reaches the line view.
        playState = PLAYSTATE_PAUSE;
        if (lineView != null) {
            lineView.pause(isPaused);
        }
        if (playIcon != null) {
            playIcon.setImageResource(playIconRes);
        }
        // Pausing also clears the progress fraction, so the gradient reveal disappears.
        resetProgress();
    }

    private void resetPlayback(boolean isPaused) {
        pausePlaying(isPaused);
        // Overrides the PAUSE set by pausePlaying, so every reset ends in STOP.
        playState = PLAYSTATE_STOP;
        if (voice != null) {
            if (lineView != null) {
                lineView.setDuration(voice.getDuration());
            }
            if (durationText != null) {
                // The duration is shown with a trailing double-quote mark; a duration of 12 shows
                // as 12 followed by that mark.
                durationText.setText(voice.getDuration() + "\"");
            }
        }
    }

    public VoiceLineView getVoiceLineView() {
        return lineView;
    }

    public void setPreviewVolume(int volume) {
        // Live volume updates are ignored unless the state is PLAYING.
        if (lineView != null && playState == PLAYSTATE_PLAYING) {
            lineView.setVolume(volume);
        }
    }

    /**
     * A new bitmap at the view's current size is drawn on every call; the weak reference only
     * carries it through to the return.
     */
    private Bitmap getOrCreateBackgroundBitmap() {
        try {
            if (background == null) {
                return null;
            }
            Drawable bg = background;
            // A failure here, such as a zero width or height before layout, returns null, and
            // onDraw falls back to default drawing.
            Bitmap temp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bg.draw(new Canvas(temp));
            backgroundBitmapRef = new WeakReference<>(temp);
        } catch (Exception e) {
            return null;
        }
        // Returns null if the bitmap was already collected or recycled.
        return backgroundBitmapRef.get() == null || backgroundBitmapRef.get().isRecycled()
                ? null : backgroundBitmapRef.get();
    }

    /**
     * isPlaying is passed on as the line view's pause flag. Whatever its value, the play state
     * ends at STOP.
     */
    public void applyExpiredState(boolean expired, boolean isPlaying) {
        this.expired = expired;
        resetPlayback(isPlaying);
        // Expired hides the waveform and duration, shows the label and swaps in the expired icon;
        // the normal layout does the reverse with the play icon.
        lineView.setVisibility(expired ? View.GONE : View.VISIBLE);
        durationText.setVisibility(expired ? View.GONE : View.VISIBLE);
        expiredText.setVisibility(expired ? View.VISIBLE : View.GONE);
        playIcon.setImageResource(expired ? expiredIconRes : playIconRes);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The old bitmap reference is dropped because it no longer matches the new drawable.
        this.background = background;
        backgroundBitmapRef = null;
        super.setBackgroundDrawable(background);
    }

    public boolean isPlaying() {
        return playState == PLAYSTATE_PLAYING;
    }

    public void setProgress(float progress) {
        // Zero is always accepted, so progress can always be cleared. Any other value applies only
        // while PLAYING and only if it differs from the current one, because && binds tighter than
        // ||. For example, 0.5 arriving during PAUSE is ignored.
        if (progress == 0 || this.progress != progress && playState == PLAYSTATE_PLAYING) {
            this.progress = progress;
            this.requestLayout();
            invalidate();
        }
    }

    private void resetProgress() {
        // Skips a redundant layout and redraw when progress is already zero.
        if (progress == 0) {
            return;
        }
        this.progress = 0;
        this.requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the background to a bitmap first
        Bitmap bgBitmap = getOrCreateBackgroundBitmap();
        // With no background, or when rasterising fails, normal drawing is used and no progress
        // mask appears.
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        // Create bitmap to draw gradient
        Bitmap gradientMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas gradientMaskCanvas = new Canvas(gradientMask);
        // With the close button, the mask spans only up to the duration text plus 8dp, stopping
        // before the divider and close button; otherwise it spans the full width. For example, a
        // width of 300 and progress 0.4 give 120px.
        int progressWidth = showCloseButton ?
                (int) ((durationText.getRight() + AppUtils.dpToPx(getContext(), 8.0F)) * Math.min(progress, 1)) :
                (int) (getWidth() * Math.min(progress, 1));
        //  draw the gradient as mask
        Shader shader = new LinearGradient(0, 0, progressWidth, 0, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.REPEAT);
        Paint gradientPaint = new Paint();
        gradientPaint.setShader(shader);
        gradientMaskCanvas.drawRect(0, 0, progressWidth, getHeight(), gradientPaint);
        //  create the final bitmap
        Bitmap temp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(temp);
        //  add the mask first
        tempCanvas.drawBitmap(gradientMask, 0, 0, paint);
        paint.setXfermode(xfermode);
        tempCanvas.drawBitmap(bgBitmap, 0, 0, paint);
        // The xfermode is cleared so that the final draw onto the view canvas uses normal
        // blending.
        paint.setXfermode(null);
        canvas.drawBitmap(temp, 0, 0, paint);
    }

    public void setMyClickListener(VoiceClickListener clickListener) {
        // Holds a single listener; setting a new one replaces the old one, and null turns off
        // forwarding.
        this.clickListener = clickListener;
    }
}
