/*
 * Lists topic search results, each row showing a formatted topic name and count. setKeyword stores
 * a keyword that bind reads when it fills each row. A non-empty keyword makes the name text
 * highlighted in red. Every row uses the same single layout and holder type.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.utils.KeywordHighlighter;
import com.oblefen.androidclient.yywHome.model.HomeLastTopicData;

public class HomeLastTopicListAdapter extends BaseListAdapter<HomeLastTopicData.TopicItem> {

    /**
     * Null or empty means no highlighting.
     */
    private String keyword;
    public HomeLastTopicListAdapter(Context context) {
        super(context);
    }

    /**
     * This only stores the value and does not refresh the list. Rows already shown keep their old
     * text until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getViewTypeCount() {
        // With one view type, every recycled view has the same row layout.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.layout_of_last_topic_search_item;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int position) {
        return new LastTopicListViewHolder(view);
    }


    /**
     * The holder is an inner class so that bind can read the adapter's keyword, context and data
     * list.
     */
    public class LastTopicListViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_topic_name)
        TextView tv_topic_name;

        @BindView(R.id.tv_topic_count)
        TextView tv_topic_count;

        public LastTopicListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            // The position indexes the adapter's data list directly.
            HomeLastTopicData.TopicItem item = HomeLastTopicListAdapter.this.getDataList().get(position);
            // The count is inserted into a string resource, not shown as a bare number.
            tv_topic_count.setText(HomeLastTopicListAdapter.this.context.getString(R.string.home_last_topic_count, item.count));
            // Highlighting runs on the formatted string, so the keyword can also match text from
            // the resource template around the name.
            if (!TextUtils.isEmpty(keyword)) {
                // highlight the search keyword inside the topic name
                tv_topic_name.setText(
                        KeywordHighlighter.getInstance().highlight(
                                HomeLastTopicListAdapter.this.context.getString(R.string.home_last_topic_name, item.name),keyword,Color.RED));
            } else {
                // With no keyword, the same formatted name is set without highlighting.
                tv_topic_name.setText(
                        HomeLastTopicListAdapter.this.context.getString(R.string.home_last_topic_name, item.name));
            }
        }
    }
}
