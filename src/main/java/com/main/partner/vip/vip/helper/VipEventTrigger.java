/*
 * Posts a new VipEventHolder on the event bus through EventBusUtils. The public constructor
 * ignores its DefaultConstructorMarker and delegates to the private one.
 */
package com.main.partner.vip.vip.helper;

import com.main.common.utils.EventBusUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 事件触发
 */
public final class VipEventTrigger {

    private VipEventTrigger(){}

    public VipEventTrigger(DefaultConstructorMarker marker) {
        this();
    }

    public final void postEvent(){
        EventBusUtils.post(new VipEventHolder());
    }

}
