/*
 * Shows a paged list of life records for the chosen category and sends taps, long-press menus and
 * add-menu events to the matching screens and presenters. A TextEvent picks the category: some
 * categories load rows into this fragment's own list under a recordType, and the rest go to a
 * child NoteListFragmentV1 in a second container. LifetimePresenter fetches pageSize rows from
 * offset, and lifetimeCallback either replaces or appends them, adding an end row once everything
 * is loaded. updateEmptyState then picks between the empty view, the offline view and the
 * load-more footer. Deletes and category moves go through the diary, note and file presenters, and
 * most EventBus events reload the list from offset 0 after a delay.
 */
package com.main.disk.file.file.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.shot.ShotFileHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.common.view.MainTopView;
import com.main.common.view.UpdateListener;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.RecordCategoryActivity;
import com.main.disk.file.file.activity.RecordListActivity;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.life.calendar.activity.CalendarLifeVideoPlayerActivity;
import com.main.life.calendar.util.CalendarFileLoader;
import com.main.life.calendar.util.DownloadInfo;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.life.diary.listcontract.DiaryPresenter;
import com.main.life.diary.listcontract.DiaryViewWrapper;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.data.remote.DiaryTagListLoaderImpl;
import com.main.life.diary.listpresenter.DiaryPresenterImpl;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.LifetimePresenter;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.life.lifetime.adapter.RecordHomeAdapter;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.main.life.lifetime.event.LifetimeFlagEvent;
import com.main.life.lifetime.event.TextEvent;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.note.activity.NoteCategoryActivity;
import com.main.life.note.activity.NoteChatLogIntentBuilder;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteMultiMergeMsgDetailActivity;
import com.main.life.note.activity.NoteWriteActivity;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.ClearEvent;
import com.main.life.note.event.NoteCategoryDeleteEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.fragment.NoteListFragmentV1;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.melverel.shot.activity.ShotMainActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.legend.view.PullRefreshHandler;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that serves as the list's load-more listener and as a show/hide callback; restoreState
 * builds the adapter, presenters and EventBus registration that every later handler relies on.
 */
public class RecordFragment extends BaseCommonFragment implements LoadNextListener, LoadCallback {
    /**
     * Start index of the next page request. resetAndReload sets it to 0 and onLoadNext advances it
     * by pageSize, so the sequence is 0, 30, 60.
     */
    protected int offset;
    /**
     * Record type sent with each page request. It starts at 7, the value showNotepad sets, and the
     * TextEvent handler switches it to 5 or 6 for categories "-30" and "-25".
     */
    int recordType = 7;
    private LifetimePresenter lifetimePresenter;
    RecordHomeAdapter adapter;
    /**
     * The selected category. Its title holds the category id compared throughout this class, and
     * its content holds the display name shown in the top view.
     */
    private TextEvent currentCategory = new TextEvent();
    /**
     * Child list used for every category id other than "0", "-30" and "-25". It is created on
     * first use and reused afterwards through switchCategory.
     */
    private NoteListFragmentV1 noteListFragment;
    /**
     * Whether the safe password was empty at the last check. onResume compares it with the current
     * value and reloads when the two differ.
     */
    private boolean privacyPasswordEmpty;
    private TextView tvLeftText;

    @BindView(R.id.listView)
    ListViewExtensionFooter listView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.lde_network)
    LegendDefaultEmptyView legendDefaultEmptyView;
    @BindView(R.id.mtv_top)
    MainTopView mtvTop;
    /**
     * Id of the last category the TextEvent handler applied. Because it starts at "0", a first
     * TextEvent whose title is "0" is ignored.
     */
    private String lastCategoryId = "0";
    @BindView(R.id.fl_note_content)
    FrameLayout flNoteContent;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    DiaryPresenter diaryPresenter;
    NoteView noteView;
    FileActionView fileActionView;
    /**
     * Entry whose category is being changed. It must be set before the category list returns and
     * before a CategoryPostEvent arrives, since both read it.
     */
    private LifeEntry selectedEntry;
    /**
     * Total count from the last successful page, reused when a locked-flag event removes one row
     * without reloading.
     */
    int totalCount;
    private int pageSize = 30;

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    /**
     * Category picker, opened only when online; it receives the current display name and id so it
     * can mark the current choice.
     */
    public void openCategory() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            RecordCategoryActivity.launch(getActivity(), currentCategory.getContent(), currentCategory.getTitle());
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Wires the load-more footer, the category button, pull-to-refresh, the item clicks and
        // the search button; the listeners call into the adapter and presenters built in
        // restoreState.
        listView.setOnListViewLoadMoreListener(this);
        mtvTop.setOnLifeCategoryClickListener(this::onLifeCategoryClick);
        mSwipeRefreshLayout.setOnRefreshHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // When offline, refreshComplete has to be called here; otherwise the pull
                // indicator would stay spinning, because no load callback is on its way to stop
                // it.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    mSwipeRefreshLayout.refreshComplete();
                } else {
                    resetAndReload();
                }
            }
        });
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        scrollBackLayout.setup();

        mtvTop.setOnMainTopRightClickListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                LifeSearchActivity.launch(getActivity(), 0);
            }
        });
    }

    private void onLifeCategoryClick() {
        openCategory();
    }

    /**
     * Routes a tap by entry type: 2 opens a note, 4 opens a file or media item, and 5 opens a
     * diary. Any other type, including the end row of type 6, does nothing.
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        LifeEntry entry = adapter.getItem(position);
        switch (entry.getType()) {
            case 2: {
                openNoteDetail(entry);
                break;
            }
            case 4: {
                openItem(entry);
                break;
            }
            case 5: {
                openDiaryDetail(entry);
                break;
            }
        }
    }

    private boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        showItemMenu(adapter.getItem(position));
        // Returning true consumes the long press so the item click does not also fire.
        return true;
    }

    /**
     * Restarting from offset 0 makes lifetimeCallback clear the adapter and replace all rows,
     * instead of appending to them.
     */
    final void resetAndReload() {
        this.offset = 0;
        loadRecords();
    }

    private void showItemMenu(LifeEntry entry) {
        // (No read-only flag stands in the entry data LifeEntry parses, so every entry gets the menu.)

        CharSequence[] menu;
        // Plain notes get an extra "move category" action; merged chat-log notes and all other
        // types only get delete.
        if (entry.getType() == 2 && !isMergeMessage(entry)) {
            menu = new CharSequence[]{getString(R.string.note_category_edit), getString(R.string.delete)};
        } else {
            menu = new CharSequence[]{getString(R.string.delete)};
        }
        new AlertDialog.Builder(getActivity()).setItems(menu, (di, i) -> onMenuItemSelected(menu, entry, di, i)).create().show();
    }

    /**
     * Looks up the chosen action by comparing the label text with the string resources, so the
     * labels here must match the ones built in showItemMenu.
     */
    private void onMenuItemSelected(CharSequence[] menu, LifeEntry entry, DialogInterface di, int index) {
        CharSequence menuItem = menu[index];
        if (menuItem.equals(getString(R.string.delete))) {
            // Each type asks for its own confirmation. The OK handler runs the network check and
            // the delete call, and the presenter callbacks in initPresenters report the outcome.
            switch (entry.getType()) {
                case 2: {
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.notepad_delete_tip).setPositiveButton(R.string.ok, (dialog, which) -> confirmDeleteNote(entry, dialog, which)).setNegativeButton(R.string.cancel, null).show();
                    break;
                }
                case 4: {
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.shot_dialog_delete_tip).setPositiveButton(R.string.ok, (dialog, which) -> confirmDeleteFile(entry, dialog, which)).setNegativeButton(R.string.cancel, null).show();
                    break;
                }
                case 5: {
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.diary_delete_message).setPositiveButton(R.string.ok, (dialog, which) -> confirmDeleteDiary(entry, dialog, which)).setNegativeButton(R.string.cancel, null).show();
                    break;
                }
            }
        } else if (menuItem.equals(getString(R.string.note_category_edit))) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            // Remembers the entry before the category list is requested. openCategoryActivity and
            // the CategoryPostEvent handler both read selectedEntry when the later callbacks
            // arrive.
            selectedEntry = entry;
            noteView.loadCategoryList();
        }
    }

    private void confirmDeleteFile(LifeEntry entry, DialogInterface di, int index) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        showDefaultProgress();
        ((FilePresenter) fileActionView).deleteFile(entry.getRelationId());
    }

    private void confirmDeleteNote(LifeEntry entry, DialogInterface di, int which) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(getString(R.string.notepad_dialog_deleting_note));
            noteView.deleteNote(entry.getRelationId(), entry.getUserId());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void confirmDeleteDiary(LifeEntry entry, DialogInterface di, int which) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showProgress(getString(R.string.notepad_dialog_deleting_note));
            // The relation id must be numeric; Integer.valueOf throws NumberFormatException for
            // any other text.
            diaryPresenter.deleteDiary(Integer.valueOf(entry.getRelationId()).intValue(), entry.getUserId());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void openDiaryDetail(LifeEntry entry) {
        DiaryDetailActivity.launch(getActivity(), Integer.valueOf(entry.getRelationId()), entry.getUserId());
    }

    private void openNoteDetail(LifeEntry entry) {
        // A merged note in category "-15" opens the chat-log detail with its stored content and
        // title. Any other note opens the normal detail screen with its category, note id and user
        // id.
        if (isMergeMessage(entry)) {
            new NoteChatLogIntentBuilder(getActivity()).setNid(entry.getRelationId()).setChatLogContent(entry.getContent())
                    .setUid(entry.getUserId()).setChatLogTitle(entry.getRawTitle()).setTargetClass(NoteMultiMergeMsgDetailActivity.class).start();
        } else {
            new NoteEditIntentBuilder(getActivity()).setCategoryId(entry.getCategoryId()).setNid(entry.getRelationId()).setUid(entry.getUserId())
                    .setTargetClass(NoteDetailActivity.class).start();
        }
    }

    private boolean isMergeMessage(LifeEntry entry) {
        return entry.getCategoryId().equals("-15") && entry.isMerged();
    }

    private void openItem(LifeEntry entry) {
        if (entry.hasImageFile()) {
            CalendarLifeVideoPlayerActivity.launch(getActivity(), "file://" + entry.getImagePath(), entry.getRawTitle());
        } else if (entry.isVideo()) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }

            if (!NetworkUtils.isWifi(getActivity()) && SettingUtil.getInstance().isMobileNetworkTipEnabled()) {
                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.configure(DialogType.video, (di, which) -> onVideoConfirmed(entry, di, which), null);
                dialog.show();
            } else {
                playVideo(entry);
            }
        } else {
            // Returns without opening the viewer while isWithinThrottle(1000L) reports true, so
            // repeated taps do not stack viewers.
            if (AppUtils.isWithinThrottle(1000L)) {
                return;
            }
            List<String> list = new ArrayList<>();
            list.add(entry.getImageUrl());
            // The viewer takes the pictures only; it makes its own thumbnails.
            ImageUtils2.openImageSet(getActivity(), list, 0);
        }
    }

    private void onVideoConfirmed(LifeEntry entry, DialogInterface di, int which) {
        playVideo(entry);
    }

    private void playVideo(LifeEntry entry) {
        // Resolves the playable URL asynchronously. Errors are only printed, and onVideoUrlLoaded
        // skips launching when the URL comes back empty.
        CalendarFileLoader.getInstance().loadFile(entry.getRelationId()).subscribe(info -> onVideoUrlLoaded(entry, info), Throwable::printStackTrace);
    }

    private void onVideoUrlLoaded(LifeEntry entry, DownloadInfo info) {
        if (!TextUtils.isEmpty(info.url)){
            CalendarLifeVideoPlayerActivity.launch(getActivity(), info.url, entry.getRawTitle());
        }
    }

    private void setActivityTitle(String title) {
        // Sets the title only on a live RecordListActivity host; other hosts keep their own title.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof RecordListActivity) {
                getActivity().setTitle(title);
            }
        }
    }
    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Starts in the notepad state, with the top label and host title both set to the notepad
        // string, and the list footer hidden until the first page arrives.
        mtvTop.setRecordText(getString(R.string.notepad));
        setActivityTitle(getString(R.string.notepad));
        tvLeftText = mtvTop.getTvLeftText();
        listView.setState(ListLoadState.HIDE);
    }

    /**
     * Reloads from the first page when the flag is true.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag()) {
            resetAndReload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only categories "0" and "-30" depend on the safe password. A change in whether it is
        // set, in either direction, shows the loader and reloads from offset 0.
        if (currentCategory.getTitle().equals("0") || currentCategory.getTitle().equals("-30")) {
            boolean isEmpty = TextUtils.isEmpty(com.main.disk.smartalbum.stats.SmartAlbumPrefs.getSafePassword());
            if (privacyPasswordEmpty != isEmpty) {
                privacyPasswordEmpty = isEmpty;
                showLoading();
                resetAndReload();
            }
        }
        // Runs on every resume so the lock icon follows changes made on other screens.
        refreshCategoryTitle();
    }

    private void refreshCategoryTitle() {
        if (currentCategory.getTitle().equals("0") || currentCategory.getTitle().equals("-30")) {

            // For these categories, asks for the "diary" key settings and sets the title icons in
            // updateTitleArrow; other categories just get the down arrow.
            SafeKeyHelper.getInstance().requestKeyInfo((Context) getActivity(), "diary").subscribe(settings -> updateTitleArrow(settings), Throwable::printStackTrace);

        } else {
            tvLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.note_arrow_down, 0);
        }
    }

    private void updateTitleArrow(PermissionSettings settings) {
        // When the settings request fails, it shows a network error and leaves the icons as they
        // are. When it succeeds, lock enabled shows only the down arrow, and lock disabled adds
        // the open icon on the left.
        if (settings.isState()){
            if (settings.getLockEnabled()) {
                tvLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.note_arrow_down, 0);
            } else {
                tvLeftText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_yyw_file_open, 0, R.mipmap.note_arrow_down, 0);
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy. The adapter and presenters
        // built next must exist before any event or listener uses them.
        EventBusUtils.register(this);
        // Baseline for the password-change check in onResume.
        this.privacyPasswordEmpty = TextUtils.isEmpty(com.main.disk.smartalbum.stats.SmartAlbumPrefs.getSafePassword());
        this.adapter = new RecordHomeAdapter(getActivity());
        listView.setAdapter(this.adapter);
        lifetimePresenter = new LifetimePresenter(lifetimeCallback, new LifeServiceImpl(getActivity()));
        initPresenters();
    }

    private void initPresenters() {
        // Each delegate's setPresenter/bindPresenter stores the instance the presenter hands back
        // into this fragment's field. The delete calls therefore reach whatever the presenter
        // bound, which may be different from the constructor's return value.
        diaryPresenter = new DiaryPresenterImpl(new DiaryViewWrapper() {
            @Override
            public void setPresenter(DiaryPresenter p) {
                bindPresenter(p);
            }

            @Override
            public void deleteDiarySuccess(com.main.life.diary.model.DiaryListModel deleteModel) {
                dismissProgress();
                // On success, the server message is shown when present, with a stock string
                // otherwise, and the deletion is broadcast through LifetimeFlagEvent with the
                // diary id. On failure, the server message is shown as is.
                if (deleteModel.isState()) {
                    if (!TextUtils.isEmpty(deleteModel.getMessage())) {
                        ToastUtils.show(getActivity(), deleteModel.getMessage(), 1);
                    } else {
                        ToastUtils.show(getActivity(), getResources().getString(R.string.calendar_delete_success), 1);
                    }
                    LifetimeFlagEvent.postDiaryDeleted(String.valueOf(deleteModel.getDiaryId()));
                } else {
                    ToastUtils.show(getActivity(), deleteModel.getMessage(), 2);
                }
            }

            @Override
            public void bindPresenter(DiaryPresenter presenter) {
                diaryPresenter = presenter;
            }
        }, new DiaryRepositoryImpl(getActivity()), new DiaryTagListLoaderImpl
                (getActivity()));
        noteView = new NotePresenterImpl(new NoteApiImpl(getActivity()), new NotePresenterDelegate() {
            @Override
            public void setPresenter(NoteView p) {
                setView(p);
            }

            @Override
            public void setView(NoteView view) {
                noteView = view;
            }

            @Override
            public void deleteNoteFinish(NoteModel noteModel) {
                dismissProgress();
                if (noteModel.isState()) {
                    // Broadcasts the note id through LifetimeFlagEvent; the list itself is not
                    // edited here.
                    LifetimeFlagEvent.postNoteDeleted(noteModel.getNoteId());
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(noteModel.getMessage()) ? getString(R.string.notepad_tip_del_note_success_msg) : noteModel.getMessage(), 1);
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(noteModel.getMessage()) ? getString(R.string.delete_fail) : noteModel.getMessage(), 2);
                }
            }

            @Override
            public void editNoteCategoryFinish(NoteModel noteModel) {
                ToastUtils.show(getActivity(), noteModel.getMessage(), noteModel.isState() ? 1 : 2);
                // A successful category move reloads the list after the delay in refreshDelayed,
                // so the row shows its new category.
                if (noteModel.isState()) {
                    refreshDelayed();
                }
            }

            @Override
            public void getNoteCategoryListFinish(NoteCategoryListModel categoryModel) {
                // This is the second step of "move category". The category list loaded for
                // selectedEntry opens the picker.
                openCategoryActivity(categoryModel.getCategories());
            }
        });
        fileActionView = new FilePresenter(new FileActionForwarder() {
            @Override
            public void setPresenter(FileActionView p) {
                bindView(p);
            }

            @Override
            public void bindView(FileActionView view) {
                fileActionView = view;
            }

            @Override
            public void onFileEvent(com.main.disk.file.file.model.FileItemListModel baseModel) {
                dismissProgress();
                if (baseModel.isState()) {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseModel.getMessage()) ? getString(R.string.file_delete_success) : baseModel.getMessage(), 1);
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseModel.getMessage()) ? getString(R.string.delete_fail) : baseModel.getMessage(), 2);
                }
            }
        }, new FileRemoteRepository(getActivity()));
    }

    private void openCategoryActivity(List<NoteCategoryModel> categories) {
        // A null category list leaves the picker closed.
        if (categories == null) {
            return;
        }

        NoteCategoryListModel listModel = new NoteCategoryListModel();
        listModel.getCategories().addAll(categories);
        listModel.setCategoryNumber(listModel.getCategoryNumber());
        // Passes this fragment's signature along. The picker's CategoryPostEvent carries it back,
        // and only the fragment with a matching signature applies the move.
        NoteCategoryActivity.launch(getActivity(), listModel, selectedEntry.getCategoryId(), FragmentUtils.getSignature(this));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void parseArguments(Bundle bundle, Bundle outState) {
    }

    public void onEventMainThread(CategoryPostEvent event) {
        // Applies the chosen category to the remembered entry only when the event's tag matches
        // this fragment's signature.
        if (FragmentUtils.isSameSignature(this, event.getTag())) {
            noteView.editNoteCategory(selectedEntry.getRelationId(), event.category.getCategoryId());
        }
    }

    public void onEventMainThread(LifetimeFlagEvent event) {
        if (event != null) {
            // A locked-flag event drops that one row and reuses the last known total. Any other
            // flag event reloads from offset 0 after a short delay.
            if (event.isLocked()) {
                // Removes the single matching row and recomputes the empty and footer state from
                // the last known total, without a network call.
                adapter.removeItemByKey(event.getTag(), event.getPriority());
                updateEmptyState(totalCount);
            } else {
                refreshDelayed();
            }
        }
    }

    public void onEventMainThread(ShotFileHelper event) {
        if (listView != null) {
            // Waits 2000 ms before reloading from offset 0, which is longer than the 800 ms used
            // in refreshDelayed.
            listView.postDelayed( ()->  resetAndReload(), 2000L);
        }
    }

    public void onEventMainThread(NoteCategoryEvent event) {
        NoteCategoryModel category = event.getCategory();
        // Renames the title only when an existing category, not a newly added one, has the same id
        // as the current category.
        if (!category.isAddAction() && category.getCategoryId().equals(currentCategory.getTitle())) {
            mtvTop.setRecordText(category.getCategoryName());
            setActivityTitle(category.getCategoryName());
        }
    }

    public void onEventMainThread(NoteCategoryDeleteEvent event) {
        // When the current category is deleted, falls back to category "0" with an empty name and
        // reloads the notepad list.
        if (event != null && event.getText().equals(currentCategory.getTitle())) {
            currentCategory.setTitle("0");
            currentCategory.setContent("");
            showNotepad();
        }
    }

    public void onEventMainThread(ClearEvent event) {
        refreshDelayed();
    }

    /** A note saved by the write or detail screen. */
    public void onEventMainThread(com.main.life.lifetime.event.FlagEvent event) {
        refreshDelayed();
    }

    /**
     * Posts the reload on the list view's queue after 800 ms. It is skipped when the list view is
     * not bound.
     */
    final void refreshDelayed() {
        if (listView != null) {
            listView.postDelayed(() -> resetAndReload(), 800L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the top view and unregisters from EventBus, undoing what initView and
        // restoreState set up.
        if (mtvTop != null) {
            mtvTop.release();
        }
        EventBusUtils.unregister(this);
    }

    public void onEventMainThread(TextEvent event) {
        // Ignores a repeat of the category already applied, so picking the same one again does not
        // reset offset or reload.
        if (lastCategoryId.equals(event.getTitle())) {
            return;
        }
        currentCategory = event;
        offset = 0;
        mtvTop.setRecordText(event.getContent());
        setActivityTitle(event.getContent());
        // Category id "0" shows the notepad with type 7, "-30" loads type 5 and "-25" loads type
        // 6; all three show flContent. Any other id shows flNoteContent and hands the id to the
        // child note list.
        switch (event.getTitle()) {
            case "0": {
                showNotepad();
                break;
            }
            case "-30": {
                recordType = 5;
                flNoteContent.setVisibility(View.GONE);
                flContent.setVisibility(View.VISIBLE);
                loadRecords();
                break;
            }
            case "-25": {
                recordType = 6;
                flNoteContent.setVisibility(View.GONE);
                flContent.setVisibility(View.VISIBLE);
                loadRecords();
                break;
            }
            default: {
                // 其他分类交给笔记列表显示
                flNoteContent.setVisibility(View.VISIBLE);
                flContent.setVisibility(View.GONE);
                if (noteListFragment == null) {
                    noteListFragment = NoteListFragmentV1.newInstance(event.getTitle());
                    // commitAllowingStateLoss lets the child be added even after the host has
                    // saved its state; in that case the transaction may be lost on restore.
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_note_content, noteListFragment).commitAllowingStateLoss();
                } else {
                    noteListFragment.switchCategory(event.getTitle());
                }
                break;
            }
        }

        // lastCategoryId is only updated after the switch has run, so the guard above compares
        // against the previous category.
        refreshCategoryTitle();
        lastCategoryId = event.getTitle();
    }

    /**
     * Resets the label, host title and record type to the notepad state, then loads page one;
     * callers must set offset to 0 beforehand.
     */
    private void showNotepad() {
        mtvTop.setRecordText(getString(R.string.notepad));
        setActivityTitle(getString(R.string.notepad));
        recordType = 7;
        flNoteContent.setVisibility(View.GONE);
        flContent.setVisibility(View.VISIBLE);
        loadRecords();
    }

    /**
     * 添加菜单的点击事件
     */
    public void onEventMainThread(IndexedNameEvent event) {
        // Acts only on menu events that carry the hosting activity's signature, and only when
        // online.
        if (!FragmentUtils.isSameSignature(getActivity(), event.getName()))
            return;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Index 0 opens the post screen, 1 opens the record shot screen (for VIP accounts; others
        // get the VIP dialog), 3 writes a diary and 4 writes a note. Other indexes do nothing.
        switch (event.getIndex()) {
            case 0: {
                new ShareIntentBuilder(getActivity()).setTargetClass(HomePostActivity.class).start();
                break;
            }
            case 1: {
                Logger.debug("tester \u5f53\u524d\u624b\u673a\u7684brand\u503c", Build.BRAND.toLowerCase());
                if (DiskApplication.getInstance().getAccount().isVip()) {
                    new ShotMainActivity.ShotMainLauncher(
                            getActivity()).setSignature("shot_upload_file_signature").launch();
                } else {
                    new VipDialogBuilder(getActivity())
                            .setMessage(getString(R.string.vip_dialog_vip_for_record))
                            .setSource("Android_yisheng").show();
                }
                break;
            }
            case 3: {
                DiaryWriteActivity.launch(getActivity());
                break;
            }
            case 4: {
                openWriteNote();
                break;
            }
        }
    }

    public void openWriteNote() {
        // Drops the call when isRapidRepeat reports true.
        if (AppUtils.isRapidRepeat())
            return;
        NoteEditIntentBuilder builder = new NoteEditIntentBuilder(getActivity());
        // New notes go into the current category, except for "-25" and "-30", which are not note
        // categories and fall back to "0". For example, current "12" gives "12" and current "-30"
        // gives "0".
        builder.setCategoryId(!currentCategory.getTitle().equals("-25") &&
                !currentCategory.getTitle().equals("-30") ? currentCategory.getTitle() : "0");
        builder.setTargetClass(NoteWriteActivity.class);
        builder.start();
    }

    private void loadRecords() {
        // Requests pageSize rows starting at offset for recordType; the other arguments stay fixed
        // for this list.
        lifetimePresenter.searchLifeDiaries(offset, recordType, 0, "", false, -1L, -1L, pageSize, true);
    }
    private LifetimePresenterDelegate lifetimeCallback = new LifetimePresenterDelegate() {
        @Override
        public void loadList(LifetimeListData listData) {
            // Every response, success or failure, hides the loader, stops the pull indicator and
            // tells the adapter the current record type.
            super.loadList(listData);
            hideLoading();
            mSwipeRefreshLayout.refreshComplete();
            adapter.setSelectedType(recordType);
            if (listData.isState()) {
                // The adapter is cleared before the end-row check below, so on the first page
                // adapter.getCount() is 0 there.
                if (offset == 0) {
                    adapter.clear();
                }
                List<LifeEntry> list = listData.getItems();
                // 已全部加载时追加结束项
                if (listData.getCount() > 0 && listData.getCount() == list.size() + adapter.getCount()) {
                    list.add(new LifeEntry(6));
                }
                if (offset == 0) {
                    adapter.replaceItems(list);
                    ListScrollUtils.scrollListToTop(listView);
                } else {
                    adapter.addItems(list);
                }
                // Stores the server count for later locked-flag removals, then refreshes the empty
                // and footer state.
                updateEmptyState(totalCount = listData.getCount());
            } else {
                ToastUtils.show(getActivity(), listData.getMessage(), 2);
                updateEmptyState(0);
            }
        }

        @Override
        public void showTitle(String title) {
            // Treats this callback as a failure: it runs the empty-state check with 0 and shows
            // the text as an error toast.
            updateEmptyState(0);
            ToastUtils.show(getActivity(), title, 2);
        }
    };

    /**
     * Stops the refresh indicator, then decides what to show. An empty list, or one holding only
     * the end row, shows the empty view when online and the offline view otherwise. A non-empty
     * list hides both and sets the footer from the total.
     */
    private void updateEmptyState(int dataSize) {
        if (adapter == null) {
            return;
        }

        PtrRefreshUtils.setRefreshingWhenReady(false, mSwipeRefreshLayout);
        boolean isEmpty = false;
        if (adapter.getCount() == 1) {
            isEmpty = adapter.getItem(0).getType() == 6;
        } else {
            isEmpty = (adapter.getCount() == 0);
        }
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                mEmptyView.setText(getString(R.string.calendar_event_empty_text));
                mEmptyView.setIcon(R.drawable.ic_chat_empty);
                legendDefaultEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                legendDefaultEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            legendDefaultEmptyView.setVisibility(View.GONE);
            // The footer offers load-more only while fewer rows are shown than the total. With a
            // total of 45, 30 rows give RESET; 46 rows, end row included, give HIDE.
            if (adapter.getCount() < dataSize) {
                listView.setState(ListLoadState.RESET);
            } else {
                listView.setState(ListLoadState.HIDE);
            }
        }
    }

    @Override
    public void onLoadNext() {
        // Moves the window forward one page without clearing; lifetimeCallback appends when offset
        // is non-zero.
        offset += pageSize;
        loadRecords();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // Loads only when the list is still empty, so returning to the tab does not refetch. When
        // offline, it shows the offline empty state instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (adapter != null && adapter.getCount() == 0) {
                loadRecords();
            }
        } else {
            updateEmptyState(0);
        }
    }

    public void scrollToTop() {
        // The native list is showing when the note container is gone. If it is already at the top,
        // it smooth-scrolls and starts a pull refresh; otherwise it jumps to row 0. When the child
        // note list is showing, the call goes to the child.
        if (flNoteContent.getVisibility() == View.GONE) {
            if (!listView.canScrollVertically(-1)) {
                if (listView != null && mSwipeRefreshLayout != null) {
                    ListScrollUtils.smoothScrollTop(listView, 0);
                    PtrRefreshUtils.setRefreshingWhenReady(true, mSwipeRefreshLayout);
                }
            } else {
                listView.setSelection(0);
            }
        } else if (noteListFragment != null) {
            noteListFragment.scrollToTopAndRefresh();
        }
    }
}
