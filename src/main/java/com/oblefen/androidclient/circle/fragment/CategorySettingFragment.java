/*
 * Lets a circle manager edit one list of post categories and switch that area on or off; type
 * picks the discuss area or the recommend area. newInstance hands in the PostCategoryList.
 * onActivityCreated builds the adapter over the chosen list, wires the click, drag and drop
 * listeners, and creates the presenter, which loads the circle's state and reports back through
 * onCircleLoaded, onCommendResult and onTopicResult. Adding, renaming, deleting and reordering
 * change the in-memory list and post a CategoryChangedEvent through EventBus. Switch changes go to
 * the presenter. The host's add menu item is hidden while 25 or more categories exist.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleBackendActivity;
import com.oblefen.androidclient.circle.event.CategoryChangedEvent;
import com.oblefen.androidclient.circle.event.CategoryCommendChangeEvent;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.mvp.presenter.CategoryPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CategoryPresenterImpl;
import com.main.world.legend.view.CategoryView;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.view.widget.CategoryAdapter;
import com.oblefen.androidclient.view.widget.DragSortListView;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.user.view.DialogEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CategorySettingFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CategoryView, CategoryAdapter.OnCategoryChangeListener {

    /**
     * The group name is passed to every presenter call and is taken from the PostCategoryList in
     * newInstance.
     */
    String groupName;
    private CategoryAdapter adapter;
    /**
     * This is the adapter's backing list. newInstance replaces it with the group's recommend or
     * discuss list, and every add, rename, delete and drag edits it in place.
     */
    private ArrayList<CategoryItem2> categories = new ArrayList<CategoryItem2>();
    private PostCategoryList categoryGroup;
    @BindView(R.id.simpleDragListview)
    DragSortListView mListView;
    @BindView(R.id.tv_empty_view)
    View mEmptyView;
    @BindView(R.id.switch_channel)
    CustomSwitchSettingView mSwitchView;
    @BindView(R.id.line_view1)
    View line_view1;
    CategoryPresenter presenter;
    int type = 0; // 0 常规区   1 推荐区
    private MenuItem addMenuItem;
    CircleModel circleModel;
    /**
     * This is the tab index of the fragment in the host, and onOptionsItemSelected reacts only
     * while the host's mPosition equals it. onActivityCreated sets it to 1 when the host's
     * circleInfo reports a manager who is not the owner.
     */
    int tabPosition = 2;

    /**
     * The values are set directly on the fields rather than through arguments. An i of 1 selects
     * the recommend list, and any other value selects the discuss list. categoryGroup must not be
     * null, because its getters are called at once.
     */
    public static CategorySettingFragment newInstance(PostCategoryList categoryGroup, int i) {
        CategorySettingFragment f = new CategorySettingFragment();
        f.type = i;
        if (i == 1) {
            f.categories = categoryGroup.getRecommendCategories();
        } else {
            f.categories = categoryGroup.getDiscussCategories();
        }
        f.categoryGroup = categoryGroup;
        f.groupName = categoryGroup.getGroupName();
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        adapter = new CategoryAdapter(categories, getActivity());
        mListView.setAdapter(adapter);
        mListView.setDragListener(dragListener);
        mListView.setDropListener(dropListener);
        adapter.setOnCategoryChangeListener(this);
        presenter = new CategoryPresenterImpl(this);
        if (getActivity() instanceof CircleBackendActivity && ((CircleBackendActivity) getActivity()).circleInfo.isManager() && !((CircleBackendActivity) getActivity()).circleInfo.isOwner()) {
            tabPosition = 1;
        }
        // initViews calls the presenter and refreshEmptyState reads the adapter, so both calls
        // must follow the setup above.
        initViews();
        refreshEmptyState();
        setHasOptionsMenu(true);
    }

    void initViews() {
        presenter.loadCircleInfo(groupName);
        // Without a network the toggle is flipped straight back, so the switch does not show a
        // state that was never sent.
        mSwitchView.setOnCheckedChangeListener(isChecked -> {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.show(getContext(), getString(R.string.network_exception_message), 2);
                mSwitchView.setCheck(!isChecked);
            } else {
                updateSwitchState(isChecked);
            }
        });
        if (type == 1) {
            mSwitchView.setTitle(getActivity().getResources().getString(R.string.recommend_area));
        } else {
            mSwitchView.setTitle(getActivity().getResources().getString(R.string.discuss_area));
        }
    }

    /**
     * Turning the area on calls the presenter at once. Turning it off first asks for confirmation,
     * and Cancel sets the switch back to on. Touching outside cannot dismiss this dialog, so one
     * of the two buttons always decides. The outcome arrives in onCommendResult for type 1 or in
     * onTopicResult otherwise.
     */
    public void updateSwitchState(boolean isChecked) {
        if (!isChecked) {
            new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.circle_close_category))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (type == 1) {
                                presenter.setCommendEnabled(groupName, isChecked);
                            } else {
                                presenter.setTopicEnabled(groupName, isChecked);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            (dialog, which) -> mSwitchView.setCheck(true))
                    .show().setCanceledOnTouchOutside(false);
        } else {
            if (type == 1) {
                presenter.setCommendEnabled(groupName, isChecked);
            } else {
                presenter.setTopicEnabled(groupName, isChecked);
            }
        }


    }

    /**
     * 通知分类已经发生变化
     */
    private void notifyCategoryChanged() {
        // Both lists are read from categoryGroup, so subscribers get the discuss and recommend
        // lists together, whichever one this fragment edits.
        if (categoryGroup != null) {
            EventBus.getDefault().post(new CategoryChangedEvent(categoryGroup.getDiscussCategories(), categoryGroup.getRecommendCategories()));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_topic_sort;
    }

    private void refreshEmptyState() {
        // For example, with one category the empty view is hidden but dragging stays off, since
        // there is nothing to reorder it with; two or more categories enable dragging.
        mEmptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        mListView.setDragEnabled(adapter.getCount() > 1);
    }

    /**
     * Returns true when the name is rejected, after a toast for the first rule it fails: the name
     * is empty, it has characters outside ASCII letters, digits and the CJK ideograph range, its
     * length is outside 2 to 10, or it equals an existing name ignoring case. A null list also
     * rejects the name, without a toast. For example, "ab" passes, "a" fails the length rule and
     * "a b" fails the pattern.
     */
    private boolean isValidNewName(String name) {
        boolean isValidRename = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getActivity(), getString(R.string.circle_category_name_empty_tip));
            isValidRename = true;
        } else if (!name.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")) {
            ToastUtils.show(getActivity(), getString(R.string.illegal_circle_name));
            isValidRename = true;
        } else if (name.length() > 10 || name.length() < 2) {
            ToastUtils.show(getActivity(), getString(R.string.circle_category_name_length_error_tip));
            isValidRename = true;
        } else if (categories != null) {
            boolean isValidAdd = false;
            for (CategoryItem2 category : categories) {
                if (category.getName().equalsIgnoreCase(name)) {
                    isValidAdd = true;
                    break;
                }
            }
            if (isValidAdd) {
                ToastUtils.show(getActivity(), getString(R.string.circle_category_name_repeat_tip));
                isValidRename = true;
            }
        } else {
            isValidRename = true;
        }
        return isValidRename;
    }

    /**
     * Uses the same rules and return meaning as isValidNewName, but the duplicate scan skips index
     * pos. Keeping the current name, or changing only its case, is therefore accepted.
     */
    private boolean isValidRename(int pos, String name) {
        boolean isValidRename = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showResource(getActivity(), R.string.circle_category_name_empty_tip, 0);
            isValidRename = true;
        } else if (!name.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")) {
            ToastUtils.show(getActivity(), getString(R.string.illegal_circle_name));
            isValidRename = true;
        } else if (name.length() > 10 || name.length() < 2) {
            ToastUtils.showResource(getActivity(), R.string.circle_category_name_length_error_tip, 0);
            isValidRename = true;
        } else if (categories != null) {
            boolean isValidAdd = false;
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                if (pos == i) {  // 跳过自己
                    continue;
                }
                CategoryItem2 category = categories.get(i);
                if (category.getName().equalsIgnoreCase(name)) {
                    isValidAdd = true;
                    break;
                }
            }
            if (isValidAdd) {
                ToastUtils.showResource(getActivity(), R.string.circle_category_name_repeat_tip, 0);
                isValidRename = true;
            }
        } else {
            isValidRename = true;
        }
        return isValidRename;
    }


    /**
     * A rejected name leaves the list unchanged. The new item takes this fragment's type. At 25
     * categories the host's add item is hidden, and deleteCategory shows it again below 25.
     */
    private void addCategory(String name) {
        if (isValidNewName(name)) {
            return;
        }
        CategoryItem2 category = new CategoryItem2();
        category.setType(type);
        category.setName(name);
        categories.add(category);
        adapter.notifyDataSetChanged();
        notifyCategoryChanged();
        if (categories.size() >= 25 && addMenuItem != null) {
            addMenuItem.setVisible(false);
        }
        refreshEmptyState();

    }

    /**
     * pos is the row chosen in the menu, and the item is renamed in place, so its order is kept.
     */
    private void renameCategory(int pos, String name) {
        if (isValidRename(pos, name)) {
            return;
        }
        CategoryItem2 category = categories.get(pos);
        category.setName(name);
        adapter.notifyDataSetChanged();
        notifyCategoryChanged();
        ToastUtils.show(getContext(), getString(R.string.opt_success), 1);
    }

    /**
     * The row is removed locally, and the change leaves this fragment only through the posted
     * CategoryChangedEvent.
     */
    private void deleteCategory(int pos) {
        categories.remove(pos);
        adapter.notifyDataSetChanged();
        notifyCategoryChanged();
        if (categories.size() < 25 && addMenuItem != null) {
            addMenuItem.setVisible(true);
        }

        refreshEmptyState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add item belongs to the host's menu. Hiding it here covers a list that already holds
        // 25 or more categories when the menu is created.
        if (getActivity() instanceof CircleBackendActivity) {
            addMenuItem = ((CircleBackendActivity) getActivity()).add;
        }
        // addMenuItem is only set when the host is a CircleBackendActivity.
        if (categories.size() >= 25 && addMenuItem != null) {
            addMenuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the fragment whose tab matches the host's current position handles the add action,
        // so one press opens one dialog.
        if (getActivity() instanceof CircleBackendActivity && ((CircleBackendActivity) getActivity()).mPosition != tabPosition) {
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.action_add:
                // pos is -1 because an add does not refer to an existing row.
                showCategoryDialog("add", "", -1);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called while an item is being dragged; swaps the two categories.
     */
    private DragSortListView.DragListener dragListener = new DragSortListView.DragListener() {
        @Override
        public void drag(int start, int end) {
            // The swap runs at each drag step between positions start and end. Without a network
            // nothing moves, and equal positions show the move-failed toast instead.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showNetworkError(getContext());
            } else {
                if (start == end) {
                    ToastUtils.show(getContext(), getString(R.string.circle_move_category_fail), 2);
                } else {
                    CategoryItem2 dragMember = categories.get(start);
                    categories.set(start, categories.get(end));
                    categories.set(end, dragMember);
                }
            }
        }
    };

    /**
     * Called when the drag has completed.
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int start, int end) {
            // The list was already reordered during the drag, so a drop only posts the change and
            // redraws the adapter. Without a network the adapter is not refreshed.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showNetworkError(getContext());
            } else {
                if (start == end) {
                    ToastUtils.show(getContext(), getString(R.string.circle_move_category_fail), 2);
                } else {
                    notifyCategoryChanged();
                    ToastUtils.show(getContext(), getString(R.string.opt_success), 1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it does nothing and no item click follows it.
        return true;
    }

    /**
     * Index 0 is rename and index 1 is delete, matching the which values tested in
     * showCategoryMenu. The strings are read from the application when the fragment is
     * constructed.
     */
    final CharSequence[] dialogItems = new String[]{DiskApplication.getInstance().getString(R.string.circle_rename_category), DiskApplication.getInstance().getString(R.string.delete)};

    private void showCategoryMenu(AdapterView<?> parent, final int position) {
        // The item is captured before the dialog opens, so the rename and delete texts use the
        // name it had when the menu appeared.
        final CategoryItem2 category = (CategoryItem2) parent.getAdapter().getItem(position);
        new AlertDialog.Builder(getActivity())
                .setItems(dialogItems, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showCategoryDialog("edit", category.getName(), position);
                        } else if (which == 1) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(getString(R.string.circle_topic_category_delete_tip, category.getName()))
                                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // position is the row clicked when the menu opened,
                                            // and it is used directly as the index into
                                            // categories.
                                            deleteCategory(position);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show().setCanceledOnTouchOutside(true);
                        }
                    }
                })
                .show().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showCategoryMenu(parent, position);
    }


    /**
     * action is "add" or "edit"; any other value shows the rename title and does nothing on OK.
     * pos is used only for an edit.
     */
    private void showCategoryDialog(final String action, String name, final int pos) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_new_input, null);
        final DialogEditText input = (DialogEditText) view.findViewById(R.id.input);
        input.setText(name);
        input.setHint(R.string.input_category_name);
        input.setSelection(input.getText().toString().length());
        KeyboardUtils2.showKeyboardDelayed(input, 100);
        new AlertDialog.Builder(getActivity())
                .setTitle("add".equals(action) ? getString(R.string.circle_add_category) : getString(R.string.circle_rename_category))
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        input.hideKeyboard();
                        // Input is trimmed before every check. Fewer than 2 characters after
                        // trimming stops here with the length toast, so the validators only see
                        // trimmed names of 2 or more characters.
                        if (input.getText().toString().trim().length() < 2) {
                            ToastUtils.showResource(getActivity(), R.string.circle_category_name_length_error_tip, 0);
                        } else if ("add".equals(action)) {
                            addCategory(input.getText().toString().trim());
                        } else if ("edit".equals(action)) {
                            renameCategory(pos, input.getText().toString().trim());
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show().setCanceledOnTouchOutside(true);
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onCommendResult(boolean isCheck, OperationResult result) {

        // On success the switch and the cached circleModel take the new value, and the event
        // carries true to mark a recommend-area change. On failure the switch returns to the
        // opposite of isCheck and the result's message is shown.
        if (result.isSuccess()) {
            mSwitchView.setCheck(isCheck);
            if (circleModel != null) {
                circleModel.hasCommend = isCheck;
            }
            DiaryUtils.log("", "222  mCircleModel.hasCommend " + circleModel.hasCommend + " mCircleModel.hasTopic " + circleModel.hasTopic);
            EventBus.getDefault().post(new CategoryCommendChangeEvent(true, circleModel));
        } else {
            mSwitchView.setCheck(isCheck ? false : true);
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onTopicResult(boolean isCheck, OperationResult result) {
        if (result.isSuccess()) {
            mSwitchView.setCheck(isCheck);
            if (circleModel != null) {
                circleModel.hasTopic = isCheck;
            }
            DiaryUtils.log("", "222  mCircleModel.hasCommend " + circleModel.hasCommend + " mCircleModel.hasTopic " + circleModel.hasTopic);
            // The event carries false here to mark the discuss area, unlike onCommendResult.
            EventBus.getDefault().post(new CategoryCommendChangeEvent(false, circleModel));
        } else {
            mSwitchView.setCheck(isCheck ? false : true);
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onCircleLoaded(CircleModel model) {
        // Only a successful load is stored and applied to the switch, while hideLoading runs in
        // either case.
        if (model.isSuccess()) {
            circleModel = model;
            if (type == 1) {
                mSwitchView.setCheck(model.hasCommend);
            } else {
                mSwitchView.setCheck(model.hasTopic);
            }

        }
        hideLoading();
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }


}
