/*
 * Shows a list of diary items, each row with a keyword-highlighted subject, a date, optional topic
 * tags and an optional index picture. The owner supplies the search keyword, the tags to mark as
 * checked and a tag click callback through setters. bindView reads these each time a row is drawn,
 * so a change shows up only when rows are bound again. removeById drops the first item that
 * matches an ID and refreshes the list itself.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.component.search.view.TagGroup;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.TimeFormatter;
import com.main.life.lifetime.model.DiaryItem;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.Iterator;

public class DiaryListAdapter extends SimpleListAdapter<DiaryItem> {

    private final DiaryActionHandler lifeDiaryHelper;
    /**
     * Search keyword passed to the highlighter for each title. It is read at bind time, so setting
     * it alone does not redraw rows.
     */
    private String keyword;
    /**
     * Tags to show as checked in every row's tag group; while this is null, no row marks any tag
     * as checked.
     */
    private TagViewList tagList;
    private OnTagClickListener tagClickListener;


    public DiaryListAdapter(Context context, FragmentManager manager) {
        super(context);
        lifeDiaryHelper = new DiaryActionHandler(context, manager);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Removes only the first item whose ID matches, then refreshes once; if nothing matches, the
     * list is unchanged and no refresh happens. TextUtils.equals treats two nulls as equal, so a
     * null ID removes the first item that has no ID.
     */
    public void removeById(String diaryId) {
        Iterator<DiaryItem> iterator = data.iterator();
        while (iterator.hasNext()) {
            DiaryItem item = iterator.next();
            if (TextUtils.equals(diaryId, item.getDiaryId())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // calling remove on the list inside this loop would cause.
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        TextView tvTitle = viewHolder.findView(R.id.tv_title);
        TextView tvDate = viewHolder.findView(R.id.tv_date);
        ImageView ivPicture = viewHolder.findView(R.id.iv_picture);

        final DiaryItem item = data.get(position);
        tvTitle.setText(HighlightHelper.getInstance().buildHighlightedText(item.getSubject(), keyword));

        TagGroup tagGroup = viewHolder.findView(R.id.tag_group);
        View tagLayout = viewHolder.findView(R.id.ll_tag_layout);
        View ivMore = viewHolder.findView(R.id.iv_more);
        ivMore.setVisibility(View.VISIBLE);
        TextView tvOpen = viewHolder.findView(R.id.tv_open);
        ivMore.setVisibility(View.GONE);

        // Rows with no topic tags hide the whole tag layout, so a reused row does not keep showing
        // the previous item's tags.
        if (!item.getTags().getTopicTagsList().isEmpty()) {
            tagLayout.setVisibility(View.VISIBLE);
            tagGroup.setTags(item.getTags().getTopicTagsList(), false, false);
            if (tagList != null) {
                tagGroup.setCheckedTags(tagList.getTopicTagsList(), true);
            }
            // Tag clicks are routed to onTagClick, which forwards them only in narrower cases.
            tagGroup.setOnTagClickListener(this::onTagClick);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        tvDate.setText(TimeFormatter.getInstance().formatDateOnly(item.getTime()));

        // The picture is hidden for a null or empty image path and made visible again otherwise,
        // because row views are reused.
        if (TextUtils.isEmpty(item.getIndexImage())) {
            ivPicture.setVisibility(View.GONE);
        } else {
            ivPicture.setVisibility(View.VISIBLE);
            ImageLoader.loadWithNoListener(context, item.getIndexImage(), ivPicture, R.drawable.home_default_loading);
        }

        return convertView;
    }

    /**
     * Drops the view, item view and list-name arguments. A click is ignored unless the tag object
     * is a TagItem and a listener has been set.
     */
    private void onTagClick(View view, View itemView, Object tag, String tagViewList, boolean isOpen) {
        if (tag instanceof TagItem && tagClickListener != null) {
            tagClickListener.onClickTag((TagItem) tag, isOpen);
        }
    }


    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTagList(TagViewList tagList) {
        this.tagList = tagList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.life_diary_list_item;
    }

}
