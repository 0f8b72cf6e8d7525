/*
 * Horizontal voice-message row built in code from a play icon, an expired label, a VoiceLineView
 * and a duration label, plus a divider and a close button when the styled flag asks for them.
 * setVoice or bindVoice push a MsgVoice and its expiry into the row. setExpired swaps the line and
 * duration for the expired label, and the row then moves between idle, playing and paused states
 * through clicks and outside calls. Playback progress is painted in onDraw as a gradient that
 * fills from the left, cut to the shape of the background drawable. Clicks, long clicks and close
 * taps are forwarded to one PlayActionListener.
 */
package com.melverel.message.view;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.audiolibrary.view.VoiceCloseView;
import com.melverel.audiolibrary.view.VoiceLineView;
import com.melverel.message.entity.MsgVoice;

import java.lang.ref.WeakReference;

public class VoicePlayLinearLayout extends LinearLayout {

    /**
     * Values held in playState; a click moves idle or paused to playing and moves playing to
     * paused.
     */
    private static final int IdleState = 0;
    private static final int PlayState = 1;
    private static final int PauseState = 2;

    /**
     * Resolved during field initialization, before the constructor body runs, so they can serve as
     * defaults for the styled attributes.
     */
    private final int gradientStartColor = getResources().getColor(R.color.voice_play_white_gradient_start_color);
    private final int gradientEndColor = getResources().getColor(R.color.voice_play_white_gradient_end_color);
    private final int timeTextColor = getResources().getColor(R.color.voice_line_view_time_text_color);
    private final int defaultExpiredColor = getResources().getColor(R.color.voice_expired_text_color);
    private final int closeColor = getResources().getColor(R.color.voice_close_color);
    private final int playIconRes = R.mipmap.ic_of_msg_record_play_blue;
    private final int pauseIconRes = R.mipmap.ic_of_msg_record_pause_blue;
    private final int expiredIconBlue = R.drawable.ic_of_msg_record_expired_blue;
    private final int expiredIconWhite = R.drawable.ic_of_msg_record_expired_white;
    private PlayActionListener listener;

    private boolean expired;
    private MsgVoice voice;

    private ImageView playIcon;
    private VoiceLineView lineView;
    private TextView durationText;
    private TextView expiredText;
    private Paint paint;

    private VoiceCloseView closeButton;
    private Drawable background;
    private View divider;
    private boolean showClose;

    private int lineStartColor;
    private int lineEndColor;
    private int closeTint;
    private int durationColor;
    private int playResId;
    private int pauseResId;
    private int expiredResId;
    private int expiredTextColor;

    private PorterDuffXfermode xfermode;
    private float progress;

    private int playState;
    /**
     * Weakly held, so onDraw treats a missing or recycled bitmap as having no background.
     */
    private WeakReference<Bitmap> cachedBitmap;

    public VoicePlayLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor no children are added and the paint stays null.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.voiceView);

        // Indices 16 to 24 of the styled array give the line colors, close tint, close flag,
        // duration color, the three icons and the expired text color; each falls back to the field
        // default.
        lineStartColor = typedArray.getColor(16, gradientStartColor);
        lineEndColor = typedArray.getColor(17, gradientEndColor);
        closeTint = typedArray.getColor(18, closeColor);
        showClose = typedArray.getBoolean(19, false);
        durationColor = typedArray.getColor(20, timeTextColor);
        playResId = typedArray.getResourceId(21, playIconRes);
        pauseResId = typedArray.getResourceId(22, pauseIconRes);
        expiredResId = typedArray.getResourceId(23, expiredIconBlue);
        expiredTextColor = typedArray.getColor(24, defaultExpiredColor);

        typedArray.recycle();

        //canvas.drawBitmap时使得线性宽度填充为圆角背景宽度
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();

        setOrientation(LinearLayout.HORIZONTAL);

        // Children are added in this order, which sets their left-to-right order: icon, expired
        // label, line, duration, then the divider and close button.
        initPlayIcon();
        initExpiredText();
        initLineView(attrs);
        initDuration();
        initCloseButton();
        initClickListeners();
    }

    private void initPlayIcon() {
        playIcon = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ClickUtils.dp2px(getContext(), 8);
        playIcon.setImageResource(playResId);
        addView(playIcon, layoutParams);
    }

    private void initLineView(AttributeSet attrs) {
        lineView = new VoiceLineView(getContext(), attrs);
        // The line has a fixed 20 dp width and full height, and it receives the row's own
        // attributes.
        LayoutParams layoutParams = new LayoutParams(ClickUtils.dp2px(getContext(), 20), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ClickUtils.dp2px(getContext(), 8);
        lineView.setBackgroundResource(R.color.transparent);
        addView(lineView, layoutParams);
    }

    private void initDuration() {
        durationText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ClickUtils.dp2px(getContext(), 8);
        layoutParams.rightMargin = ClickUtils.dp2px(getContext(), 8);
        durationText.setSingleLine(true);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        durationText.setTextColor(durationColor);
        addView(durationText, layoutParams);
    }

    private void initCloseButton() {
        // Without the flag, divider and closeButton stay null and no close control exists.
        if (showClose) {
            divider = new View(getContext());
            LayoutParams lp = new LayoutParams(ClickUtils.dp2px(getContext(), 0.2F),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            divider.setBackgroundColor(getResources().getColor(R.color.divider_50));
            addView(divider, lp);

            closeButton = new VoiceCloseView(getContext());
            closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            lp = new LayoutParams(ClickUtils.dp2px(getContext(), 20), ClickUtils.dp2px(getContext(), 27));
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = ClickUtils.dp2px(getContext(), 4);
            lp.rightMargin = ClickUtils.dp2px(getContext(), 8);
            closeButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_voice_close));
            // The close tap is only forwarded and does not change the play state.
            closeButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCloseClick(v);
                }
            });
            addView(closeButton, lp);
        }
    }

    private void initExpiredText() {
        expiredText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ClickUtils.dp2px(getContext(), 5);
        layoutParams.rightMargin = ClickUtils.dp2px(getContext(), 8);
        expiredText.setSingleLine(true);
        expiredText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        expiredText.setTextColor(expiredTextColor);
        expiredText.setText(getResources().getString(R.string.voice_expired_text));
        addView(expiredText, layoutParams);
        // Hidden until setExpired marks the voice expired.
        expiredText.setVisibility(View.GONE);
    }

    private void initClickListeners() {
        setOnClickListener(view -> {
            // An expired voice shows a tip and still reports the click, but its play state does
            // not change.
            if (expired) {
                ToastUtils.show(getContext(), R.string.voice_expired_text_tip);
                if (listener != null) {
                    listener.onClick(view);
                }
            } else {
                // Idle and paused both start playing, and playing pauses with idle true; the
                // listener is told after the state has changed.
                switch (playState) {
                    case IdleState:
                        startPlaying();
                        break;
                    case PlayState:
                        showPaused(true);
                        break;
                    case PauseState:
                        startPlaying();
                        break;
                }
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });

        // The long click is consumed only when a listener exists and returns true.
        setOnLongClickListener(v -> listener != null && listener.onLongClick(v));
    }

    public void setVoice(MsgVoice voice, long voiceExpiredTime) {
        // Idle unless the voice is both sending and playing; a null voice is never idle.
        boolean isIdle = voice != null && (!voice.isSending() || !voice.isPlaying());
        boolean voiceExpired = ClickUtils.isExpired(voiceExpiredTime);
        bindVoice(voice, isIdle, voiceExpired);
    }

    /**
     * Order matters: setExpired first resets the row to idle and shows the duration, then a live
     * voice is switched to playing or paused and its sending flag is cleared.
     */
    public void bindVoice(MsgVoice message, boolean idle, boolean expired) {
        voice = message;
        setExpired(expired, idle);
        if (voice != null && !expired) {
            if (voice.isPlaying()) {
                startPlaying();
            } else {
                showPaused(idle);
            }
            message.setSending(false);
        }
    }

    public void startPlaying() {
        // Without a bound voice nothing changes, so playState can only become PlayState once a
        // voice is set.
        if (voice != null) {
            playState = PlayState;
            if (lineView != null) {
                lineView.setVolume(voice.getPosition());
            }

            if (playIcon != null) {
                playIcon.setImageResource(pauseResId);
            }

        }
    }

    public void showPaused(boolean idle) {
        // Also used to leave playing; resetProgress clears the fill that onDraw paints.
        playState = PauseState;
        if (lineView != null) {
            lineView.stop(idle);
        }
        if (playIcon != null) {
            playIcon.setImageResource(playResId);
        }

        resetProgress();
    }

    private void showIdle(boolean idle) {
        // showPaused runs first and its state is then overwritten with IdleState, so the idle row
        // shows the play icon and zero progress. Example: a voice lasting 12 seconds shows 12" in
        // the duration label.
        showPaused(idle);
        playState = IdleState;
        if (voice != null) {
            if (lineView != null)
                lineView.setDuration(voice.getDuration());
            if (durationText != null)
                durationText.setText(voice.getDuration() + "\"");
        }
    }

    public VoiceLineView getVoiceLineView() {
        return lineView;
    }

    public void setPreviewVolume(int volume) {
        // Volume updates are dropped unless the row is playing.
        if (lineView != null && playState == PlayState) {
            lineView.setVolume(volume);
        }
    }

    /**
     * Renders the background drawable into a new bitmap of the view's size on every call and keeps
     * only a weak reference to it. Returns null when no background was set through
     * setBackgroundDrawable, or when creation throws, for example with a zero width or height.
     */
    private Bitmap getOrCreateBackgroundBitmap() {
        Bitmap bitmap = null;

        try {
            if (background != null) {
                Drawable originBackground = background;
                Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                originBackground.draw(canvas);
                cachedBitmap = new WeakReference<>(output);

                if (cachedBitmap.get() != null && !cachedBitmap.get().isRecycled()) {
                    bitmap = cachedBitmap.get();
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return bitmap;
    }

    public void setExpired(boolean isExpired, boolean idle) {
        // Calls showIdle first, so marking expired also resets the play state and progress; then
        // the expired icon and label replace the line and duration.
        expired = isExpired;
        showIdle(idle);

        lineView.setVisibility(isExpired ? View.GONE : View.VISIBLE);
        durationText.setVisibility(isExpired ? View.GONE : View.VISIBLE);
        expiredText.setVisibility(isExpired ? View.VISIBLE : View.GONE);
        playIcon.setImageResource(isExpired ? expiredResId : playResId);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Records the drawable for onDraw's clipping and drops the weak reference before the
        // drawable is handed to the view.
        this.background = background;
        cachedBitmap = null;
        super.setBackgroundDrawable(background);
    }

    public boolean isPlaying() {
        return playState == PlayState;
    }

    public void setProgress(float newProgress) {
        // Zero is accepted at any time, so a reset always applies; other values apply only while
        // playing and only if they differ, because && binds tighter than ||.
        if (newProgress == 0 || newProgress != progress && playState == PlayState) {
            progress = newProgress;
            requestLayout();
            invalidate();
        }
    }

    private void resetProgress() {
        // Skips the layout pass and redraw when progress is already zero.
        if (progress != 0.0f) {
            progress = 0.0f;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //在canvas上画使圆角部分透明的bitmap
        Bitmap originBitmap = getOrCreateBackgroundBitmap();
        // Without a background bitmap the row draws normally and no progress fill appears.
        if (originBitmap == null || originBitmap.isRecycled()) {
            //防止在回收了内存时bitmap为null 或者 被回收了
            super.onDraw(canvas);
            return;
        }
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);

        int maskWidth;
        if (showClose) {
            // With a close button the fill stops 8 dp past the duration label, keeping it clear of
            // the close area; without one it spans the full width. Example: progress 0.5 on a 300
            // px row without close gives 150 px, and any progress above 1 is capped at 1.
            maskWidth = (int) ((durationText.getRight() + ClickUtils.dp2px(getContext(), 8)) * Math.min(progress, 1.0f));
        } else {
            maskWidth = (int) (getWidth() * Math.min(progress, 1.0f));
        }

        Paint gradientPaint = new Paint();
        // The gradient runs across the filled part only, so its end color always lands at the
        // fill's right edge.
        LinearGradient lg = new LinearGradient(0, 0, maskWidth, 0, new int[]{lineStartColor, lineEndColor}, null,
                Shader.TileMode.REPEAT);
        gradientPaint.setShader(lg);
        maskCanvas.drawRect(0, 0, maskWidth, getHeight(), gradientPaint);

        Bitmap outputBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas outputCanvas = new Canvas(outputBitmap);
        outputCanvas.drawBitmap(maskBitmap, 0, 0, paint);

        // The background is drawn second with DST_IN, so the gradient already on the output keeps
        // only the pixels where the background has alpha, scaled by that alpha.
        paint.setXfermode(xfermode);
        outputCanvas.drawBitmap(originBitmap, 0, 0, paint);
        // The paint is reset so the final draw onto the view canvas uses normal blending.
        paint.setXfermode(null);

        // Children are drawn after onDraw, so the fill sits beneath the icon and labels.
        canvas.drawBitmap(outputBitmap, 0, 0, paint);
    }

    public void setMyClickListener(PlayActionListener listener) {
        this.listener = listener;
    }

    public interface PlayActionListener {
        boolean onLongClick(View v);

        void onCloseClick(View v);

        void onClick(View v);
    }
}
