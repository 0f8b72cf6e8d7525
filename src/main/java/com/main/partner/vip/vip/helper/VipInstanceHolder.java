/*
 * Keeps one eagerly created VipInstanceHolder, which getInstance returns, and a shared
 * VipInstanceHelper companion built with a null marker.
 */
package com.main.partner.vip.vip.helper;

public final class VipInstanceHolder {

    /**
     * 伴随类
     */
    public static final VipInstanceHelper companion = new VipInstanceHelper(null);

    private static final VipInstanceHolder instance = new VipInstanceHolder();

    public static final VipInstanceHolder getInstance(){
        return instance;
    }

}
