/*
 * Presenter contract for circle actions: code count, brief info, name checks, renewal with or
 * without a new name, and destruction. CircleRenewalView takes it as its presenter type.
 */
package com.main.world.circle.mvp.view;

import com.main.world.circle.mvp.presenter.Presenter;

public interface CircleActionView extends Presenter {

    void getSqcodeCount();

    void getGroupBriefInfo(String obj);

    void checkRegisterName(String groupName, String msg);

    void renewCircle(String originalServiceName, String chzTime, String sessionId);

    void renewCircleWithName(String originalServiceName, String groupName, String chzTime, String sessionId);

    void destroyCircle(String sessionId);

    void checkCircleName(String groupName, String sessionId);
}
