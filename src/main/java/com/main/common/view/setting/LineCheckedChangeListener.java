package com.main.common.view.setting;

/**
 * Set through CustomLineSettingView.setOnCheckedChangeListener to receive its switch changes.
 */
public interface LineCheckedChangeListener {

    /**
     * 选中状态改变事件
     *
     * @param checked 选中还是释放
     */
    void onCheckedChange(boolean checked);

}
