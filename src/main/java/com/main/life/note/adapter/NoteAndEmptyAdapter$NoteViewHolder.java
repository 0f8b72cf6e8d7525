/*
 * Binds one note row of the sectioned note list. It fetches the note for a section and position
 * from the owning adapter, fills the date, title, category label, privacy label and optional
 * picture, and wires the row's taps. The more button hides the keyboard and hands the note to the
 * adapter's addToLifetime. A tap on the content calls the adapter's item listener with the note
 * and its row position.
 */
package com.main.life.note.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.KeyboardUtils;
import com.main.life.lifetime.utils.PrivacyLabelHelper;
import com.main.life.note.model.NoteModel;
import com.oblefen.androidclient.R;

class NoteAndEmptyAdapter$NoteViewHolder extends ItemViewHolder {

    final NoteAndEmptyAdapter adapter;

    @BindView(R.id.tv_date)
    TextView dateTime;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;
    @BindView(R.id.tv_type_note)
    TextView mTypeName;
    @BindView(R.id.tv_open)
    TextView openView;
    @BindView(R.id.rl_content_layout)
    View rootLayout;
    @BindView(R.id.space)
    View space;

    NoteAndEmptyAdapter$NoteViewHolder(NoteAndEmptyAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // The base holder's background is applied to the content layout once per holder, not on
        // every bind.
        applyBackground(rootLayout);
    }

    @Override
    public void onBindItem(int section, int position) {
        NoteModel sectionItem = adapter.getSectionItem(section, position);
        // A missing note returns early and leaves the recycled views as they were last bound.
        if (sectionItem == null) {
            return;
        }

        // Rows whose title is null or empty hide their whole content layout instead of showing a
        // blank card.
        if (TextUtils.isEmpty(sectionItem.getTitle())) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }

        mTvTypeTextView.setText(adapter.context.getString(R.string.notepad) + " ");
        mTypeName.setText(sectionItem.getCName() + " ");
        PrivacyLabelHelper.INSTANCE.setPrivacyLabel(this.adapter.context, openView, sectionItem.isPublic(), sectionItem.isPublicNotReviewed());
        adapter.showPicture(ivPicture, sectionItem.getCoverPicture());
        title.setText(sectionItem.getTitle());
        // Prefers the update time text and falls back to the creation time when it is null or
        // empty; either value gets a trailing space.
        if (TextUtils.isEmpty(sectionItem.getUpdateTimeStr())) {
            dateTime.setText(sectionItem.getCreateTimeStr() + " ");
        } else {
            dateTime.setText(sectionItem.getUpdateTimeStr() + " ");
        }

        mIvMore.setVisibility(View.VISIBLE);
        // Listeners are replaced on every bind so that a recycled holder acts on the note and
        // position it currently shows.
        mIvMore.setOnClickListener(v -> onMoreClick(sectionItem, v));

        rootLayout.setOnClickListener(v -> onRootClick(sectionItem, position, v));

        // The spacer is hidden under the last row of a section: with 3 rows, positions 0 and 1
        // keep it and position 2 drops it.
        int rowCount = adapter.getSectionItemCount(section) - 1;
        if (position == rowCount) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
    }

    private void onMoreClick(NoteModel sectionItem, View v) {
        KeyboardUtils.hideSoftInput(title);
        adapter.addToLifetime(sectionItem);
    }


    private void onRootClick(NoteModel sectionItem, int i, View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(sectionItem, i);
        }
    }
}
