/*
 * Dialog built from a custom layout that cannot be closed by touching outside it. It swaps the
 * header image for lifetime VIP accounts. The positive button runs the listener passed to
 * newInstance and then dismisses. The listener is kept in a plain field, not in the arguments, so
 * a fragment recreated without newInstance has a null listener.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class ShowActivityFragment extends DialogFragment {
    @BindView(R.id.iv_home_text)
    ImageView homeText;
    View.OnClickListener clickListener;

    public static final ShowActivityFragment newInstance(View.OnClickListener clickListener) {
        ShowActivityFragment fragment = new ShowActivityFragment();
        fragment.clickListener = clickListener;
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_home_activity, null);
        ButterKnife.bind(this, view);

        // getAccount() is used without a null check, so the dialog needs a signed-in account.
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            homeText.setImageResource(R.mipmap.home_avatar_texts_forever);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @OnClick(R.id.btn_positive)
    public void onCancelDialog(View v) {
        // Dismissal sits inside the null check, so with no listener the dialog stays open.
        // dismissAllowingStateLoss still dismisses after the activity state has been saved.
        if (clickListener != null) {
            clickListener.onClick(v);
            dismissAllowingStateLoss();
        }
    }
}
