/*
 * Contract for updating one circle setting at a time, by int, text or int-array value, plus an
 * alias update, each keyed by gid.
 */
package com.main.world.circle.mvp.presenter;

public interface CircleSettingPresenter {
    void updateIntField(String gid, int allowCommend);
    void updateTextField(String gid, String alias);
    void updateListField(String gid, String name, int[] value);
    void updateAlias(String gid, String alias);
}
