/*
 * Turns a list of contacts into pinned letter sections and draws them: setData and setDataSorted
 * rebuild the inherited sections and sectionItems, and every lookup, count, selection and bind
 * method reads those same two structures. bindItemView picks avatar, name colour, phone text,
 * status label and dial icon from each contact's right type together with the history, select and
 * source-type settings. The selection is a list of search ids that the toggle and select-all
 * methods edit and that each bind reads to set the check mark. Row taps go to the
 * ContactActionListener, and the "*" section can be moved into a backup map and put back.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.image.CircleTransform;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.codec.TextViewHelper;
import com.main.disk.contacts.activity.ContactsCloudActivity;
import com.main.disk.contacts.activity.ContactsLocalActivity;
import com.main.disk.contacts.activity.ContactsSelectLocalActivity;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Pinned, letter-grouped contact list; sections gives the section order and sectionItems holds
 * each section's rows.
 */
public class ContactIndexAdapter<T extends SelectableContact> extends PinnedListAdapter<T> {

    /**
     * Default true; when set, the member-info block shows on every row except type 6 rows.
     */
    private boolean showMemberInfo = true;
    /**
     * Passed through to every letter avatar built for a normal or history row.
     */
    private boolean circleAvatar = true;
    /**
     * When true, rows of the pending types 2, 3 and 4 use the history layout, and type 6 rows get
     * a letter avatar instead of the group drawable.
     */
    private boolean historyMode = false;
    /**
     * Read by bindItemView to show check marks, by handleItemClick to route taps to
     * onContactSelect, and by bindHeaderView to hide the mistaken-delete link.
     */
    private boolean selectMode;
    /**
     * Holds the "*" section while it is collapsed, under the key "*"; collapseStarGroup clears it
     * first, so it keeps at most that one entry.
     */
    private Map<String, List<T>> starGroupBackup;
    /**
     * Highlighted in the names of both row layouts through MessageUtils.highlightKeyword; this
     * class only reads it.
     */
    protected String searchKeyword;
    /**
     * The value 16 turns on the type-3 avatar flag for every row and hides opt_phone; the first
     * constructor leaves it 0. toggleSelection and selectAllUpTo take their own sourceType
     * argument, which hides this field inside them.
     */
    protected int sourceType;
    /**
     * Stored by both updateHeaderInfo overloads; a value above 0 shows the mistaken-delete link on
     * the first header.
     */
    private int mistakenCount;
    /**
     * Summary passed with each section letter to TextViewHelper.setTextOrHtml; it starts empty and
     * changes only when an updateHeaderInfo call gets a count above 0.
     */
    private String headerTips = "";
    /**
     * Resource string used as the key of the group section, which setDataSorted keeps near the
     * front.
     */
    private String groupKey;

    /**
     * Search ids of the selected contacts in the order they were added; every contains check walks
     * the whole list.
     */
    private List<String> selectedIds;
    /**
     * Receives row taps and long presses; when it is null, taps do nothing but long presses are
     * still consumed.
     */
    protected ContactActionListener actionListener;

    /**
     * Leaves sourceType at 0, so none of the source-16 styling applies.
     */
    public ContactIndexAdapter(Context context) {
        super(context);
        starGroupBackup = new HashMap<>();
        selectedIds = new ArrayList<>();
        groupKey = context.getResources().getString(R.string.contact_group_char);
    }

    public ContactIndexAdapter(Context context, int sourceType) {
        super(context);
        starGroupBackup = new HashMap<>();
        this.sourceType = sourceType;
        selectedIds = new ArrayList<>();
        groupKey = context.getResources().getString(R.string.contact_group_char);
    }

    /**
     * In the cloud and local contact screens, entering select mode removes the group section from
     * both structures; it comes back with the next setData or setDataSorted.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode && ((context instanceof ContactsCloudActivity) || (context instanceof ContactsLocalActivity))) {
            if (sectionItems.containsKey(DiskApplication.getInstance().getString(R.string.contact_group_char))) {
                sections.remove(DiskApplication.getInstance().getString(R.string.contact_group_char));
                sectionItems.remove(DiskApplication.getInstance().getString(R.string.contact_group_char));
            }
        }
    }

    /**
     * Adds one cloud group row: a YunContactModel marked as a group is appended to the section of
     * its first character, and that section is inserted at the front if it is absent. A blank
     * first character adds nothing but still redraws.
     */
    public void addYunContact() {
        YunContactModel contactModel = new YunContactModel();
        contactModel.setAsGroup();
        String firstChar = contactModel.getFirstCharacter();
        if (!TextUtils.isEmpty(firstChar)) {
            if (!sections.contains(firstChar)) {
                sections.add(0, firstChar);
            }

            if (sectionItems.get(firstChar) == null) {
                sectionItems.put(firstChar, new ArrayList<T>());
            }

            sectionItems.get(firstChar).add((T) contactModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Same steps as addYunContact, with a ContactLocalModel group row.
     */
    public void addLocalContact() {
        ContactLocalModel contactModel = new ContactLocalModel();
        contactModel.setAsGroup();
        String firstChar = contactModel.getFirstCharacter();
        if (!TextUtils.isEmpty(firstChar)) {
            if (!sections.contains(firstChar)) {
                sections.add(0, firstChar);
            }

            if (sectionItems.get(firstChar) == null) {
                sectionItems.put(firstChar, new ArrayList<T>());
            }

            sectionItems.get(firstChar).add((T) contactModel);
        }
        notifyDataSetChanged();
    }

    public void setShowMemberInfo(boolean showMemberInfo) {
        this.showMemberInfo = showMemberInfo;
    }

    public void setCircleAvatar(boolean circleAvatar) {
        this.circleAvatar = circleAvatar;
    }

    public void setData(List<T> data) {
        setDataSorted(data, true);
    }

    /**
     * Each contact goes into the section of its first character, and sections are created in the
     * order their letters first appear; contacts with a blank first character are dropped. A null
     * list returns without clearing the current data.
     */
    public void setDataSorted(List<T> data, boolean shouldSort) {
        if (data == null) return;
        sections.clear();
        sectionItems.clear();
        for (T contact : data) {
            String firstChar = contact.getFirstCharacter();
            // Logs the shown name and first character of every contact on each rebuild.
            com.common.log.Logger.c(contact.getShowName() + "----" + firstChar);
            if (!TextUtils.isEmpty(firstChar)) {
                if (!sections.contains(firstChar)) {
                    sections.add(firstChar);
                }

                if (sectionItems.get(firstChar) == null) {
                    sectionItems.put(firstChar, new ArrayList<>());
                }

                sectionItems.get(firstChar).add(contact);
            }
        }

        // With shouldSort false, letters keep the order the data gave them; in both cases the
        // three moves below place the special sections.
        if (shouldSort) {
            if (sections.size() > 1) {
                Collections.sort(sections);
            }
        }

        // Trace with sorted sections [#, *, A, B] and the group key present: "#" moves to the end,
        // the group key to index 0, then "*" to index 0, giving [*, group key, A, B, #].
        if (sectionItems.containsKey("#")) {
            sections.remove("#");
            sections.add("#");
        }
        if (sectionItems.containsKey(groupKey)) {
            sections.remove(groupKey);
            sections.add(0, groupKey);
        }
        if (sectionItems.containsKey("*")) {
            sections.remove("*");
            sections.add(0, "*");
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the flat position of the first row in the letter's section whose shown name starts
     * with key; offset is the header's position, so i + 1 steps past it. Example: a header at 10
     * and a match at i = 2 gives 13. A missing or empty section, or no match, returns the header
     * position.
     */
    public final int getPositionOf(String letter, String key) {
        List<T> groups = sectionItems.get(letter);
        int offset = getSectionStart(letter);
        if (groups == null || groups.size() == 0) {
            return offset;
        }
        for (int i = 0; i < groups.size(); ++i) {
            if (groups.get(i).getShowName().startsWith(key)) {
                return offset + i + 1;
            }
        }
        return offset;
    }


    /** The flat position of the letter's section header, or -1 when no section has that letter. */
    public int getPositionForLetter(String letter) {
        return getSectionStart(letter);
    }

    /** The section letters, in list order. */
    public List<String> getCharacters() {
        // This is the adapter's own list, so changes the caller makes to it reorder or drop
        // sections.
        return sections;
    }

    public T findBySearchId(String searchId) {
        // A null or empty id returns null without a scan; otherwise sections are searched in
        // display order, so the first match wins when an id is in more than one section.
        if (TextUtils.isEmpty(searchId)) return null;
        for (int i = 0; i < sections.size(); ++i) {
            String groupKey = sections.get(i);
            // Assumes every key in sections has a list in sectionItems; a missing one throws
            // here.
            for (T contact : sectionItems.get(groupKey)) {
                if (!searchId.equals(contact.getISearchId())) continue;
                return contact;
            }
        }
        return null;
    }


    /* ---------------------------------------选择处理------------------------------------- */
    public List<String> getSelectedIds() {
        // Created again if null; the list itself is returned, so edits by the caller change which
        // rows bind as checked.
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        return selectedIds;
    }

    /**
     * Redraws only when the list exists.
     */
    public void clearSelectedIds() {
        if (selectedIds != null) {
            selectedIds.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the id if present, otherwise adds it, and always redraws; unlike toggleSelection it
     * has no size cap.
     */
    public void toggleSelectedId(String selectedId) {
        if (getSelectedIds().contains(selectedId)) {
            getSelectedIds().remove(selectedId);
        } else {
            getSelectedIds().add(selectedId);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when the id was removed or added, so the result tells whether the list changed,
     * not whether the id is now selected. With sourceType 1 a new id is refused once 1150 ids are
     * held: at 1150 the call returns false and does not redraw.
     */
    public boolean toggleSelection(String selectId, int sourceType) {
        boolean selected = false;
        if (getSelectedIds().remove(selectId)) {
            selected = true;
        } else {
            if (sourceType == 1) {
                if (getSelectedIds().size() < 1150) {
                    getSelectedIds().add(selectId);
                    selected = true;
                }
            } else {
                getSelectedIds().add(selectId);
                selected = true;
            }
        }
        if (selected) {
            notifyDataSetChanged();
        }
        return selected;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void selectAll(boolean yes) {
        selectAllUpTo(0, yes, 0);
    }

    /**
     * Replaces the selection with every contact in display order. With sourceType 1 it stops at
     * limit and shows a toast, but the break only leaves the current section, so later sections
     * hit the same check and may toast again. selectAll passes sourceType 0, so no limit applies
     * there.
     */
    public void selectAllUpTo(int limit, boolean yes, int sourceType) {
        if (yes) {
            // Clearing first rebuilds the selection from the current sections only.
            selectedIds.clear();
            int index = 0;
            for (String groupKey : sections) {
                List<T> contactList = sectionItems.get(groupKey);
                if (contactList == null) continue;
                for (T contact : contactList) {
                    String selectId = contact.getISearchId();
                    // Skipping ids already added keeps an id that is listed in two sections from
                    // being added, or counted toward the limit, twice.
                    if (getSelectedIds().contains(selectId)) continue;
                    // index counts the ids added so far. With limit 3 and sourceType 1, three ids
                    // are added and the fourth reaches this check; with limit 0 and sourceType 1,
                    // nothing is added.
                    if (index == limit && sourceType == 1) {
                        ToastUtils.show(context, context.getString(R.string.contact_import_local_limit, limit), 3);
                        break;
                    }
                    getSelectedIds().add(selectId);
                    ++index;
                }
            }
            notifyDataSetChanged();
        } else {
            clearSelectedIds();
        }
    }

    /**
     * Adds up the size of every section list, so a contact held in two sections is counted twice.
     */
    public int getTotalCount() {
        int totalCount = 0;
        Collection<List<T>> groupSet = sectionItems.values();
        for (List<T> contacts : groupSet) {
            totalCount += contacts.size();
        }
        return totalCount;
    }


    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_listview_pinned_header;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_of_index_contact;
    }

    @Override
    protected void bindItemView(int groupPosition, final int itemPosition, View convertView, ViewGroup parent) {
        View layoutNormal = PinnedViewHolderUtils.get(convertView, R.id.layoutNormal);
        View layoutHistory = PinnedViewHolderUtils.get(convertView, R.id.layoutHistory);

        View itemView = PinnedViewHolderUtils.get(convertView, R.id.root_layout);
        TextView name = (TextView) PinnedViewHolderUtils.get(convertView, R.id.name);
        TextView nameHistory = (TextView) PinnedViewHolderUtils.get(convertView, R.id.name_h);
        TextView h_v = (TextView) PinnedViewHolderUtils.get(convertView, R.id.change_tips);
        TextView h_v_history = (TextView) PinnedViewHolderUtils.get(convertView, R.id.change_tips_h);
        ImageView image = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.item_face);
        ImageView imageHistory = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.item_face_h);
        ImageView mImgStar = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.iv_avatar_star_mark);
        View imgPhone = PinnedViewHolderUtils.get(convertView, R.id.iv_phone);
        TextView phone = (TextView) PinnedViewHolderUtils.get(convertView, R.id.phone);
        TextView phoneDelete = (TextView) PinnedViewHolderUtils.get(convertView, R.id.phone_tips);
        ImageView check = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.check);
        View layoutMemberInfo = PinnedViewHolderUtils.get(convertView, R.id.ll_member_info);
        View divider = PinnedViewHolderUtils.get(convertView, R.id.divider);
        View optPhone = PinnedViewHolderUtils.get(convertView, R.id.opt_phone);
        // groupPosition indexes sections, and itemPosition indexes the rows inside that section.
        final T contact = getChildItem(groupPosition, itemPosition);
        // In history mode the pending types 2, 3 and 4 switch to the history layout; the
        // normal-layout views below are still bound even while hidden.
        if (historyMode && isPendingType(contact.getRightType())) {
            layoutNormal.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            bindHistoryItem(contact, imageHistory, nameHistory, h_v_history);
        } else {
            layoutNormal.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        }

        // Cancels any avatar load still pending for the contact this recycled view showed before,
        // so that load cannot overwrite this row's image.
        GlideApp.with(context).clear(image);
        // Hidden by default; only the last branch below can show it, for favourite contacts.
        mImgStar.setVisibility(View.GONE);

        // Type 6 rows show the group drawable, or a letter avatar in history mode; type 7 rows
        // show the like drawable; all other types get a letter avatar.
        if (contact.getRightType() == 6) {
            if (historyMode) {
                image.setImageDrawable(TintUtils.createAvatar(context, true, contact.getNameFirstChar(), contact.getRightType() == 3 || sourceType == 16, circleAvatar));
            } else {
                image.setImageResource(R.drawable.contact_group);
            }
        } else if (contact.getRightType() == 7) {
            image.setImageResource(R.drawable.ic_contact_like);
        } else {
            // 显示收藏
            mImgStar.setVisibility(contact.isFavour() ? View.VISIBLE : View.GONE);
            image.setImageDrawable(TintUtils.createAvatar(context, true, contact.getNameFirstChar(), contact.getRightType() == 3 || sourceType == 16, circleAvatar));
        }
        // Set name
        if (TextUtils.isEmpty(contact.getShowName()) || context.getString(R.string.contact_no_name2).equals(contact.getShowName())) {
            // Blank names and names already equal to the no-name text are both shown as that text
            // in 0xffee503f.
            name.setTextColor(0xffee503f);
            name.setText(R.string.contact_no_name2);
        } else {
            // Type 3 names also use 0xffee503f; other names use 0xff333333, with the search
            // keyword highlighted.
            name.setTextColor(contact.getRightType() == 3 ? 0xffee503f : 0xff333333);
            name.setText(MessageUtils.highlightKeyword(context, contact.getShowName(), searchKeyword));
        }
        // Any source type above 0 limits the phone view to one line before the number branches set
        // their own single-line mode.
        if (sourceType > 0) {
            phone.setLines(1);
            phone.setMaxLines(1);
        }

        // Set phone number
        final List<String> numbers = contact.getPhoneNumber();
        // Numbers are shown only when the list is non-empty and its first entry is not blank;
        // otherwise the row shows the none text, or nothing for types 6 and 7.
        if (numbers != null && numbers.size() > 0 && (!TextUtils.isEmpty(numbers.get(0)))) {
            StringBuilder buffer = new StringBuilder();
            switch (numbers.size()) {
                // Exactly two numbers go through appendPhoneNumbers and may take two lines.
                case 2:
                    phone.setSingleLine(false);
                    phone.setEllipsize(TextUtils.TruncateAt.END);
                    appendPhoneNumbers(contact, buffer, numbers.get(0), numbers.get(1), false);
                    break;

                case 1:
                    // Single number
                    buffer.append(numbers.get(0).replace(" ", ""));
                    // The single number is shown without spaces; when it has a location, that is
                    // appended and the middle is ellipsized so both ends stay visible.
                    if (!TextUtils.isEmpty(contact.getPhoneNumberLocation(numbers.get(0)))) {
                        buffer.append(" ");
                        buffer.append(contact.getPhoneNumberLocation(numbers.get(0)));
                        phone.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    } else {
                        phone.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    phone.setSingleLine(true);
                    break;
                // Three or more numbers: only the first two are shown.
                default:
                    phone.setSingleLine(false);
                    phone.setEllipsize(TextUtils.TruncateAt.END);
                    appendPhoneNumbers(contact, buffer, numbers.get(0), numbers.get(1), true);
                    break;
            }
            phone.setText(buffer.toString());
            phone.setVisibility(View.VISIBLE);
        } else {
            if (contact.getRightType() == 6 || contact.getRightType() == 7) {
                phone.setVisibility(View.GONE);
            } else {
                phone.setText(R.string.contact_number_none);
                phone.setVisibility(View.VISIBLE);
            }
        }
        // The last row of each section has no divider, so it does not run into the next header.
        if (isLastInGroup(groupPosition, itemPosition)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // Group rows of type 6 never show member info.
        if (showMemberInfo && contact.getRightType() != 6) {
            layoutMemberInfo.setVisibility(View.VISIBLE);
        } else {
            layoutMemberInfo.setVisibility(View.GONE);
        }

        // The check mark follows selectedIds, so a toggled id only shows once the selection
        // methods' redraw happens.
        if (selectMode) {
            check.setVisibility(View.VISIBLE);
            check.setSelected(getSelectedIds().contains(contact.getISearchId()));
        } else {
            check.setVisibility(View.GONE);
        }
        // When an avatar URL exists, the loaded circle image replaces the letter avatar once it
        // arrives.
        if (!TextUtils.isEmpty(contact.getAvatar())) {
            GlideApp.with(context).load(contact.getAvatar()).transform(new CircleTransform(context)).into(image);
        }

        // Throttled click on the phone icon
        com.jakewharton.rxbinding.view.RxView.clicks(imgPhone).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> dialPhone(numbers, contact, aVoid));

        // The phone icon above passes only the first tap in each 500 ms window. These row
        // listeners are set again on every bind so a recycled view reports its current contact;
        // the position passed on is the index within the section, not the flat list position.
        itemView.setOnClickListener(v -> handleItemClick(contact, itemPosition, v));

        itemView.setOnLongClickListener(v -> handleItemLongClick(contact, itemPosition, v));

        // A non-empty delete time is shown as it is; otherwise the label is hidden.
        if (!TextUtils.isEmpty(contact.getPhoneDeleteTime())) {
            phoneDelete.setText(contact.getPhoneDeleteTime());
            phoneDelete.setVisibility(View.VISIBLE);
        } else
            phoneDelete.setVisibility(View.GONE);

        // Only a null or empty list counts as empty here, so a list whose first entry is blank
        // still counts as having a number.
        boolean emptyPhone = numbers == null || numbers.size() < 1;

        bindRightText(h_v, contact.getRightType(), contact.getRightText());
        // The dial icon appears only on type 1 rows that have numbers.
        imgPhone.setVisibility(1 == contact.getRightType() && !emptyPhone ? View.VISIBLE : View.GONE);

        // INVISIBLE hides the view but keeps its space in the layout.
        if (sourceType == 16)
            optPhone.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the history layout with the same letter avatar, highlighted name and status label that
     * the normal layout uses.
     */
    private void bindHistoryItem(T contact, ImageView imageHistory, TextView nameHistory, TextView h_v_history) {

        imageHistory.setImageDrawable(TintUtils.createAvatar(context, true, contact.getNameFirstChar(), contact.getRightType() == 3 || sourceType == 16, circleAvatar));
        nameHistory.setText(MessageUtils.highlightKeyword(context, contact.getShowName(), searchKeyword));
        bindRightText(h_v_history, contact.getRightType(), contact.getRightText());
    }

    /**
     * With exactly one number the dialer opens with it filled in, since ACTION_DIAL does not place
     * the call; any other count opens the selection dialog.
     */
    private void dialPhone(List<String> phoneList, T contact, Void aVoid) {
        if (phoneList == null) {
            return;
        }
        if (phoneList.size() == 1) {
            // Call this number directly
            Uri uri = Uri.parse("tel:" + contact.getPhoneNumber().get(0));
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(it);
        } else {
            // Show a selection list for user
            ContactUtils.showContactDialog(context, contact);
        }
    }

    /**
     * Builds up to two lines of number plus location into buffer and returns that same builder. A
     * blank first number shows the second and a blank second shows the first, both with their
     * spaces kept; otherwise spaces are removed, equal numbers are shown once and different ones
     * on two lines.
     */
    private StringBuilder appendPhoneNumbers(T contact, StringBuilder buffer, String number1, String number2, boolean showEllipsis) {
        if (TextUtils.isEmpty(number1)) {
            buffer.append(number2);
            if (!TextUtils.isEmpty(contact.getPhoneNumberLocation(number2))) {
                buffer.append(" ");
                buffer.append(contact.getPhoneNumberLocation(number2));
            }
            return buffer;
        }

        if (TextUtils.isEmpty(number2)) {
            buffer.append(number1);
            if (!TextUtils.isEmpty(contact.getPhoneNumberLocation(number1))) {
                buffer.append(" ");
                buffer.append(contact.getPhoneNumberLocation(number1));
            }
            return buffer;
        }
        String address1 = contact.getPhoneNumberLocation(number1);
        String address2 = contact.getPhoneNumberLocation(number2);

        if (number2.replace(" ", "").equals(number1.replace(" ", ""))) {
            // Two same numbers.
            if (number1.replace(" ", "").length() > 11 && !TextUtils.isEmpty(address1)) {
                // Shortening when a location exists: a number over 11 characters keeps 6
                // characters if the location has 8 or more, else 11; a number of 7 to 11
                // characters with a location of 8 or more keeps 6. Example: a 13-digit number with
                // a 5-character location shows its first 11 characters, then "…", a space and the
                // location.
                if (address1.length() >= 8) {
                    buffer.append(number1.replace(" ", "").substring(0, 6));
                } else {
                    buffer.append(number1.replace(" ", "").substring(0, 11));
                }
                buffer.append("…");
            } else if (!TextUtils.isEmpty(address1) && address1.length() >= 8 && number1.replace(" ", "").length() > 6) {
                buffer.append(number1.replace(" ", "").substring(0, 6));
                buffer.append("…");
            } else {
                buffer.append(number1.replace(" ", ""));
            }

            // The location follows the number on the same line when present.
            if (!TextUtils.isEmpty(address1)) {
                buffer.append(" ");
                buffer.append(address1);
            }
        } else {
            // Two different numbers.
            // Append first number.
            if (number1.replace(" ", "").length() > 11 && !TextUtils.isEmpty(address1)) {
                // Same shortening rules as for equal numbers, applied to each number with its own
                // location.
                if (address1.length() >= 8) {
                    buffer.append(number1.replace(" ", "").substring(0, 6));
                } else {
                    buffer.append(number1.replace(" ", "").substring(0, 11));
                }
                buffer.append("…");
            } else if (!TextUtils.isEmpty(address1) && address1.length() >= 8 && number1.replace(" ", "").length() > 6) {
                buffer.append(number1.replace(" ", "").substring(0, 6));
                buffer.append("…");
            } else {
                buffer.append(number1.replace(" ", ""));
            }

            if (!TextUtils.isEmpty(address1)) {
                buffer.append(" ");
                buffer.append(address1);
            }

            // Append second number.
            if (number2.replace(" ", "").length() > 11 && !TextUtils.isEmpty(address2)) {
                if (address2.length() >= 8) {
                    // The second number always starts on a new line, whichever branch shortens it.
                    buffer.append("\n");
                    buffer.append(number2.replace(" ", "").substring(0, 6));
                } else {
                    buffer.append("\n");
                    buffer.append(number2.replace(" ", "").substring(0, 11));
                }
                buffer.append("…");
            } else if (!TextUtils.isEmpty(address2) && address2.length() >= 8 && number2.replace(" ", "").length() > 6) {
                buffer.append("\n");
                buffer.append(number2.replace(" ", "").substring(0, 6));
                buffer.append("…");
            } else {
                buffer.append("\n");
                buffer.append(number2.replace(" ", ""));
            }

            if (!TextUtils.isEmpty(address2)) {
                buffer.append(" ");
                buffer.append(address2);
            }
        }

        return buffer;
    }

    /**
     * pos is the row index within its section, as bindItemView passes it; with no listener the tap
     * does nothing.
     */
    private void handleItemClick(T contact, int pos, View arg) {
        if (actionListener != null) {
            if (selectMode) {
                actionListener.onContactSelect(contact, pos);
            } else {
                actionListener.onContactClick(contact, pos);
            }
        }
    }

    /**
     * The long press is reported in both modes, unlike the tap, which changes callback in select
     * mode.
     */
    private boolean handleItemLongClick(T contact, int itemPosition, View view) {
        if (actionListener != null) {
            actionListener.onContactLongClick(contact, itemPosition);
        }
        // Returning true consumes the long press, so the click listener does not fire after it.
        return true;
    }

    /**
     * 检查是否在这个Group的最后一项，用于取消最后一项的分隔线
     */
    protected boolean isLastInGroup(int groupPosition, int position) {
        // An out-of-range group or a section with no list returns false, so the divider stays
        // visible.
        if (groupPosition >= 0 && groupPosition < sections.size()) {
            String group = sections.get(groupPosition);
            List<T> childenArray = sectionItems.get(group);
            if (childenArray != null) {
                return position == childenArray.size() - 1;
            }
        }
        return false;
    }

    /**
     * 根据状态类型显示状态文字
     */
    private void bindRightText(TextView textView, int rightType, String rightText) {
        // Types 2, 3 and 4, the pending types of isPendingType, get the add, delete and edit
        // labels; type 5 shows rightText as given; types 0, 1 and all others hide the label.
        switch (rightType) {
            case 0:
            case 1:
                textView.setVisibility(View.GONE);
                break;
            case 2:
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.contact_add));
                break;
            case 3:
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.contact_delete));
                break;
            case 4:
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.contact_edit));
                break;
            case 5:
                textView.setVisibility(View.VISIBLE);
                textView.setText(rightText);
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 将分组中的<star>组折叠
     */
    public void collapseStarGroup() {
        // Does nothing without a "*" section; otherwise the backup is cleared first so it holds
        // only this section, and then the section is removed from both structures.
        if (sectionItems == null || !(sectionItems.size() > 0) || !sectionItems.containsKey("*"))
            return;
        starGroupBackup.clear();
        starGroupBackup.put("*", sectionItems.get("*"));
        sections.remove("*");
        sectionItems.remove("*");
        this.notifyDataSetChanged();
    }

    /**
     * 将分组中的<star>组还原
     */
    public void expandStarGroup() {
        if (starGroupBackup == null || !(starGroupBackup.size() > 0) || !starGroupBackup.containsKey("*"))
            return;
        // The section goes back at the front only if "*" is absent, as after a setData rebuild;
        // the backup entry is dropped in both cases, so a second call does nothing.
        if (!sectionItems.containsKey("*")) {
            sections.add(0, "*");
            sectionItems.put("*", starGroupBackup.get("*"));
        }
        starGroupBackup.remove("*");
        this.notifyDataSetChanged();
    }

    /**
     * mistakenCount is stored even when every count is 0 or less, and headerTips then keeps its
     * earlier value rather than being cleared. The summary builder gets the counts in the order
     * changeCount, leaveCount, mistaken.
     */
    public void updateHeaderInfo(Context context, boolean isAll, int changeCount, int mistaken, int leaveCount) {
        this.mistakenCount = mistaken;
        if (changeCount <= 0 && mistaken <= 0 && leaveCount <= 0) {
            return;
        }
        headerTips = ContactUtils.buildSyncSummary(context, isAll, changeCount, leaveCount, mistaken);
    }

    /**
     * Same rule as the overload above, with a deleted count; the summary comes from
     * ContactUtils.buildDiffSummary.
     */
    public void updateHeaderInfo(Context context, int changeCount, int deleted, int mistaken) {
        this.mistakenCount = mistaken;
        if (changeCount <= 0 && mistaken <= 0 && deleted <= 0) {
            return;
        }
        headerTips = ContactUtils.buildDiffSummary(context, changeCount, deleted, mistaken);
    }

    @Override
    protected void bindHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        // groupPosition must be a valid index into sections, since sections.get throws otherwise.
        TextView header = (TextView) PinnedViewHolderUtils.get(convertView, R.id.header_text);
        String groupLetter = sections.get(groupPosition);
        TextView mistakenDelete = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_mistaken_delete);
        // Every header except a group-key section at position 0 is made visible.
        if (groupPosition != 0 || !groupLetter.equals(groupKey)) {
            header.setVisibility(View.VISIBLE);
        }

        // The mistaken-delete link shows only on the first header, in the local contacts screen
        // outside select mode, and only when mistakenCount is above 0.
        if ((context instanceof ContactsLocalActivity) && !selectMode) {
            if (mistakenCount > 0 && groupPosition == 0) {
                mistakenDelete.setVisibility(View.VISIBLE);
            } else {
                mistakenDelete.setVisibility(View.GONE);
            }
        } else {
            mistakenDelete.setVisibility(View.GONE);
        }
        // Set on every header bind, whether the link is visible or not.
        mistakenDelete.setOnClickListener(this::onMistakenDeleteClick);
        // The letter is upper-cased before it is passed with headerTips.
        TextViewHelper.setTextOrHtml(context, header, groupLetter.toUpperCase(), headerTips);
    }

    /**
     * Opens the local select screen with 16, the same value bindItemView checks in sourceType.
     */
    private void onMistakenDeleteClick(View view) {
        ContactsSelectLocalActivity.launch(context, 16);
    }

    public void setActionListener(ContactActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    /**
     * Types 2, 3 and 4 are the ones bindRightText labels as add, delete and edit.
     */
    private boolean isPendingType(int type) {
        switch (type) {
            case 2:
            case 3:
            case 4:
                return true;
        }
        return false;
    }
}
