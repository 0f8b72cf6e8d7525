package com.main.common.utils.click;

import android.view.View;

import com.c.a.b.c_2;

import java.util.concurrent.TimeUnit;

import rx.a.b.a_2;
import rx.c.b_2;

/**
 * <p>描述：RxJava封装的实用工具</p>
 */

public class RxUtils {

    public static void log(String message) {
    }

    // 防快速点击,800毫秒内按钮点击无反应
    public static void onThrottledClick(View v, b_2<Void> action) {
        // A null view is ignored without error.
        if (v == null) return;

        c_2.a(v)
            .e(800L, TimeUnit.MILLISECONDS)
            .a(a_2.a())
            .a(action, Throwable::printStackTrace);
    }

    // 防快速长按,800毫秒内长按无反应
    public static void onThrottledLongClick(View v, b_2<Void> action) {
        if (v == null) return;

        c_2.b(v)
                .e(800L, TimeUnit.MILLISECONDS)
                .a(a_2.a())
                .a(action, Throwable::printStackTrace);
    }

    // 延迟指定时长执行，执行完后销毁
    public static void scheduleOnce(long duration, TimeUnit unit, b_2<Long> action) {
        // A zero or negative delay schedules nothing, and the action never runs.
        if (duration <= 0) return;
        rx.c_2.b(duration, unit)
                .a(a_2.a())
                .a(action, Throwable::printStackTrace);
    }

    // 延迟计时器，一次性
    public static rx.c_2<Long> delayedTimer(long duration, TimeUnit unit) {
        // A zero or negative duration returns a stream in place of a timer, so callers receive no
        // delayed tick.
        if (duration <= 0) return rx.c_2.b();

        return rx.c_2.b(duration, unit)
                .a(a_2.a());
    }

    // 倒计时，从seconds递减到0
    public static rx.c_2<Integer> countdown(int seconds, long delay, long period, TimeUnit unit) {
        // Negative counts are clamped, so the countdown then emits only 0.
        if (seconds < 0) seconds = 0;

        return
                rx.c_2.a(delay, period, unit)
                        .b(a_2.a())
                        .a(a_2.a())
                        .f(new CountdownMapper(seconds))
                        .a(seconds + 1);
    }

    // 轮询计时器
    public static rx.c_2<Long> interval(long initialDelay, long period, TimeUnit unit) {
        // No scheduler is applied here, so callers choose the thread on which results are
        // observed.
        return rx.c_2.a(initialDelay, period, unit);
    }
}
