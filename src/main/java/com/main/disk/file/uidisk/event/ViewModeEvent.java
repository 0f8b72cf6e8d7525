/*
 * Carries a display mode, posted through EventBusUtils, and translates that mode into an icon code
 * via getIconCode.
 */
package com.main.disk.file.uidisk.event;

import com.main.common.utils.EventBusUtils;

public class ViewModeEvent {

    private int mode;

    public ViewModeEvent(int mode) {
        setMode(mode);
    }

    //获得图标显示码
    public int getIconCode() {
        // Mode 1 gives 0, 127 gives 9 and 255 gives 5; any other mode, e.g. 0 or 2, keeps this
        // default of 1.
        int icon = 1;
        switch (this.mode) {
            case 1:
                icon = 0;
                break;
            case 127:
                icon = 9;
                break;
            case 255:
                icon = 5;
                break;
            default:
                break;
        }
        return icon;
    }

    //设置显示模式
    public void setMode(int m) {
        this.mode = m;
    }

    //发送事件推送
    public static void postMode(int mode) {
        ViewModeEvent event = new ViewModeEvent(mode);
        EventBusUtils.post(event);
    }
}
