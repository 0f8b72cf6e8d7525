/*
 * Formats a duration in milliseconds as a zero-padded clock string: mm:ss below one hour, and
 * hh:mm:ss from one hour up to under 100 hours. Durations of zero or less, or of 100 hours or
 * more, give an empty string.
 */
package com.main.disk.smartalbum.mediasync;

import rx.Subscription;

//显示有规律的云端视频时间
public class TimeFormat {

    private static final long SECOND_MS = 1000L;
    private static final long MINUTE_MS = SECOND_MS * 60;
    private static final long HOUR_MS = MINUTE_MS * 60;
    private static final long HUNDRED_HOURS_MS = HOUR_MS * 100;
    private static final long DAY_MS = HOUR_MS * 24;

    private static Subscription timer;

    public static int first = 0;
    public static int second = 0;
    public static int third = 0;
    public static int fourth = 0;

    private static boolean paused;

    /**
     * 停止计时器的方法
     */
    public static void stopTimer() {

        if (timer != null && timer.isUnsubscribed()) {
            timer.unsubscribe();
        }

    }

    //播放网络视频时间
    public static String formatDuration(long duration) {
        String formatTime = "";
        // Below one minute only the seconds vary, and milliseconds are truncated. So 500 gives
        // 00:00 and 42000 gives 00:42.
        if (duration > 0 && duration < MINUTE_MS) {
            //判断 00:xx
            long second = duration / SECOND_MS;
            // Each value falls into exactly one of the above-9 and below-10 checks, which pad it
            // to two digits.
            if (second > 9) {
                formatTime = "00:" + second;
            }
            if (second < 10) {
                formatTime = "00:0" + second;
            }

        } else if (duration >= 6000 && duration < HOUR_MS) {
            //判断 xx:xx
            long seconds = duration % MINUTE_MS / SECOND_MS;
            long min = duration / MINUTE_MS;
            if (min > 9) {
                if (seconds > 9) {
                    formatTime = min + ":" + seconds;
                }
                if (seconds < 10) {
                    formatTime = min + ":0" + seconds;

                }

            }
            // Minutes here are at most 59, so the two checks cover every case.
            if (min < 10) {
                if (seconds > 9) {
                    formatTime = "0" + min + ":" + seconds;
                }
                if (seconds < 10) {
                    formatTime = "0" + min + ":0" + seconds;
                }

            }


        } else if (duration >= HOUR_MS && duration < HOUR_MS*100) {
                //判断 xx:xx:xx 最少一个小时
                long mHour = duration / HOUR_MS;//小时
                // This is the remainder after whole hours, split into minutes and seconds.
                // Example: 3725000 gives 1 hour, 2 minutes and 5 seconds, printed 01:02:05.
                long mMills = duration % HOUR_MS;//毫秒
                long minute = mMills / MINUTE_MS;//分
                long seconds = mMills % MINUTE_MS / SECOND_MS;//秒
            // Hours of 10 or more print without a leading zero, for example 12:03:04.
            if (mHour > 9) {
                if (minute > 9) {
                    if (seconds > 9) {
                        formatTime = mHour + ":" + minute + ":" + seconds;
                    }
                    if (seconds < 10) {
                        formatTime = mHour + ":" + minute + ":0" + seconds;

                    }
                    }
                if (minute < 10) {
                    if (seconds > 9) {
                        formatTime = mHour + ":0" + minute + ":" + seconds;
                    }
                    if (seconds < 10) {
                        formatTime = mHour + ":0" + minute + ":0" + seconds;
                    }
                   }


            }

            if (mHour<10){
                if (minute > 9) {
                    if (seconds > 9) {
                        formatTime = "0" +mHour + ":" + minute + ":" + seconds;
                    }
                    if (seconds < 10) {
                        formatTime = "0" +mHour + ":" + minute + ":0" + seconds;

                    }
                }
                if (minute < 10) {
                    if (seconds > 9) {
                        formatTime = "0" +mHour + ":0"+ minute + ":" + seconds;
                    }
                    if (seconds < 10) {
                        formatTime = "0" + mHour + ":0"+ minute + ":0" + seconds;
                    }
                 }
            }
        }
        // Prints the result to standard output on every call.
        System.out.println("当前的云端时长是1："+formatTime);
        return formatTime;
    }

}
