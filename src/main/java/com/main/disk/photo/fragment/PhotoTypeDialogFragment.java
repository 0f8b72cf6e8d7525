/*
 * Dialog pinned to the top of the screen at full width that lists album groups to pick from.
 * Callers must set the groups, selected name and listeners before it is shown, since
 * onActivityCreated reads them once to set up the adapter and header text. Item clicks go straight
 * to the given OnPhotoItemClickListener through the adapter. Both header views only dismiss, with
 * clicks throttled to one per 800 ms.
 */
package com.main.disk.photo.fragment;


import com.jakewharton.rxbinding.view.RxView;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.disk.photo.adpter.OnPhotoItemClickListener;
import com.main.disk.photo.adpter.PhotoTypeDialogAdapter;
import com.main.disk.photo.model.AlbumGroup;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoTypeDialogFragment extends BaseDialogFragment {
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_select_class)
    TextView tvSelectClass;


    private List<AlbumGroup> albumGroups;
    private String selectedName;
    private OnPhotoItemClickListener itemClickListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_photo_type_dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        PhotoTypeDialogAdapter photoTypeDialogAdapter = new PhotoTypeDialogAdapter(getActivity());
        lvContent.setAdapter(photoTypeDialogAdapter);
        photoTypeDialogAdapter.setItems(albumGroups);
        photoTypeDialogAdapter.setOnItemClickListener(itemClickListener);
        // This replaces the dialog's dismiss listener, so the fragment's own onDismiss is called
        // first, then the caller's listener if one is set.
        getDialog().setOnDismissListener(dialog -> {
            PhotoTypeDialogFragment.this.onDismiss(dialog);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps both cancel the dialog.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        RxView.clicks(tvCancel).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onCancelClick);

        RxView.clicks(tvSelectClass).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(this::onSelectClick);
        // A null or empty name keeps the layout's default text.
        if (!TextUtils.isEmpty(selectedName)) {
            tvSelectClass.setText(selectedName);
        }

    }

    private void onCancelClick(Void v) {
        dismiss();
    }

    private void onSelectClick(Void v) {
        dismiss();
    }


    /**
     * Takes effect only before onActivityCreated; later calls are not pushed to the adapter.
     */
    public void setAlbumGroups(List<AlbumGroup> albumGroups) {
        this.albumGroups = albumGroups;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void setItemClickListener(OnPhotoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
