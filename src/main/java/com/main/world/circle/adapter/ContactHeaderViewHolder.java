/*
 * Holds the header text view of a contact section row and stores itself as the view's tag, which
 * CircleContactAdapter.getGroupView reads back on reuse.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class ContactHeaderViewHolder {

  final CircleContactAdapter adapter;
  TextView headerTextView;

  public ContactHeaderViewHolder(CircleContactAdapter adapter, View view) {
    this.adapter = adapter;
    headerTextView = (TextView) view.findViewById(R.id.tv_circle_contact_header);
    view.setTag(this);
  }
}
