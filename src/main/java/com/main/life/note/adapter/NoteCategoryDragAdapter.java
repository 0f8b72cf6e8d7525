/*
 * Draggable list of note categories. Each row shows the category name and reports taps on its
 * delete and edit icons and long presses on its drag handle. These controls are hidden for
 * categories whose numeric id is at or below NoteCategoryModel.KEY_MANAGE_O. They are also hidden
 * on every row while the list holds three or fewer entries.
 */
package com.main.life.note.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Title: NoteCategoryDragAdapter
 * Description: 记事本分类拖动Adapter
 */
public final class NoteCategoryDragAdapter extends BaseItemDraggableAdapter<NoteCategoryModel, BaseViewHolder> {


    /**
     * Every row inflates the drag item layout.
     */
    public NoteCategoryDragAdapter() {
        super(R.layout.note_item_drag, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NoteCategoryModel noteCategoryModel) {
        bindCategory(baseViewHolder, noteCategoryModel);
    }

    protected void bindCategory(BaseViewHolder helper, NoteCategoryModel item) {
        // Throws when the holder is null; a null category leaves the row unbound.
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        if (item == null) {
            return;
        }
        helper.setText(R.id.name, item.getCategoryName())
                .addOnLongClickListener(R.id.drag_handle);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_edit);
        // The id is parsed as an int, so a non-numeric id throws NumberFormatException.
        // setVisible(false) makes a view invisible but keeps its space, while setGone(false)
        // removes the delete icon from the layout.
        if (Intrinsics.compare(Integer.parseInt(item.getCategoryId()), Integer.valueOf(NoteCategoryModel.KEY_MANAGE_O).intValue()) <= 0) {
            helper.setVisible(R.id.drag_handle, false);
            helper.setGone(R.id.iv_delete, false);
            helper.setVisible(R.id.iv_edit, false);
        } else {
            // The size check counts the whole list. With 3 categories no row shows its controls;
            // with 4, every category above the threshold does.
            if (mData.size() <= 3) {
                helper.setVisible(R.id.drag_handle, false);
                helper.setGone(R.id.iv_delete, false);
                helper.setVisible(R.id.iv_edit, false);
            } else {
                helper.setVisible(R.id.drag_handle, true);
                helper.setVisible(R.id.iv_delete, true);
                helper.setVisible(R.id.iv_edit, true);
            }
        }

    }

    /**
     * 通过拖动手柄开启条目拖动
     *
     * @param itemTouchHelper 控件
     */
    public final void enableDrag(@NonNull ItemTouchHelper itemTouchHelper) {
        Intrinsics.checkParameterIsNotNull(itemTouchHelper, "itemTouchHelper");
        // Dragging starts from a long press on the handle view.
        enableDragItem(itemTouchHelper, R.id.drag_handle, true);
    }
}
