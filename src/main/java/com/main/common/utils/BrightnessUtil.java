/*
 * Reads the system brightness mode and level through Settings.System, and sets brightness for one
 * activity's window only, without changing the system setting. The getters return false or -1 when
 * the setting cannot be read.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * desc : 亮度设置 Util
 */

public class BrightnessUtil {
    //判断是否开启了自动亮度调节
    public static boolean isAutoBrightness(Activity aty) {
        boolean automicBrightness = false;
        ContentResolver contentResolver = aty.getContentResolver();
        try {
            automicBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            // A failed read shows a toast, and the method then reports manual mode (false).
            Toast.makeText(aty, "无法获取亮度", Toast.LENGTH_SHORT).show();
        }
        return automicBrightness;
    }

    //获取屏幕的亮度
    public static int getBrightness(Activity aty) {
        try {
            // The -1 default comes back when the setting is absent, so callers must handle -1 as
            // well as 0–255.
            return Settings.System.getInt(aty.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    //设置当前屏幕亮度值 0--255
    public static void setBrightness(Activity aty, float brightness) {
        // Values at or below 1 are raised to 1, so the window value is never zero or negative. For
        // example, 128 becomes 128 / 255 ≈ 0.502 for screenBrightness.
        if (brightness <= 1) {
            brightness = 1;
        }
        WindowManager.LayoutParams lp = aty.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        aty.getWindow().setAttributes(lp);
    }


}
