/*
 * Fragment that lists the groups for gid and lets the user rename, add and delete them through
 * dialogs. Its arguments supply gid and a manager value. setup builds a CirclePresenter whose
 * callback object hands the presenter back and then receives every result. The whole loaded list
 * is kept in groups, but only top-level rows are displayed. A row click passes the row and its
 * direct children to the registered listener. The callback reloads the list after an add, rename
 * or delete whose message reports isUploading().
 */
package com.main.world.circle.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.view.ClearEditText;
import com.main.world.circle.fragment.CircleGroupAdapter;
import com.main.world.circle.model.Category2;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleGroupFragmentA extends Fragment {

    /**
     * Set only through CircleGroupPresenterCallback.bindPresenter and null until that runs, which
     * is why onDestroy checks it before detaching.
     */
    CircleTopicView presenter;
    ListView groupsListView;
    /**
     * Full, unfiltered result of the last successful load, refilled by the callback; the click
     * handler searches it for children, while the list view shows only a filtered copy.
     */
    List<Category2> groups;
    private CacheManager itemClickListener;
    private String gid;
    private String name;
    /**
     * Read from the arguments, defaulting to 1 when the key is missing, and stays 0 if the
     * fragment has no arguments at all.
     */
    private int manager;
    int sortType = 0;

    /**
     * Stores gid and manager under the same keys setup reads back, so they survive fragment
     * re-creation through the arguments bundle.
     */
    public static CircleGroupFragmentA newInstance(String gid, int manager) {
        CircleGroupFragmentA fragment = new CircleGroupFragmentA();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("manager", manager);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClickListener(CacheManager listener) {
        itemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_of_circle_manage_listview, container, false);
        groupsListView = root.findViewById(R.id.circle_content_listview);

        // Collects every group in the full list whose parent id equals the clicked row's cateId;
        // e.g. a row with cateId 7 picks all groups with parentId 7. A cateId of 0 or below gives
        // an empty list because pid > 0 is required, and nothing happens without a listener.
        groupsListView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                List<Category2> paths = new ArrayList<>();
                // The item comes from the adapter, so from the filtered display list, not from
                // groups at the same position.
                Category2 item = (Category2) parent.getAdapter().getItem(position);
                int pid = item.getCateId();
                for (Category2 group : groups) {
                    if (group.getParentId() == pid && pid > 0) {
                        paths.add(group);
                    }
                }

                itemClickListener.onGroupItemClick(position, item, paths);
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup();
    }

    /**
     * Runs from onViewCreated so the list view exists before any result is shown; the host
     * activity must be a SwipeBackActivity for the progress call at the end.
     */
    private void setup() {
        Bundle args = getArguments();
        if (args != null) {
            gid = args.getString("gid", "");
            manager = args.getInt("manager", 1);
        }

        groups = new ArrayList<>();
        // presenter 由回调的 setPresenter 赋值
        new CirclePresenter(viewCallback, new CircleApiProxy(new CircleApiImpl(getContext())));
        // Must follow the presenter construction, because presenter stays null until the callback
        // has bound it.
        loadGroups();

        ((SwipeBackActivity) getActivity()).showProgressLoading();
    }

    /**
     * The result arrives in CircleGroupPresenterCallback.onGroupListLoaded; the callback also
     * calls this after each reported add, update or removal.
     */
    final void loadGroups() {
        presenter.loadGroupList(gid);
    }

    /**
     * Keeps only entries with grade 1 or a negative cateId; e.g. a grade-2 group with cateId 12 is
     * left out of the view but stays in groups, where the click handler finds it as a child. Each
     * load installs a new adapter.
     */
    void showGroups(List<Category2> list) {
        List<Category2> data = new ArrayList<>();
        for (Category2 category2 : list) {
            if (category2.getGrade() == 1 || category2.getCateId() < 0) {
                data.add(category2);
            }
        }

        // Only manager == 1 passes true, so any other value, including the 0 left when arguments
        // are absent, passes false.
        CircleGroupAdapter adapter = new CircleGroupAdapter(getContext(), (manager == 1), data, null);
        adapter.setOnOptionClickListener((pos, g) -> onGroupOptionsRequested(pos, g));
        groupsListView.setAdapter(adapter);
    }

    private void onGroupOptionsRequested(int pos, Category2 g) {
        showGroupOptions(g);
    }

    /**
     * Resolved once when the fragment object is built, through the application instance, so no
     * attached context is needed; index 0 renames and index 1 deletes in showGroupOptions.
     */
    final CharSequence[] memberMenuItems = {
            DiskApplication.getInstance().getString(R.string.modify_group_name),
            DiskApplication.getInstance().getString(R.string.delete_group)
    };

    /**
     * Indices 0, 1 and 2 map to rename, add child group and delete in the switch below, so
     * reordering these strings means changing that switch.
     */
    final CharSequence[] adminMenuItems = {
            DiskApplication.getInstance().getString(R.string.modify_group_name),
            DiskApplication.getInstance().getString(R.string.add_group),
            DiskApplication.getInstance().getString(R.string.delete_group)
    };

    private void showGroupOptions(Category2 g) {
        // Groups below grade 2 get three choices, including adding a child whose parent is g's
        // cateId; grade 2 and above get only rename and delete.
        if (g.getGrade() < 2) {
            // 低级别分组可再添加子分组
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setItems(adminMenuItems, (dialog, which) -> {  //which就是选择项索引
                        switch (which) {
                            case 0:
                                showModifyNameDialog(g);
                                break;
                            case 1:
                                showAddGroupDialog(gid, g.getCateId());
                                break;
                            case 2:
                                confirmDeleteGroup(gid, g);
                                break;
                            default:
                                break;
                        }
                    });
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setItems(memberMenuItems, (dialog, which) -> {  //which就是选择项索引
                        if (which == 0) {
                            showModifyNameDialog(g);
                        } else if (which == 1) {
                            confirmDeleteGroup(gid, g);
                        }
                    });
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    /**
     * Built with this during field initialization, so it exists before setup hands it to
     * CirclePresenter; it writes presenter into this fragment and delivers every result to it.
     */
    private CircleTopicPresenter viewCallback = new CircleGroupPresenterCallback(this);

    /**
     * Detaches only if the callback ever bound a presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Prefills the current name with the cursor at its end. A blank or whitespace-only entry shows
     * a toast and changes nothing; otherwise the trimmed text is stored in name and sent with
     * sortType to editGroup.
     */
    private void showModifyNameDialog(Category2 g) {
        ClearEditText input = new ClearEditText(getActivity(), g.getName());
        input.setHint(R.string.input_group_name);
        input.setText(g.getName());
        input.setSelection(input.getText().toString().length());

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.modify_group_name)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    input.hideKeyboard();
                    if (input.getText().toString().trim().length() == 0) {
                        ToastUtils.showResource(getActivity(), R.string.circle_modify_input_valid_name, 3);
                    } else {
                        name = input.getText().toString().trim();
                        presenter.editGroup(gid, g.getCateId(), name, sortType);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Public entry for adding a top-level group, which uses parent id 0.
     */
    public void addGroup() {
        showAddGroupDialog(gid, 0);
    }

    /**
     * The gid parameter shadows the field, and both callers here pass the field. The same
     * blank-name check applies as in renaming, and the trimmed text goes to addGroup under parent
     * pid.
     */
    private void showAddGroupDialog(String gid, int pid) {
        ClearEditText input = new ClearEditText(getActivity(), "");
        input.setText("");
        input.setHint(getString(R.string.input_group_name));
        //设置光标
        input.setSelection(input.getText().toString().length());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_group)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    input.hideKeyboard();
                    if (input.getText().toString().trim().length() == 0) {
                        ToastUtils.showResource(getActivity(), R.string.circle_modify_input_valid_name, 3);
                    } else {
                        presenter.addGroup(gid, pid, input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * A group with count 0 is deleted at once. Otherwise a confirmation is shown, and only the
     * positive button deletes; e.g. with count 3, cancelling leaves the group in place.
     */
    private void confirmDeleteGroup(String gid, Category2 g) {
        if (g.getCount() == 0) {
            presenter.deleteGroup(gid, g.getCateId());
        } else {
            AlertDialogFragment.newInstance(getString(R.string.group_del_confirm_title),
                    getString(R.string.group_del_confirm_content), (which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            presenter.deleteGroup(gid, g.getCateId());
                        }
                    }).show(getFragmentManager(), "groupDel");
        }
    }
}
