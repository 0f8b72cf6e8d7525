package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * 主页编辑模式事件: posted when the home page enters or leaves its edit mode.
 */
public final class HomeEditModeEvent {

    private final boolean editMode;

    public HomeEditModeEvent(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public static void post(boolean editMode) {
        EventBus.getDefault().post(new HomeEditModeEvent(editMode));
    }
}
