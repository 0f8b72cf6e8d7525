/*
 * Contract for toggling the commend and topic switches, loading a circle by gid, and cancelling
 * pending work.
 */
package com.main.world.circle.mvp.presenter;

public interface CircleSwitchPresenter {
    void setAllowCommend(String gid, boolean allowCommend);

    void setAllowTopic(String gid, boolean allowTopic);

    void loadCircle(String gid);

    void cancel();
}
