package com.main.common.view.setting;

/**
 * Called by CustomSwitchSettingView on switch changes and on every setToggleChange call.
 */
public interface SwitchCheckedListener {

    /**
     * 选中状态改变事件
     *
     * @param toggleState 选中还是释放
     */
    void onCheckedChange(boolean toggleState);

}
