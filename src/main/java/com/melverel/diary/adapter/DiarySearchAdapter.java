/*
 * Shows diary search results as rows with a highlighted subject, a formatted time and topic tags.
 * The keyword and an adapter-level tag list come from the constructor or the setters and are read
 * at bind time. They drive the highlighting and the checked tags. Taps on a row or a tag are
 * forwarded to the SearchListener.
 */
package com.melverel.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.view.TagGroup;
import com.oblefen.androidclient.yywHome.util.KeywordHighlighter;
import com.oblefen.androidclient.yywHome.model.TopicTagList;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryModel;

import rx.Observable;

public class DiarySearchAdapter extends DiaryBaseAdapter<DiaryModel> {
    SearchListener listener;
    private String keyword;
    private TopicTagList tagList;

    /**
     * Read at bind time, so a new keyword shows only in rows bound after this call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setTagList(TopicTagList tagList) {
        this.tagList = tagList;
    }

    public DiarySearchAdapter(Context context, String text, TopicTagList tagList, SearchListener listener) {
        super(context);
        this.keyword = text;
        this.listener = listener;
        this.tagList = tagList;
    }

    @Override
    public int getItemViewType(int position) {
        // With showEmpty set, positions at or past items.size() get type 3; with 4 items, position
        // 4 is type 3.
        return (showEmpty && position >= items.size()) ? 3 : 2;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DiarySearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_of_diary_search, parent, false));
    }

    @Override
    protected ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    class DiarySearchViewHolder extends DiaryBaseAdapter<DiaryModel>.ViewHolder {
        @BindView(R.id.time_info)
        TextView time_info;
        @BindView(R.id.content_text)
        TextView content_text;
        @BindView(R.id.topic_tag)
        TagGroup topic_tag;

        public DiarySearchViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, final int position) {
            final DiaryModel item = getItem(position);
            // The subject is highlighted with the current keyword, and userTime goes to
            // DiaryUtils.formatTime unscaled.
            content_text.setText(KeywordHighlighter.getInstance().highlight(keyword, item.getSubject()));
            time_info.setText(DiaryUtils.formatTime(item.getUserTime()));
            // This local shadows the field, hence DiarySearchAdapter.this.tagList below.
            // getTopicTags must not return null, since getTags is called on it.
            TopicTagList tagList = item.getTopicTags();
            topic_tag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(View view, View text, Object data, String tag, boolean isChecked) {
                    // All five tag-click arguments pass through unchanged, and a null listener
                    // drops the click.
                    if (listener != null) {
                        listener.onTagClick(view, text, data, tag, isChecked);
                    }
                }
            });
            if (tagList.getTags().size() > 0) {
                topic_tag.setVisibility(View.VISIBLE);
                topic_tag.setTags(tagList.getTags(), false, false);
                if (DiarySearchAdapter.this.tagList != null) {
                    // The lambdas here take each of the item's tags, ask the adapter's list
                    // whether it contains that tag name, and call setTagChecked(name, true).
                    Observable.a(tagList.getTags())
                            .c(tag -> {
                                return DiarySearchAdapter.this.tagList.containsTagName(tag.getTagName());
                            }).a(DiaryUtils.mainThreadScheduler())
                            .c(tag -> topic_tag.setTagChecked(tag.getTagName(), true));
                }
            } else {
                topic_tag.setVisibility(View.GONE);
            }
            if (DiarySearchAdapter.this.tagList != null && DiarySearchAdapter.this.tagList.getTags().size() > 0) {
                // Each tag of the adapter's list goes to setTagChecked(name, true), whether or not
                // this item carries it.
                Observable.a(DiarySearchAdapter.this.tagList.getTags()).c(tagEntity -> {
                    topic_tag.setTagChecked(tagEntity.getTagName(), true);
                });
            }
            // The lambda keeps the item bound here, so a tap reports this row's model.
            DiaryUtils.setClickListener(view, v->{
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    public interface SearchListener {
        void onTagClick(View view, View text, Object data, String tag, boolean isChecked);

        void onItemClick(DiaryModel item);
    }
}
