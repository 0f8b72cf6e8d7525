/*
 * A dialog for arranging subscribed circle categories. It has a draggable grid of subscribed items
 * and a plain grid of items not yet subscribed, both filled from a follow-state response. An
 * anonymous presenter proxy receives presenter callbacks, stores the presenter in this fragment
 * and drives the grids, loading UI and error toasts. Tapping an unsubscribed item moves it across
 * and saves the subscribed ids. Tapping a subscribed item outside edit mode posts an
 * IndexedInfoEvent, while a drop or delete posts an ItemsEvent with the current items. Edit mode
 * hides the unsubscribed section and lets the subscribed grid grow to fit its content.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dynamicgrid.DynamicGridView;
import com.main.world.circle.adapter.HotSubscribeAdapter;
import com.main.world.circle.adapter.HotSubscribeSelectedAdapter;
import com.main.world.circle.base.BaseDialogFragment;
import com.main.world.circle.event.IndexedInfoEvent;
import com.main.world.circle.event.ItemsEvent;
import com.main.world.circle.model.FollowStateResponse;
import com.main.world.circle.model.ForumBrief;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class HotSubscribeFragment extends BaseDialogFragment {
    @BindView(R.id.grid_drag_selected)
    DynamicGridView mSubscribeGrid;

    @BindView(R.id.grid_unselected)
    GridView mUnSubscribeGrid;

    @BindView(R.id.tv_finish)
    TextView mFinishText;

    @BindView(R.id.tv_edit)
    TextView mEditText;

    @BindView(R.id.layout_unsubscribe)
    View mLayoutUnSubscribe;

    @BindView(R.id.iv_category_close_btn)
    ImageView mCloseBtn;

    HotSubscribeAdapter unsubscribedAdapter;
    HotSubscribeSelectedAdapter subscribedAdapter;
    String categoryId;

    /**
     * Set only through the proxy's attachPresenter and stays null before that; onDestroyView
     * checks for null, but other uses do not.
     */
    CircleDetailView presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_hot_subscribe;
    }

    /**
     * onFollowStateLoaded and onLoadFailed return early when the activity is gone or finishing, so
     * a late response does not touch a closed screen.
     */
    private CirclePresenter presenterView = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            // Routes through attachPresenter so the base proxy and this fragment's field both
            // receive the presenter.
            attachPresenter((CircleDetailView)presenter);
        }

        @Override
        public void onFollowStateLoaded(FollowStateResponse response) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (response.isSuccess()) {
                // Items not subscribed go to the lower grid and subscribed ones to the draggable
                // grid; the selected id is applied after setItems so it marks the new items.
                unsubscribedAdapter.setData(response.notHaves);
                subscribedAdapter.setItems(response.haves);

                subscribedAdapter.setSelectedId(categoryId);
            } else {
                ToastUtils.show(getActivity(), response.getMessage());
            }
        }

        @Override
        public void onLoadFailed(int state, String message) {
            super.onLoadFailed(state, message);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ToastUtils.show(getContext(), message, 2);
        }

        @Override
        public void attachPresenter(CircleDetailView presenter) {
            super.attachPresenter(presenter);

            HotSubscribeFragment.this.presenter = presenter;
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            super.onLoadingChanged(loading);
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        unsubscribedAdapter = new HotSubscribeAdapter(getActivity());
        mUnSubscribeGrid.setAdapter(unsubscribedAdapter);

        mSubscribeGrid.setHasSpecialParent(true);
        subscribedAdapter = new HotSubscribeSelectedAdapter(getActivity());
        mSubscribeGrid.setAdapter(subscribedAdapter);

        // The constructed object is not kept; the fragment reaches it only through the presenter
        // field filled by the proxy.
        new CirclePresenter2(presenterView, new CircleDataSourceImpl(getContext()));
        // Relies on the constructor above having led to setPresenter; otherwise presenter would
        // still be null here.
        presenter.showRetry();

        mUnSubscribeGrid.setOnItemClickListener(this::onUnsubscribedItemClick);
        mSubscribeGrid.setOnItemLongClickListener(this::onSubscribedItemLongClick);
        mSubscribeGrid.setOnItemClickListener(this::onSubscribedItemClick);
        mSubscribeGrid.setOnDropListener(this::onDropped);

        //位置0设为无效位置
        mSubscribeGrid.setInvalidPosition(new int[] {0});

        // Position 0 is marked both as an invalid grid position and as selected in the adapter.
        subscribedAdapter.selectPositions(new int[]{0});
        // A deleted subscribed item is returned to the unsubscribed list through addCategory,
        // which also posts the new order.
        subscribedAdapter.setDeleteListener(item -> {
            addCategory(item);
        });
    }

    //未关注的相关操作
    private void onUnsubscribedItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is hidden in the unsubscribed adapter rather than removed, so the positions of
        // the other cells stay the same.
        ForumBrief forumBrief = unsubscribedAdapter.getItem(position);
        subscribedAdapter.addItem(forumBrief);
        unsubscribedAdapter.hideItem(position);

        // 将新增添的数据设置为焦点
        mSubscribeGrid.setSelection(subscribedAdapter.getCount() - 1);

        //点击未关注的圈子添加到已关注的栏目中去
        presenter.saveSubscribed(subscribedAdapter.getSelectedIds());
    }

    //已经关注的相关操作
    private boolean onSubscribedItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //进入编辑状态
        enterEditMode(position);
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    private void onSubscribedItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap hands the item to addCategory. Otherwise the position and item are
        // posted, and HotDynamicFragment uses them to switch its position and category.
        if (subscribedAdapter.isEditMode()) {
            addCategory(subscribedAdapter.getItem(position));
        } else {
            EventBus.getDefault().post(new IndexedInfoEvent(position, subscribedAdapter.getItem(position)));
        }
    }

    private void onDropped() {
        // Runs after a drag-reorder, so listeners receive the subscribed items in their new order
        // together with the selected ids.
        EventBus.getDefault().post(new ItemsEvent(subscribedAdapter.getItems(), subscribedAdapter.getSelectedIds()));
    }

    private void addCategory(ForumBrief forumBrief) {
        // Changes the adapter's own data list in place, so notifyDataSetChanged is needed for the
        // grid to show the added item.
        unsubscribedAdapter.getData().add(forumBrief);
        unsubscribedAdapter.notifyDataSetChanged();

        EventBus.getDefault().post(new ItemsEvent(subscribedAdapter.getItems(), subscribedAdapter.getSelectedIds()));
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the view.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.iv_category_close_btn, R.id.tv_edit, R.id.tv_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_category_close_btn:
                //将view的tag设置为true
                v.setTag(true);
                break;

            case R.id.tv_edit:
                // The edit button goes through the same path as a long press, using a fixed
                // position of 2.
                enterEditMode(2);
                break;
            case R.id.tv_finish:
                exitEditMode();
                break;
        }
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode(int position) {
        //忽略的位置不能进入编辑状态
        if (!subscribedAdapter.isSelected(position)) {
            //切换到编辑状态
            subscribedAdapter.setEditMode(true);

            //将订阅的item设计为可拖动的状态
            mSubscribeGrid.startEditMode(position);

            //显示完成按钮、隐藏编辑按钮
            mFinishText.setVisibility(View.VISIBLE);
            // While editing, only Finish is visible; exitEditMode restores Close and Edit.
            mCloseBtn.setVisibility(View.GONE);
            mEditText.setVisibility(View.GONE);

            //设置订阅项布局高度为包裹内容
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubscribeGrid.getLayoutParams();
            // Letting the grid wrap its content shows every subscribed item while the unsubscribed
            // section is hidden.
            params.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
            mSubscribeGrid.setLayoutParams(params);

            //隐藏未订阅项布局
            mLayoutUnSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        //取消订阅列表的编辑状态
        subscribedAdapter.setEditMode(false);
        // stopEditMode is called only when the grid reports it is editing; the adapter's edit flag
        // is cleared either way.
        if (mSubscribeGrid.isEditMode()) {
            mSubscribeGrid.stopEditMode();
        }

        // Every exit saves the ids, so reorders and deletions made while editing are sent even
        // when nothing else changed.
        presenter.saveSubscribed(subscribedAdapter.getSelectedIds());

        //显示编辑按钮、隐藏完成按钮
        mFinishText.setVisibility(View.GONE);
        mCloseBtn.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.VISIBLE);

        //设置订阅项布局高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubscribeGrid.getLayoutParams();
        // Restores the fixed 180dp height that the grid had before edit mode made it wrap its
        // content.
        params.height = CommonUtils.dpToPx(getActivity(), 180.0F);
        mSubscribeGrid.setLayoutParams(params);

        //显示未订阅项布局
        mLayoutUnSubscribe.setVisibility(View.VISIBLE);
    }
}
