/*
 * Feeds a pinned-header list with notes grouped into day sections. Callers set or extend the note
 * list, and every change regroups it through rebuildSections. That method fills the base adapter's
 * sections order and sectionMap, then notifies the list. An optional empty-tip time adds a leading
 * placeholder section for a day with no notes. Row holders read notes back through getSectionItem
 * and call into showPicture, addToLifetime and onItemClickListener. View type -1 maps to an
 * empty-state holder and layout.
 */
package com.main.life.note.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.TimeFormatter;
import com.main.common.view.pinnedlistview.BaseSectionAdapter;
import com.main.life.lifetime.adapter.EmptyItemHolder;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.main.life.note.model.NoteModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoteAndEmptyAdapter extends BaseSectionAdapter<NoteModel> {

    /**
     * Receives the events built in addToLifetime.
     */
    private final DiaryActionHandler actionHandler;
    /**
     * Zero disables the empty-day placeholder section; any other value is the day to show, in
     * milliseconds.
     */
    private long emptyTipTimeMillis;
    /**
     * Package-visible so row holders can forward content taps; it may be null.
     */
    NoteClickListener onItemClickListener;
    /**
     * Held by reference: setNotes adopts the caller's list, so appendNotes and addNote modify that
     * same list object.
     */
    private List<NoteModel> notes;
    /**
     * Computed once at construction and passed to the day-label formatter for every section title.
     */
    private boolean isEnglish;

    public NoteAndEmptyAdapter(Context context, DiaryActionHandler actionHandler) {
        super(context);
        this.actionHandler = actionHandler;
        this.notes = new ArrayList<>();
        this.isEnglish = LocaleManager.getInstance(context).getSelectedLocale() == Locale.ENGLISH;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.life_all_header_view;
    }

    public void setNotes(List<NoteModel> notes) {
        // Replacing the notes with a different list clears the old one first. Passing the list
        // already held keeps its contents.
        if (this.notes != notes) {
            this.notes.clear();
        }
        this.notes = notes;
        rebuildSections();
    }

    public void appendNotes(List<NoteModel> list) {
        this.notes.addAll(list);
        rebuildSections();
    }

    /**
     * Multiplies by 1000, so 5 becomes 5000; rebuildSections formats the result as the placeholder
     * day.
     */
    public void setEmptyTipTime(long utcTime) {
        this.emptyTipTimeMillis = utcTime * 1000;
    }

    public int getNoteCount() {
        return notes.size();
    }

    public void addNote(NoteModel model) {
        notes.add(model);
        rebuildSections();
    }

    /**
     * Sections and their note lists are cleared and rebuilt from scratch on each call, so no stale
     * entries carry over.
     */
    public void rebuildSections() {
        if (this.notes != null) {
            sections.clear();
            sectionMap.clear();
            for (NoteModel note : this.notes) {
                String section;
                // Notes keep their list order inside a section, and sections appear in the order
                // their first note is met. For example, notes dated A, B, A give sections A then
                // B, with A holding two notes.
                if (note.getUpdateTime() != 0) {
                    section = TimeFormatter.getInstance().formatDayLabel(note.getUpdateTime(), isEnglish);
                    if (!sections.contains(section)) {
                        sections.add(section);
                    }
                    if (!sectionMap.containsKey(section)) {
                        sectionMap.put(section, new ArrayList<>());
                    }
                    List<NoteModel> params = sectionMap.get(section);
                    params.add(note);
                } else {
                    // notes without an update time are grouped under "-1", shown with an empty header
                    section = "-1";
                    if (!sections.contains(section)) {
                        sections.add(section);
                    }
                    if (!sectionMap.containsKey(section)) {
                        sectionMap.put(section, new ArrayList<>());
                    }
                    List<NoteModel> params = sectionMap.get(section);
                    params.add(note);
                }
            }
            if (emptyTipTimeMillis != 0) {
                // the day has no notes: put a "no content" section with a placeholder note on top
                String section = TimeFormatter.getInstance().formatDayLabel(emptyTipTimeMillis, isEnglish);
                // The placeholder is added only when no real section already has that day's label.
                // The check on the suffixed label stops the placeholder from being added twice.
                if (!sections.contains(section)) {
                    String tempSection = section + " " + context.getString(R.string.life_no_content_tips);
                    if (!sections.contains(tempSection)) {
                        // It is inserted at index 0 so the placeholder section heads the list, and
                        // it holds a single blank NoteModel.
                        sections.add(0, tempSection);
                        if (!sectionMap.containsKey(tempSection)) {
                            sectionMap.put(tempSection, new ArrayList<>());
                            NoteModel emptyModel = new NoteModel();
                            sectionMap.get(tempSection).add(emptyModel);
                        }
                    }
                }
            }
            // This runs only when the note list is non-null; after setNotes(null) the previous
            // sections stay on screen.
            notifyDataSetChanged();
        }

    }

    @Override
    protected void onChildViewBound(int section, int position, View convertView, ViewGroup convertParent) {

    }

    public void setOnItemClickListener(NoteClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * An empty or null url hides the image view so the row collapses. Otherwise the view is shown
     * and loaded, with the loading drawable as placeholder.
     */
    void showPicture(ImageView iv, String url) {
        if (!TextUtils.isEmpty(url)) {
            iv.setVisibility(View.VISIBLE);
            ImageLoader.loadWithNoListener(context, url, iv, R.drawable.home_default_loading);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Type -1 gets the empty-state holder; every other type is a note row.
     */
    @Override
    public ItemViewHolder createViewHolder(View view, int viewType) {
        if (viewType == -1) {
            return new EmptyItemHolder(view);
        } else {
            return new NoteAndEmptyAdapter$NoteViewHolder(this, view);
        }
    }

    @Override
    protected void bindHeaderView(int section, View convertView, ViewGroup convertParent) {
        TextView tvHeader = convertView.findViewById(R.id.tv_header);
        // The "-1" key used for notes without an update time is shown as a blank header.
        tvHeader.setText(sections.get(section).equals("-1") ? "" : sections.get(section));
    }

    @Override
    protected void bindChildView(int section, int position, View convertView, ViewGroup convertParent, ItemViewHolder itemViewHolder) {
        // Binding is delegated to the holder, which looks the note up by section and position
        // itself.
        itemViewHolder.onBindItem(section, position);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two kinds handled in createViewHolder and getItemLayout: type -1 and
        // everything else.
        return 2;
    }

    @Override
    public int getItemLayout(int itemType) {
        if (itemType == -1) {
            return R.layout.list_empty_layout;
        }
        return R.layout.life_note_list_item_v2;
    }

    /**
     * Reviewed notes send the user name plus "的记录" as the title, and the author's face in the
     * slot that otherwise carries the cover picture.
     */
    void addToLifetime(NoteModel note) {
        // Notes that are not reviewed send their own title and cover picture. The event goes
        // straight to the handler given at construction.
        LifeTimeEvent event = new LifeTimeEvent(
                2,
                note.isReview() ? (AccountManager2.getUserName() + "的记录") : note.getTitle(),
                AccountManager2.getUserId(),
                note.getShareUrl(), true,
                note.getNoteId(),
                note.isPublic(),
                note.isHome(),
                note.isReview() ? note.getUserFace() : note.getCoverPicture(),
                note.isManager(), note.isForbid(), note.isShield());
        actionHandler.handleOption(event);
    }
}
