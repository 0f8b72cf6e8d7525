/*
 * Shows one row per CircleMemberModel with avatar, display name and uid, plus a status view that
 * starts the removal flow. Tapping the status view opens a confirmation dialog. Confirming
 * replaces selectedMembers with just that member and asks the fragment to banMember it, while
 * cancelling only dismisses the dialog. The layout's checkbox is kept hidden on every row.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AppUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.adapter.OnMemberChoseListener;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.HashSet;

public class CircleSilentAdapter extends ListBaseAdapter<CircleMemberModel> {
    OnMemberChoseListener handler;
    /**
     * After a confirmed removal it holds exactly the member that was passed to banMember, until
     * reset empties it.
     */
    public HashSet<CircleMemberModel> selectedMembers = new HashSet<>();
    final CircleSilentFragment fragment;
    private LayoutInflater inflater;

    public CircleSilentAdapter(CircleSilentFragment circleSilentFragment, Activity activity) {
        super(activity);
        fragment = circleSilentFragment;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CircleSilentViewHolder circleSilentViewHolder;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder stored
        // in the tag.
        if (view == null) {
            circleSilentViewHolder = new CircleSilentViewHolder(this);
            view = inflater.inflate(R.layout.item_of_circle_silent_list, parent, false);
            circleSilentViewHolder.avatar = (CircleImageView) view.findViewById(R.id.person_logo);
            circleSilentViewHolder.nameView = (TextView) view.findViewById(R.id.person_name);
            circleSilentViewHolder.idView = (TextView) view.findViewById(R.id.person_id);
            circleSilentViewHolder.statusView = (TextView) view.findViewById(R.id.tv_person_status);
            circleSilentViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cbk_circle);
            circleSilentViewHolder.checkBox.setVisibility(View.GONE);
            view.setTag(circleSilentViewHolder);
        } else {
            circleSilentViewHolder = (CircleSilentViewHolder) view.getTag();
        }
        final CircleMemberModel circleMemberModel = getItems().get(position);
        // Rebinding runs on recycled rows, so the checkbox is hidden again each time and any
        // listener it carried is dropped.
        circleSilentViewHolder.checkBox.setVisibility(View.GONE);
        circleSilentViewHolder.checkBox.setOnCheckedChangeListener(null);
        ImageLoader.loadFaceDefault(fragment.getContext(), circleMemberModel.getPhone(), circleSilentViewHolder.avatar);
        // A non-empty remark is shown instead of the member's name, and the id view shows the uid.
        circleSilentViewHolder.nameView.setText(TextUtils.isEmpty(circleMemberModel.getRemark()) ? circleMemberModel.getName() : circleMemberModel.getRemark());
        circleSilentViewHolder.idView.setText(circleMemberModel.getUid());
        // A new listener is set on each bind, so a recycled status view always acts on the member
        // of its current row.
        circleSilentViewHolder.statusView.setOnClickListener(statusView -> showRemoveSilentDialog(circleMemberModel, statusView));
        return view;
    }

    private void showRemoveSilentDialog(CircleMemberModel circleMemberModel, View view) {
        // When isWithinThrottleWindow(2000L) reports true, the tap is dropped and no dialog opens.
        if (AppUtils.isWithinThrottleWindow(2000L)) {
            return;
        }
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(fragment.getString(R.string.circle_remove_silent_hint))
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> onRemoveConfirmed(circleMemberModel, dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dismissDialog(dialogInterface, i)).create().show();
    }

    private void onRemoveConfirmed(CircleMemberModel circleMemberModel, DialogInterface dialogInterface, int i) {
        // Clearing the set first means it holds only the confirmed member when banMember is
        // called.
        selectedMembers.clear();
        selectedMembers.add(circleMemberModel);
        fragment.banMember(circleMemberModel);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Drops the chosen members before a new page is shown; the rows themselves stay (pages are
     * appended).
     */
    public void reset() {
        selectedMembers.clear();
        notifyDataSetChanged();
    }

    public void setHandler(OnMemberChoseListener listener) {
        handler = listener;
    }
}
