/*
 * Binds one HomeLastTopicListAdapter row: topic count and topic name, each formatted from a string
 * resource, with the adapter's keyword highlighted in the name when it is non-empty.
 */
package com.main.world.legend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.world.legend.model.TagItem2;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

public class HomeLastTopicListAdapter$LastTopicListViewHolder extends ViewHolderBase {
  @BindView(R.id.tv_topic_name)
  TextView tvTopicName;
  @BindView(R.id.tv_topic_count)
  TextView tvTopicCount;

  final HomeLastTopicListAdapter adapter;

  public HomeLastTopicListAdapter$LastTopicListViewHolder(HomeLastTopicListAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
  }

  @Override
  public void bindItem(int i) {
    // Context, keyword and data are read from the adapter at bind time, so a setKeyword call shows
    // only on rows bound afterwards.
    TagItem2 item = (TagItem2)this.adapter.getData().get(i);
    this.tvTopicCount.setText(this.adapter.context.getString(R.string.home_last_topic_count, item.topicCount));
    if(!TextUtils.isEmpty(this.adapter.keyword)) {
      this.tvTopicName.setText(HighlightHelper.getInstance().buildHighlightedText(this.adapter.context.getString(R.string.home_last_topic_name, item.tagName), this.adapter.keyword));
    } else {
      this.tvTopicName.setText(this.adapter.context.getString(R.string.home_last_topic_name, item.tagName));
    }

  }
}
