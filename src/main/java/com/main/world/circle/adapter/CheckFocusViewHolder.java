/*
 * Row holder that looks up its CheckFocusTextView by the text_view id once, at construction, so
 * binding code can use the field instead of searching again.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.world.circle.view.CheckFocusTextView;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.oblefen.androidclient.R;

class CheckFocusViewHolder extends BaseRecylerViewHolder  {

    CheckFocusTextView textView;

    public CheckFocusViewHolder(Context context, View itemView) {
        super(context, itemView);
        textView = (CheckFocusTextView) findView(R.id.text_view);
    }
}
