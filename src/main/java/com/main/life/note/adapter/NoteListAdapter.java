/*
 * Shows notes as list rows, each with a title, an optional cover thumbnail and a date, and sends
 * two row actions outward. Tapping the content area calls the registered NoteItemClickListener
 * with the note and its position. Tapping the more icon hides the soft keyboard and hands a
 * LifeTimeEvent, built from the note and the current account, to the DiaryActionHandler given at
 * construction. The constructor is package-private, so the adapter is made inside this package or
 * through a subclass such as NoteTagAdapter. removeNoteById drops the first note with a matching
 * id and refreshes the list.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.AccountManager2;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.main.life.note.model.NoteModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.Iterator;

public class NoteListAdapter extends SimpleListAdapter<NoteModel> {
    /**
     * Receives the event built in publishNoteToLifetime and is used without a null check, so it
     * must be passed in non-null.
     */
    private final DiaryActionHandler lifetimeHelper;
    private NoteItemClickListener itemClickListener;

    NoteListAdapter(Context context, DiaryActionHandler lifetimeHelper) {
        super(context);
        this.lifetimeHelper = lifetimeHelper;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        NoteModel noteModel = data.get(position);
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        TextView tvDate = (TextView) holder.findView(R.id.tv_date);
        ImageView thumbView = (ImageView) holder.findView(R.id.iv_picture);
        ImageView ivMore = (ImageView) holder.findView(R.id.iv_more);
        // The leading icon is hidden on every row this method binds.
        holder.findView(R.id.iv_icon).setVisibility(View.GONE);

        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        loadNoteImage(thumbView, noteModel.getCoverPicture());
        tvTitle.setText(noteModel.getTitle());
        // The update time is shown when present, and a note with an empty or null update string
        // falls back to its creation time.
        if (TextUtils.isEmpty(noteModel.getUpdateTimeStr())) {
            tvDate.setText(noteModel.getCreateTimeStr());
        } else {
            tvDate.setText(noteModel.getUpdateTimeStr());
        }

        ivMore.setVisibility(View.VISIBLE);

        // Listeners are set again on each bind, so a recycled row reports the note and position it
        // now shows, not an earlier one.
        holder.findView(R.id.rl_content_layout).setOnClickListener(v -> onNoteClick(noteModel, position, v));
        ivMore.setOnClickListener(v -> onMoreClick(tvTitle, noteModel, v));
        return convertView;
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onNoteClick(NoteModel model, int pos, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model, pos);
        }
    }

    /**
     * Hides the soft keyboard through the title view, then hands the note to the diary handler.
     */
    private void onMoreClick(TextView tvTitle, NoteModel model, View v) {
        KeyboardUtils.hideSoftInput(tvTitle);
        publishNoteToLifetime(model);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.life_note_list_item;
    }

    /**
     * Removes only the first note whose id matches; TextUtils.equals also lets a null id match a
     * null id. The list is refreshed even when nothing was removed.
     */
    public void removeNoteById(String noteId) {
        Iterator<NoteModel> iterator = data.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next().getNoteId();
            if (TextUtils.equals(noteId, id)) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An empty or null cover path hides the thumbnail instead of loading one, and this also clears
     * a recycled row that had a cover.
     */
    private void loadNoteImage(ImageView imageView, String coverPath) {
        if (!TextUtils.isEmpty(coverPath)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadWithNoListener(context, coverPath, imageView, R.drawable.home_default_loading);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void publishNoteToLifetime(NoteModel model) {
        // Review notes use the user's name plus "的记录" as the title and the author's face in place
        // of the cover; other notes use their own title and cover.
        LifeTimeEvent event = new LifeTimeEvent(2, model.isReview() ?
                AccountManager2.getUserName() + "的记录" : model.getTitle(),
                AccountManager2.getUserId(),
                model.getShareUrl(),
                true,
                model.getNoteId(),
                model.isPublic(),
                model.isHome(),
                model.isReview() ? model.getUserFace() : model.getCoverPicture(),
                model.isManager(),
                model.isForbid(),
                model.isShield());
        lifetimeHelper.handleOption(event);
    }

    /**
     * Replaces any earlier listener; passing null turns row taps into no-ops.
     */
    public void setItemClickListener(NoteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
