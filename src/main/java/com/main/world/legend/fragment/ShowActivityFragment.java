/*
 * Dialog built from the dialog_home_activity layout that does not close on a touch outside it.
 * newInstance stores a click listener. onCreateDialog inflates the view, binds homeText and swaps
 * its image for lifetime VIP accounts. The positive button runs the listener and then closes the
 * dialog.
 */
package com.main.world.legend.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class ShowActivityFragment extends DialogFragment {
    @BindView(R.id.iv_home_text)
    ImageView homeText;

    /**
     * Set only by newInstance and held in a field rather than in arguments. A fragment the system
     * recreates has none, so its button does nothing.
     */
    View.OnClickListener clickListener;

    public static final ShowActivityFragment newInstance(View.OnClickListener listener) {
        ShowActivityFragment fragment = new ShowActivityFragment();
        fragment.clickListener=listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View activityView = View
                .inflate(getActivity(), R.layout.dialog_home_activity, null);
        // Binding must happen before homeText is used below, because the binding assigns that
        // field.
        ButterKnife.bind(this, activityView);
        if(DiskApplication.getInstance().getAccount().isForeverVip()){
            homeText.setImageResource(R.mipmap.home_avatar_texts_forever);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.AppTheme_Dialog);
        builder.setView(activityView);
        AlertDialog dialog = builder.create();
        // The default window background is replaced so that only the inflated layout is drawn.
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @OnClick(R.id.btn_positive)
    public void onCancelDialog(View view) {
        // Without a listener the tap is ignored and the dialog stays open.
        if(clickListener==null){
            return;
        }
        clickListener.onClick(view);
        // The listener runs first, receiving the tapped view, and the dialog closes after it.
        dismissAllowingStateLoss();
    }
}
