package com.main.world.circle.fragment;

import com.main.world.circle.mvp.contract.GroupPickerPresenter;

public interface PresenterReadyListener {
    void onPresenterReady(GroupPickerPresenter presenter);

}
