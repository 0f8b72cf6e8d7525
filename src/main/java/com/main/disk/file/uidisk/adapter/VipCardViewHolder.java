/*
 * Holds the five views of one VIP card row so VipCardAdapter.getView looks them up once and reuses
 * them on recycled rows.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;
import android.widget.TextView;

class VipCardViewHolder {
    final VipCardAdapter adapter;
    TextView couponText;
    TextView expiryText;
    View background;
    TextView stateText;
    TextView spaceText;

    VipCardViewHolder(VipCardAdapter adapter) {
        this.adapter = adapter;
    }
}
