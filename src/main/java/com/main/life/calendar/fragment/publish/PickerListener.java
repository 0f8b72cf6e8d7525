package com.main.life.calendar.fragment.publish;

/**
 * 选择结果回调：把用户的选择 / 取消反馈给发起方。
 */
public interface PickerListener {
    /**
     * 选择时回调
     */
    void onIndexPicked(int index);

    /**
     * 取消时回调
     */
    void onCancelled();
}
