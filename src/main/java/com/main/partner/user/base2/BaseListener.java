/*
 * Listener contract that only inherits Releasable, adding no methods of its own.
 */
package com.main.partner.user.base2;

import com.main.common.component.base.Releasable;

public interface BaseListener extends Releasable {

}
