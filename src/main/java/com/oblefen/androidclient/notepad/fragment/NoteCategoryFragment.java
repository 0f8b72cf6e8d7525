/*
 * Shows categories as a three-column grid panel, which the host activity holds under the fragment
 * tag "category". State comes from the factory arguments or from saved state. On first creation
 * one footer pseudo-category is appended: "manage" (id -1) when type is 1, and "add" (id -2)
 * otherwise. Taps go through onCategoryClick. Manage launches the settings activity and removes
 * the panel. Add opens a name dialog whose input goes to the presenter. A real category opens
 * through NoteCategoryNavigator. From onCreate to onDestroy the fragment listens on the event bus.
 * It closes itself and opens the new category when an add succeeds (code 9), and it shows a toast
 * for message code 20.
 */
package com.oblefen.androidclient.notepad.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.notepad.activity.NoteCategorySetActivity;
import com.oblefen.androidclient.notepad.adapter.NoteCategoryAdapter;
import com.oblefen.androidclient.notepad.presenter.NoteCategoryPresenter;
import com.oblefen.androidclient.notepad.domain.CategoryListInfo;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.notepad.event.CategoryMessageEvent;
import com.oblefen.androidclient.notepad.event.NoteCategoryNavigator;
import com.oblefen.androidclient.notepad.event.NoteCategoryResultEvent;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.DialogHelper;
import com.oblefen.androidclient.SpaceItemDecoration;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NoteCategoryFragment extends Fragment implements NoteCategoryAdapter.OnCategoryClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    NoteCategoryAdapter adapter;
    @BindView(R.id.title)
    TextView titleTv;
    CategoryListInfo categoryInfo;
    String categoryId;
    int type;
    LoadingDialog loadingDialog;
    /**
     * Sentinel ids for the footer items, not real categories. onCategoryClick compares tapped
     * items against them to choose an action.
     */
    private final String manageCategoryId = "-1";
    private final String addCategoryId = "-2";
    /**
     * newInstance stores no title, so reading "title" from its arguments gives null.
     * TextUtils.isEmpty treats null like this empty default, and the layout's own title is then
     * kept.
     */
    String title = "";
    private InputMethodManager inputMethodManager;


    public static NoteCategoryFragment newInstance(CategoryListInfo categoryListInfo, String currentCategoryId, int type) {
        NoteCategoryFragment fragment = new NoteCategoryFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("category", categoryListInfo);
        arg.putString("id", currentCategoryId);
        arg.putInt("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Same as newInstance, plus a title that replaces the layout's heading in onActivityCreated.
     */
    public static NoteCategoryFragment newInstanceWithTitle(CategoryListInfo categoryListInfo, String currentCategoryId, int type, String title) {
        NoteCategoryFragment fragment = new NoteCategoryFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("category", categoryListInfo);
        arg.putString("id", currentCategoryId);
        arg.putInt("type", type);
        arg.putString("title", title);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments. The footer item is appended only on the arguments
        // path, so a restored instance does not get it a second time. On that path categoryInfo is
        // dereferenced, so the factory must have been given a non-null CategoryListInfo.
        if (savedInstanceState != null) {
            categoryInfo = savedInstanceState.getParcelable("category");
            categoryId = savedInstanceState.getString("id");
            type = savedInstanceState.getInt("type");
            title = savedInstanceState.getString("title");
        } else if (getArguments() != null) {
            categoryInfo = getArguments().getParcelable("category");
            categoryId = getArguments().getString("id");
            type = getArguments().getInt("type");
            title = getArguments().getString("title");
            addFooterCategory(categoryInfo.getNoteCategories());
        }
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A single loading dialog per fragment. It is shown while an add request runs and
        // dismissed by the code-9 or code-20 event handlers.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(NoteCategoryFragment.this).build();
        // Paired with the unregister in onDestroy. Without it, neither onEventMainThread handler
        // would receive events.
        EventBusHelper.register(this);
    }


    @OnClick(R.id.iv_close)
    public void close() {
        // The panel finds itself by the "category" tag, so it must have been added under that tag.
        // If no fragment is found, nothing is removed and the keyboard is not restored.
        Fragment categoryFragment = getActivity().getSupportFragmentManager().findFragmentByTag("category");
        if (categoryFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.filter_silde_exit)
                    .remove(categoryFragment).commitAllowingStateLoss();

            // Only BaseActivity hosts get their soft input shown again after the panel slides out.
            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).showInput();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_note_category_filter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Three columns. The same count is passed to SpaceItemDecoration so the spacing matches
        // the span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.note_common_type_item_space), 3));
        mRecyclerView.setHasFixedSize(true);

        adapter = new NoteCategoryAdapter(getActivity());
        adapter.setOnCategoryClickListener(this);

        mRecyclerView.setAdapter(adapter);
        // The adapter receives the list, which already holds the footer item, along with the
        // current category id passed to the factory.
        adapter.setData(categoryInfo, categoryId);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

    }

    public void showAddCategoryDialog() {
        // When offline, the fragment posts code 20 to the bus. Its own CategoryMessageEvent
        // handler then shows the message as a toast, so no dialog appears.
        if (!NetworkUtils3.isConnected(getActivity())) {
            EventBus.getDefault().post(new CategoryMessageEvent(20, getString(R.string.can_not_build_category_no_network)));
        } else {
            new DialogHelper.Builder(getActivity())
                    .setTitle(getString(R.string.add_new_category))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, input) -> {
                        // Empty input shows a toast and reopens the dialog, so it repeats until a
                        // name is entered or it is cancelled.
                        if (!TextUtils.isEmpty(input)) {
                            hideSoftInput();
                            loadingDialog.show(NoteCategoryFragment.this);
                            // The result arrives later as an event. Success (code 9) is handled in
                            // onEventMainThread, and the loading dialog stays up until then.
                            new NoteCategoryPresenter(getActivity()).addCategory(input);
                        } else {
                            ToastUtils.showResource(getActivity(), R.string.please_input_category_name, 0);
                            showAddCategoryDialog();
                        }
                    }).setCancelable(true).setCanceledOnTouchOutside(false).create().show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null categoryInfo is skipped, but id, type and title are always written so onCreate
        // can restore them.
        if (categoryInfo != null)
            outState.putParcelable("category", categoryInfo);
        outState.putString("id", categoryId);
        outState.putInt("type", type);
        outState.putString("title", title);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Code 9 means a new category was added: hide the loader, remove this panel, then open the new
     * category with the same type.
     */
    public void onEventMainThread(NoteCategoryResultEvent event) {

        if (9 == event.code) {
            loadingDialog.dismiss();
            Fragment categoryFragment = getActivity().getSupportFragmentManager().findFragmentByTag("category");
            if (categoryFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(categoryFragment).commitAllowingStateLoss();
            }

            NoteCategoryNavigator.openCategory(event.category, type, false);
        }
    }

    /**
     * Only code 20 is handled, both for the offline message posted above and for events from
     * elsewhere. It dismisses the loader and shows the text as a toast.
     */
    public void onEventMainThread(CategoryMessageEvent event) {
        String message = event.message;
        switch (event.code) {
            case 20:
                loadingDialog.dismiss();
                ToastUtils.show(getActivity(), message);
                break;
        }
    }

    @Override
    public void onCategoryClick(NoteCategoryAdapter.CategoryItemView view, NoteCategoryModel category) {
        // A null item is ignored. Otherwise the id decides the action: -1 opens management, -2
        // opens the add dialog, and any other id opens that category.
        if (category != null) {
            if (manageCategoryId.equals(category.getCategoryId())) {
                NoteCategorySetActivity.launch(getActivity());
                Fragment categoryFragment = getActivity().getSupportFragmentManager().findFragmentByTag("category");
                if (categoryFragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .remove(categoryFragment).commitAllowingStateLoss();
                }
            } else if (addCategoryId.equals(category.getCategoryId())) {
                showAddCategoryDialog();
            } else {
                NoteCategoryNavigator.openCategory(category, type, false);
            }
        }
    }

    /**
     * Appends one footer item chosen by type. For example, [A, B] with type 1 becomes [A, B,
     * manage(-1)]. Each id in a non-empty list must be numeric text, because the last one is
     * parsed with Integer.parseInt. A null list is left alone.
     */
    private void addFooterCategory(List<NoteCategoryModel> categoryList) {
        if (categoryList != null) {
            // If the last item already has id -1, the manage footer is present, so the method
            // returns without adding another.
            if (categoryList.size() > 0 && Integer.parseInt(categoryList.get(categoryList.size() - 1).getCategoryId()) == -1) {
                return;
            }
            if (type == 1) {
                categoryList.add(new NoteCategoryModel(manageCategoryId, getString(R.string.note_category_manage)));
            } else {
                categoryList.add(new NoteCategoryModel(addCategoryId, getString(R.string.add_new_category)));
            }
        }
    }

    public void hideSoftInput() {
        // The window token comes from the focused view, so the keyboard is hidden only when the
        // input manager exists and is active and a view has focus.
        if (inputMethodManager != null && inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
