/*
 * Marker event that adds no state to SettingEvent; subscribers tell it apart by its type.
 */
package com.main.partner.message.event;

import com.main.partner.user.event.SettingEvent;

public class MessageUserEvent extends SettingEvent {
    
    public MessageUserEvent(){
        
    }

}
