/*
 * Abstract base for paged disk file pages: it adds a page counter, load hooks with no-op or
 * always-true defaults, a toolbar toggle for the recent browser screen, and a lazily created
 * non-cancelable progress dialog.
 */
package com.main.disk.file.uidisk.fragment;

import android.app.ProgressDialog;
import android.view.View;


import com.main.disk.file.file.activity.RecentBrowserActivity;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.world.legend.component.ViewProvider;
import com.oblefen.androidclient.R;

public abstract class DiskFileBaseFragment extends BaseFragment implements ViewProvider {

    protected ProgressDialog progressDialog;
    /**
     * Public page counter starting at 0; nothing here changes it.
     */
    public int pageIndex = 0;

    public abstract void loadData();

    @Override
    public View getView7() {
        return null;
    }

    public boolean canLoadMore() {
        return true;
    }

    public void onRefresh() {

    }

    /**
     * @param visible 浏览图标是否显示
     */
    protected void setBrowseToolbarVisible(boolean visible) {
        // Any exception while finding or toggling the toolbar is only printed, not thrown.
        try {
            // The pages' parent fragment (DiskFragment) has no browse toolbar of its own; inside
            // RecentBrowserActivity the activity's toolbar is toggled.
            if (getActivity() instanceof RecentBrowserActivity) {
                getActivity().findViewById(R.id.toolbar).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 显示正在加载提示框
     */
    protected void showLoading(String text) {
        String defaultText = getString(R.string.deal_loading);
        // Null or empty text falls back to the default loading string.
        if (text == null || "".equals(text)) {
            text = defaultText;
        }
        if (progressDialog == null) {
            // Built against the parent activity when one exists, otherwise the fragment's own
            // activity; later calls reuse it and only change the message.
            progressDialog = new CustomProgressDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    protected void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
