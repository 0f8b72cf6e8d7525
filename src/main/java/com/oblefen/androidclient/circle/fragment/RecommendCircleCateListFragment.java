/*
 * Dialog that lists categories in a grid, lets the user toggle any number of them and enables OK
 * only while at least one is selected. onCreateView binds the views and builds the adapter, the
 * loading dialog and a CircleSearchLoader; onActivityCreated then starts the load and shows the
 * loading dialog. The loader is given cateListener, and both buttons share clickListener.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.loader.BaseRepliesCallback;
import com.oblefen.androidclient.circle.loader.CircleSearchLoader;
import com.oblefen.androidclient.circle.adapter.CateGridAdapter;
import com.oblefen.androidclient.view.LoadingDialog;

public class RecommendCircleCateListFragment extends DialogFragment {

    @BindView(R.id.ib_cancel_btn)
    ImageButton mCancelBtn;
    @BindView(R.id.grid_circle_recommend_cate)
    GridView mGridView;
    @BindView(R.id.btn_ok)
    Button mOkBtn;
    CateGridAdapter cateAdapter;
    private BaseRepliesCallback cateListener;
    private View.OnClickListener clickListener;
    CircleSearchLoader presenter;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_with_bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the two-argument inflate, the view is also attached to container whenever container
        // is non-null.
        View v = inflater.inflate(R.layout.dialog_recommend_cate_list, container);
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCates();
    }

    /**
     * Runs right after ButterKnife.bind, because it dereferences mGridView, mCancelBtn and mOkBtn.
     */
    private void initViews() {
        cateAdapter = new CateGridAdapter(getActivity());
        mGridView.setAdapter(cateAdapter);
        // Each tap flips that cell's selection, then recounts to update the OK button.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            cateAdapter.toggleSelection(position);
            updateOkButton();
        });

        mCancelBtn.setOnClickListener(clickListener);
        // Only the enabled state is set here. Text and background change first in updateOkButton,
        // so the layout's own values show until the first tap.
        mOkBtn.setEnabled(cateAdapter.getSelectedCount() > 0);
        mOkBtn.setOnClickListener(clickListener);
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity()).build();
        // Java passes the reference cateListener holds now, so assigning the field later does not
        // change the callback the loader received.
        presenter = new CircleSearchLoader(cateListener);
    }

    private void updateOkButton() {
        int selectedCount = cateAdapter.getSelectedCount();
        mOkBtn.setEnabled(selectedCount > 0);
        // For example, with 2 selected the button shows choose_ok on the blue selector; with 0
        // selected it shows not_choose on the gray color and is disabled.
        mOkBtn.setText(selectedCount>0?R.string.choose_ok:R.string.not_choose);
        mOkBtn.setBackgroundResource(selectedCount > 0 ? R.drawable.selector_common_btn_blue : R.color.common_disable_gray_btn);
    }

    private void loadCates() {
        presenter.load();
        // The cast picks the LoadingDialog.show overload that takes a Fragment.
        loadingDialog.show((Fragment) this);
    }
}
