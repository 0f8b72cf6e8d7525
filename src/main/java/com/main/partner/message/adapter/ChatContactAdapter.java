/*
 * Concrete contact adapter that only passes its context on to the abstract base.
 */
package com.main.partner.message.adapter;

import android.content.Context;

public class ChatContactAdapter extends AbsChatContactAdapter {

    public ChatContactAdapter(Context context) {
        super(context);
    }
}
