/*
 * Shows a scrollable list of notes, backed by one shared list that the list's methods and the
 * inner adapters both read. Callers change the data with insertNote, appendNotes, setList,
 * clearNotes or removeNote, and each of these ends by telling the current adapter to redraw. Each
 * row shows the note summary, highlighted against the query when asked, plus its topic tags and a
 * time. Clicking a tag that is not yet selected posts a TopicTagEvent on the default EventBus.
 * Scrolling down hides the floating menu and scrolling up shows it again.
 */
package com.oblefen.androidclient.notepad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.circle.view.FloatingActionListView;
import com.oblefen.androidclient.notepad.domain.Note;
import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.TimeFormatter;
import com.main.disk.cloudcollect.utils.ColorHighlighter;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NoteListView extends FloatingActionListView {
    private List<Note> datas;
    private String queryString;
    private boolean needHighlight = false;
    boolean searchMode = false;
    TopicTagList selectTags;
    private FloatingActionButtonMenu floatingMenu;


    public void setFloatingMenu(FloatingActionButtonMenu fab) {
        this.floatingMenu = fab;
    }


    /**
     * Keeps the last first-visible position in a view tag and compares against it. For example,
     * going from 3 to 5 hides the menu, going from 5 to 2 shows it, and staying at 5 does nothing.
     * A missing tag counts as 0.
     */
    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        super.onScroll(view, first, visible, total);
        int position = 0;
        if (view.getTag(R.id.preview_item_index) == null) {
            position = 0;
        } else {
            position = (Integer) view.getTag(R.id.preview_item_index);
        }
        if (first > position) {
            if (floatingMenu != null) {
                floatingMenu.hide();
            }
        } else if (first < position) {
            if (floatingMenu != null) {
                floatingMenu.show();
            }
        }
        view.setTag(R.id.preview_item_index, first);
    }

    public NoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoteListView(Context context) {
        super(context);
        init();
    }


    public NoteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        datas = new ArrayList<>();
        setAdapter(new NoteAdapter());
    }

    /**
     * searchMode stays true after this, so any later NoteAdapter, including the one setList makes,
     * also inflates the search row layout.
     */
    public void useSearchAdapter() {
        searchMode = true;
        setAdapter(new SearchNoteAdapter());
    }

    public void setNeedHighlight(boolean needHighlight) {
        this.needHighlight = needHighlight;
    }

    public void setQueryString(String query) {
        this.queryString = query;
    }

    public void setSelectTags(TopicTagList tags) {
        selectTags = tags;
    }

    /**
     * A position past the end appends instead. With 4 notes, position 9 adds the note at index 4.
     * A negative position makes ArrayList.add throw.
     */
    public void insertNote(int position, Note note) {
        if (datas.size() >= position) {
            datas.add(position, note);
        } else {
            datas.add(note);
        }
        refresh();
    }

    public void appendNotes(List<Note> notes) {
        if (notes != null) {
            datas.addAll(notes);
            refresh();
        }
    }

    /**
     * Returns null only for an index past the end. A negative index still throws.
     */
    public Note getNote(int index) {
        return index < datas.size() ? datas.get(index) : null;
    }

    /**
     * Keeps the caller's list reference as the backing data and attaches a fresh adapter rather
     * than only notifying the old one.
     */
    public void setList(List<Note> notes) {
        datas = notes;
        setAdapter(new NoteAdapter());
    }

    public void clearNotes() {
        datas.clear();
        refresh();
    }

    public List<Note> getDatas() {
        return datas;
    }

    /**
     * When header or footer views are added, getAdapter returns a HeaderViewListAdapter wrapper,
     * so the inner BaseAdapter is unwrapped before it is notified.
     */
    public void refresh() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            ((BaseAdapter) (((HeaderViewListAdapter) adapter).getWrappedAdapter())).notifyDataSetChanged();
        } else {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first note whose title equals ext, as found by findNote.
     */
    public void removeNote(int nid, String ext) {
        Note note = findNote(nid, ext);
        if (note != null) {
            getDatas().remove(note);
            refresh();
        }
    }

    /**
     * Returns null when ext is empty and nid is negative, or when no title matches.
     */
    public Note findNote(int nid, String ext) {
        if (!TextUtils.isEmpty(ext) || nid >= 0) {
            int index = indexOfNote(nid, ext);
            if (index != -1) {
                return getDatas().get(index);
            }
        }
        return null;
    }

    // Only a non-empty ext is matched; nid merely allows the lookup to run.
    public int indexOfNote(int nid, String ext) {
        if (!TextUtils.isEmpty(ext) || nid >= 0) {
            int i = -1;
            int wantIndex = -1;
            boolean useText = !TextUtils.isEmpty(ext);
            for (Note n : getDatas()) {
                i++;
                if (useText && ext.equals(n.getTitle())) {
                    wantIndex = i;
                    break;
                }
            }
            return wantIndex;
        }
        return -1;
    }

    class NoteAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getNoteAt(position);
        }

        /**
         * A null backing list is shown as an empty list.
         */
        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        public Note getNoteAt(int pos) {
            return datas.get(pos);
        }

        /**
         * Ids are row positions, so an id changes whenever notes are inserted or removed above
         * that row.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoteViewHolder holder = null;
            if (convertView == null) {
                holder = new NoteViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.note_title);
                holder.datetime = (TextView) convertView.findViewById(R.id.note_datetime);
                holder.tagGroup = (TagGroup) convertView.findViewById(R.id.tag_group);
                convertView.setTag(holder);
            } else {
                holder = (NoteViewHolder) convertView.getTag();
            }
            Note nf = datas.get(position);
            if (needHighlight) {
                holder.title.setText(ColorHighlighter.highlight(nf.getSummary(), queryString, 0));
            } else {
                holder.title.setText(nf.getSummary());
            }
            // Tags are reset on every bind because a recycled row may still show another note's
            // tags.
            holder.tagGroup.setTags(nf.getTopicTags().getTags(), false, false);
            if (selectTags != null) {
                holder.tagGroup.setCheckedTags(selectTags.getTags(), true);
            }
            // The listener is replaced on each bind so that a recycled row reports clicks with the
            // current selection state.
            holder.tagGroup.setOnTagClickListener(((tagGroup, index, tag, text, background) -> {
                if (tag instanceof TopicTag) {
                    // With no selection yet, the event carries a new list holding only the clicked
                    // tag. If the tag's name is already in the selection, nothing is posted.
                    List<TopicTag> list = selectTags != null ? selectTags.getTags() : new ArrayList<>();
                    if (TopicTagList.hasTagNamed(text, list)) {
                        return;
                    }
                    list.add((TopicTag) tag);
                    TopicTagEvent tagEvent = new TopicTagEvent(list, FragmentTagUtils.getTag(getContext()));
                    de.greenrobot.event.EventBus.getDefault().post(tagEvent);
                }
            }));
            // Prefers the note's own create-time text. Otherwise the remark is read as epoch
            // milliseconds and formatted. A non-numeric remark makes Long.valueOf throw
            // NumberFormatException.
            if (TextUtils.isEmpty(nf.getCreateTimeText())) {
                Date d = null;
                if (!TextUtils.isEmpty(nf.getRemark())) {
                    d = new Date(Long.valueOf(nf.getRemark()));
                    holder.datetime.setText(TimeFormatter.getInstance().formatTime(Long.valueOf(nf.getRemark())));
                } else {
                    holder.datetime.setText("");
                }
            } else {
                holder.datetime.setText(nf.getCreateTimeText());
            }

            return convertView;
        }

        /**
         * Picks the search row layout whenever useSearchAdapter has been called.
         */
        protected int getLayoutId() {
            return !searchMode ? R.layout.note_list_itemview : R.layout.note_list_search_itemview;
        }
    }

    /**
     * Always uses the search row layout, whatever searchMode says.
     */
    private class SearchNoteAdapter extends NoteAdapter {
        @Override
        protected int getLayoutId() {
            return R.layout.note_list_search_itemview;
        }
    }

    /**
     * Caches a row's child views on the row through setTag.
     */
    class NoteViewHolder {
        TextView title;
        TextView datetime;
        TagGroup tagGroup;
    }
}
