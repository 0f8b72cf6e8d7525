/*
 * Callback contract: one method receives a loaded MessageBase, the other receives a long press on
 * a view together with a BusinessCard and answers with a boolean.
 */
package com.main.partner.user.user.fragment;

import android.view.View;

import com.main.partner.user.model.BusinessCard;
import com.main.world.message.model.MessageBase;

public interface VcardFragmentListener {

    void onLoadComplete(MessageBase messageBase);

    boolean onLongClick(View view, BusinessCard businessCard);
}
