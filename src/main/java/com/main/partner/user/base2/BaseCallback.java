/*
 * View contract for presenters, inheriting PresenterView unchanged and adding no members.
 */
package com.main.partner.user.base2;

import com.main.common.component.base.PresenterView;

public interface BaseCallback<T> extends PresenterView<T> {

}
