/*
 * A CustomSettingView variant that shows a title with a toggle. After the base constructor, it
 * shows the switcher, hides the arrow and subtitle, places the title left of the switch, and shows
 * the icon when one was set. Toggle changes reported by the switcher go through
 * dispatchCheckedChange to the single SwitchCheckedListener. setToggleChange also calls that
 * listener itself, while setCheck and setCheckState only move the switch.
 */
package com.main.common.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;

/**
 * Description：编辑页表单项view，标题显示左侧，右侧显示一个开关按钮
 */

public class CustomSwitchSettingView extends CustomSettingView {

    /**
     * Public, so callers may also assign it directly; while it is null, change events are dropped.
     */
    public SwitchCheckedListener listener;

    public CustomSwitchSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnCheckedChangeListener(SwitchCheckedListener listener) {
        this.listener = listener;
    }

    private void initView(final Context context) {
        switcher.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        subTitleView.setVisibility(GONE);
        titleTextSize = androidwheelview.dusunboy.github.com.library.d.b_2.b(getContext(), 16);
        titleView.setTextColor(context.getResources().getColor(R.color.color_ff_1a2734));
        // The rules are added to the title's existing RelativeLayout params and reapplied below;
        // the cast relies on the title view sitting in a RelativeLayout.
        LayoutParams titleTvLayoutParams = (LayoutParams) titleView.getLayoutParams();
        titleTvLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.switcher);
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(VISIBLE);
        } else {
            // With no icon, the title is pinned to the parent's left edge instead.
            titleTvLayoutParams.addRule(ALIGN_PARENT_LEFT);
        }
        titleView.setLayoutParams(titleTvLayoutParams);
        switcher.setOnToggleChanged(checked -> dispatchCheckedChange(checked));
    }

    private void dispatchCheckedChange(boolean checked) {
        // The null check lets the toggle change before any listener is set.
        if (listener != null)
            listener.onCheckedChange(checked);
    }

    /**
     * 设置开关按钮选中状态
     *
     * @param flag        是否开启
     */
    public void setToggleChange(boolean flag) {
        if (switcher != null) {
            // Switching on uses toggleOn, while switching off passes false as the animate flag
            // that setCheckState also uses.
            if (flag) {
                switcher.toggleOn();
            } else {
                switcher.setToggleOff(false);
            }
        }
        // Notifies the listener with the requested state even when the switcher is not bound.
        if(listener != null){
            listener.onCheckedChange(flag);
        }
    }

    /**
     * 设置开关按钮是否开启动画
     */
    public void setAnimation(boolean isAnimate) {
        switcher.setAnimate(isAnimate);
    }

    public void setCheck(boolean checked) {
        if (switcher != null) {
            if (checked) {
                // Always animates; setCheckState lets the caller choose.
                switcher.setToggleOn(true);
            } else {
                switcher.setToggleOff(true);
            }
        }
    }

    public void setCheckState(boolean checked, boolean animate) {
        if (switcher != null) {
            if (checked) {
                switcher.setToggleOn(animate);
            } else {
                switcher.setToggleOff(animate);
            }
        }
    }

    public boolean isChecked() {
        if (switcher != null) {
            // Reports false when the switcher is not bound.
            return switcher.getToggleState();
        }
        return false;
    }

    /**
     * 设置开关按钮是否可以点击
     */
    public void setSwitchEnable(boolean enabled) {
        if (switcher != null) {
            switcher.setEnabled(enabled);
            // Half opacity marks the switch as disabled.
            switcher.setAlpha(enabled ? 1 : 0.5f);
        }
    }

    /**
     * 设置开关是否可以点击事件
     */
    public void setAllowClick(boolean enable) {
        switcher.setAllowClick(enable);
    }

    /**
     * 设置开关颜色
     * @param colorItemSwitchOnId 颜色值
     */
    public void setSwitchBtnColor(int colorItemSwitchOnId) {
        switcher.setOnColor(colorItemSwitchOnId);
    }
}
