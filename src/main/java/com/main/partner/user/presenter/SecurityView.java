/*
 * Entry points the security view calls; SecurityPresenter maps each one to one UserApi request
 * with its own loading flag.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.Releasable;

public interface SecurityView extends Releasable {
    void onAccountLoaded(int type);

    void onAccountBound(int type, String code);

    void onListLoaded();

    void onDetailLoaded(int type);

    void onStatusLoaded(int type);
}
