/*
 * Builds a reply bar by inflating layout_of_reply into this LinearLayout, styling it from XML
 * attributes, and turning taps on its more, message-count, start, edit and remark areas into calls
 * on one OnReplyClickListener. The constructors lead into initView, which reads attributes into
 * the public fields, inflates and looks up the child views, subscribes the click streams, and then
 * applies the style. bindClicks and applyStyle both need the views that inflateViews finds. The
 * public setters change those child views afterwards, so they only work once initView has run
 * outside edit mode.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class CustomReplyView extends LinearLayout {
    /**
     * Read only by applyStyle; setShowMaxCount passes its argument straight to the count view and
     * leaves this field unchanged.
     */
    private boolean showMaxCount = true;
    private LinearLayout rootLayout;
    private TextView replyEdit;
    private ImageView commentButton;
    private SmallRedCircleView commentCountView;
    private RelativeLayout startLayout;
    private RelativeLayout messageNumLayout;
    private ImageView favorIcon;
    private RelativeLayout moreLayout;
    private RelativeLayout remarkLayout;
    private ImageView moreIcon;
    /**
     * Each click subscription reads this when a tap arrives, so a listener set after construction
     * still receives taps; while it is null, taps are dropped.
     */
    private OnReplyClickListener replyListener;
    public boolean showStart;
    public boolean showSendButton;
    public int backgroundColor;
    public int backgroundRes;
    public int textColor;
    public String hint;
    public boolean useHomeIcons;

    public CustomReplyView(Context context) {
        this(context, null);
    }

    public CustomReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // In the layout editor nothing is inflated, so every child view field stays null and the
        // setters must not be used there.
        if (isInEditMode()) return;

        readAttributes(context, attrs, defStyle);
        inflateViews(context);
        bindClicks();
        applyStyle();
    }

    private void readAttributes(Context context, AttributeSet attributes, int defStyle) {
        // Values come from the CustomReplyView styleable, with defStyle as the default style
        // attribute; each missing index falls back to the default given beside it.
        TypedArray a = context.obtainStyledAttributes(attributes, AppResources.Styleable.CustomReplyView,
                defStyle, 0);

        showStart = a.getBoolean(0, false);
        showSendButton = a.getBoolean(1, false);

        backgroundColor = a.getColor(2,
                getResources().getColor(R.color.custom_reply_view_background));
        backgroundRes = a
                .getResourceId(3, R.drawable.reply_round_bg);
        textColor = a.getColor(4,
                getResources().getColor(R.color.textcolor_999999));
        // Null when the attribute is absent; applyStyle then keeps the layout's own text.
        hint = a.getString(5);
        useHomeIcons = a.getBoolean(6, false);
        // The TypedArray is returned once every value has been copied into fields.
        a.recycle();
    }

    private void inflateViews(Context context) {
        View.inflate(context, R.layout.layout_of_reply, this);

        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        replyEdit = (TextView) findViewById(R.id.et_reply);
        messageNumLayout = (RelativeLayout) findViewById(R.id.rl_message_num);
        commentButton = (ImageView) findViewById(R.id.btn_comment);
        commentCountView = (SmallRedCircleView) findViewById(R.id.tv_comment_count);
        startLayout = (RelativeLayout) findViewById(R.id.rl_start);
        favorIcon = (ImageView) findViewById(R.id.iv_favor_resume);
        remarkLayout = (RelativeLayout) findViewById(R.id.rl_remark);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        moreIcon = (ImageView) findViewById(R.id.more_iv);
    }

    private void applyStyle() {
        commentCountView.setShowMaxCount(showMaxCount);
        rootLayout.setBackgroundColor(backgroundColor);
        replyEdit.setBackgroundResource(backgroundRes);
        replyEdit.setTextColor(textColor);
        // The hint string becomes the view's text, not its hint, and so does any later
        // setReplyHint argument.
        if (!TextUtils.isEmpty(hint)) replyEdit.setText(hint);

        // Exactly one of the start and remark areas is visible: showStart false shows remark, and
        // true shows start.
        if (!showStart) {
            startLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
        } else {
            startLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.GONE);
        }

        // Only the home icon set replaces the layout's comment, favor and more icons; otherwise
        // they stay as inflated.
        if (useHomeIcons) {
            commentButton.setImageResource(R.mipmap.postbar_reply_white);
            favorIcon.setImageResource(R.mipmap.home_image_collection);
            moreIcon.setImageResource(R.mipmap.home_image_more);
        }

        //TODO 评论数animation
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(280);
    }

    private void bindClicks() {
        // Each area uses throttleFirst, so the first tap goes through and further taps in the next
        // 500 ms are dropped. Taps at 0 ms and 300 ms call the listener once, and a tap at 600 ms
        // calls it again.
        RxView.clicks(moreLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (replyListener != null) {
                        replyListener.onMoreClick();
                    }
                });

        RxView.clicks(messageNumLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (replyListener != null) {
                        replyListener.onMessageCountClick();
                    }
                });

        RxView.clicks(startLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (replyListener != null) {
                        replyListener.onStartClick();
                    }
                });
        RxView.clicks(replyEdit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (replyListener != null) {
                        replyListener.onEditClick();
                    }
                });

        RxView.clicks(remarkLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (replyListener != null) {
                        replyListener.onRemarkClick();
                    }
                });
    }

    /**
     * Applies straight to the count view; the showMaxCount field is not updated.
     */
    public void setShowMaxCount(boolean showMaxCount) {
        commentCountView.setShowMaxCount(showMaxCount);
    }

    /**
     * Returns the same view as getReplyEdit.
     */
    public View getSendEditText() {
        return replyEdit;
    }

    public View getReplyEdit() {
        return replyEdit;
    }

    public View getMoreBtn() {
        return moreLayout;
    }

    /**
     * GONE removes the more area from the layout rather than leaving blank space.
     */
    public void setMoreBtnVisiable(boolean visiabe) {
        moreLayout.setVisibility(visiabe ? VISIBLE : GONE);
    }

    public void setStartVisible(boolean visiable) {
        startLayout.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setMessageCount(int messageCount) {
        // Shift the count further left when it has more than one digit so it stays centered in the circle
        Resources mResources = Resources.getSystem();
        // Density comes from the system resources, not this view's context. With density 2.0, a
        // count of 10 gets a 42 px left margin and a count of 5 gets 48 px; zero and negative
        // counts take the single-digit margin.
        float density = mResources.getDisplayMetrics().density;
        // The cast assumes the count view sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentCountView.getLayoutParams();
        if (messageCount > 9) {
            layoutParams.leftMargin = Math.round(21f * density);
        } else {
            layoutParams.leftMargin = Math.round(24f * density);
        }
        commentCountView.setText(String.valueOf(messageCount));
    }

    public void setBtnCommentEnable(int messCount) {
        // A count of zero or less disables the message-count area.
        messageNumLayout.setEnabled(messCount > 0);
    }

    public void setFavorStart(boolean isStart) {
        final int favorStartResId;
        final int favorResumeStartResId;
        final ImageView view = favorIcon;
        // The favor icon is made visible on every call, even when the start area holding it is
        // hidden.
        view.setVisibility(View.VISIBLE);

        favorStartResId = R.mipmap.favor_start;
        favorResumeStartResId = R.mipmap.favor_started;

        // The started icon is the same in both icon sets; only the not-started icon differs,
        // matching the one applyStyle chose.
        if (useHomeIcons) {
            view.setImageResource(isStart ? favorResumeStartResId : R.mipmap.home_image_collection);
        } else {
            view.setImageResource(isStart ? favorResumeStartResId : favorStartResId);
        }
    }

    public void setReplyHint(String hint) {
        replyEdit.setText(hint);
    }

    /**
     * Nothing in this class brings all three areas back, because applyStyle runs only once;
     * setStartVisible and setMoreBtnVisiable each restore only their own area.
     */
    public void showOnlyMessageCount() {
        messageNumLayout.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        remarkLayout.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        replyListener = listener;
    }

    /**
     * One callback per tappable area, each called from that area's throttled click stream.
     */
    public interface OnReplyClickListener {
        void onMoreClick();

        void onMessageCountClick();

        void onStartClick();

        void onEditClick();

        void onRemarkClick();
    }
}
