/*
 * Footer row of FollowAdapter showing how many circles are followed.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.ViewHolderBase;
import com.oblefen.androidclient.R;

class FootViewHolder extends ViewHolderBase {
    private final TextView totalText;
    final FollowAdapter outerAdapter;

    public FootViewHolder(FollowAdapter followAdaptet, View view) {

        super(view);
        outerAdapter = followAdaptet;
        totalText = (TextView) view.findViewById(R.id.tvTotal);
    }

    @Override
    public void bindItem(int position) {
        // Subtracts one for the footer item itself, so 6 items give a total of 5. A total of 0 or
        // less hides the text.
        int total = outerAdapter.getCount() - 1;
        if (total > 0) {
            totalText.setText(outerAdapter.context.getString(R.string.circle_follow_total, total));
        } else {
            totalText.setVisibility(View.GONE);
        }


    }
}
