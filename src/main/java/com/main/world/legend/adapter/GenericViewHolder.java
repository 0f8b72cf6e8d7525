/*
 * Plain recycler holder that adds nothing to BaseRecylerViewHolder beyond a constructor taking a
 * context and a view.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;

class GenericViewHolder extends BaseRecylerViewHolder {

    public GenericViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

}
