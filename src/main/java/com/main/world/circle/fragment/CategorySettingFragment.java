/*
 * Lets a circle manager maintain one category list, either the sub categories (type 1) or the main
 * ones, and switch that area on or off. The list sits in a drag-sort view: taps open a rename or
 * delete menu, the add menu item opens a name dialog, and drags reorder entries. Each change edits
 * the local list, refreshes the adapter and posts a TopicListEvent built from the category group.
 * The switch takes its starting state from the presenter's circle load and sends changes through
 * the presenter, whose callbacks set the switch and the circle model and post a CircleStatusEvent.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView.DragListener;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView.DropListener;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView.StartEndDragListener;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user.view.DialogEditText;
import com.main.world.circle.activity.CircleBackendActivity;
import com.main.world.circle.adapter.SortableCategoryAdapter;
import com.main.world.circle.event.CircleStatusEvent;
import com.main.world.circle.event.TopicListEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.Category;
import com.main.world.circle.mvp.presenter.CircleSwitchPresenter;
import com.main.world.circle.mvp.presenter2.SwitchPresenterImpl;
import com.main.world.circle.mvp.view.CircleModelView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class CategorySettingFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DragListener, DropListener, StartEndDragListener, CircleModelView {
    @BindView(R.id.simpleDragListview)
    DragSortListView mListView;
    @BindView(R.id.tv_empty_view)
    View mEmptyView;
    @BindView(R.id.switch_channel)
    CustomSwitchSettingView mSwitchView;
    @BindView(R.id.line_view1)
    View line_view1;
    private SortableCategoryAdapter adapter;
    private ArrayList<Category> categories = new ArrayList<>();
    private MenuItem addMenuItem;
    /**
     * A value of 1 selects the sub-category list and the recommend switch; any other value selects
     * the main categories and the discuss switch.
     */
    int type = 0;
    /**
     * Compared with the host's mPosition before a menu action runs; it is 2 by default and 1 for a
     * manager who is not the effective owner.
     */
    int circleRole = 2;
    /**
     * Taken from the group's user id and passed to every presenter call.
     */
    String groupName;
    CircleSwitchPresenter presenter;
    CircleModel circleModel;
    /**
     * Labels for the item action dialog; index 0 renames and index 1 deletes, matching the
     * branches in onItemActionSelected.
     */
    final CharSequence[] dialogItems = new String[]{DiskApplication.getInstance().getString(R
            .string.circle_rename_category),
            DiskApplication.getInstance().getString(R
                    .string.delete)};
    /**
     * Source of the lists posted in each TopicListEvent; it is null only when the fragment was not
     * created through newInstance.
     */
    private CategoryListResult categoryGroup;

    @Override
    @Nullable
    public Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_topic_sort;
    }


    /**
     * Type 1 edits the group's sub categories; any other type edits its main categories.
     */
    public static CategorySettingFragment newInstance(CategoryListResult categories, int type) {
        CategorySettingFragment fragment = new CategorySettingFragment();
        fragment.type = type;
        if (type == 1) {
            fragment.categories = categories.getSubCategories();
        } else {
            fragment.categories = categories.getCategories();
        }
        fragment.categoryGroup = categories;
        fragment.groupName = categories.getUserId();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        adapter = new SortableCategoryAdapter(getActivity());
        adapter.replaceItems(categories);
        mListView.setAdapter(adapter);
        mListView.setDragListener(this);
        mListView.setDropListener(this);
        mListView.setStartAndEndDragListener(this);
        this.presenter = new SwitchPresenterImpl(this);
        // circleRole drops to 1 only when the host's circle info reports a manager who is not the
        // effective owner.
        if (getActivity() instanceof CircleBackendActivity) {
            if (((CircleBackendActivity) getActivity()).circleInfo.isManager() && !((CircleBackendActivity) getActivity()).circleInfo.isEffectiveOwner())
                circleRole = 1;
        }
        // The switch and the empty state need the adapter and presenter created above.
        setupSwitch();
        refreshEmptyState();
        setHasOptionsMenu(true);
    }

    /**
     * Starts the circle load, whose result sets the switch in onCircleLoaded, then attaches the
     * change listener and picks the title from type.
     */
    void setupSwitch() {
        presenter.loadCircle(this.groupName);
        mSwitchView.setOnCheckedChangeListener(aBoolean -> onSwitchChecked(aBoolean));
        if (type == 1) {
            mSwitchView.setTitle(getActivity().getResources().getString(R.string.recommend_area));
        } else {
            mSwitchView.setTitle(getActivity().getResources().getString(R.string.discuss_area));
        }
    }

    private void onSwitchChecked(boolean isChecked) {
        // When offline, the switch is flipped back to its previous state and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            mSwitchView.setCheck(!isChecked);
            return;
        }

        requestToggle(isChecked);
    }

    /**
     * Turning the area off asks for confirmation first; turning it on shows loading and calls the
     * presenter at once. Type 1 goes through setAllowCommend and other types through
     * setAllowTopic.
     */
    public void requestToggle(final boolean toState) {
        if (!toState) {
            new AlertDialog
                    .Builder(getActivity())
                    .setMessage(getString(R.string.circle_close_category))
                    .setPositiveButton(R.string.ok, (dialog, which)
                            -> applyToggle(toState, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which)
                            -> revertSwitchOnCancel(dialog, which))
                    .setOnDismissListener(dialog
                            -> revertSwitch(dialog))
                    .show()
                    .setCanceledOnTouchOutside(false);
        } else {
            showLoading12();
            if (type == 1) {
                presenter.setAllowCommend(groupName, toState);
            } else {
                presenter.setAllowTopic(groupName, toState);
            }
        }
    }

    /**
     * Makes the same presenter call as the enable path in requestToggle, once the disable is
     * confirmed.
     */
    private void applyToggle(boolean toState, DialogInterface dialog, int which) {
        showLoading12();
        if (type == 1) {
            presenter.setAllowCommend(groupName, toState);
        } else {
            presenter.setAllowTopic(groupName, toState);
        }
    }

    /**
     * Cancel puts the switch back on, since only a request to turn it off reaches this dialog.
     */
    private void revertSwitchOnCancel(DialogInterface dialog, int which) {
        mSwitchView.setCheck(true);
    }

    private void revertSwitch(DialogInterface dialog) {
        mSwitchView.setCheck(true);
    }

    private void notifyCategoriesChanged() {
        postCategoryChange(0);
    }

    /**
     * Flag 0 is posted for add, delete and reorder, and flag 1 for rename. Nothing is posted when
     * no category group was set.
     */
    private void postCategoryChange(int flag) {
        if (categoryGroup != null) {
            de.greenrobot.event.EventBus.getDefault().post(new TopicListEvent(categoryGroup.getCategories(), categoryGroup.getSubCategories(), flag));
        }
    }

    /**
     * Shows the empty view at zero items and allows dragging only with two or more.
     */
    private void refreshEmptyState() {
        mEmptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        mListView.setDragEnabled(adapter.getCount() > 1);
    }

    @Override
    public boolean onStartDrag() {
        // Returning false while offline stops the drag from starting.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return false;
        }
        adapter.beginDrag();
        return true;
    }

    @Override
    public void onEndDrag() {

    }

    /**
     * Swaps the entries at from and to in the backing list, then moves the adapter item; for
     * example, from 0 to 2 on [A, B, C] gives [C, B, A]. When both indexes are equal, a failure
     * toast is shown and only the adapter move runs.
     */
    @Override
    public void drag(int from, int to) {
        if (from == to) {
            ToastUtils.show(getContext(), getString(R.string.circle_move_category_fail), 2);
        } else {
            Category temp = categories.get(from);
            categories.set(from, categories.get(to));
            categories.set(to, temp);
        }
        adapter.moveItem(from, to);
    }

    @Override
    public void drop(int from, int to) {
        // When offline, the method returns after the toast and posts no change.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        adapter.endDrag();
        // A drop onto the starting index counts as no move and gets a toast instead of a change
        // event.
        if (from == to) {
            ToastUtils.show(getContext(),
                    getString(R.string.circle_move_category_fail), 2);
        } else {
            notifyCategoriesChanged();
        }
    }

    /**
     * Returns true when the name is rejected, after showing the reason, and false when it may be
     * added. Checks run in order: empty; any character outside ASCII letters, digits and the CJK
     * range U+4E00 to U+9FA5; length outside 2 to 10; then a case-insensitive match with an
     * existing name. For example, "Tech" is rejected when "tech" exists, and "a" fails the length
     * check.
     */
    private boolean validateCategoryName(String newCategoryName) {
        if (TextUtils.isEmpty(newCategoryName)) {
            ToastUtils.show(getActivity(),
                    getString(R.string.circle_category_name_empty_tip), 3);
            return true;

        } else if (!newCategoryName.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")) {
            ToastUtils.show(getContext(),
                    getString(R.string.illegal_circle_name), 3);

            return true;
        }

        if (newCategoryName.length() > 10 || newCategoryName.length() < 2) {
            ToastUtils.show(getContext(),
                    getString(R.string.circle_category_name_length_error_tip), 3);

            return true;
        }
        boolean hasRepeat = false;

        // A null list is treated as a rejection.
        if (categories == null) {
            return true;
        }

        for (Category category : categories) {
            if (category.getName().equalsIgnoreCase(newCategoryName)) {
                hasRepeat = true;
                break;
            }
        }

        if (hasRepeat) {
            ToastUtils.show(getContext(),
                    getString(R.string.circle_category_name_repeat_tip), 3);
            return true;
        }
        return false;

    }

    /**
     * Same rules and return meaning as validateCategoryName, except that the entry being renamed
     * is skipped in the duplicate check. Changing only the letter case of its own name therefore
     * passes.
     */
    private boolean validateRename(int position, String categoryName) {
        if (TextUtils.isEmpty(categoryName)) {
            ToastUtils.showResource(getContext(), R.string.circle_category_name_empty_tip,
                    3);
            return true;
        }

        if (!categoryName.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")) {
            ToastUtils.show(getContext(),
                    getString(R.string.illegal_circle_name), 3);
            return true;
        }

        if (categoryName.length() > 10 || categoryName.length() < 2) {
            ToastUtils.showResource(getContext(), R.string.circle_category_name_length_error_tip,
                    3);
            return true;
        }
        boolean hasRepeat = false;

        if (categories == null) {
            return true;
        }

        for (int i = 0, size = categories.size(); i < size; i++) {
            if (position == i) {
                continue;
            }

            if (categories.get(i).getName().equalsIgnoreCase(categoryName)) {
                hasRepeat = true;
                break;
            }
        }

        if (hasRepeat) {
            ToastUtils.showResource(getContext(), R.string.circle_category_name_repeat_tip,
                    3);

            return true;
        }

        return false;

    }

    /**
     * Adds a category with only its type and name set, refreshes the adapter and posts flag 0. At
     * 25 or more entries the add menu item is hidden, so no further add dialog can be opened from
     * it.
     */
    private void addCategory(String categoryName) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (validateCategoryName(categoryName)) {
            return;
        }

        Category category = new Category();
        category.setType(type);
        category.setName(categoryName);
        categories.add(category);
        adapter.replaceItems(categories);
        this.notifyCategoriesChanged();
        if (categories.size() >= 25 && addMenuItem != null) {
            addMenuItem.setVisible(false);
        }
        refreshEmptyState();
    }

    /**
     * Renames the entry in place and posts flag 1; position must be a valid index into categories.
     */
    private void renameCategory(int position, String categoryName) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (validateRename(position, categoryName)) {
            return;
        }
        categories.get(position).setName(categoryName);
        adapter.replaceItems(categories);
        postCategoryChange(1);
    }

    /**
     * Removes the entry and posts flag 0, then shows the add menu item again once the count is
     * below 25.
     */
    private void deleteCategory(int position) {
        categories.remove(position);
        adapter.replaceItems(categories);
        this.notifyCategoriesChanged();
        if (categories.size() < 25 && addMenuItem != null) {
            addMenuItem.setVisible(true);
        }
        refreshEmptyState();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() instanceof CircleBackendActivity) {
            addMenuItem = ((CircleBackendActivity) getActivity()).add;
        }
        // addMenuItem is null here unless the host is CircleBackendActivity.
        if (categories.size() >= 25 && addMenuItem != null) {
            addMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() instanceof CircleBackendActivity) {
            // When the host's mPosition differs from circleRole, the selection is declined before
            // the add dialog can open.
            if (((CircleBackendActivity) getActivity()).mPosition != circleRole) {
                return false;
            }
        }
        switch (item.getItemId()) {
            case R.id.action_add:
                // Position -1 marks an add, where no existing entry is edited.
                showCategoryDialog("add", "", -1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Consumes long presses so they do nothing; taps open the action menu instead.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    /**
     * Reads the item from the clicked view's adapter and offers rename or delete for it.
     */
    private void showItemActions(AdapterView<?> parent, int position) {
        final Category mItem = (Category) parent.getAdapter().getItem(position);
        new AlertDialog
                .Builder(getActivity())
                .setItems(dialogItems, (dialog, which)
                        -> onItemActionSelected(mItem, position, dialog, which))
                .show()
                .setCanceledOnTouchOutside(true);
    }

    private void onItemActionSelected(Category mItem, int position, DialogInterface dialog, int which) {
        if (which == 0) {
            showCategoryDialog("edit", mItem.getName(), position);
        } else if (which == 1) {
            // Deletion is confirmed in a second dialog that names the category.
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.circle_topic_category_delete_tip,
                            mItem.getName()))
                    .setPositiveButton(R.string.delete, (dialogInterface, i)
                            -> confirmDelete(position, dialogInterface, i))
                    .setNegativeButton(R.string.cancel, null).show()
                    .setCanceledOnTouchOutside(true);
        }
    }

    private void confirmDelete(int position, DialogInterface dialogInterface, int i) {
        deleteCategory(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showItemActions(parent, position);
    }

    /**
     * action is "add" or "edit"; it picks the title and decides whether addCategory or
     * renameCategory receives the trimmed text on confirm.
     */
    private void showCategoryDialog(final String action, String inActionName, final int position) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout
                .dialog_new_input, null);
        final DialogEditText editText = (DialogEditText) dialogView.findViewById(R.id.input);
        editText.setText(inActionName);
        editText.setHint(R.string.input_category_name);
        editText.setSelection(editText.getText().toString().length());
        KeyboardUtils.showSoftInput(editText, 100L);
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(("add".equals(action) ? R.string.circle_add_category : R
                        .string.circle_rename_category)))
                .setView(dialogView)
                .setPositiveButton(R.string.ok, (dialog, which)
                            -> onDialogConfirm(editText, action, position, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show().setCanceledOnTouchOutside(true);


    }

    private void onDialogConfirm(DialogEditText editText, String action, int position, DialogInterface dialog, int which) {
        editText.hideKeyboard();
        // Trimmed text shorter than 2 characters is rejected here, before the full validation in
        // add or rename runs.
        if (editText.getText().toString().trim().length() < 2) {
            ToastUtils.showResource(getContext(), R.string.circle_category_name_length_error_tip,
                    3);
        } else if ("add".equals(action)) {
            addCategory(editText.getText().toString().trim());
        } else if ("edit".equals(action)) {
            renameCategory(position, editText.getText().toString().trim());
        }
    }

    @Override
    public void onCircleChanged(boolean toState, BaseResponse circleBaseResponse) {
        // On success, the switch takes the requested state and hasCommend is updated; on failure,
        // the switch goes back and the server message is shown. The status event is posted with
        // true here, while onCircleUpdated posts it with false.
        if (circleBaseResponse.getState()) {
            mSwitchView.setCheck(toState);
            if (circleModel != null) {
                circleModel.hasCommend = toState;
                DiaryUtils.reserved("", "222" +
                        "  mCircleModel.hasCommend " + circleModel.hasCommend + " mCircleModel.hasTopic " + circleModel.hasTopic);
            }
            de.greenrobot.event.EventBus.getDefault().post(new CircleStatusEvent(true, circleModel));
            this.hideLoading();
        } else {
            hideLoading();
            mSwitchView.setCheck(!toState);
            ToastUtils.show(getActivity(), circleBaseResponse.getMessage());
        }

    }

    @Override
    public void onCircleUpdated(boolean toState, BaseResponse circleBaseResponse) {
        // Counterpart of onCircleChanged for hasTopic; it posts the status event with false.
        if (circleBaseResponse.getState()) {
            mSwitchView.setCheck(toState);
            if (circleModel != null) {
                circleModel.hasTopic = toState;
                DiaryUtils.reserved("", "222" +
                        "  mCircleModel.hasCommend " + circleModel.hasCommend + " mCircleModel.hasTopic " + circleModel.hasTopic);
            }
            de.greenrobot.event.EventBus.getDefault().post(new CircleStatusEvent(false, circleModel));
            this.hideLoading();
        } else {
            mSwitchView.setCheck(!toState);
            ToastUtils.show(getActivity(), circleBaseResponse.getMessage());
            this.hideLoading();
        }
    }

    @Override
    public void onCircleLoaded(CircleModel result) {
        // The circle model is kept and the switch set only when the loaded circle reports an
        // effective owner; loading is hidden in either case. Type 1 reads hasCommend and other
        // types read hasTopic.
        if (result.isEffectiveOwner()) {
            this.circleModel = result;
            if (type == 1) {
                mSwitchView.setCheck(result.hasCommend);
            } else {
                mSwitchView.setCheck(result.hasTopic);
            }
        }
        this.hideLoading();
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's work before the fragment is destroyed.
        presenter.cancel();
        super.onDestroy();
    }
}
