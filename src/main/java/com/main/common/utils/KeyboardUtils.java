/*
 * Shows and hides the soft keyboard for a view through InputMethodManager. Showing first focuses
 * the view. If the view has not been laid out yet (zero width and height), the request waits for
 * the next global layout pass and then either shows the keyboard at once or posts the show after
 * the delay. The hideKeyboard and showKeyboard variants all forward to hideSoftInput or
 * showSoftInput. clearInputMethodLeaks uses reflection to null out views that InputMethodManager
 * still references, but only while they belong to the given context.
 */
package com.main.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Description: 键盘工具类
 */

public class KeyboardUtils {

    /**
     * 显示软键盘
     *
     * @param view 一个View对象，代表要显示键盘的视图。
     * @param delayMillis 一个long类型的值，代表显示键盘操作的延迟时间，以毫秒为单位。
     */
    public static void showSoftInput(final View view, final long delayMillis) {
        // 检查view是否为空
        if (view == null) {
            // A null view makes the call a no-op, including the focus request.
            return;
        }

        // 请求视图获取焦点
        view.requestFocus();

        // 获取输入法管理器
        final InputMethodManager systemService = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // 检查布局是否已经完成
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            // 布局未完成，添加布局监听器，等待布局完成后再显示键盘
            view.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener hands itself to CommonUtils.removeLayoutListener before
                            // showing, so the show is tied to one layout pass.
                            CommonUtils.removeLayoutListener(view, this);

                            // A delay of 0 or less shows the keyboard immediately; a delay of 250,
                            // for example, posts the show 250 ms after layout completes.
                            if (delayMillis <= 0) {
                                // 延迟时间小于等于0，立即显示键盘
                                systemService.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                            } else {
                                // 延迟时间大于0，延迟一定时间后再显示键盘
                                view.postDelayed(() -> showSoftInputNow(systemService, view), delayMillis);
                            }
                        }

                    });
        } else {
            // 布局已经完成，根据延迟时间显示键盘
            if (delayMillis <= 0) {
                // 延迟时间小于等于0，立即显示键盘
                systemService.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // 延迟时间大于0，延迟一定时间后再显示键盘
                view.postDelayed(() -> showSoftInputNow(systemService, view), delayMillis);
            }
        }
    }

    /**
     * 现在直接显示输入法
     *
     * @param systemService 输入法管理器
     * @param view 视图
     */
    private static void showSoftInputNow(InputMethodManager systemService, View view) {
        // 显示软键盘
        systemService.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) return;
        // The window token identifies the window whose input should close; if the manager is null,
        // the call is skipped.
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Same as {@link #hideSoftInput(View)}. */
    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /** Same as {@link #hideSoftInput(View)}; the context is not needed. */
    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(view);
    }

    /** Same as {@link #showSoftInput(View, long)}. */
    public static void showKeyboard(View view, long delayMillis) {
        showSoftInput(view, delayMillis);
    }

    /** Shows the keyboard for the view at once; the context is not needed. */
    public static void showKeyboard(Context context, View view) {
        showSoftInput(view, 0L);
    }

    /** Same as {@link #showSoftInput(View, long)}. */
    public static void showKeyboardDelayed(View view, long delayMillis) {
        showSoftInput(view, delayMillis);
    }

    /**
     * 清除输入法泄漏内存
     * 此方法旨在清除特定的输入法内存泄漏问题，通过反射使InputMethodManager中保存的视图引用失效。
     * 这有助于在不再需要这些视图时释放内存，避免内存泄漏问题。
     *
     * @param context 用于获取InputMethodManager的上下文环境。
     *                这个上下文环境应该是对应活动或服务的上下文，以确保获取到正确的InputMethodManager实例。
     */
    public static void clearInputMethodLeaks(Context context) {
        // 检查上下文是否为空，如果为空则直接返回，避免空指针异常
        if (context == null) return;

        // 从系统服务中获取InputMethodManager实例
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果InputMethodManager实例为空，则直接返回
        if (imm == null) return;

        // 定义要清除的视图字段名称数组
        String[] views = {"mCurRootView", "mServedView", "mNextServedView"};
        // 遍历视图字段名称数组
        for (int i = 0; i < views.length; i++) {
            // 获取当前视图字段名称
            String view = views[i];
            // Each field name is tried on its own: a name missing from this platform's
            // InputMethodManager throws, the exception is caught below, and the loop moves on to
            // the next name.
            Field declaredField;
            try {
                // 通过反射获取视图字段
                declaredField = imm.getClass().getDeclaredField(view);
                // 如果字段不可访问，则设置为可访问
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                // 获取视图字段的值
                Object obj = declaredField.get(imm);
                // 如果对象是View类型
                if (obj instanceof View) {
                    // 检查视图的上下文是否与传入的上下文相同，如果不相同，则停止处理
                    if (((View) obj).getContext() != context) {
                        // Null or non-View values are left alone, and only views from this context
                        // are set to null; the first view from another context ends the whole
                        // method, so the names after it are not examined.
                        return;
                    }
                    // 将视图字段的值设为null
                    declaredField.set(imm, null);
                }
            } catch (Throwable e) {
                // 捕获异常并打印堆栈跟踪
                e.printStackTrace();
            }
        }
    }

}
