/*
 * Manages the user's categories in a drag-sortable list with pull-to-refresh and an "add" menu
 * item. onActivityCreated registers on the event bus, wires the list listeners and, when online,
 * asks the presenter to load categories. Results come back as events: list, edit, add and move
 * results. These either refill categoryList and push it into the adapter, or trigger a reload. A
 * tap opens rename, a long press or swipe-remove opens delete, and the menu item opens add. A drop
 * turns two list positions into a move request. Categories with id -15 or 0 cannot be renamed or
 * deleted.
 */
package com.oblefen.androidclient.notepad.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.notepad.adapter.NoteCategorySetAdapter;
import com.oblefen.androidclient.notepad.presenter.NoteCategoryPresenter;
import com.oblefen.androidclient.notepad.domain.CategoryListInfo;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.notepad.event.CategoryListEvent;
import com.oblefen.androidclient.notepad.event.CategoryEditResultEvent;
import com.oblefen.androidclient.notepad.event.CategoryMessageEvent;
import com.oblefen.androidclient.notepad.event.CategoryMoveResultEvent;
import com.oblefen.androidclient.notepad.event.NoteCategoryResultEvent;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.DialogHelper;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView;
import com.oblefen.androidclient.view.dragsortlist.DragSortController;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.helper.PtrHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteCategorySetFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, DragSortListView.DragListener, DragSortListView.DropListener, DragSortListView.StartEndDragListener,
        DragSortController.RemoveListener, PullRefreshListener {


    public static final String TAG = NoteCategorySetFragment.class.getSimpleName();
    CategoryListInfo categoryListInfo;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.drag_list)
    DragSortListView dragSortListView;
    private NoteCategorySetAdapter adapter;
    private NoteCategoryPresenter categoryPresenter;
    /**
     * The list shown in the adapter. drop reads category ids from it by position, so it has to
     * match the order on screen.
     */
    private List<NoteCategoryModel> categoryList = new ArrayList<>();
    /**
     * Set by onRefresh and cleared when a CategoryListEvent arrives. It is only logged.
     */
    boolean isRefresh = false;


    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_note_category_set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here but unregistered in onDestroyView. The two calls must stay paired across
        // these callbacks.
        EventBus.getDefault().register(this);
        categoryPresenter = new NoteCategoryPresenter(getActivity());
        adapter = new NoteCategorySetAdapter(getActivity());
        mRefreshLayout.setOnRefreshListener(this);
        dragSortListView.setAdapter(adapter);
        dragSortListView.setDragListener(this);
        dragSortListView.setDropListener(this);
        dragSortListView.setStartAndEndDragListener(this);
        dragSortListView.setOnItemLongClickListener(this);
        dragSortListView.setOnItemClickListener(this);
        adapter.setRemoveListener(this);

        // Without a network only a toast is shown, and the list stays empty until a refresh
        // succeeds.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            categoryPresenter.loadCategories(DiskApplication.getInstance().getAccount().getUserId());
        } else {
            ToastUtils.show(getActivity(), getResources().getString(R.string.network_exception_message));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("category", categoryListInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 155 is matched in onOptionsItemSelected.
        MenuItem menuItem = menu.add(0, 155, 0, R.string.add);
        menuItem.setIcon(R.mipmap.ic_menu_plus_more);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 155) {
            // A null category puts the dialog in add mode.
            showEditCategoryDialog(null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void refreshAdapter() {
        adapter.setCategoryList(categoryList);
    }

    /**
     * Code 1 means success and triggers a reload. The server's message is shown as a toast in
     * every case.
     */
    public void onEventMainThread(CategoryEditResultEvent event) {
        if (event.getCode() == 1) {
            categoryPresenter.reloadCategories();
        }
        ToastUtils.show(getActivity(), event.getMessage());
    }

    /**
     * Code 9 is an add success and code 21 an edit success. Both reload the list and show the
     * matching toast.
     */
    public void onEventMainThread(NoteCategoryResultEvent event) {
        if (event.code == 9 || event.code == 21) {
            categoryPresenter.reloadCategories();
            ToastUtils.show(getActivity(), event.code == 9 ? R.string.category_add_success : R.string.category_edit_success);

        }
    }

    /**
     * Codes 7 and 20 carry a message to show. Any other code is ignored.
     */
    public void onEventMainThread(CategoryMessageEvent event) {
        if (event.code == 7 || event.code == 20) {
            ToastUtils.show(getActivity(), event.message);
        }
    }

    /**
     * The list is reloaded first in both outcomes, so the rows match the server again after a
     * failed move. On failure a network-error toast is shown, then the server's message or a
     * default one.
     */
    public void onEventMainThread(CategoryMoveResultEvent categoryMoveResultEvent) {
        onRefresh();
        if (categoryMoveResultEvent.getCode() == 1) {
            ToastUtils.show(getActivity(), getString(R.string.note_category_move_success));
        } else {
            ToastUtils.showNetworkError(getActivity());
            ToastUtils.show(getActivity(), TextUtils.isEmpty(categoryMoveResultEvent.getMessage()) ? getString(R.string.note_category_move_fail) : categoryMoveResultEvent.getMessage());
        }
    }


    @Override
    public void drag(int from, int to) {
        LogUtils.d(TAG, "drag----------from:" + from + "  to:" + to);
        adapter.moveItem(from, to, false);
    }

    @Override
    public void drop(int from, int to) {
        LogUtils.d(TAG, "drop----------from:" + from + "  to:" + to);

        // Dropping a row where it started sends no request.
        if (from != to) {
            String cid = "";
            String to_cid = "";


            // A row moving down is sent with the id of the row after the target slot. A row moving
            // up uses the row at the slot, or "-1" at the top. Dropping on the last slot sends
            // "0". For example, with [A,B,C,D]: 0→2 gives A,D; 3→0 gives D,"-1"; 1→3 gives B,"0".
            if (to != categoryList.size() - 1) {
                if (from < to) {
                    NoteCategoryModel fromCategory = categoryList.get(from);
                    NoteCategoryModel toCategory = categoryList.get((to + 1));// 參數為後一位
                    cid = fromCategory.getCategoryId();
                    to_cid = toCategory.getCategoryId();
                } else {
                    NoteCategoryModel fromCategory = categoryList.get(from);
                    NoteCategoryModel toCategory = categoryList.get(to);
                    cid = fromCategory.getCategoryId();
                    to_cid = toCategory.getCategoryId();
                    if (to == 0) {
                        to_cid = "-1";
                    }
                }
            } else {
                cid = categoryList.get(from).getCategoryId();
                to_cid = "0";
            }

            LogUtils.d(TAG, "fromCid(): " + cid + " to_cid: " + to_cid);
            // When offline, the error toast is the only response and no move request is made.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The move result event calls onRefresh, which reloads the list from the server.
                adapter.notifyDataSetChanged();

                categoryPresenter.moveCategory(cid, to_cid);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }
    }

    /**
     * A null category means add; otherwise the dialog renames the category and is prefilled with
     * its current name. Ids -15 and 0 are protected and fall through silently with no dialog.
     */
    public void showEditCategoryDialog(final NoteCategoryModel category) {

        if (category == null || (!"-15".equals(category.getCategoryId()) && !"0".equals(category.getCategoryId()))) {
            String title, message;
            title = category == null ? getString(R.string.add_new_category) : getString(R.string.note_category_edit);
            message = category == null ? "" : category.getCategoryName();

            new DialogHelper
                    .Builder(getActivity())
                    .setTitle(title)
                    .setTitleColor(Color.BLACK)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, input) -> {
                        // Empty input shows a toast and reopens the dialog for the same category.
                        // Non-empty input goes to add or rename, and the result comes back as an
                        // event.
                        if (!TextUtils.isEmpty(input)) {
                            if (category == null) {
                                categoryPresenter.addCategory(input);
                            } else {
                                categoryPresenter.renameCategory(category.getCategoryId(), input);
                            }

                        } else {
                            ToastUtils.show(getContext(), getString(R.string.please_input_category_name));
                            showEditCategoryDialog(category);
                        }

                    })
                    .setMessage(message)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();


        }
    }

    /**
     * The category must be non-null, because its id is read directly. Protected ids -15 and 0 get
     * no dialog. Once confirmed, the delete is sent with an empty second argument.
     */
    public void showDeleteCategoryDialog(final NoteCategoryModel category) {
        if (!"-15".equals(category.getCategoryId()) && !"0".equals(category.getCategoryId()))
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_category_delete_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> categoryPresenter.deleteCategory(category.getCategoryId(), ""))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteCategoryDialog(adapter.getItem(position));
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoteCategoryModel category = adapter.getItem(position);
        showEditCategoryDialog(category);
    }


    @Override
    public void onRefresh() {
        LogUtils.d("", "  onRefresh  " + isRefresh);

        isRefresh = true;
        if (categoryPresenter != null) {
            categoryPresenter.reloadCategories();
        }
    }

    @Override
    public boolean onStartDrag() {
        LogUtils.d("", " onStartDrag " + mRefreshLayout.isRefreshing());
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setEnabled(false);
            return true;
        }
        return false;
    }

    @Override
    public void onEndDrag() {
        // Re-enables the layout whether or not onStartDrag disabled it.
        mRefreshLayout.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Registration used EventBus.getDefault() directly, while removal goes through
        // EventBusHelper.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * Code 2 strips every "-1" entry, such as the manage footer, so [A, -1] shows as [A]. It then
     * requests a reload. Code 3 replaces the list through setCategoryList, which also resets the
     * drag and refresh state.
     */
    public void onEventMainThread(CategoryListEvent event) {
        LogUtils.d("", "  vonEventMainThread  " + isRefresh);

        isRefresh = false;
        switch (event.code) {
            case 2:
                CategoryListInfo info = event.info;
                if (info != null) {
                    List<NoteCategoryModel> list = info.getNoteCategories();
                    categoryList.clear();
                    // The iterator removes entries from the event's own list, which avoids
                    // ConcurrentModificationException. That list must be non-null.
                    Iterator<NoteCategoryModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getCategoryId().equals("-1")) {
                            iterator.remove();
                        }
                    }
                    categoryList.addAll(list);
                    refreshAdapter();
                }
                // Runs even when info is null, so a list is still requested.
                categoryPresenter.reloadCategories();
                break;
            case 3:
                // For code 3, event.info must be non-null here.
                setCategoryList(event.info.getNoteCategories());
                break;

        }
    }

    /**
     * A null list is ignored and the refresh spinner keeps running. Otherwise dragging is allowed
     * only with two or more rows, the list scrolls to the top, and the spinner stops.
     */
    private void setCategoryList(List<NoteCategoryModel> all) {
        if (all != null) {
            LogUtils.d(TAG, "获取列表数据，重新刷新" + all.size());
            categoryList.clear();
            categoryList.addAll(all);

            refreshAdapter();
            dragSortListView.setDragEnabled(adapter.getCount() > 1);
            dragSortListView.setSelection(0);
            PtrHelper.setRefreshing(false, mRefreshLayout);
        }
    }

    @Override
    public void onRemoveItem(int which) {
        showDeleteCategoryDialog(adapter.getItem(which));
    }
}
