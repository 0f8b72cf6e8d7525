/*
 * Step indicator with up to four labelled steps, each with a dot, joined by line segments. After
 * the layout is inflated and bound, the first three labels come from styled attributes. The
 * activate methods give a step the primary text color and a tinted dot, switch the previous dot to
 * the spot image and color the lines between them. The deactivate methods undo this with gray
 * lines, a gray dot and the about text color. Steps are expected to move in order, since each call
 * also changes the previous step's dot. The fourth step has only text and visibility control.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 流程tips
 */

public class FlowTipsView extends LinearLayout {

    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_fourth)
    TextView tvFourth;
    @BindView(R.id.iv_dot_first)
    ImageView ivDotFirst;
    @BindView(R.id.iv_dot_second)
    ImageView ivDotSecond;
    @BindView(R.id.iv_dot_third)
    ImageView ivDotThird;
    @BindView(R.id.v_first_right)
    View vFirstRight;
    @BindView(R.id.v_second_left)
    View vSecondLeft;
    @BindView(R.id.v_second_right)
    View vSecondRight;
    @BindView(R.id.v_third_left)
    View vThirdLeft;
    @BindView(R.id.v_third_right)
    View vThirdRight;
    @BindView(R.id.iv_dot_fourth)
    ImageView ivDotFourth;
    @BindView(R.id.ll_fourth)
    LinearLayout llFourth;
    @BindView(R.id.v_fourth_left)
    View vFourthLeft;
    /**
     * Used for TintUtils.getPrimaryColor; it is the context passed to the constructor.
     */
    private Context context;

    public FlowTipsView(Context context) {
        this(context, null);
    }

    public FlowTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_flow_tips, this, true);
        // Binding must follow inflation so the annotated fields find their views.
        ButterKnife.bind(this);
        // attrs may be null when built from code; attributes that are not set yield null, so the
        // labels start empty.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.FlowTipsView);
        //设置默认文字
        tvFirst.setText(a.getString(0));
        tvSecond.setText(a.getString(1));
        tvThird.setText(a.getString(2));
        // Only three labels come from attributes; the fourth is set through setFourthText.
        a.recycle();
    }

    public void setFirstText(@StringRes int stringRes) {
        tvFirst.setText(stringRes);
    }

    public void setSecondText(@StringRes int stringRes) {
        tvSecond.setText(stringRes);
    }

    public void setThirdText(@StringRes int stringRes) {
        tvThird.setText(stringRes);
    }

    public void setFourthText(@StringRes int stringRes) {
        tvFourth.setText(stringRes);
    }

    public void activateFirstStep() {
        // mutate gives this dot its own drawable state, so later changes do not reach other
        // drawables loaded from the same resource.
        Drawable dot = TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_dot_blue).mutate();
        setStepActive(tvFirst, ivDotFirst, dot);
    }

    public void activateSecondStep() {
        // The first dot turns into the spot image, and the two line segments around the gap
        // between steps one and two take the primary color.
        ivDotFirst.setImageDrawable(TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_spot_blue).mutate());
        Drawable dot = TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_dot_blue).mutate();
        setStepActive(tvSecond, ivDotSecond, dot);
        vFirstRight.setBackgroundColor(TintUtils.getPrimaryColor(context));
        vSecondLeft.setBackgroundColor(TintUtils.getPrimaryColor(context));
    }

    public void showFourthStep() {
        // Shows the fourth step's block and the line leading into it; nothing here hides them
        // again.
        llFourth.setVisibility(VISIBLE);
        vThirdRight.setVisibility(VISIBLE);
    }

    public void deactivateSecondStep() {
        // Reverses activateSecondStep: the first dot returns to the tinted dot and the connecting
        // lines turn gray.
        ivDotFirst.setImageDrawable(TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_dot_blue).mutate());
        setStepInactive(tvSecond, ivDotSecond);
        vFirstRight.setBackgroundColor(getGrayColor());
        vSecondLeft.setBackgroundColor(getGrayColor());
    }

    public void deactivateThirdStep() {
        ivDotSecond.setImageDrawable(TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_dot_blue).mutate());
        setStepInactive(tvThird, ivDotThird);
        vSecondRight.setBackgroundColor(getGrayColor());
        vThirdLeft.setBackgroundColor(getGrayColor());
    }

    private int getGrayColor() {
        return ContextCompat.getColor(getContext(), R.color.tips_line_color);
    }

    /**
     * The gray dot is set from its resource as is, without tinting.
     */
    private void setStepInactive(TextView textView, ImageView imageView) {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.about_text_color));
        imageView.setImageResource(R.mipmap.flow_dot_gray);
    }

    private void setStepActive(TextView textView, ImageView imageView, @Nullable Drawable drawable) {
        textView.setTextColor(TintUtils.getPrimaryColor(context));
        imageView.setImageDrawable(drawable);
    }

    public void activateThirdStep() {
        // Same pattern as activateSecondStep, moved one step along: the second dot becomes the
        // spot image and the lines between steps two and three take the primary color.
        ivDotSecond.setImageDrawable(TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_spot_blue).mutate());
        Drawable dot = TintUtils.getTintedDrawable(getContext(), R.mipmap.flow_dot_blue).mutate();
        setStepActive(tvThird, ivDotThird, dot);
        vSecondRight.setBackgroundColor(TintUtils.getPrimaryColor(context));
        vThirdLeft.setBackgroundColor(TintUtils.getPrimaryColor(context));
    }
}
