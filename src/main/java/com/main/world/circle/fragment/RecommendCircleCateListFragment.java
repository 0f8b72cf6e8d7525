/*
 * Shows a dialog grid of recommended circle categories that the user toggles, then submits. The
 * anonymous recommendView receives the presenter through setView and gets every result back: the
 * tag list fills the grid, and a successful submission posts a sticky CircleCateChangedEvent and
 * closes the dialog. initView must run before onActivityCreated, because loadCates uses the
 * presenter that initView's CirclePresenter2 construction supplies. Failures from either request
 * appear as toasts.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.world.circle.adapter.RecommendCategoryAdapter;
import com.main.world.circle.event.CircleCateChangedEvent;
import com.main.world.circle.model.ClassifyListResponse;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class RecommendCircleCateListFragment extends DialogFragment {

    @BindView(R.id.ib_cancel_btn)
    ImageButton mCancelBtn;
    @BindView(R.id.grid_circle_recommend_cate)
    GridView mGridView;
    @BindView(R.id.btn_ok)
    Button mOkBtn;
    RecommendCategoryAdapter cateAdapter;
    /**
     * This is assigned only in recommendView.setView. loadCates and submitCates use it without a
     * null check.
     */
    CircleDetailView presenter;
    /**
     * Optional. When it is null, OK still submits but reports the selection to no one.
     */
    StringSelectedListener selectListener;
    LoadDialogFragment loadDialog;
    private View.OnClickListener clickListener = this::onButtonClick;
    /**
     * Acts as the view side of the presenter. Each result handler first dismisses the loading
     * dialog, then chooses between the success and failure branches.
     */
    private CirclePresenter recommendView = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((CircleDetailView) presenter);
        }

        @Override
        public void showTags(ClassifyListResponse classifyListResponse) {
            // Drops responses that arrive after the activity is gone or finishing, since the
            // adapter and toasts need a live activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadDialog.dismissAllowingStateLoss();
            if (classifyListResponse.isSuccess()) {
                cateAdapter.replaceItems(classifyListResponse.items);
            } else {
                ToastUtils.show(getActivity(), classifyListResponse.getMessage());
            }
        }

        @Override
        public void showMessageList(MessageBase messageBase) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadDialog.dismissAllowingStateLoss();
            if (messageBase.isSuccess()) {
                // Posting it sticky lets subscribers that register after this point still receive
                // the change. The dialog then closes.
                EventBus.getDefault().postSticky(new CircleCateChangedEvent());
                dismissAllowingStateLoss();
            } else {
                ToastUtils.show(getActivity(), messageBase.getMessage());
            }
        }

        @Override
        public void showError(int tag, String message) {
            super.showError(tag, message);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ToastUtils.show(getContext(), message, 2);
        }

        @Override
        public void setLoading(boolean isLoading) {
            super.setLoading(isLoading);
            // The loading dialog is shown inside this fragment while a request runs and dismissed
            // when it ends.
            if (isLoading) {
                loadDialog.showInFragment(RecommendCircleCateListFragment.this);
            } else {
                loadDialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);
            RecommendCircleCateListFragment.this.presenter = presenter;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_with_bg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recommend_cate_list, container);
        ButterKnife.bind(this, view);
        // initView needs the views bound just before it.
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The categories load only here, after initView has wired the presenter.
        loadCates();
    }

    private void initView() {
        cateAdapter = new RecommendCategoryAdapter(getActivity());
        mGridView.setAdapter(cateAdapter);
        mGridView.setOnItemClickListener(this::onCateItemClick);
        mCancelBtn.setOnClickListener(clickListener);
        // With a new adapter nothing is selected, so OK normally starts disabled. refreshOkButton
        // keeps it in step after each toggle.
        mOkBtn.setEnabled(cateAdapter.getSelectedCount() > 0);
        mOkBtn.setOnClickListener(clickListener);
        loadDialog = new LoadDialogBuilder(getActivity()).build();
        // The presenter registers itself with the view through setPresenter
        new com.main.world.circle.mvp.presenter.CirclePresenter2(recommendView, new com.main.world.circle.mvp.data.CircleDataSourceImpl(getContext()));
    }

    private void onCateItemClick(AdapterView<?> parent, View view, int position, long id) {
        cateAdapter.toggleSelection(position);
        refreshOkButton();
    }

    /**
     * With 0 selected, OK is disabled and shows not_choose on a gray background. With 2 selected,
     * it is enabled and shows choose_ok with the blue selector.
     */
    private void refreshOkButton() {
        int count = cateAdapter.getSelectedCount();
        mOkBtn.setEnabled(count > 0);
        mOkBtn.setText(count > 0 ? R.string.choose_ok : R.string.not_choose);
        mOkBtn.setBackgroundResource(count > 0 ? R.drawable.selector_common_btn_blue : R.color.common_disable_gray_btn);
    }

    private void loadCates() {
        presenter.loadTags();
    }

    /**
     * Both buttons share clickListener, so the source is told apart by identity against the bound
     * views.
     */
    private void onButtonClick(View v) {
        if (v == mCancelBtn) {
            dismissAllowingStateLoss();
        } else if (v == mOkBtn) {
            // The listener is told the selection before submitCates checks the network or empty
            // text, so it fires even when nothing is sent.
            if (selectListener != null) {
                selectListener.onStringSelected(cateAdapter.getSelectedText());
            }
            submitCates();
        }
    }

    /**
     * Sends nothing without a network or when the selected text is empty. Otherwise the text goes
     * to loadMessages, whose reply arrives in showMessageList.
     */
    private void submitCates() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            return;
        }
        if (TextUtils.isEmpty(cateAdapter.getSelectedText())) {
            return;
        }
        presenter.loadMessages(cateAdapter.getSelectedText());
    }
}
