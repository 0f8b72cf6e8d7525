/*
 * A fragment that shows note categories in a four-column grid and reports which one the user
 * picks. onCreate reads the list, the selected id, the choose type, the signature and the flags
 * from saved state, or from the arguments built by newInstance; onActivityCreated then builds the
 * adapter and the presenter. Picking a normal category posts a CategoryPostEvent; the ids "-1" and
 * "-2" open the category settings screen or the add dialog. A new name goes through the presenter,
 * and NoteCategoryCreateListener handles the reply using loadDialog, categoryAdapter, chooseType
 * and chooseSignature. The fragment closes itself by removing the fragment tagged
 * "note_fragment_category" from its activity.
 */
package com.main.life.note.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.SpacesItemDecoration;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.life.note.activity.NoteCategoryActivity;
import com.oblefen.androidclient.notepad.activity.NoteCategorySetActivity;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.adapter.CategoryClickListener;
import com.main.life.note.adapter.NotepadCategoryAdapter;
import com.main.life.note.adapter.NotepadCategoryAdapter$CategoryHolder;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NoteView;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.FlagEvent;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.oblefen.androidclient.R;

import java.util.List;

public class NoteCategoryFragment extends BaseFragment implements CategoryClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.tv_manage)
    TextView mTvManage;

    @BindView(R.id.type_close_layout)
    View mTitleHeaderView;

    @BindView(R.id.tv_add_category)
    TextView tvAddCategory;

    /**
     * Package-private so NoteCategoryCreateListener can dismiss it once the create request
     * returns.
     */
    LoadDialogFragment loadDialog;

    /**
     * Stays null when the fragment has neither saved state nor arguments; onSaveInstanceState
     * skips it in that case.
     */
    NoteCategoryListModel categoryList;

    String categoryId;

    /**
     * The value 2 shows the header row with the add entry, and any other value hides it; the value
     * is also forwarded unchanged with every CategoryPostEvent.
     */
    int chooseType;

    /**
     * Null until onActivityCreated creates it.
     */
    NotepadCategoryAdapter categoryAdapter;

    /**
     * Built when the fragment is constructed and handed to the presenter in onActivityCreated, so
     * results come back through it.
     */
    private NotePresenter categoryCreateListener = new NoteCategoryCreateListener(this);

    /**
     * Carried without change into every CategoryPostEvent, both from a grid click and from a
     * successful create.
     */
    String chooseSignature;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the NotePresenterImpl built in onActivityCreated; it is released in onDestroyView.
     */
    private NoteView presenter;
    /**
     * Only changes the title to the edit-category string.
     */
    private boolean editCategory;

    private boolean showManageButton;

    /**
     * Same as the six-argument factory with isEdit set to false.
     */
    public static NoteCategoryFragment newInstance(NoteCategoryListModel categoryListModel, String categoryId, int chooseType, String chooseSignature, boolean showManageButton) {
        return newInstance(categoryListModel, categoryId, chooseType, chooseSignature, showManageButton, false);
    }

    /**
     * These bundle keys must match those read in onCreate and written in onSaveInstanceState, or
     * values are lost on restore.
     */
    public static NoteCategoryFragment newInstance(NoteCategoryListModel categoryListModel, String categoryId, int chooseType, String chooseSignature, boolean showManageButton, boolean isEdit) {
        NoteCategoryFragment fragment = new NoteCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("note_category_list", categoryListModel);
        bundle.putString("note_category_id", categoryId);
        bundle.putString("key_nid_extra_category_choose_signature", chooseSignature);
        bundle.putInt("key_note_category_choose_type", chooseType);
        bundle.putBoolean("key_note_add_manage_btn", showManageButton);
        bundle.putBoolean("key_edit_category", isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_note_category_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, so a recreated fragment gets the values it held
        // when saved, not the ones it was first created with.
        if (savedInstanceState != null) {
            categoryList = savedInstanceState.getParcelable("note_category_list");
            categoryId = savedInstanceState.getString("note_category_id");
            chooseSignature = savedInstanceState.getString("key_nid_extra_category_choose_signature");
            chooseType = savedInstanceState.getInt("key_note_category_choose_type");
            showManageButton = savedInstanceState.getBoolean("key_note_add_manage_btn");
            editCategory = savedInstanceState.getBoolean("key_edit_category", false);
        } else if (getArguments() != null) {
            categoryList = getArguments().getParcelable("note_category_list");
            categoryId = getArguments().getString("note_category_id");
            chooseSignature = getArguments().getString("key_nid_extra_category_choose_signature");
            chooseType = getArguments().getInt("key_note_category_choose_type");
            showManageButton = getArguments().getBoolean("key_note_add_manage_btn");
            editCategory = getArguments().getBoolean("key_edit_category", false);

            setCategories(categoryList.getCategories());
        }

        // Used only by hideInputMethod, which checks it for null.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        loadDialog = new LoadDialogBuilder(this).build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The column count of 4 matches the one given to SpacesItemDecoration, so the spacing
        // lines up with the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.note_common_type_item_space), 4));
        mRecyclerView.setHasFixedSize(true);
        categoryAdapter = new NotepadCategoryAdapter(getActivity());
        categoryAdapter.setClickListener(this);
        mRecyclerView.setAdapter(categoryAdapter);

        categoryAdapter.setCategories(categoryList, categoryId);
        if (!showManageButton) {
            mTvManage.setVisibility(View.GONE);
        }

        // With chooseType 2 the header row is made visible; otherwise the add-category text's
        // parent is hidden, which removes the whole add entry.
        if (chooseType == 2) {
            mTitleHeaderView.setVisibility(View.VISIBLE);
        } else {
            ((View) tvAddCategory.getParent()).setVisibility(View.GONE);
        }
        if (editCategory) {
            titleTv.setText(R.string.note_category_edit);
        }

        // The presenter is built after the adapter exists, because its callback writes into
        // categoryAdapter.
        NoteApiImpl noteApi = new NoteApiImpl(getActivity());
        presenter = new NotePresenterImpl(noteApi, categoryCreateListener);
    }

    /**
     * The network is checked before the dialog opens, and again on confirm, since the connection
     * may drop while the user types.
     */
    public void showAddCategoryDialog() {

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        new EditDialogBuilder(getActivity())
                .setTitle(getString(R.string.add_new_category))
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButtonRes(R.string.ok, (dlg, s) -> onCategoryNameConfirmed(dlg, s))
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .build().show();
    }

    private void onCategoryNameConfirmed(DialogInterface dlg, String s) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // An empty name shows a prompt and reopens the dialog without calling the presenter. The
        // load dialog is shown only when a request is sent, and NoteCategoryCreateListener dismisses
        // it.
        if (!TextUtils.isEmpty(s)) {
            // The keyboard is hidden before the load dialog appears, so it does not stay over the
            // spinner.
            hideInputMethod();
            loadDialog.showInFragment(this);
            // The typed name goes as the second argument; the reply arrives in
            // NoteCategoryCreateListener.createCategoryFinish.
            presenter.createCategory("", s);
        } else {
            ToastUtils.showResource(getActivity(), R.string.please_input_category_name, 3);
            showAddCategoryDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the list is checked for null; the other values are written even when they are null
        // or unset.
        if (null != categoryList) {
            outState.putParcelable("note_category_list", categoryList);
        }
        outState.putString("note_category_id", categoryId);
        outState.putString("key_nid_extra_category_choose_signature", chooseSignature);
        outState.putInt("key_note_category_choose_type", chooseType);
        outState.putBoolean("key_note_add_manage_btn", showManageButton);
        outState.putBoolean("key_edit_category", editCategory);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the creation in onActivityCreated, so each new view gets a fresh presenter.
        presenter.release();
    }

    @Override
    public void onDetach() {
        // Posted on every detach, before the superclass runs.
        FlagEvent.post(false);
        super.onDetach();
    }

    private void setCategories(List<NoteCategoryModel> categories) {
    }

    /**
     * The fragment is removed before the settings screen starts, so it is not left open behind it.
     */
    @OnClick(R.id.tv_manage)
    void onManageClick() {
        dismissCategoryFragment();
        NoteCategorySetActivity.launch(getActivity());
    }

    @Override
    public void onCategoryClick(NotepadCategoryAdapter$CategoryHolder holder, NoteCategoryModel category) {
        if (category == null) {
            return;
        }

        switch (category.getCategoryId()) {
            case "-1":
                NoteCategorySetActivity.launch(getActivity());
                break;
            case "-2":
                showAddCategoryDialog();
                break;
            default:
                // post choose category
                CategoryPostEvent.post(category, chooseType, chooseSignature);
                break;
        }
    }

    /**
     * A tap on the outer category layout closes the fragment.
     */
    @OnClick(R.id.ll_category_layout)
    void onCategoryLayout() {
        dismissCategoryFragment();
    }

    /**
     * After removal, the keyboard is shown again through BaseActivity.showInput, unless the host
     * is NoteDetailActivity or NoteCategoryActivity or is not a BaseActivity at all.
     */
    @OnClick(R.id.iv_close)
    public void close() {
        dismissCategoryFragment();

        if (getActivity() instanceof NoteDetailActivity) {
            return;
        }

        if (getActivity() instanceof BaseActivity) {
            if (getActivity() instanceof NoteCategoryActivity) {
                return;
            }
            ((BaseActivity) getActivity()).showInput();
        }
    }

    @OnClick(R.id.tv_add_category)
    public void addCategory() {
        showAddCategoryDialog();
    }

    /**
     * Looks up the fragment by tag rather than removing this, so it removes whatever fragment was
     * added as "note_fragment_category". commitAllowingStateLoss lets this run even after the
     * activity has saved its state. Nothing happens once the fragment is detached.
     */
    public void dismissCategoryFragment() {
        if (getActivity() == null) {
            return;
        }

        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("note_fragment_category");
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void hideInputMethod() {
        // All four checks are needed: without a focused view there is no window token to hide the
        // keyboard from.
        if (inputMethodManager != null && inputMethodManager.isActive() && getActivity() != null && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
