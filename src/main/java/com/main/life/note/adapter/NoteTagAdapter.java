/*
 * Extends the note list for tagged and searched notes. It reuses the parent's row binding and then
 * overrides parts of it: the more icon is hidden, the title is highlighted against the current
 * keyword, and the date always shows the update time. When filtering is on, a second label shows
 * the note's category name. The note's topic tags are drawn in a tag group, with tags from the
 * optional TagViewList marked as checked, and tag taps are passed on to the TagClickListener.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.component.base.ViewHolder;
import com.main.common.component.search.view.TagGroup;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.note.model.NoteModel;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.List;

public class NoteTagAdapter extends NoteListAdapter {
    private TagClickListener tagClickListener;
    /**
     * On by default, so the category label shows unless setShowFilter(false) is called.
     */
    private boolean showFilter = true;
    private String keyword;
    @Nullable
    private TagViewList tagViewList;

    public NoteTagAdapter(Context context, DiaryActionHandler actionHelper) {
        super(context, actionHelper);
    }

    /**
     * Does not refresh the list, so rows already drawn keep their old highlight until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // The parent binds the title, date, cover and click handlers first, and the lines below
        // then override the title, date and more icon.
        super.bindView(position, convertView, holder);
        NoteModel noteModel = data.get(position);
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        ImageView ivMore = (ImageView) holder.findView(R.id.iv_more);
        TextView tvFilter = (TextView) holder.findView(R.id.tv_filter_2nd);
        TextView date = (TextView) holder.findView(R.id.tv_date);

        ivMore.setVisibility(View.GONE);
        tvTitle.setText(HighlightHelper.getInstance().
                buildHighlightedText(noteModel.getTitle(), keyword));

        tvFilter.setVisibility(isShowFilter() ? View.VISIBLE : View.GONE);
        tvFilter.setText(noteModel.getCName());

        TagGroup tagGroup = (TagGroup) holder.findView(R.id.tag_group);
        View tagLayout = holder.findView(R.id.ll_tag_layout);

        // Unlike the parent, this has no fallback to the creation time, so a note without an
        // update time shows an empty date.
        date.setText(noteModel.getUpdateTimeStr());
        List<TagItem> tagItems = noteModel.getTagList().getTopicTagsList();
        // getTagList() and its topic list are used without null checks, so each note must carry a
        // non-null tag list.
        if (!tagItems.isEmpty()) {
            tagLayout.setVisibility(View.VISIBLE);
            tagGroup.setTags(tagItems, false, false);
            // With no tagViewList set, no checked tags are applied here.
            if (tagViewList != null) {
                tagGroup.setCheckedTags(tagViewList.getTopicTagsList(), true);
            }
            tagGroup.setOnTagClickListener((v, tagView, obj, tag, isShow) -> onTagClick(v, tagView, obj, tag, isShow));
        } else {
            // Hidden when the note has no topic tags, which also clears the tag area of a recycled
            // row.
            tagLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Forwards only TagItem payloads, and only when a listener is set; the isShow flag is passed
     * through unchanged.
     */
    private void onTagClick(View v, View tagView, Object obj, String tag, boolean isShow) {
        if (obj instanceof TagItem && tagClickListener != null) {
            tagClickListener.onClickTag((TagItem) obj, isShow);
        }
    }

    public boolean isShowFilter() {
        return showFilter;
    }

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTagViewList(TagViewList tagViewList) {
        this.tagViewList = tagViewList;
    }
}
