/*
 * A dialog that cannot be cancelled, showing either an under-review notice or a rejected-share
 * notice for a file, chosen from two boolean arguments. Once the activity is created it reads the
 * arguments, fills in the title, tips, icon and button text, and wires the confirm and cancel
 * buttons to the Companion and CancelClickListener lambdas. Callers hand in a FileActionCallback
 * through setListener, and the confirm button runs it. Views are looked up through a per-instance
 * id cache that is cleared when the fragment's view is destroyed.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.circle.base.BaseDialogFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.ViewIds;

import org.jetbrains.anko.Sdk15ListenersKt;

import java.util.HashMap;

public final class FileCheckDialogFragment extends BaseDialogFragment {

    private boolean isFileCheck;
    private boolean isMyShare;

    /**
     * Run by the confirm button after its network check; it may stay null, and then confirming
     * only dismisses the dialog.
     */
    private FileActionCallback listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing key reads as false, which selects the rejected, not-my-share text;
        // getArguments must not be null at this point.
        isFileCheck = getArguments().getBoolean("file_check_boolean");
        isMyShare = getArguments().getBoolean("file_my_share");
        updateViews();
        // With both set, the back key and outside touches cannot close the dialog, so only the two
        // buttons dismiss it, and the confirm button does so only when online.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Sdk15ListenersKt.onClick(findCachedViewById(ViewIds.btnKnow), new Companion(this));
        Sdk15ListenersKt.onClick(findCachedViewById(ViewIds.tv_cancel), new CancelClickListener(this));
    }


    /**
     * Three layouts result: reviewing when isFileCheck is true, rejected for the user's own share,
     * and rejected for someone else's share; isMyShare only matters when isFileCheck is false.
     */
    private void updateViews() {
        if (isFileCheck) {
            //审核中
            ((RoundedButton) findCachedViewById(ViewIds.btnKnow)).setText(getString(R.string.i_know));
            ((TextView) findCachedViewById(ViewIds.tvTips)).setText(getString(R.string.file_dialog_check_tips));
            ((TextView) findCachedViewById(ViewIds.tvTitle)).setText(getString(R.string.file_dialog_check_title));
            ((ImageView) findCachedViewById(ViewIds.ivLock)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.checking));
        } else {
            //审核未通过
            ((TextView) findCachedViewById(ViewIds.tvTitle)).setText(getString(R.string.file_share_failed));
            ((ImageView) findCachedViewById(ViewIds.ivLock)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.weiguia));
            if (isMyShare) {
                ((TextView) findCachedViewById(ViewIds.tvTips)).setText(getString(R.string.file_dialog_my_share_against_tips));
                ((RoundedButton) findCachedViewById(ViewIds.btnKnow)).setText(getString(R.string.file_dialog_against_cancel_btn));
            } else {
                ((TextView) findCachedViewById(ViewIds.tvTips)).setText(getString(R.string.file_dialog_against_tips));
                ((RoundedButton) findCachedViewById(ViewIds.btnKnow)).setText(getString(R.string.file_dialog_against_btn_text));
            }

        }
    }


    public final FileActionCallback getListener() {
        return listener;
    }

    public final void setListener(FileActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.file_dialog_check_view;
    }


    /**
     * Maps view ids to views found under the fragment's root and is created on first use; a null
     * lookup is stored, but get returns null for it, so it is searched again next time.
     */
    private HashMap _$_findViewCache;

    public static final FileCheckDialogFactory FACTORY = new FileCheckDialogFactory();

    /**
     * Returns null while the fragment has no view and caches nothing in that case; int ids are
     * boxed to Integer keys.
     */
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public void clearCachedViews() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops the cache from returning views of the destroyed layout after the
        // view is recreated.
        clearCachedViews();
    }

}
