/*
 * Callback that passes the clicked position together with the DialogFragment it came from.
 */
package com.main.world.job.fragment;

import androidx.fragment.app.DialogFragment;

public interface DialogClickListener{
    void onClick(DialogFragment dialog,int position);
}
