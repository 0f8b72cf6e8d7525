package com.main.disk.contacts.contract;

import com.main.common.component.base.Releasable;

/**
 * Actions available for {@link PrivateContactPresenterContract}
 */
public interface PrivateContactView extends Releasable {
}
