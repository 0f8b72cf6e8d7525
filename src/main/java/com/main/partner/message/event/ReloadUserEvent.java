/*
 * Marker subclass of SettingEvent with no fields of its own.
 */
package com.main.partner.message.event;

import com.main.partner.user.event.SettingEvent;

public class ReloadUserEvent extends SettingEvent {

    public ReloadUserEvent() {

    }

}
