/*
 * Dialog that shows the user's subscribed hot categories in a draggable grid above a grid of
 * unsubscribed ones, and lets the user add, reorder and edit them. Once the activity is created,
 * it builds both adapters and asks CircleSearchLoader for the subscriptions; the callback then
 * fills both adapters from the response. Tapping an unsubscribed item moves it to the subscribed
 * grid and sends the new id list through updateSubscriptions, while a drop after dragging or an
 * item cancel posts a SubscribeChangedEvent on the default EventBus. Edit mode swaps the header
 * buttons, lets the subscribed grid grow and hides the unsubscribed section; leaving edit mode
 * sends the id list again.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.a.BaseRepliesCallback;
import com.oblefen.androidclient.circle.a.CircleSearchLoader;
import com.oblefen.androidclient.circle.adapter.HotSubscribeSelectedAdapter;
import com.oblefen.androidclient.circle.adapter.UnsubscribedCategoryAdapter;
import com.oblefen.androidclient.circle.f.CategorySelectEvent2;
import com.oblefen.androidclient.circle.f.SubscribeChangedEvent;
import com.oblefen.androidclient.circle.model.CategoryItem;
import com.oblefen.androidclient.circle.model.SubscribeResponse;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dynamicgrid.DynamicGridView;

import java.io.IOException;

/**
 * 热门领域订阅设置
 */
public class HotSubscribeFragment extends DialogFragment {

    @BindView(R.id.tv_finish)
    TextView mFinishText;

    @BindView(R.id.tv_edit)
    TextView mEditText;

    @BindView(R.id.grid_drag_selected)
    DynamicGridView mSubscribeGrid;

    @BindView(R.id.grid_unselected)
    GridView mUnSubscribeGrid;

    @BindView(R.id.iv_category_close_btn)
    ImageView mCloseBtn;

    @BindView(R.id.layout_unsubscribe)
    View mLayoutUnSubscribe;

    /**
     * The adapters and the loader are created in onActivityCreated, so they are null until then,
     * and every listener and callback below depends on them.
     */
    UnsubscribedCategoryAdapter unselectedAdapter;
    HotSubscribeSelectedAdapter subscribedAdapter;
    CircleSearchLoader presenter;

    /**
     * Read only when a load succeeds, where it is passed to subscribedAdapter.setSelectedId; this
     * class never assigns it.
     */
    String currentCategory;

    /**
     * Optional observer that is told true once the grids are set up and false when the view is
     * destroyed; both calls are skipped while it is null.
     */
    EditModeListener editListener;

    public HotSubscribeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_subscribe, container, false);
        // Binding has to happen before the view is returned, because onActivityCreated uses the
        // bound grids and buttons.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //setup the adapters
        unselectedAdapter = new UnsubscribedCategoryAdapter(getActivity());
        mUnSubscribeGrid.setAdapter(unselectedAdapter);

        mSubscribeGrid.setHasSpecialParent(true);

        subscribedAdapter = new HotSubscribeSelectedAdapter(getActivity());
        mSubscribeGrid.setAdapter(subscribedAdapter);

        // The loader reports through the callback field, which is already set here because field
        // initialisers run when the fragment is constructed.
        presenter = new CircleSearchLoader(callback);
        presenter.loadSubscriptions();

        //add subscription
        mUnSubscribeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read before removeItem, because removal shifts later positions down; the
            // subscribed grid then scrolls to its last entry and the new id list is sent.
            CategoryItem item = unselectedAdapter.getItem(position);
            subscribedAdapter.addItem(item);
            unselectedAdapter.removeItem(position);
            //更新订阅领域
            mSubscribeGrid.setSelection(subscribedAdapter.getCount() - 1);
            presenter.updateSubscriptions(subscribedAdapter.getSelectedIds());
        });

        //enter edit mode
        mSubscribeGrid.setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning true consumes the long press, so the short-click listener below does not
            // fire for the same touch.
            enterEditMode(position);
            return true;
        });

        mSubscribeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // In edit mode a tap hands the item to addToSubscribed; otherwise it broadcasts the
            // tapped position and item as a CategorySelectEvent2 and calls onCloseRequested.
            if (subscribedAdapter.isEditMode()) {
                addToSubscribed(subscribedAdapter.getItem(position));
            } else {
                EventBus.getDefault().post(new CategorySelectEvent2(position, subscribedAdapter.getItem(position)));
                onCloseRequested();
            }
        });

        // Runs after a drag reorders the subscribed grid, so the posted event carries the new
        // order.
        mSubscribeGrid.setOnDropListener(() -> {
            postSubscriptionChange();
        });

        //disable special parent selection
        mSubscribeGrid.setInvalidPosition(new int[]{0});
        // Position 0 is given to the grid as an invalid position and marked selected in the
        // adapter; because enterEditMode returns early for selected positions, a long press on
        // item 0 does not start edit mode.
        subscribedAdapter.markSelected(new int[]{0});

        // The adapter's cancel callback takes the same path as a tap in edit mode.
        subscribedAdapter.setOnCancelListener(item -> addToSubscribed(item));

        if (editListener != null) {
            editListener.onEditModeChanged(true);
        }
    }

    /**
     * Posts the subscribed items and their ids together, taken from the adapter's state at the
     * moment of posting.
     */
    private void postSubscriptionChange() {
        //订阅领域改变
        EventBus.getDefault().post(new SubscribeChangedEvent(subscribedAdapter.getSelectedItems(), subscribedAdapter.getSelectedIds()));
    }

    /**
     * Adds the item to the unsubscribed adapter's list and refreshes that grid, then posts the
     * current subscribed items and ids; nothing is removed from subscribedAdapter here.
     */
    private void addToSubscribed(CategoryItem item) {
        unselectedAdapter.getItems().add(item);
        unselectedAdapter.notifyDataSetChanged();
        //订阅领域改变
        EventBus.getDefault().post(new SubscribeChangedEvent(subscribedAdapter.getSelectedItems(), subscribedAdapter.getSelectedIds()));
    }

    /**
     * Results can arrive after the user has left, so both handlers do nothing unless the activity
     * is still attached and not finishing. A successful response replaces both lists and then
     * reapplies the selected id, and a failed one shows the server message. An IOException gets
     * the network-error toast; any other exception gets the generic request-failed toast.
     */
    BaseRepliesCallback callback = new BaseRepliesCallback() {
        @Override
        public void onSuccess(SubscribeResponse response) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (response.isSuccess()) {
                    unselectedAdapter.setItems(response.unsubscribedList);
                    subscribedAdapter.setItems(response.subscribedList);
                    subscribedAdapter.setSelectedId(currentCategory);
                } else {
                    ToastUtils.show(getActivity(), response.getMessage());
                }
            }
        }

        @Override
        public void onError(Exception e) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (e instanceof IOException) {
                    ToastUtils.showNetworkError(getActivity());
                } else {
                    ToastUtils.showResource(getActivity(), R.string.request_data_fail, 0);
                }
            }
        }
    };

    @OnClick({R.id.tv_edit, R.id.tv_finish, R.id.iv_category_close_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit: {
                // Edit mode starts at position 2; if the adapter reports that position as
                // selected, enterEditMode returns without changing anything.
                enterEditMode(2);
                break;
            }
            case R.id.tv_finish: {
                exitEditMode();
                break;
            }
            case R.id.iv_category_close_btn: {
                // The tag marks the button as used: the first click calls onCloseRequested and
                // sets the tag to true, so later clicks only set the tag again.
                if (view.getTag() == null) {
                    onCloseRequested();
                }
                view.setTag(true);
                break;
            }
        }
    }

    private void enterEditMode(int position) {
        // A selected position cannot start edit mode; after setup that includes position 0.
        if (subscribedAdapter.isPositionSelected(position)) return;

        subscribedAdapter.setEditMode(true);
        mSubscribeGrid.startEditMode(position);

        // While editing, the finish button is the only header control left visible.
        mFinishText.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.GONE);
        mEditText.setVisibility(View.GONE);

        //extend grid height
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSubscribeGrid.getLayoutParams();
        // WRAP_CONTENT lets the grid grow to show every subscribed item; the cast assumes the grid
        // sits inside a LinearLayout.
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mSubscribeGrid.setLayoutParams(layoutParams);

        mLayoutUnSubscribe.setVisibility(View.GONE);
    }

    private void exitEditMode() {
        subscribedAdapter.setEditMode(false);
        if (mSubscribeGrid.isEditMode()) {
            mSubscribeGrid.stopEditMode();
        }
        // The ids are sent on every exit, even when nothing changed, so each finish tap produces
        // one update request.
        presenter.updateSubscriptions(subscribedAdapter.getSelectedIds());

        mFinishText.setVisibility(View.GONE);
        mCloseBtn.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.VISIBLE);

        //reset grid height
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSubscribeGrid.getLayoutParams();
        // The height goes back to a fixed 180 dp, converted to pixels for the screen density,
        // which undoes the WRAP_CONTENT set in enterEditMode.
        layoutParams.height = NetworkUtils3.dpToPx(getActivity(), 180.0F);
        mSubscribeGrid.setLayoutParams(layoutParams);

        mLayoutUnSubscribe.setVisibility(View.VISIBLE);
    }

    private void onCloseRequested() {
    }

    @Override
    public void onDestroyView() {
        // Reporting false before super.onDestroyView matches the true sent at the end of
        // onActivityCreated.
        if (editListener != null) {
            editListener.onEditModeChanged(false);
        }
        super.onDestroyView();
    }

    public interface EditModeListener {
        void onEditModeChanged(boolean editMode);
    }
}
