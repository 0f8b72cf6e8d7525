package com.main.life.note.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.main.life.note.model.AttachesModel.AttachesItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves one attachment of a note to another place in the list: the rows are the attachments, and
 * tapping one puts the moved attachment at that row's place. The listener gets the pick codes in
 * the new order, joined with commas, and the reordered list.
 */
public class MoveItemFragment extends DialogFragment {

    public interface OnFinishListener {
        void onFinish(String pickCodes, List<AttachesItem> items);
    }

    private static final String KEY_ITEMS = "key_items";
    private static final String KEY_POSITION = "key_position";

    private OnFinishListener listener;

    public static MoveItemFragment newInstance(List<AttachesItem> items, int position) {
        MoveItemFragment fragment = new MoveItemFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_ITEMS, new ArrayList<>(items));
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<AttachesItem> items = getArguments().getParcelableArrayList(KEY_ITEMS);
        int position = getArguments().getInt(KEY_POSITION);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (i + 1) + ". " + items.get(i).getFilename();
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(items.get(position).getFilename())
                .setItems(names, (dialog, target) -> moveTo(items, position, target))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void moveTo(ArrayList<AttachesItem> items, int from, int to) {
        if (from == to) {
            return;
        }
        items.add(to, items.remove(from));
        List<String> pickCodes = new ArrayList<>();
        for (AttachesItem item : items) {
            pickCodes.add(item.getPickCode());
        }
        if (listener != null) {
            listener.onFinish(TextUtils.join(",", pickCodes), items);
        }
    }
}
