/*
 * Builds the file "more" menu as a RecyclerView list of PopupMenuItem rows. Each row carries a
 * numeric id, and the items list, onItemClickListener, refresh and dismiss come from
 * BasePopupWindow. initView fills the default entries. updateStarState and updateEncryptionState
 * each re-insert their pair of entries and then drop one of them according to a status code, and
 * setDetailsVisible toggles the details entry. A row tap dismisses the popup and reports the row's
 * id, not its position.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.view.BasePopupWindow;
import com.main.common.view.BasePopupWindow$FileMoreAdapter;
import com.main.common.view.PopupMenuItem;
import com.oblefen.androidclient.R;

public class FileMorePopupWindow extends BasePopupWindow<PopupMenuItem> {

    private BasePopupWindow$FileMoreAdapter adapter;
    private Context menuContext;

    public FileMorePopupWindow(Context context) {
        super(context);

    }

    @Override
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_of_file_more, null);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.lv_data);

        // menuContext must be set here, before the two add helpers run, because they read it for
        // their titles.
        menuContext = context;

        // If items is empty at this point, the star pair gives [7, 6], and the encrypt pair
        // inserted at index 1 turns it into [7, 5, 4, 6]. The appended entries then give [7, 5, 4,
        // 6, 3, 8, 2, 9, 16].
        addStarMenuItems();

        addEncryptMenuItems();

        items.add(new PopupMenuItem(3, R.mipmap.menu_copy_black, context.getString(R.string.disk_opt_copy)));

        items.add(new PopupMenuItem(8, R.mipmap.yidong, context.getString(R.string.move)));

        items.add(new PopupMenuItem(2, R.mipmap.menu_name, context.getString(R.string.disk_opt_rename)));

        items.add(new PopupMenuItem(9, R.mipmap.ic_menu_tree, context.getString(R.string.disk_opt_tree)));

        items.add(new PopupMenuItem(16, R.mipmap.ic_menu_details, context.getString(R.string.disk_opt_attrs)));

        adapter = new BasePopupWindow$FileMoreAdapter(context, items);

        listView.setLayoutManager(new LinearLayoutManager(context));

        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(position -> {
            handleItemClick(position);
        });

        setContentView(view);
    }

    /**
     * With no listener set, the tap is ignored and the popup stays open. Otherwise the popup
     * dismisses first, and a stale position beyond the list's end is dropped without a callback.
     */
    private void handleItemClick(int position) {
        if (onItemClickListener == null) {
            return;
        }
        dismiss();
        if (items.isEmpty() || position >= items.size()) {
            return;
        }
        PopupMenuItem item = items.get(position);
        onItemClickListener.onItemClick(item.getId());
    }

    /**
     * Both entries are removed before they are re-added, so repeated calls never duplicate them.
     * Removal by a new id-only instance finds the existing entry only through PopupMenuItem's
     * equals.
     */
    private void addStarMenuItems() {
        items.remove(new PopupMenuItem(6));
        items.remove(new PopupMenuItem(7));
        items.add(0, new PopupMenuItem(6, R.mipmap.menu_offstar, menuContext.getString(R.string.disk_opt_unstar)));
        items.add(0, new PopupMenuItem(7, R.mipmap.menu_staring, menuContext.getString(R.string.disk_opt_star)));
    }

    /**
     * Inserting at index 1 places the pair after whatever entry is currently first. After a star
     * update has left a single star entry there, the pair again follows it.
     */
    private void addEncryptMenuItems() {
        items.remove(new PopupMenuItem(4));
        items.remove(new PopupMenuItem(5));
        items.add(1, new PopupMenuItem(4, R.mipmap.menu_rock_on, menuContext.getString(R.string.disk_opt_cancel_encryption)));
        items.add(1, new PopupMenuItem(5, R.mipmap.menu_rock_off, menuContext.getString(R.string.disk_opt_hide)));
    }

    /**
     * Removes any existing details entry first, then appends it, so it always ends up last and
     * appears once.
     */
    private void addAttrsMenuItem() {
        items.remove(new PopupMenuItem(16));
        items.add(new PopupMenuItem(16, R.mipmap.ic_menu_details, menuContext.getString(R.string.disk_opt_attrs)));
    }

    /**
     * Update菜单的显示状态
     *
     * @param encryptionStatus 　加密状态
     */
    public void updateEncryptionState(int encryptionStatus) {
        addEncryptMenuItems();
        // Status 2 removes the hide entry (5) and keeps cancel-encryption (4). Status 1 removes 4
        // and keeps 5. Any other value leaves both entries visible.
        if (encryptionStatus == 2) {
            items.remove(new PopupMenuItem(5));
        } else if (encryptionStatus == 1) {
            items.remove(new PopupMenuItem(4));
        }

        adapter.notifyDataSetChanged();
        refresh();
    }

    /**
     * Update the star menu items for the given star status.
     *
     * @param status star status
     */
    public void updateStarState(int status) {
        addStarMenuItems();
        // Status 1 removes unstar (6) and keeps star (7). Status 2 removes 7 and keeps 6. Any
        // other value leaves both entries.
        if (status == 1) {
            items.remove(new PopupMenuItem(6));
        } else if (status == 2) {
            items.remove(new PopupMenuItem(7));
        }
        adapter.notifyDataSetChanged();
        refresh();
    }

    /**
     * Passing true removes the details item and false adds it back at the end. The adapter is
     * notified afterwards.
     */
    public void setDetailsVisible(boolean visible) {
        if (visible) {
            PopupMenuItem item = new PopupMenuItem(16);
            items.remove(item);
        } else {
            addAttrsMenuItem();
        }
        adapter.notifyDataSetChanged();
    }
}
