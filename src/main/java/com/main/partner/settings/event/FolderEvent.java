/*
 * Carries a UserInfo value named folder through EventBusUtils; post builds the event, stores the
 * value through the setter and posts it, so subscribers read it with getFolder.
 */
package com.main.partner.settings.event;

import com.main.common.utils.EventBusUtils;
import com.main.partner.user.user.model.UserInfo;

public class FolderEvent {
    private UserInfo folder;

    public UserInfo getFolder() {
        return folder;
    }

    public void setFolder(UserInfo folder) {
        this.folder = folder;
    }

    public static void post(UserInfo folder) {
        FolderEvent event = new FolderEvent();
        event.setFolder(folder);
        EventBusUtils.post(event);
    }
}
