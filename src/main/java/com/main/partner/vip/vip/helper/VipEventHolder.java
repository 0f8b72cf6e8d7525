/*
 * Holds one shared VipEventTrigger, built through its marker constructor with null.
 */
package com.main.partner.vip.vip.helper;

/**
 * 持有者模式
 * final,避免类被继承
 */
public final class VipEventHolder {

    public static final VipEventTrigger instance = new VipEventTrigger(null);

}
