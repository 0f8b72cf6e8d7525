/*
 * Shows notes as a paged list filtered by one category. The list has pull-to-refresh, a load-more
 * footer, an empty view and a long-press menu for changing a note's category or deleting it.
 * Requests go through the presenter built in initPresenter. Its callbacks in noteCallback feed
 * onNoteListLoaded and onCategoriesLoaded, which fill the adapter and the cached category list.
 * Paging state is shared through loadOffset and categoryId: refreshList restarts at offset 0, and
 * loadMore continues after the rows already shown. Event bus messages from other screens trigger
 * refreshes, category reloads or the category change started from the long-press menu.
 */
package com.main.life.note.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.main.common.component.base1.Validatable;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.event.CalendarCloseEvent;
import com.main.life.calendar.event.CalendarDayTimeEvent;
import com.main.life.calendar.fragment.BaseCalendarFragment;
import com.main.life.calendar.fragment.CalendarMainFragment;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.lifetime.event.BoolEvent;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.note.activity.NoteCategoryActivity;
import com.main.life.note.activity.NoteChatLogIntentBuilder;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteMultiMergeMsgDetailActivity;
import com.main.life.note.adapter.NoteAndEmptyAdapterV1;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.ClearEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.event.TextEvent;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.PullRefreshHandler;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteListFragmentV1 extends BaseCalendarFragment implements Validatable, CalendarActionListener {
    /**
     * NoteListFragmentV1_ViewBinding writes these view fields directly, so they must not be
     * private.
     */
    @BindView(R.id.listView)
    protected ListViewExtensionFooter mListView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(android.R.id.empty)
    CommonEmptyView mCommonEmptyView;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.loading_iv)
    ImageView loadingImageView;

    /**
     * Set while a category request is in flight so loadCategories does not start a second one;
     * getNoteCategoryListFinish clears it whether the request succeeded or not.
     */
    boolean categoryRequested;
    NoteAndEmptyAdapterV1 noteAdapter;

    /**
     * The note chosen for a category change. It is read when the matching CategoryPostEvent
     * arrives, so it has to be set before the category screen opens.
     */
    private NoteModel pendingEditNote;
    /**
     * Null until the first successful category load; while it is null, ensureCategoriesLoaded
     * blocks opening a note or the category editor.
     */
    private NoteCategoryListModel categoryListModel;
    /**
     * Number of adapter rows already loaded, used as the paging offset; 0 makes the next result
     * replace the list instead of appending to it.
     */
    private int loadOffset;
    /**
     * Current filter: "0" lists all notes, and "-15" also turns on merged-message handling in
     * requests and clicks.
     */
    private String categoryId = "0";
    /**
     * Compared in switchCategory; it starts as an empty string and becomes null after the first
     * switch.
     */
    private String pendingCategoryId = "";
    private TagViewList tagViewList = new TagViewList();
    private NoteView notePresenter;

    private NotePresenter noteCallback = new NotePresenterDelegate() {
        @Override
        public void getNoteListFinish(NoteListModel model) {
            onNoteListLoaded(model);
        }

        @Override
        public void getNoteCategoryListFinish(NoteCategoryListModel result) {
            super.getNoteCategoryListFinish(result);
            hideLoading();
            categoryRequested = false;
            // A failed category response leaves the previously cached category list in place.
            if (result.isState()) {
                onCategoriesLoaded(result.getCategories());
            }
        }

        @Override
        public void searchNoteFinish(NoteListModel result) {
            super.searchNoteFinish(result);
            // Search results go through the same paging path as normal loads, so they replace or
            // append depending on loadOffset.
            if (result.isState()) {
                onNoteListLoaded(result);
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }

        @Override
        public void deleteNoteFinish(NoteModel result) {
            super.deleteNoteFinish(result);
            hideLoading();
            // Removing the row and recalculating the empty state lets deleting the last note show
            // the empty view without a reload.
            noteAdapter.removeById(result.getNoteId());
            ToastUtils.show(getActivity(), result.getMessage(), result.isState() ? 1 : 2);
            updateEmptyState();
        }

        @Override
        public void editNoteCategoryFinish(NoteModel noteModel) {
            ToastUtils.show(getActivity(), noteModel.getMessage(), noteModel.isState() ? 1 : 2);
            if (noteModel.isState()) {
                // A note that changed category may no longer match the current filter, so the list
                // reloads from offset 0.
                refreshList();
            }
        }
    };

    /**
     * Stores the starting category under "category_id". onActivityCreated reads the arguments
     * without a null check, so instances must be created here.
     */
    public static NoteListFragmentV1 newInstance(String categoryId) {
        NoteListFragmentV1 fragment = new NoteListFragmentV1();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.note_fragment_main_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerIfAbsent prevents a double registration when this runs again for a recreated
        // view; the matching unregister happens only in onDestroy.
        EventBusUtils.registerIfAbsent(this);
        initViews();
        initEmptyView();
        // Read after initViews has reset categoryId to "0"; an empty or missing argument keeps
        // that default.
        Bundle bundle = getArguments();
        String categoryId = bundle.getString("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = categoryId;
        }
        // Notes and categories are requested together; opening a note needs the categories.
        refreshList();
        loadCategories();
    }

    private void initViews() {
        noteAdapter = new NoteAndEmptyAdapterV1(getActivity());
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        mListView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(parent, view, position, id));
        mListView.setAdapter(noteAdapter);
        mPullToRefreshLayout.setOnRefreshHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, the spinner is stopped at once so it does not keep spinning with
                // no request behind it.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    mPullToRefreshLayout.refreshComplete();
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                refreshList();
            }
        });
        // The load-more footer stays hidden until a loaded page shows that more notes exist.
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(() -> loadMore());
        // onActivityCreated applies the argument category after this reset, so the two steps must
        // stay in this order.
        categoryId = "0";
        autoScrollBackLayout.setup();
        // The presenter is created last; until it exists, loadCategories returns without doing
        // anything.
        initPresenter();
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows outside the adapter (the footer) and the end marker row are not notes.
        if (position >= 0 && position < noteAdapter.getCount() && noteAdapter.getItem(position).getType() != -1) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                openNoteDetail(noteAdapter.getItem(position));
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }
    }

    private boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        showNoteOptions(noteAdapter.getItem(position));
        // Returning true keeps the normal click from also firing after a long press.
        return true;
    }

    private void initPresenter() {
        NoteApiImpl noteApiService = new NoteApiImpl(getActivity());
        notePresenter = new NotePresenterImpl(noteApiService, noteCallback);
    }

    private void showNoteOptions(final NoteModel note) {
        // The end marker row gets no menu.
        if (note.getType() == -1) {
            return;
        }

        final CharSequence[] items;

        // Merged-message notes can only be deleted; other notes can also change category.
        if (!isMergeMsgNote(note)) {
            items = new CharSequence[]{getString(R.string.note_category_edit), getString(R.string.delete)};
        } else {
            items = new CharSequence[]{getString(R.string.delete)};
        }

        new AlertDialog.Builder(getActivity()).setItems(items, (dialogInterface, i) -> onOptionSelected(items, note, dialogInterface, i)).create().show();
    }

    private void onOptionSelected(CharSequence[] items, final NoteModel note, DialogInterface dialogInterface,
            int i) {
        // The action is found by comparing the chosen label with the string resources, so the two
        // labels must stay distinct.
        CharSequence item = items[i];
        if (item.equals(getString(R.string.delete))) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.notepad_delete_tip).setPositiveButton(R.string.ok,
                    (dialog, which) -> onDeleteConfirmed(note, dialog, which)).setNegativeButton(R.string.cancel, null).show();
        } else if (item.equals(getString(R.string.note_category_edit))) {
            // 当前网络不可用
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            // This is stored even when categories are not loaded yet; in that case the user sees
            // the wait toast and must choose the option again.
            pendingEditNote = note;
            if (ensureCategoriesLoaded()) {
                openCategoryEditor(this.categoryListModel.getCategories());
            }
        }
    }

    private void onDeleteConfirmed(NoteModel note, DialogInterface dialog, int which) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            showLoadingMessage(getString(R.string.notepad_dialog_deleting_note));
            notePresenter.deleteNote(note.getNoteId(), note.getUserId());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Copies the cached categories into a new model. It opens the category screen with the current
     * filter and this fragment's key, and a later CategoryPostEvent must carry that key.
     */
    private void openCategoryEditor(List<NoteCategoryModel> noteCategoryModels) {
        if (noteCategoryModels == null) {
            return;
        }
        NoteCategoryListModel noteCategoryListModel = new NoteCategoryListModel();
        noteCategoryListModel.getCategories().addAll(noteCategoryModels);
        noteCategoryListModel.setCategoryNumber(noteCategoryListModel.getCategoryNumber());
        NoteCategoryActivity.launch(getActivity(), noteCategoryListModel, categoryId, FragmentUtils.getFragmentKey(this));
    }

    public void showAllNotes() {
        switchCategory("0");
    }

    /**
     * With no cached categories, it shows a wait message, starts a category load and returns false
     * so the caller stops.
     */
    private boolean ensureCategoriesLoaded() {
        if (categoryListModel == null) {
            ToastUtils.showResource(getActivity(), R.string.wait_for_note_sync_done, 3);
            loadCategories();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    /**
     * Same as refreshList, except that it also refreshes the category list.
     */
    private void reloadList() {
        this.loadOffset = 0;
        loadCategories();
        requestNoteList();
    }

    private void requestNoteList() {
        // The last argument is true only when the filter is category "-15".
        this.notePresenter.loadNoteListPaged(this.loadOffset, this.categoryId, false, -1L, -1L, this.categoryId.equals("-15"));
    }

    /**
     * Puts the all-notes entry (id "0") first, renamed to the local "all" label, and caches the
     * result. For example, [A, 0, B] becomes [0, A, B], and an empty list becomes one synthetic
     * "0" entry. The incoming list is changed in place.
     */
    private void onCategoriesLoaded(List<NoteCategoryModel> categoryList) {
        NoteCategoryModel seen = null;
        for (NoteCategoryModel cat : categoryList) {
            if ("0".equals(cat.getCategoryId())) {
                cat.setCategoryName(getString(R.string.notepad_all));
                seen = cat;
                break;
            }
        }

        List<NoteCategoryModel> resolved = new ArrayList<>();
        if (seen != null) {
            categoryList.remove(seen);
            resolved.add(seen);
        }
        resolved.addAll(categoryList);
        if (resolved.size() == 0) {
            resolved.add(0, new NoteCategoryModel("0", getString(R.string.notepad_all)));
        }
        categoryListModel = new NoteCategoryListModel();
        categoryListModel.setCategories(resolved);
        hasCurrentCategory();
    }

    /**
     * True when categoryId matches an id in the cache; false when the cache is null.
     */
    private boolean hasCurrentCategory() {
        if (categoryListModel != null) {
            for (NoteCategoryModel cat : categoryListModel.getCategories()) {
                if (TextUtils.equals(categoryId, cat.getCategoryId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The empty message depends on the network state at the moment this runs, not when the request
     * failed.
     */
    final void updateEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        boolean empty;
        // A list holding only the end marker row counts as empty.
        if (noteAdapter.getCount() == 1) {
            NoteModel obj = noteAdapter.getItem(0);
            empty = obj.getType() == -1;
        } else {
            empty = noteAdapter.getCount() == 0;
        }
        if (empty) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                mCommonEmptyView.setText(R.string.exit_organization_no_net);
                mCommonEmptyView.setIcon(R.mipmap.tips_richeng_no_line);
            } else {
                mCommonEmptyView.setIcon(R.drawable.ic_chat_empty);
                mCommonEmptyView.setText(getString(R.string.calendar_event_empty_text));
            }
            mCommonEmptyView.setVisibility(View.VISIBLE);
        } else {
            mCommonEmptyView.setVisibility(View.GONE);
        }
    }

    private void initEmptyView() {
        mCommonEmptyView.setOnClickListener(v -> onEmptyViewClick(v));
    }

    private void onEmptyViewClick(View view) {
        if (!DiaryUtils.ensureNetwork((Context) getActivity())) {
            return;
        }
        String content = getActivity().getString(R.string.calendar_event_load_fail);
        // The click reloads only when the empty view shows the load-failure text; other empty
        // messages ignore it.
        if (mCommonEmptyView.getText().equals(content)) {
            loadingLayout.setVisibility(View.VISIBLE);
            mCommonEmptyView.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            loadingImageView.startAnimation(animation);
            reloadList();
        }
    }

    /**
     * Sets the filter back to all notes, then reloads categories and the first page.
     */
    private void resetToAllCategory() {
        loadCategories();
        categoryId = "0";
        refreshList();
    }

    private void loadCategories() {
        if (notePresenter == null) {
            return;
        }
        if (!categoryRequested) {
            categoryRequested = true;
            this.notePresenter.loadCategoryList();
        }
    }

    /**
     * Switches the filter and reloads from offset 0. The exception is an id other than "0" that
     * equals pendingCategoryId, where the list is only cleared. Because pendingCategoryId becomes
     * null afterwards, later calls with a non-null id always reload.
     */
    public void switchCategory(String categoryId) {
        this.categoryId = categoryId;
        if ("0".equals(this.categoryId) || !this.categoryId.equals(pendingCategoryId)) {
            showListLoading();
            refreshList();
        } else {
            noteAdapter.clear();
            updateEmptyState();
        }
        pendingCategoryId = null;
    }

    /**
     * Success and failure both stop the pull-to-refresh spinner; on failure, the rows already
     * shown stay in place.
     */
    private void onNoteListLoaded(NoteListModel result) {
        hideLoading();
        if (!result.isState()) {
            updateEmptyState();
            mPullToRefreshLayout.refreshComplete();
            ToastUtils.show(getActivity(), result.getMessage());
            return;
        }
        mPullToRefreshLayout.refreshComplete();
        List<NoteModel> list = result.getNotes();
        // Append the end-of-list marker once everything has been loaded
        if (result.getCount() > 0 && loadOffset + list.size() == result.getCount()) {
            // Example: offset 20, 5 new notes and a total of 25 give 20 + 5 = 25, so a marker row
            // is added. A total of 0 never gets one.
            list.add(new NoteModel(-1));
        }
        // Offset 0 means a refresh, so the content is replaced and the list scrolls to the top;
        // any other offset is a further page.
        if (loadOffset == 0) {
            noteAdapter.replaceItems(list);
            ListScrollUtils.scrollListToTop(mListView);
        } else {
            noteAdapter.addItems(list);
        }
        // The next page starts after every row shown, marker included; once the marker exists the
        // list is complete anyway.
        loadOffset = noteAdapter.getCount();

        // Example: a total of 25 with 20 rows shown resets the footer for another page. After the
        // second page there are 26 rows (25 plus the marker), so the footer is hidden.
        if (noteAdapter.getCount() < result.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
        updateEmptyState();
    }

    private void openNoteDetail(NoteModel note) {
        // Ignores rapid repeated taps so the detail screen is not opened twice.
        if (AppUtils.isRapidRepeat()) {
            return;
        }
        if (!ensureCategoriesLoaded()) {
            return;
        }
        if (isMergeMsgNote(note)) {
            new NoteChatLogIntentBuilder(getActivity()).setNid(note.getNoteId()).setChatLogContent(note.getContent())
                    .setUid(note.getUserId()).setChatLogTitle(note.getTitle())
                    .setTargetClass(NoteMultiMergeMsgDetailActivity.class).launch();
        } else {
            String categoryName = "";
            // Looks up the name of the note's own category; with no match the name stays empty,
            // and with duplicate ids the last match wins.
            for (NoteCategoryModel model : categoryListModel.getCategories()) {
                if (model.getCategoryId().equals(note.getCategoryId())) {
                    categoryName = model.getCategoryName();
                }
            }
            // The list's current filter, not the note's own category, is passed as the category
            // id.
            new NoteEditIntentBuilder(getActivity()).setCategoryId(categoryId).setCategoryName(categoryName)
                    .setCategories(categoryListModel.getCategories()).setNoteModel(note)
                    .setTargetClass(NoteDetailActivity.class).launch();
        }
    }

    private boolean isMergeMsgNote(NoteModel note) {
        return categoryId.equals("-15") && note.isNewMsg();
    }

    /**
     * When offline, the footer is reset so the user can retry; when online, the next page is
     * requested from the current loadOffset.
     */
    private void loadMore() {
        if (!DiaryUtils.ensureNetwork((Context) getActivity())) {
            mPullToRefreshLayout.refreshComplete();
            mListView.setState(ListLoadState.RESET);
            return;
        }
        mListView.setState(ListLoadState.LOADING);
        fetchNotes();
    }

    public String getCategoryId() {
        return categoryId;
    }

    /** Tells the screens around whether the category picker is open, as the picker does on closing. */
    public void notifyCalendarMain(boolean open) {
        com.main.life.note.event.FlagEvent.post(open);
    }

    /**
     * Removes the category picker fragment found by tag. commitAllowingStateLoss lets this run
     * even after the activity has saved its state. Returns true only when a fragment was removed.
     */
    public boolean closeCategoryFragment() {
        if (getActivity() == null) {
            return false;
        }
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("note_fragment_category");
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Starts again at offset 0, so the result replaces the adapter content.
     */
    public void refreshList() {
        this.loadOffset = 0;
        fetchNotes();
    }

    private void fetchNotes() {
        requestNoteList();
    }

    /**
     * Handles only events whose title is this fragment's key. It closes the picker, keeps a copy
     * of the chosen tags and reloads.
     */
    public void onEventMainThread(TagListEvent event) {
        if (isDetached() || event == null || !FragmentUtils.getFragmentKey(this).equals(event.getTitle())) {
            return;
        }
        closeCategoryFragment();

        tagViewList = new TagViewList(event.getTagsCopy());
        refreshList();
    }

    public void onEventMainThread(FlagEvent event) {
        // The delayed refresh is posted on the list view, so it is skipped when the view is
        // already gone when the event arrives.
        if (event != null && event.isMarked() && mListView != null) {
            mListView.postDelayed(() -> refreshList(), 800);
        }
    }

    public void onEventMainThread(BoolEvent event) {
        if (event == null) {
            return;
        }

        refreshList();
    }

    public void onEventMainThread(HomeUserForbidEvent event) {
        if (mListView != null) {
            mListView.postDelayed(() -> refreshList(), 500);
        }
    }

    public void onEventMainThread(com.main.world.message.event.FlagEvent event) {
        // Shows the loading state in place of the empty view before reloading.
        if (mCommonEmptyView != null && event.getFlag()) {
            showListLoading();
            mCommonEmptyView.setVisibility(View.GONE);
            refreshList();
        }
    }

    @Override
    protected void showListLoading() {
        // Shows the loading state only while this list is the visible page of a
        // CalendarMainFragment parent; otherwise nothing is shown.
        if (getParentFragment() instanceof CalendarMainFragment && ((CalendarMainFragment) getParentFragment()).isNoteListShowing()) {
            super.showListLoading();
        }
    }

    public void onEventMainThread(NoteCategoryEvent event) {
        if (event == null) {
            return;
        }
        loadCategories();
    }

    public void onEventMainThread(ClearEvent event) {
        if (mListView != null) {
            mListView.postDelayed(() -> refreshList(), 800);
        }
    }

    public void onEventMainThread(TextEvent event) {
        if (event == null) {
            return;
        }
        // Removes the category named by the event text from the cache. If the current filter is no
        // longer in the cache, or there is no cache, the list switches to all notes.
        if (categoryListModel != null) {
            categoryListModel.removeCategory(event.getText());
        }
        if (!hasCurrentCategory()) {
            showAllNotes();
        }
    }

    public void onEventMainThread(CategoryPostEvent event) {
        // Only events tagged with this fragment's key apply. The note id comes from
        // pendingEditNote, which onOptionSelected sets before the picker opens.
        if (!FragmentUtils.isFragmentKeyMatch(this, event.getTag())) {
            return;
        }
        notePresenter.editNoteCategory(pendingEditNote.getNoteId(), event.category.getCategoryId());
    }

    @Override
    public boolean isValid() {
        // Returns false when it has just closed an open category picker, and true otherwise.
        return !closeCategoryFragment();
    }

    @Override
    public void onReset() {
        // When offline, it shows the refresh indicator and updates the empty view instead of
        // loading.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            reloadList();
        } else if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(true);
            updateEmptyState();
        }
    }

    @Override
    public void onRemindClick() {
        // Acts only when the list is empty and showing all notes; it then reloads categories and
        // the first page.
        if (noteAdapter != null && noteAdapter.getCount() == 0 && TextUtils.equals(categoryId, "0")) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            showListLoading();
            resetToAllCategory();
        }
    }

    @Override
    public void onRepeatClick() {
        ListScrollUtils.scrollListToTop(mListView);
        // Jumps to the top and asks the refresh layout to show its refreshing state once it is
        // ready, then reloads categories.
        PtrRefreshUtils.setRefreshingWhenReady(true, mPullToRefreshLayout);
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, while event bus registration lasts until
        // onDestroy. Handlers that touch views therefore check them for null.
        notePresenter.release();
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onConfirm() {

    }

    public void onEventMainThread(CalendarDayTimeEvent event) {
    }

    public void onEventMainThread(CalendarCloseEvent event) {
        if (mListView != null && event != null) {
            // Waits 200 ms before jumping to row 0.
            mListView.postDelayed(() -> scrollListToTop(), 200);
        }
    }

    private void scrollListToTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    /**
     * 滚动到列表顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        if (mListView != null) {
            // 检查是否已经在顶部
            if (!mListView.canScrollVertically(-1)) {
                // 已经在顶部，直接触发刷新
                if (mListView != null && mPullToRefreshLayout != null) {
                    ListScrollUtils.smoothScrollTop(mListView, 0);
                    PtrRefreshUtils.setRefreshingWhenReady(true, mPullToRefreshLayout);
                }
            } else {
                // When the list is scrolled down, this only jumps to the top and starts no
                // refresh.
                mListView.setSelection(0);
            }
        }
    }
}
