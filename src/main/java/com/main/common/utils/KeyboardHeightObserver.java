/*
 * Watches the activity's content view for layout passes and reports soft-keyboard changes to one
 * listener. The first non-zero content height becomes the baseline. Each later pass whose height
 * differs from the previous pass compares the baseline with the current height. A drop of at least
 * a quarter of the screen height is reported as a visible keyboard with that drop; a smaller drop
 * or any growth is reported as hidden with height 0. The observer registers itself in the
 * constructor and stays attached until unregisterListener is called.
 */
package com.main.common.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Desc 键盘高度观察者
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    // 上下文视图
    private View contentView;
    // 最小可见高度
    private int minKeyboardHeight;
    // 上次高度
    private int lastHeight;
    // 初始高度
    private int initialHeight;

    // 键盘变化监听器
    private OnKeyboardChangeListener listener;

    /**
     * 构造函数，用于初始化KeyboardHeightObserver实例。
     *
     * @param contextObj 要观察的Activity。
     */
    public KeyboardHeightObserver(Activity contextObj) {
        // 检查上下文环境是否为空，不为空进行初始化。
        if (contextObj == null) {
            // With no activity, contentView stays null and no listener is attached, so
            // unregisterListener later does nothing.
            Log.i("ListenerHandler", "contextObj is null");
            // 如果上下文环境为空，则直接返回，不进行后续初始化。
            return;
        }

        // 尝试查找内容视图
        contentView = findContentView(contextObj);

        // 如果内容视图存在，则注册监听器。
        if (contentView != null) {
            registerListener();
        }
        // 初始化最小键盘高度，基于屏幕高度的某个比例。
        minKeyboardHeight = CommonUtils.getScreenHeight(contextObj) / 4;
    }

    // 获取内容视图(布局视图)
    private View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    // 注册监听器
    private void registerListener() {
        // 获取视图树观察者并添加全局布局监听器
        ViewTreeObserver obs = contentView.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(this);
    }

    /**
     * 重写onGlobalLayout方法以处理全局布局变化事件。
     * 此方法当全局布局发生变化时被调用，用于计算和记录组件的高度变化，
     * 以及根据预定义的条件判断键盘状态的变化。
     */
    @Override
    public void onGlobalLayout() {
        // 初始化变化标志为false
        boolean sizeChange = false;

        // 获取内容视图的高度
        int height = contentView.getHeight();

        // 如果高度为0，则不进行后续操作
        if (height == 0) {
            // Skipping zero heights keeps lastHeight at 0, so the baseline comes from the first
            // real layout and not from an unmeasured view.
            return;
        }

        // 如果上一次高度为0，则将当前高度设为初始高度和上一次高度
        if (lastHeight == 0){
            // This first real layout only sets the baseline and never notifies the listener.
            lastHeight = height;
            initialHeight = height;
        } else if (lastHeight != height){ // 如果上一次高度不为0但与当前高度不同，则更新上一次高度并标记为大小变化
            lastHeight = height;
            sizeChange = true;
        }

        // 如果布局大小发生变化，则进行键盘状态检测
        if (sizeChange){
            // 计算初始高度与当前高度的差值
            int heightDiff = 0;
            if (initialHeight != height) {
                // Example: with a baseline of 2000, a current height of 1200 and a 2000 screen (so
                // a minimum of 500), the drop of 800 is reported as visible with 800; a current
                // height of 1800 gives a drop of 200, which is reported as hidden with 0.
                heightDiff = initialHeight - height;
            }

            // 检查高度差值是否超过最小键盘高度，以判断键盘是否显示
            boolean keyboardVisible = false;
            if (initialHeight != height && heightDiff >= minKeyboardHeight) {
                keyboardVisible = true;
            } else {
                heightDiff = 0;
            }
            // 如果设置了监听器，则通知键盘状态变化
            if (listener != null) {
                // Only passes with a changed height reach this point, so repeated layouts at the
                // same height send nothing.
                listener.onKeyboardChange(keyboardVisible, heightDiff);
            }
        }
    }

    /**
     * 设置键盘变化监听器。
     * 此方法用于向当前对象注册一个监听器，该监听器将响应键盘的显示或隐藏事件。
     *
     * @param listener 一个实现了OnKeyboardChangeListener接口的对象，用于监听键盘变化。
     * 如果传递null，则移除任何现有的监听器。
     */
    public void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 取消注册监听器
     * 该方法用于从内容视图中移除一个全局布局监听器，以避免内存泄漏。
     * 注意：此方法应该在不再需要监听全局布局变化时调用。
     */
    public void unregisterListener() {
        // 检查内容视图是否存在
        if (contentView != null) {
            // 检查Android版本是否高于或者等于JELLY_BEAN（API级别16），以决定是否移除监听器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 对于Android版本为JELLY_BEAN及以上，使用removeOnGlobalLayoutListener方法
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

}
