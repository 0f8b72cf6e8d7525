/*
 * Binds one search result row: the subject with the keyword highlighted, the formatted time, and
 * the item's topic tags in a TagGroup. Tags named in the adapter's tag list are marked checked.
 * Tag taps and row taps go to the adapter's listener along with the row's data.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.search.view.TagGroup;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.lifetime.model.DiaryItem;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.Collections;

class DiarySearchViewHolder extends BaseRecyclerAdapter$BaseViewHolder {

    @BindView(R.id.content_text)
    TextView contentText;

    @BindView(R.id.time_info)
    TextView timeInfo;

    @BindView(R.id.topic_tag)
    TagGroup mTagGroup;

    final DiarySearchAdapter adapter;

    public DiarySearchViewHolder(DiarySearchAdapter baseRecyclerAdapter, View view) {
        super(baseRecyclerAdapter, view);
        adapter = baseRecyclerAdapter;
    }

    @Override
    public void bindView(View itemView, int position) {

        DiaryItem DiaryItem = adapter.getItem(position);

        contentText.setText(HighlightHelper.getInstance().buildHighlightedText(DiaryItem.getSubject(), adapter.keyword));

        timeInfo.setText(DiaryUtils.formatDateKey(DiaryItem.getTime()));

        TagViewList tags = DiaryItem.getTags();

        // The listener is replaced on every bind so a recycled row reports its current position,
        // and the tag data is cast to TagItem.
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener(){
            @Override
            public void onTagClick(View v, View item, Object data, String text, boolean duplicate) {

                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onTagClick((TagItem)data, item, position, duplicate);
                }
            }
        });

        if (tags.getTopicTagsList().size() > 0) {

            mTagGroup.setVisibility(View.VISIBLE);
            mTagGroup.setTags(tags.getTopicTagsList(), false, false);

            if(adapter.tagViewList != null){
                // Checks, one at a time, each of this item's tags whose name appears in the
                // adapter's list; matching is by name, not by object.
                rx.Observable.from(tags.getTopicTagsList()).filter(this::matchesTag)
                        .compose(DiaryUtils.ioToMainTransformer())
                        .forEach(this::addTag);
            }


        } else {

            mTagGroup.setVisibility(View.GONE);
        }


        // Every tag of the adapter's list is then checked in the group as well, whether or not
        // this item carries it.
        if(adapter.tagViewList != null && adapter.tagViewList.getTopicTagsList().size() > 0){

            rx.Observable.from(adapter.tagViewList.getTopicTagsList()).forEach(this::addExistingTag);
        }


        // Row taps go through a debounced click, and then onItemClicked hands the item to
        // onTagSelected.
        DiaryUtils.setDebouncedClick(itemView, v -> onItemClicked(DiaryItem, v));
    }

    /**
     * Returns a boxed Boolean, as the filter predicate above needs.
     */
    private Boolean matchesTag(TagItem tagItem){
        return adapter.tagViewList.containsTagName(tagItem.getName());
    }


    private void addTag(TagItem tagItem){
        mTagGroup.setCheckedTags(Collections.singletonList(tagItem), true);
    }

    private void addExistingTag(TagItem tagItem){

        mTagGroup.setCheckedTags(Collections.singletonList(tagItem), true);
    }

    private void onItemClicked(DiaryItem folder, Void v) {

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onTagSelected(folder);
        }

    }

}
