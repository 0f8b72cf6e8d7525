/*
 * Reaches the single VipInstanceHolder through getInstance and posts that same object on the event
 * bus. Each postEvent therefore delivers one shared instance, not a new event.
 */
package com.main.partner.vip.vip.helper;

import com.main.common.utils.EventBusUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 伴随类
 */
public final class VipInstanceHelper {

    private VipInstanceHelper(){}

    public VipInstanceHelper(DefaultConstructorMarker marker) {
        this();
    }

    public final VipInstanceHolder getInstance(){
        return VipInstanceHolder.getInstance();
    }

    public final void postEvent(){
        EventBusUtils.post(getInstance());
    }

}
