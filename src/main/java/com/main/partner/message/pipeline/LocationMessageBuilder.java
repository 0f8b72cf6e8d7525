/*
 * Builds a location card message from a LocationInfoEvent, copying the address name, detail and
 * map picture into a MsgCard; other argument types yield null.
 */
package com.main.partner.message.pipeline;

import com.main.common.component.map.event.LocationInfoEvent;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgCard;

public class LocationMessageBuilder extends MessageBuilder {
    public LocationMessageBuilder(String to, int isAnonymous, String gid, int resourceType) {
        super(to, isAnonymous, gid, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        if (object instanceof LocationInfoEvent) {
            MsgCard card = new MsgCard();
            LocationInfoEvent event = ((LocationInfoEvent) object);
            card.setType(4);
            card.setTitle(event.addressName);
            card.setDesc(event.addressDetail);
            card.setPicUrl(event.positionPic);
            // The URL field packs the coordinates as longitude then latitude: 116.4 and 39.9 give
            // "116.4,39.9".
            card.setUrl(event.longitude + "," + event.latitude);
            message.setCard(card);
            message.setType(1);
            return message;
        }
        return null;
    }
}
