/*
 * Wraps a single content child and can show a "check network" hint bar above it or over it. The
 * constructor builds a default hint view. setMode then detaches the hint and re-adds it with new
 * layout params, or leaves it out. It also updates the content child's BELOW rule so the content
 * follows the hint or returns to the top. A top margin requested while the hint is detached is
 * held in pendingTopMargin and applied the next time setMode attaches the hint.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class NetworkHintLayout extends RelativeLayout {

    /**
     * 无网络布局，在顶部，内容在其下方
     */
    public static final int MODE_NONE_NETWORK_HINT_TOP = 1;
    /**
     * 无网络布局，覆盖在内容之上
     */
    public static final int MODE_NONE_NETWORK_HINT_BOTTOM = 2;

    /**
     * Assigned to whichever hint view is set, so the content's BELOW rule can point at it.
     */
    private static final int NETWORK_HINT_VIEW_ID = -115;

    private View networkHintView;
    // 默认无网络信息提示视图不显示
    private int mode = 0;

    /**
     * Integer.MIN_VALUE means no margin is waiting, so a margin of exactly that value can never be
     * queued.
     */
    private int pendingTopMargin = Integer.MIN_VALUE;

    public NetworkHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildNetworkHintView(context);
    }

    public NetworkHintLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds a pale container with centred red text and a warning icon on the left, then installs
     * it as the hint view.
     */
    private void buildNetworkHintView(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        FrameLayout hintContainer = new FrameLayout(context);
        hintContainer.setBackgroundColor(0xfffff8cf);
        TextView hintView = new TextView(context);
        hintView.setText(R.string.check_current_network_prompt);
        hintView.setTextColor(context.getResources().getColor(R.color.red));
        hintView.setTextSize(16.0f);// 单位是sp
        hintView.setGravity(Gravity.CENTER);
        // Converts 4dp to pixels, e.g. 8px at density 2.0; the cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, metric);
        hintView.setPadding(0, padding, 0, padding);
        // 无网络状态提示图标
        Drawable hintImage = context.getResources().getDrawable(R.drawable.ic_of_has_no_net_waring);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size here.
        hintImage.setBounds(0, 0, hintImage.getMinimumWidth(), hintImage.getMinimumHeight());
        hintView.setCompoundDrawables(hintImage, null, null, null);
        hintView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, metric));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        hintContainer.addView(hintView, lp);
        setNetworkHintView(hintContainer);
    }

    /**
     * 设置网络提示视图模式
     *
     * @param mode 0 不显示提示，或 MODE_NONE_NETWORK_HINT_TOP、MODE_NONE_NETWORK_HINT_BOTTOM
     */
    public void setMode(int mode) {
        View contentChild = getContentChild();
        // With no content child the call does nothing and the mode is kept, so calling before the
        // content is added has no effect; asking for the current mode is also a no-op.
        if (contentChild == null || mode == this.mode) {
            return;

        }
        // Detaching first lets the TOP and BOTTOM branches re-add the hint without it already
        // having a parent and without hitting the two-child limit.
        removeNetworkHintView();
        RelativeLayout.LayoutParams contentLP = (RelativeLayout.LayoutParams) contentChild.getLayoutParams();
        switch (mode) {
            case 0:
                this.mode = mode;
                // An anchor of 0 clears the BELOW rule, so the content returns to the top of the
                // layout.
                contentLP.addRule(RelativeLayout.BELOW, 0);
                break;
            case MODE_NONE_NETWORK_HINT_TOP:
                this.mode = mode;
                RelativeLayout.LayoutParams netWorkLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // A queued margin is used once and then cleared, so later mode switches use a zero
                // margin unless another is set.
                if (pendingTopMargin != Integer.MIN_VALUE) {
                    // 有等待设置的marginTop
                    netWorkLP.topMargin = pendingTopMargin;
                    pendingTopMargin = Integer.MIN_VALUE;
                }
                addView(networkHintView, netWorkLP);
                contentLP.addRule(RelativeLayout.BELOW, NETWORK_HINT_VIEW_ID);
                break;
            case MODE_NONE_NETWORK_HINT_BOTTOM:
                this.mode = mode;
                RelativeLayout.LayoutParams netWorkLP2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                if (pendingTopMargin != Integer.MIN_VALUE) {
                    // 有等待设置的marginTop
                    netWorkLP2.topMargin = pendingTopMargin;
                    pendingTopMargin = Integer.MIN_VALUE;
                }
                addView(networkHintView, netWorkLP2);
                // Without a BELOW rule both children sit at the top, and the hint, added after the
                // content, is drawn over it.
                contentLP.addRule(RelativeLayout.BELOW, 0);
                break;
            default:
                throw new IllegalArgumentException("mode not correct!");

        }
    }

    /**
     * 设置网络提示视图
     *
     * @param networkHintView 提示视图，为空时忽略
     */
    public void setNetworkHintView(View networkHintView) {
        if (networkHintView == null || networkHintView == this.networkHintView) {
            return;
        }
        this.networkHintView = networkHintView;
        this.networkHintView.setId(NETWORK_HINT_VIEW_ID);
    }

    /**
     * 设置网络提示显示区的上边距，视图尚未添加时先保存，添加时再设置
     *
     * @param topMargin 上边距
     */
    public void setNetworkHintViewMarginTop(int topMargin) {
        RelativeLayout.LayoutParams marginLP = (RelativeLayout.LayoutParams) networkHintView.getLayoutParams();
        // Params left over from an earlier attachment are only changed while the hint is actually
        // a child of this layout; otherwise the value waits for setMode.
        if (marginLP != null && networkHintView.getParent() == this) {
            marginLP.topMargin = topMargin;
            networkHintView.setLayoutParams(marginLP);
            pendingTopMargin = Integer.MIN_VALUE;
        } else {
            pendingTopMargin = topMargin;
        }

    }

    /**
     * 设置网络提示语点击事件
     *
     * @param listener 点击监听
     */
    public void setNetworkHintViewOnClickListener(OnClickListener listener) {
        networkHintView.setOnClickListener(listener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Once two children exist, any further add throws, which caps the layout at the content
        // plus the hint.
        if (getChildCount() > 1) {
            throw new RuntimeException("NetworkHintLayout can't add view more than two.");
        }
        super.addView(child, index, params);
    }

    /**
     * 获取内容视图
     *
     * @return 内容视图，没有时返回null
     */
    private View getContentChild() {
        View rv = null;
        int networkViewIndex = indexOfChild(networkHintView);
        // Not attached: the first child, if any, is the content; at index 0 the content is the
        // second child; at index 1 it is the first.
        if (networkViewIndex == -1) {
            // 网络提示没有被添加
            if (getChildCount() > 0) {
                return getChildAt(0);
            }
        } else if (networkViewIndex == 0) {
            // 网络提示是第一个孩子
            if (getChildCount() > 1) {
                return getChildAt(1);
            }
        } else if (networkViewIndex == 1) {
            // 网络提示是第二个孩子
            return getChildAt(0);
        }
        // Still null when the layout is empty or holds only the hint.
        return rv;

    }

    /**
     * 移除无网络时的提示语
     */
    private void removeNetworkHintView() {
        // Guarded so that removing is a no-op when the hint is not currently a child.
        if (indexOfChild(networkHintView) >= 0) {
            removeView(networkHintView);
        }
    }

}
