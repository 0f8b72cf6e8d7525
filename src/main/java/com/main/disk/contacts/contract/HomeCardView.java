/*
 * Actions a home card screen asks its presenter to run; each result comes back through
 * HomeCardPresenterContract.
 */
package com.main.disk.contacts.contract;

import com.main.common.component.base.Releasable;

/**
 * Actions available for {@link HomeCardPresenterContract}
 */
public interface HomeCardView extends Releasable {

    void loadMyCardInfo();

    void loadCardGroups();

    void saveCard(String param);
}
