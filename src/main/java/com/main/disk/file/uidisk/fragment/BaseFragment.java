/*
 * Abstract fragment base that supplies a loading dialog, a list footer whose tap calls reloadData,
 * and one reusable empty-state view. The dialog lives from onCreate to onDestroy. The footer is
 * rebuilt in each BaseFragment.onCreateView, so the footer methods need that to have run. The
 * empty view is inflated once and then only updated until it is removed or the fragment's view is
 * destroyed.
 */
package com.main.disk.file.uidisk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.main.common.view.CommonFooterView;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Built once per instance in onCreate and set to null in onDestroy, so the show and dismiss
     * helpers check it for null.
     */
    protected LoadDialogFragment loadDialog;
    protected CommonFooterView footerView;

    /**
     * Single cached empty-state view; null means none is attached, which the show helpers use to
     * choose between adding a new view and updating the existing one.
     */
    private View emptyView = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialog = new LoadDialogBuilder(this).build();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates a new hidden footer on every view creation; the footer methods below assume this
        // has run.
        initFooterView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 功能：初始化list底部FootView
     */
    private void initFooterView() {
        footerView = new CommonFooterView(getActivity());
        footerView.hide();
        footerView.setFooterViewOnClickListener(this::onFooterClicked);
    }

    private void onFooterClicked(View footerView) {
        reloadData();
    }

    /**
     * 功能：根据是否正在加载切换FooterView的状态
     */
    public void setFooterLoading(boolean isLoading) {
        if (isLoading) {
            footerView.showLoading();
        } else {
            footerView.showReset();
        }
    }

    /**
     * 功能：结束显示FooterView，及时隐藏
     */
    public void resetFooter() {
        footerView.hide();
    }

    /**
     * 功能：定制的FOOT是否显示
     */
    public boolean isFooterEnded() {
        return footerView.isShowing();
    }

    /**
     * 功能：判断FOOT是在请求数据失败的状态
     */
    public boolean isFooterError() {
        return footerView.isResetState();
    }

    public void showLoadDialog() {
        // Skips the call when the dialog is already showing in this fragment, so repeated calls do
        // not stack dialogs.
        if (loadDialog != null && !loadDialog.isShowingInFragment(this)) {
            loadDialog.showInFragment(this);
        }
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    private View createEmptyView(String text, int res) {
        // Inflates only on first use; when a view is already cached, the given text and image are
        // ignored here and the cached view is returned.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, null);
            ((TextView) emptyView.findViewById(R.id.text)).setText(text);
            ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(res);
        }
        return emptyView;
    }

    public void showEmptyView(RelativeLayout parent, String text, int res) {
        // The first call adds the view filling the parent; later calls only change its text and
        // image and keep the layout params it was added with.
        if (emptyView == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(createEmptyView(text, res), params);
        } else {
            ((TextView) emptyView.findViewById(R.id.text)).setText(text);
            ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(res);
        }
    }

    public void showCenteredEmptyView(RelativeLayout parent, String text, int res) {
        if (emptyView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(createEmptyView(text, res), params);
        } else {
            ((TextView) emptyView.findViewById(R.id.text)).setText(text);
            ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(res);
        }
    }

    public void removeEmptyView(RelativeLayout parent) {
        if (emptyView != null) {
            parent.removeView(emptyView);
            emptyView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old view belonged to the destroyed hierarchy, so it is dropped and the next show
        // call inflates and adds a new one.
        emptyView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadDialog = null;
    }

    public abstract void reloadData();

    public void onBackPressed(){};
}
