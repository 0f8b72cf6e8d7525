/*
 * Base for cloud-collect fragments. It works out which group to act on and, when a subclass asks,
 * ties a CollectPresenter to that subclass's view for the fragment's lifetime. The group comes
 * from the "key_common_gid" argument and falls back to the current user's id when that is missing
 * or empty. The presenter is attached in onCreate and detached in onDestroy, both times with the
 * view returned by getNewsView.
 */
package com.main.disk.cloudcollect.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.cloudcollect.presenter.CollectPresenter;
import com.main.disk.cloudcollect.presenter.CollectView;
import com.main.disk.cloudcollect.view.NewsEditPresenter;

/*
* 云收藏基础Fragment
*/
public abstract class NewsBaseFragment extends BaseFragment {
    protected String groupId;
    protected CollectView presenter;
    protected LoadDialogFragment loadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("key_common_gid");
        }
        if (TextUtils.isEmpty(groupId)) {
            groupId = AccountManager2.getUserId();
        }
        if (needsPresenter()) {
            presenter = new CollectPresenter();
            presenter.attach(getNewsView());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes sure no load dialog is showing once the view exists; does nothing while loadDialog
        // is unset.
        hideLoadDialog();
    }

    protected abstract boolean needsPresenter();

    protected abstract NewsEditPresenter getNewsView();

    @Override
    public void onDestroy() {
        // Nulling presenter after the detach lets subclass null checks skip presenter calls that
        // arrive after destroy.
        if (presenter != null) {
            presenter.detach(getNewsView());
            presenter = null;
        }
        super.onDestroy();
    }

    protected void showLoadDialog() {
        // Guarded so a dialog already showing in this fragment is not shown twice; with loadDialog
        // unset, neither this method nor hideLoadDialog does anything.
        if (loadDialog != null && !loadDialog.isShowingInFragment(this))
            loadDialog.showInFragment(this);
    }

    protected void hideLoadDialog() {
        if (loadDialog != null)
            loadDialog.dismiss();
    }
}
