/*
 * Binds the four child views of a black-list row to a BlackViewHolder's fields. inject looks each
 * view up in source by resource id and casts it to its widget type. reset sets the same four
 * fields back to null.
 */
package com.oblefen.androidclient.message.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class BlackListAdapter$BlackViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BlackListAdapter.BlackViewHolder target, Object source) {
        View view;
        // The string names the field, and findRequiredView reports it if no view with this id
        // exists in source.
        view = finder.findRequiredView(source, R.id.black_user_icon, "field 'black_user_icon'");
        target.black_user_icon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.black_user_name, "field 'black_user_name'");
        target.black_user_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.black_time, "field 'black_time'");
        target.black_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.black_unbind, "field 'black_unbind'");
        target.black_unbind = (Button) view;
    }

    /**
     * Clears exactly the fields inject fills, so the holder stops referencing those views.
     */
    public static void reset(BlackListAdapter.BlackViewHolder target) {
        target.black_user_icon = null;
        target.black_user_name = null;
        target.black_time = null;
        target.black_unbind = null;
    }
}
