/*
 * Shows the recent-visit line for a post. The text always carries the visit count. It adds a
 * relative time, except when the visit date is the literal "unknown", which selects a wording
 * without a time.
 */
package com.main.world.circle.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

class BrowsePostListAdapter$ViewHolderTime extends BrowsePostViewHolder {
  @BindView(R.id.tv_renect_visit)
  TextView tv_renect_visit;
  final BrowsePostListAdapter adapter;

  public BrowsePostListAdapter$ViewHolderTime(BrowsePostListAdapter adapter, View view) {
    super(adapter, view, PostType.VISIT_TIME);
    this.adapter = adapter;
    ButterKnife.bind(this, view);
  }

  @Override
  public void onBindItem(int groupPosition, int position) {
    PostModel item = adapter.getChild(groupPosition, position);
    // The timestamp is in seconds: times 1000 gives milliseconds, plus one more second, so 60
    // becomes 61000 ms.
    String renectTime = TimeFormatter.getInstance().formatRelativeAgo(item.getTimestamp() * 1000L + 1000L);
    // The same rule that the adapter applies to its group headers.
    if ("unknown".equals(item.getVisitDate())) {
      tv_renect_visit.setText(adapter.context.getString(R.string.post_more_renect_visit_before, item.getStat()));
    } else {
      tv_renect_visit.setText(adapter.context.getString(R.string.post_more_renect_visit_time, renectTime, item.getStat()));
    }

  }
}
