/*
 * Builds the reply bar from a fixed layout and routes taps on its five areas to one
 * MenuActionListener. Construction runs in a set order: styled attributes are read into the public
 * fields, the layout is inflated and its views looked up, throttled click streams are bound to
 * those views, and the attribute values are then applied to them. The public setters change
 * counts, icons, text and visibility afterwards and rely on the views looked up during inflation.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

/**
 * 回复栏各个按钮的封装（单击事件、评论数、赞）
 *
 */
public class CustomReplyView extends LinearLayout {
    /**
     * Every click handler reads this at click time, so it may be set or replaced after
     * construction; while it is null, taps are ignored.
     */
    private MenuActionListener replyClickListener;
    /**
     * Always true here; applyStyle passes it to the count view once, and setShowMaxCount changes
     * the view directly without updating this field.
     */
    private boolean showMaxCount = true;
    private ImageView commentButton, favorIcon, moreIcon;

    private LinearLayout rootLayout;
    private RelativeLayout remarkLayout;
    private RelativeLayout moreLayout;

    private SmallRedCircleView commentCountView;
    private TextView replyEdit;
    private RelativeLayout messageNumLayout;
    private RelativeLayout startLayout;

    /**
     * Public fields filled from the styled attributes in readAttributes and consumed by
     * applyStyle; whiteIcons is also read later by setFavorStart to pick the matching unselected
     * star.
     */
    public boolean showStartLayout;
    public boolean commentEnabled;
    public int backgroundColor;
    public int backgroundResId;
    public int textColor;
    public String hintText;
    public boolean whiteIcons;

    public CustomReplyView(Context context) {
        this(context, null);
    }

    public CustomReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // preview
        if (isInEditMode()) {
            // In the layout editor preview nothing is inflated or bound, so every view field stays
            // null.
            return;
        }

        // Attributes must be read before applyStyle, and the views must exist before clicks are
        // bound, so these four calls keep this order.
        readAttributes(context, attrs, defStyleAttr);
        inflateLayout(context);
        bindClicks();
        applyStyle();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are fetched by index into AppStyleables.CustomReplyView, so each number here must
        // match that array's order; a missing attribute takes the given default, and a missing
        // hint gives null.
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.CustomReplyView, defStyleAttr, 0);
        showStartLayout = array.getBoolean(6, false);
        commentEnabled = array.getBoolean(5, false);
        backgroundColor = array.getColor(0, getResources().getColor(R.color.custom_reply_view_background));
        backgroundResId = array.getResourceId(1, R.drawable.reply_round_bg);
        textColor = array.getColor(2, getResources().getColor(R.color.textcolor_999999));
        hintText = array.getString(3);
        whiteIcons = array.getBoolean(4, false);
        array.recycle();
    }

    private void inflateLayout(Context context) {
        final View layout = inflate(context, R.layout.layout_of_reply, this);
        rootLayout = (LinearLayout) layout.findViewById(R.id.root_ll);
        replyEdit = (TextView) layout.findViewById(R.id.et_reply);
        messageNumLayout = (RelativeLayout) layout.findViewById(R.id.rl_message_num);
        commentButton = (ImageView) layout.findViewById(R.id.btn_comment);
        commentCountView = (SmallRedCircleView) layout.findViewById(R.id.tv_comment_count);
        startLayout = (RelativeLayout) layout.findViewById(R.id.rl_start);
        favorIcon = (ImageView) layout.findViewById(R.id.iv_favor_resume);
        remarkLayout = (RelativeLayout) layout.findViewById(R.id.rl_remark);
        moreLayout = (RelativeLayout) layout.findViewById(R.id.rl_more);
        moreIcon = (ImageView) layout.findViewById(R.id.more_iv);
    }

    private void applyStyle() {
        commentCountView.setShowMaxCount(showMaxCount);
        rootLayout.setBackgroundColor(backgroundColor);
        replyEdit.setBackgroundResource(backgroundResId);
        replyEdit.setTextColor(textColor);
        // The hint attribute replaces the text only when it is non-empty; null or an empty string
        // keeps the layout's own text.
        if (!TextUtils.isEmpty(hintText)) {
            replyEdit.setText(hintText);
        }
        // Exactly one of the start and remark areas is visible: false shows the remark area, true
        // shows the start area.
        if (!showStartLayout) {//只显示评论
            startLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
        } else {
            startLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.GONE);
        }
        // Only the white variant swaps icons; otherwise the layout's own images stay.
        if (whiteIcons) {
            commentButton.setImageResource(R.mipmap.tool_feedback_white);
            favorIcon.setImageResource(R.mipmap.tool_star_white);
            moreIcon.setImageResource(R.mipmap.tool_more_white);
        }
        new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).setDuration(280);
    }
    //绑定view的监听事件

    private void bindClicks() {
        // throttleFirst passes the first tap and drops further taps on the same area for the next
        // 500 ms, so a quick double tap fires once; more opens, message count hides, start closes,
        // reply text shows and remark toggles.
        RxView.clicks(moreLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onMoreClick);

        RxView.clicks(messageNumLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onMessageNumClick);

        RxView.clicks(startLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onStartClick);

        RxView.clicks(replyEdit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onReplyEditClick);

        RxView.clicks(remarkLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onRemarkClick);
    }

    private void onMoreClick(Void v) {
        if (replyClickListener != null) {
            replyClickListener.onOpen();
        }
    }

    private void onMessageNumClick(Void v) {
        if (replyClickListener != null) {
            replyClickListener.onHide();
        }
    }

    private void onStartClick(Void v) {
        if (replyClickListener != null) {
            replyClickListener.onClose();
        }
    }


    private void onReplyEditClick(Void v) {
        if (replyClickListener != null) {
            replyClickListener.onShow();
        }
    }

    private void onRemarkClick(Void v) {
        if (replyClickListener != null) {
            replyClickListener.onToggle();
        }
    }

    /**
     * 设置评论数上限。
     *
     * @param showMaxCount 是否显示数字上限
     */
    public void setShowMaxCount(boolean showMaxCount) {
        commentCountView.setShowMaxCount(showMaxCount);
    }

    /**
     * 获取发送评论的编辑框，用来监听点击事件
     *
     * @return !!!千万不要强转成其他类型（如EditText，TextView等）!!!
     */
    public View getSendEditText() {
        return replyEdit;
    }

    /**
     * 获取发送评论的编辑框，用来设置文字之类的动作
     */
    public View getReplyEdit() {
        return replyEdit;
    }

    /**
     * 获取“更多”布局，用来监听点击事件
     *
     * @return !!!千万不要强转成其他类型!!!！！！
     */
    public View getMoreBtn() {
        return moreLayout;
    }

    public void setMoreBtnVisiable(boolean visiable) {
        moreLayout.setVisibility(visiable ? VISIBLE : GONE);
    }

    /**
     * 设置赞布局的显示和隐藏
     */
    public void setStartLayoutVisible(boolean visibile) {
        // startLayout is null when init returned early in edit mode, and the check then skips the
        // call.
        if (startLayout != null) {
            startLayout.setVisibility(visibile ? VISIBLE : GONE);
        }
    }

    /**
     * 设置评论数
     */
    public void setMessageCount(int count) {
        // The count is passed as plain decimal text, e.g. 12 becomes "12"; how large values are
        // shown is up to the count view.
        commentCountView.setText(String.valueOf(count));
    }

    /**
     * 设置btn控件是否可用
     */
    public void setBtnCommentEnable(int count) {
        // Any count of zero or below disables the message-count area, e.g. 0 disables it and 3
        // enables it.
        messageNumLayout.setEnabled(count > 0);
    }

    /**
     * 设置是否喜欢的图片（赞或者不赞）
     */
    public void setFavorStart(boolean favorStart) {
        // Makes the star visible every time, then picks the selected star when favorStart is true
        // and otherwise the unselected star that matches the white or default icon set.
        favorIcon.setVisibility(VISIBLE);
        if (whiteIcons) {
            favorIcon.setImageResource(favorStart ? R.mipmap.tool_star_sel : R.mipmap.tool_star_white);
        } else {
            favorIcon.setImageResource(favorStart ? R.mipmap.tool_star_sel : R.mipmap.tool_bar_star);
        }
    }

    /**
     * 设置提示语
     */
    public void setReplyHint(String strRemark) {
        replyEdit.setText(strRemark);
    }

    /**
     * 只显示回复的总条数，其他设置隐藏
     */
    public void showMessageNumOnly() {
        messageNumLayout.setVisibility(VISIBLE);
        startLayout.setVisibility(GONE);
        remarkLayout.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
    }


    public void setOnReplyClickListener(MenuActionListener listener) {
        this.replyClickListener = listener;
    }
}
