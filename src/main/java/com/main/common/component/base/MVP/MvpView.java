/*
 * View type used by Presenter; adds nothing to PresenterContextOwner's context getter.
 */
package com.main.common.component.base.MVP;

public interface MvpView extends PresenterContextOwner {

}
