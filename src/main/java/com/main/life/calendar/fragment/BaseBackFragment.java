package com.main.life.calendar.fragment;

import com.main.common.component.base.BaseFragment;

/**
 * Fragment that can decide whether to consume a back press.
 */
public abstract class BaseBackFragment extends BaseFragment {

    /**
     * @return false则继续向上传递, true则消费掉该事件
     */
    public abstract boolean handleBackPress();
}
