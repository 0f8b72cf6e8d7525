/*
 * Carries a RemoteFile to EventBus subscribers. The static `post` creates the event, sets the file
 * and posts it on the default bus. Subscribers read the file through `getRemoteFile`.
 */
package com.main.partner.user.configration.event;

import com.oblefen.androidclient.domain.RemoteFile;

import de.greenrobot.event.EventBus;

public class SettingsEvent {

    private RemoteFile remoteFile ;

    public RemoteFile getRemoteFile() {
        return remoteFile;
    }
    public void setRemoteFile(RemoteFile remoteFile) {
        this.remoteFile = remoteFile;
    }
    @Override
    public String toString() {
        return "OpenFileHideEvent{" +
                "remoteFile=" + remoteFile +
                '}';
    }

    /**
     * The file is set before posting, so subscribers see it on delivery. A null `remoteFile` is
     * stored and posted as-is.
     */
    public static void post(final RemoteFile remoteFile) {
        SettingsEvent     event = new SettingsEvent();
        event.setRemoteFile(remoteFile);
        EventBus.getDefault().post(event);
    }
}
