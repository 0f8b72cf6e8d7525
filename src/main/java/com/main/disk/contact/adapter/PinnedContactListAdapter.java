/*
 * Shows contacts in a sectioned list with pinned headers, grouped by each contact's first
 * character. `setContacts` rebuilds the inherited `sections` order and `sectionItems` map, and the
 * binders read both by group and child position. Each row shows the name, an avatar, up to two
 * phone numbers with their locations, a favourite mark, and a checkbox while select mode is on.
 * Tapping the phone icon dials or opens a number chooser. Tapping the row toggles selection in
 * select mode, or otherwise reports the tap to the `ContactSelectListener`.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.TintUtils;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.codec.TextViewHelper;
import com.main.disk.contact.model.SelectableContact;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PinnedContactListAdapter extends PinnedListAdapter<SelectableContact> {

    private boolean selectMode;

    /**
     * Protected so subclasses can report through the same listener.
     */
    protected ContactSelectListener listener;


    public PinnedContactListAdapter(Context context) {
        super(context);
    }


    public final void setContacts(List<? extends SelectableContact> contacts) {
        // A null list is ignored and keeps the current data without a refresh. An empty list
        // clears everything.
        if (contacts != null) {
            sections.clear();
            sectionItems.clear();

            for (SelectableContact s : contacts) {
                String index = s.getFirstCharacter();
                // Contacts with no first character appear in no section.
                if (TextUtils.isEmpty(index)) {
                    continue;
                }

                if (!sections.contains(index)) {
                    sections.add(index);
                }
                if (sectionItems.get(index) == null) {
                    sectionItems.put(index, new ArrayList<SelectableContact>());
                }
                // Contacts keep their input order within each section.
                sectionItems.get(index).add(s);
            }

            // sort by a-z
            if (sections.size() > 1) {
                // Natural String order puts "#" and "*" ahead of letters, hence the moves below.
                // For example, [b, #, a, *] sorts to [#, *, a, b], moving "#" gives [*, a, b, #],
                // and moving "*" to the front leaves [*, a, b, #].
                Collections.sort(sections);
            }

            // bring # to back
            if (sectionItems.containsKey("#")) {
                sections.remove("#");
                sections.add("#");
            }

            // bring * to front
            if (sectionItems.containsKey("*")) {
                sections.remove("*");
                sections.add(0, "*");
            }


            notifyDataSetChanged();
        }
    }


    @Override
    protected void bindHeaderView(int group, View convertView, ViewGroup parent) {
        TextView h = (TextView) PinnedViewHolderUtils.get(convertView, R.id.header_text);
        // Section keys are stored as given and only upper-cased for display.
        TextViewHelper.setTextOrClearDrawables(h, sections.get(group).toUpperCase());
    }

    @Override
    protected void bindItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        View rootLayout = PinnedViewHolderUtils.get(convertView, R.id.root_layout);
        TextView text = (TextView) PinnedViewHolderUtils.get(convertView, R.id.name);
        ImageView face = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.item_face);
        View phoneView = PinnedViewHolderUtils.get(convertView, R.id.iv_phone);
        TextView phone = (TextView) PinnedViewHolderUtils.get(convertView, R.id.phone);
        CheckBox checkbox = (CheckBox) PinnedViewHolderUtils.get(convertView, R.id.check);
        View memberInfo = PinnedViewHolderUtils.get(convertView, R.id.ll_member_info);
        View divider = PinnedViewHolderUtils.get(convertView, R.id.divider);
        View favourIcon = PinnedViewHolderUtils.get(convertView, R.id.iv_avatar_star_mark);


        SelectableContact item = getChildItem(groupPosition, childPosition);

        List<String> phones = item.getPhoneNumber();
        // Numbers are shown only when the first entry is non-empty. Otherwise the "none" text is
        // shown.
        if (phones != null && phones.size() > 0 && !TextUtils.isEmpty(phones.get(0))) {
            StringBuilder phonesStr = new StringBuilder();
            switch (phones.size()) {
                case 1:
                    // A single number is shown with spaces removed, so "12 34" shows as "1234",
                    // followed by its location after a space when one exists.
                    phonesStr.append(phones.get(0).replace(" ", ""));
                    if (!TextUtils.isEmpty(item.getPhoneNumberLocation(phones.get(0)))) {
                        phonesStr.append(" ");
                        phonesStr.append(item.getPhoneNumberLocation(phones.get(0)));
                    }
                    break;

                case 2:
                    // Two numbers are shown without an ellipsis. With three or more, only the
                    // first two are shown and `hasMore` asks for the ellipsis.
                    phonesStr = appendPhoneNumbers(item, phonesStr, phones.get(0), phones.get(1), false);
                    break;

                default:
                    phonesStr = appendPhoneNumbers(item, phonesStr, phones.get(0), phones.get(1), true);
                    break;
            }


            phone.setText(phonesStr.toString());
            phone.setVisibility(View.VISIBLE);

        } else {
            phone.setText(context.getString(R.string.contact_number_none));
        }


        checkbox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkbox.setChecked(item.getSelect());
        // The divider is hidden under the last contact of each section so sections do not end on a
        // line.
        divider.setVisibility(isLastInSection(groupPosition, childPosition) ? View.GONE : View.VISIBLE);
        memberInfo.setVisibility(View.VISIBLE);
        favourIcon.setVisibility(item.isFavour() ? View.VISIBLE : View.GONE);


        text.setText(item.getShowName());
        face.setImageDrawable(TintUtils.createAvatar(context, true, item.getNameFirstChar(), false, false));
        // The icon is shown whenever the list is non-empty, even if its first entry is empty.
        phoneView.setVisibility((phones != null && phones.size() > 0) ? View.VISIBLE : View.GONE);

        // `throttleFirst` ignores further taps for 500 ms after an accepted one, so a double tap
        // starts only one dial.
        com.jakewharton.rxbinding.view.RxView.clicks(phoneView).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((v) -> dialPhone(phones, item, v));

        rootLayout.setOnClickListener((v) -> onItemClicked(item, checkbox, childPosition, v));
    }

    /**
     * A single number opens the dialer via `ACTION_DIAL`, which prefills the number rather than
     * placing the call. Two or more numbers open the chooser dialog. The number is read again from
     * the item rather than from `phones`.
     */
    private void dialPhone(List phones, SelectableContact item, Void v) {
        if (phones == null) {
            return;
        }
        if (phones.size() == 1) {
            Uri uri = Uri.parse("tel:" + item.getPhoneNumber().get(0));
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(dialIntent);
        } else {
            ContactUtils.showContactDialog(context, item);
        }
    }

    private void onItemClicked(SelectableContact item, CheckBox checkbox, int childPosition, View v) {
        // Without a listener the row ignores taps entirely, even in select mode.
        if (listener != null) {

            if (selectMode) {
                boolean selected = item.getSelect();
                // The model and the checkbox are flipped together before the listener is told, so
                // it sees the new state.
                item.setSelect(!selected);
                checkbox.setChecked(!selected);

                listener.onItemSelectChanged(item, childPosition);

            } else {
                // `childPosition` is the index within the section, not the position in the whole
                // list.
                listener.onItemClicked(item, childPosition);
            }
        }
    }

    private StringBuilder appendPhoneNumbers(SelectableContact item, StringBuilder phonesStr, String num1, String num2, boolean hasMore) {
        // An empty first number shows the second as given, without removing its spaces.
        if (TextUtils.isEmpty(num1)) {                          // num1 is empty, show num2
            phonesStr.append(num2);
            if (!TextUtils.isEmpty(item.getPhoneNumberLocation(num2))) {
                phonesStr.append(" ");
                phonesStr.append(item.getPhoneNumberLocation(num2));
            }

            return phonesStr;
        }

        if (TextUtils.isEmpty(num2)) {                         // num2 is empty, show num1
            phonesStr.append(num1);
            if (!TextUtils.isEmpty(item.getPhoneNumberLocation(num1))) {
                phonesStr.append(" ");
                phonesStr.append(item.getPhoneNumberLocation(num1));
            }

            return phonesStr;
        }

        // Numbers that differ only by spaces, such as "12 34" and "1234", collapse to one line
        // "1234". This return skips the ellipsis even when there are more numbers.
        if (num2.replace(" ", "").equals(num1.replace(" ", ""))) {
            phonesStr.append(num1.replace(" ", ""));
            if (!TextUtils.isEmpty(item.getPhoneNumberLocation(num1))) {
                phonesStr.append(" ");
                phonesStr.append(item.getPhoneNumberLocation(num1));
            }

            return phonesStr;
        } else {
            phonesStr.append(num1.replace(" ", ""));
            if (!TextUtils.isEmpty(item.getPhoneNumberLocation(num1))) {
                phonesStr.append(" ");
                phonesStr.append(item.getPhoneNumberLocation(num1));
            }
            // Two distinct numbers appear on separate lines, each followed by its own location.
            phonesStr.append("\n");
            phonesStr.append(num2.replace(" ", ""));
            if (!TextUtils.isEmpty(item.getPhoneNumberLocation(num2))) {
                phonesStr.append(" ");
                phonesStr.append(item.getPhoneNumberLocation(num2));
            }
        }


        // U+2026 is the single-character ellipsis. It is only reached in the two-distinct-numbers
        // case.
        phonesStr.append(hasMore ? "\u2026" : "");

        return phonesStr;
    }


    protected boolean isLastInSection(int groupPosition, int childPosition) {
        // An out-of-range group counts as not last, so the divider stays visible.
        if (groupPosition < 0 || groupPosition >= sections.size()) {
            return false;
        }

        String index = sections.get(groupPosition);
        List<SelectableContact> array = sectionItems.get(index);

        // True only for the final child of its section.
        return (array != null && childPosition == array.size() - 1);
    }

    public void clearContacts() {
        sections.clear();
        sectionItems.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_of_index_contact_group;
    }


    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_listview_pinned_header;
    }


    public void setListener(ContactSelectListener listener) {
        this.listener = listener;
    }


    public void setSelectMode(boolean selectMode) {
        // Rebinds every row so checkboxes appear or disappear and row taps switch behaviour.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

}
