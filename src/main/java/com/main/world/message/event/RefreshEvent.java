/*
 * Subclass of SettingEvent that adds no fields or methods.
 */
package com.main.world.message.event;

import com.main.partner.user.event.SettingEvent;

public class RefreshEvent extends SettingEvent {
}
