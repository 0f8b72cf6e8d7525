/*
 * Lists selectable contacts in indexed sections and nests under each contact a checkable list of
 * that contact's phone numbers. setData builds or refreshes phoneMap, keyed by each contact's
 * search id, before handing the contacts to the parent adapter. bindItemView then gives that
 * contact's list to a new PhoneCheckAdapter. A toggle in any nested list reaches the outer
 * listener as one argument-free onItemClick. setData must run before rows are bound, because
 * binding reads phoneMap.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.view.LinearListView;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contacts.model.ContactsPhoneCheckModel;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchMultiNumberAdapter<T extends SelectableContact> extends ContactIndexAdapter<T> {

    /**
     * Holds phone models only for phones that reported isShowCheck. Entries are never removed, so
     * ids missing from a later setData call keep their old lists.
     */
    private Map<String, List<ContactsPhoneCheckModel>> phoneMap = new HashMap<>();
    /**
     * Passed unchanged to every ContactsPhoneCheckModel this adapter builds.
     */
    private int checkMode;
    private ItemClickListener listener;

    public BatchMultiNumberAdapter(Context context, int mode) {
        super(context);
        this.checkMode = mode;
    }

    /**
     * Returns the live map itself, so callers see the current check flags.
     */
    public Map<String, List<ContactsPhoneCheckModel>> getPhoneMap() {
        return phoneMap;
    }

    /**
     * Only models reporting isShowCheck are changed, and the outer listener is not called.
     * notifyDataSetChanged rebinds the rows, which builds nested lists from phoneMap again.
     */
    public void setAllChecked(boolean check) {
        for (List<ContactsPhoneCheckModel> list : phoneMap.values()) {
            for (ContactsPhoneCheckModel model : list) {
                if (model.isShowCheck()) {
                    model.setCheck(check);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<T> modelList) {
        // The index i is the phone's position in the contact's own number list, not in phoneList.
        // For example, with phones [p0, p1] where only p1 shows a check, the stored list holds one
        // model built with index 1.
        for (T model : modelList) {
            String iSearchId = model.getISearchId();
            if (!phoneMap.containsKey(iSearchId)) {
                List<ContactsPhoneCheckModel> phoneList = new ArrayList<>();
                List<String> phones = model.getPhoneNumber();
                if (phones != null) {
                    for (int i = 0, len = phones.size(); i < len; i++) {
                        ContactsPhoneCheckModel phoneModel = new ContactsPhoneCheckModel(i, phones.get(i), checkMode, false);
                        if (phoneModel.isShowCheck()) {
                            phoneList.add(phoneModel);
                        }
                    }
                }
                phoneMap.put(model.getISearchId(), phoneList);
            } else {
                // A known id keeps its list object, but the list is cleared and refilled with
                // newly built models. Flags set on the previous models therefore no longer appear
                // in the map.
                List<ContactsPhoneCheckModel> phoneList = phoneMap.get(iSearchId);
                // An id that is mapped to null is left as it is.
                if (phoneList != null) {
                    phoneList.clear();
                    List<String> phones = model.getPhoneNumber();
                    if (phones != null) {
                        for (int i = 0, len = phones.size(); i < len; i++) {
                            ContactsPhoneCheckModel phoneModel = new ContactsPhoneCheckModel(i, phones.get(i), checkMode, false);
                            if (phoneModel.isShowCheck()) {
                                phoneList.add(phoneModel);
                            }
                        }
                    }
                }
            }
        }
        // The map is filled before the parent stores the data, so a rebind started there already
        // finds every contact's phone list.
        super.setData(modelList);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItemView(int section, int position, View view, ViewGroup parent) {
        TextView tvName = PinnedViewHolderUtils.get(view, R.id.tv_name);
        ImageView contactFace = PinnedViewHolderUtils.get(view, R.id.item_face);
        LinearListView phoneView = PinnedViewHolderUtils.get(view, R.id.lv_phone);
        View vLine = PinnedViewHolderUtils.get(view, R.id.v_line);
        SelectableContact model = getChildItem(section, position);
        // The avatar is drawn from the name's first character, with a flag set when getRightType()
        // equals 3.
        contactFace.setImageDrawable(TintUtils.createAvatar(context, true, model.getNameFirstChar(), model.getRightType() == 3, false));
        if (model.getShowName() != null) {
            tvName.setText(MessageUtils.highlightKeyword(context, model.getShowName(), searchKeyword));
        }

        String iSearchId = model.getISearchId();
        // Null if this contact never went through setData.
        List<ContactsPhoneCheckModel> phoneList = phoneMap.get(iSearchId);

        // A new nested adapter is made on every bind, so nothing from a recycled row's earlier
        // contact carries over.
        PhoneCheckAdapter adapter = new PhoneCheckAdapter(context);
        adapter.setListener(() -> onPhoneListChanged());
        adapter.replaceItems(phoneList);
        phoneView.setAdapter(adapter);

        // The divider is hidden on the last row of each section.
        vLine.setVisibility(isLastInGroup(section, position) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onPhoneListChanged() {
        if (listener != null) {
            listener.onItemClick();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_batch_deal_multiple_number;
    }
}
