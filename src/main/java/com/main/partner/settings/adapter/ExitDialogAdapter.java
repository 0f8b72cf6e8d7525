package com.main.partner.settings.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.oblefen.androidclient.R;

/**
 * The choices of the exit dialog, in the order AccountSecurityManager handles them: 0 exits the
 * app, 1 signs this device out.
 */
public class ExitDialogAdapter extends ArrayAdapter<String> {

    public ExitDialogAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, new String[]{
                context.getString(R.string.exit),
                context.getString(R.string.exit_current_device)
        });
    }
}
