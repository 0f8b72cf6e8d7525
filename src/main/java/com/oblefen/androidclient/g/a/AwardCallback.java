/*
 * Callback contract that receives an RxResult for displaying an award.
 */
package com.oblefen.androidclient.g.a;

import com.main.common.component.base.RxResult;

public interface AwardCallback {
    void displayAward(RxResult result);
}
