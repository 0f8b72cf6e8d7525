/*
 * Shows a menu screen with two lists, the main tabs and the note category sub-tabs, plus an open
 * toggle, a category manager link and a private diary button. Companion.create supplies the
 * starting tab position and the category to preselect. onActivityCreated builds the adapters and
 * presenter, fills the tab list, wires the buttons and asks the presenter for categories, which
 * come back through NoteCategoryCallback. Tab, note and toggle choices are sent out as events and
 * close the host activity at once. Each onResume re-reads the diary key status to set up the
 * private button, and views are looked up through a per-fragment cache that onDestroyView empties.
 */
package com.main.life.lifetime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.DividerItemDecoration;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.adapter.LifeMoreAdapter;
import com.main.life.lifetime.adapter.OnItemPositionListener;
import com.main.life.lifetime.event.BoolEvent;
import com.main.life.lifetime.event.TextEvent;
import com.main.life.lifetime.model.LifetimeMenuData;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.oblefen.androidclient.notepad.activity.NoteCategorySetActivity;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NoteView;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.partner.user.configration.activity.KeyCheckActivity;
import com.main.partner.user.configration.event.KeyCheckEvent;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.ViewIds;
import com.oblefen.androidclient.network.SettingUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

/**
 * 动态更多标签界面
 */
public final class LifeMoreOptFragment extends LifeBaseFragment {
    /**
     * Single holder of the create factory; its constructor is private, so this is the only
     * instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Lists the note category sub-tabs, which NoteCategoryCallback fills once the presenter
     * answers.
     */
    public LifeMoreAdapter noteAdapter;
    /**
     * Created in initRecyclerViews, so it is null until onActivityCreated has run.
     */
    public NoteView notePresenter;

    /**
     * Lists the main tabs that setupViews builds locally.
     */
    private LifeMoreAdapter tabAdapter;
    /**
     * Id of the sub-tab to mark as selected; it is an empty string when the argument is absent.
     */
    private String categoryId;
    /**
     * Index of the main tab to select; setupViews clamps it into range.
     */
    private int position;
    /**
     * Created lazily by findCachedViewById and emptied when the view is destroyed.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Built together with the fragment, so it already exists when initRecyclerViews hands it to
     * the presenter.
     */
    private final NoteCategoryCallback noteCallback = new NoteCategoryCallback(this);

    public final LifeMoreAdapter getNoteAdapter() {
        return noteAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for KeyCheckEvent; onDestroyView unregisters it.
        EventBusUtils.registerIfAbsent(this);

        // getArguments must be set, as Companion.create does; a fragment built without arguments
        // fails here.
        position = getArguments().getInt("life_more_position");
        categoryId = getArguments().getString("life_more_category_id", "");
        // Order matters: this creates tabAdapter, which setupViews uses, and notePresenter, which
        // the next line uses.
        initRecyclerViews();
        setupViews();
        // The answer comes back through NoteCategoryCallback.getNoteCategoryMoreList.
        notePresenter.loadMoreCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the private button reflects key changes made while another
        // screen was on top.
        loadDiaryStatus();
    }

    private void loadDiaryStatus() {
        // KeyStatusCallback receives the PermissionSettings and updates the private button.
        SafeKeyHelper.getInstance()
                .requestKeyInfo(mContext, "diary")
                .subscribe(new LifeMoreOptFragment.KeyStatusCallback(this));
    }

    private void setupViews() {
        LifetimeMenuData menuData = new LifetimeMenuData();
        // Clamps position into the tab range: with four tabs, 7 becomes 3 and -2 becomes 0.
        if (position < 0) {
            position = 0;
        } else if (position >= menuData.getMainTabs().size()) {
            position = menuData.getMainTabs().size() - 1;
        }
        ((LifetimeMenuModel) menuData.getMainTabs().get(position)).setSelected(true);
        // The selected flag is set on the model before the list goes to the adapter.
        tabAdapter.setItems(menuData.getMainTabs());

        findCachedViewById(ViewIds.tvCategoryManager).setOnClickListener(
                new LifeMoreOptFragment.CategorySetClickHandler(this)::invoke);

        // The flag lives in a BooleanRef shared with ToggleOpenHandler, so each tap flips the same
        // value that was read from settings here.
        Ref.BooleanRef openFlag = new Ref.BooleanRef();
        openFlag.element = SettingUtil.getInstance().isLifeOpenData();
        findCachedViewById(ViewIds.btnOpen).setSelected(openFlag.element);
        findCachedViewById(ViewIds.btnOpen).setOnClickListener(
                new LifeMoreOptFragment.ToggleOpenHandler(this, openFlag)::invoke);
        findCachedViewById(ViewIds.btnPrivate).setOnClickListener(
                new LifeMoreOptFragment.PrivateClickHandler(this)::invoke);
    }

    private void initRecyclerViews() {
        // Both lists use the same adapter class; only the boolean argument differs, false for main
        // tabs and true for sub-tabs.
        tabAdapter = new LifeMoreAdapter(getActivity(), false);
        noteAdapter = new LifeMoreAdapter(getActivity(), true);

        tabAdapter.setItemClickListener(new LifeMoreOptFragment.TabClickListener(this));
        noteAdapter.setItemClickListener(new LifeMoreOptFragment.NoteClickListener(this));

        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewLife)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewNote)).setLayoutManager(new LinearLayoutManager(getActivity()));

        // One divider decoration instance is added to both lists.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),
                1, ContextCompat.getDrawable(getActivity(), R.drawable.life_shape_divider_drawable));
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewLife)).addItemDecoration(decoration);
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewNote)).addItemDecoration(decoration);

        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewLife)).setAdapter(tabAdapter);
        ((RecyclerView) findCachedViewById(ViewIds.recyclerViewNote)).setAdapter(noteAdapter);

        // The presenter reports its results through noteCallback.
        notePresenter = new NotePresenterImpl(new NoteApiImpl(getActivity()), noteCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
        // Drops cached views so that a later view hierarchy is not served stale references.
        clearViewCache();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragment_more_opt;
    }

    /**
     * 按 id 查找视图并缓存
     */
    public View findCachedViewById(int id) {
        // Checks the map first; on a miss it searches the fragment's root view and stores what it
        // finds.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone, this returns null without caching
            // anything.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null from findViewById is stored as well, but a stored null counts as a miss, so
            // the next call looks it up again.
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    private void finishDelayed() {
        // Posts the finish on an existing view so it runs one second later.
        findCachedViewById(ViewIds.tvCategoryManager).postDelayed(new LifeMoreOptFragment.FinishRunnable(this), 1000);
    }

    public final void onEventMainThread(KeyCheckEvent event) {
        // Acts only on a successful check whose signature matches this fragment, the one
        // PrivateClickHandler passed to KeyCheckActivity; checks started by other fragments are
        // ignored.
        if (null != event && event.isSuccess() && FragmentUtils.isSignatureMatch(this, event.getSignature())) {
            DiaryEventPoster.postEventFour();
            getActivity().finish();
        }
    }

    /**
     * Sub-tab click: sends the category id and title in a TextEvent, then closes the screen.
     */
    public static final class NoteClickListener implements OnItemPositionListener {
        final LifeMoreOptFragment outer;

        @Override
        public void onItemSelected(LifetimeMenuModel model, int position) {
            TextEvent.fire(model.getId(), model.getTitle());
            outer.getActivity().finish();
        }

        NoteClickListener(LifeMoreOptFragment fragment) {
            this.outer = fragment;
        }
    }

    /**
     * 动态标签点击回调，跳转到某一个子界面
     */
    public static final class TabClickListener implements OnItemPositionListener {
        final LifeMoreOptFragment outer;

        @Override
        public void onItemSelected(LifetimeMenuModel model, int position) {
            // Only the position is sent for main tabs, whereas NoteClickListener sends the id and
            // title.
            TextEvent.fire(position);
            outer.getActivity().finish();
        }

        TabClickListener(LifeMoreOptFragment fragment) {
            this.outer = fragment;
        }
    }

    /**
     * Click handler for the private button, attached through a method reference to invoke.
     */
    static final class PrivateClickHandler extends Lambda<Object> implements Function1<Object, Object> {
        final LifeMoreOptFragment outer;

        public final void onPrivateClick(View view) {
            KeyCheckActivity.Companion companion = KeyCheckActivity.Companion;
            Context context = outer.getActivity();
            // The signature sent along lets onEventMainThread recognise the resulting
            // KeyCheckEvent as its own.
            String signature = FragmentUtils.signature(outer);
            companion.launch(context, signature, "diary");
        }

        PrivateClickHandler(LifeMoreOptFragment fragment) {
            super(1);
            this.outer = fragment;
        }

        /**
         * Casts the click argument to View and returns Unit.INSTANCE; the other handlers have the
         * same shape.
         */
        @Override
        public Object invoke(Object p1) {
            this.onPrivateClick((View) p1);
            return Unit.INSTANCE;
        }
    }

    static final class ToggleOpenHandler extends Lambda<Object> implements Function1<Object, Object> {
        final LifeMoreOptFragment outer;
        final Ref.BooleanRef openFlag;
        public final void onToggleOpen(View view) {
            // Flips the shared flag first, so the button state, the stored setting and the event
            // all carry the new value.
            openFlag.element = !openFlag.element;
            outer.findCachedViewById(ViewIds.btnOpen).setSelected(openFlag.element);
            SettingUtil.getInstance().setLifeOpenData(openFlag.element);
            // Turning the setting on also resets the stored tag click value to 0; turning it off
            // leaves that value as it is.
            if (openFlag.element) {
                SettingUtil.getInstance().setLifeTagClick(0);
            }
            BoolEvent.fire(openFlag.element);
            outer.getActivity().finish();
        }

        ToggleOpenHandler(LifeMoreOptFragment fragment, Ref.BooleanRef openFlag) {
            super(1);
            this.outer = fragment;
            this.openFlag = openFlag;
        }

        @Override
        public Object invoke(Object p1) {
            this.onToggleOpen((View) p1);
            return Unit.INSTANCE;
        }
    }

    static final class CategorySetClickHandler extends Lambda<Object> implements Function1<Object, Object> {
        final LifeMoreOptFragment outer;
        public final void onCategoryClick(View view) {
            NoteCategorySetActivity.launch(outer.getActivity());
            // After starting the category activity, this screen finishes one second later rather
            // than at once.
            outer.finishDelayed();
        }

        CategorySetClickHandler(LifeMoreOptFragment fragment) {
            super(1);
            this.outer = fragment;
        }

        @Override
        public Object invoke(Object p1) {
            this.onCategoryClick((View) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Posted by finishDelayed; the null check covers a fragment that was detached during the
     * delay.
     */
    static final class FinishRunnable implements Runnable {
        final LifeMoreOptFragment outer;
        @Override
        public final void run() {
            FragmentActivity activity = outer.getActivity();
            if (activity != null) {
                activity.finish();
            }

        }

        FinishRunnable(LifeMoreOptFragment fragment) {
            this.outer = fragment;
        }
    }

    /**
     * Receives presenter results; only the category list callback is overridden.
     */
    public static final class NoteCategoryCallback extends NotePresenterDelegate {
        final LifeMoreOptFragment outer;

        @Override
        public void getNoteCategoryMoreList(LifetimeMenuData model) {
            super.getNoteCategoryMoreList(model);
            // Skips the update when the response arrives after the screen has closed.
            if (outer.getActivity() == null || outer.getActivity().isFinishing()) {
                return;
            }
            for (LifetimeMenuModel tab : model.getSubTabs()) {
                // Intrinsics.areEqual tolerates null ids. Every sub-tab whose id equals categoryId
                // is marked, so duplicate ids would all be selected, and with the default empty
                // categoryId only tabs with an empty id match.
                if (Intrinsics.areEqual((Object) tab.getId(), (Object) outer.categoryId)) {
                    tab.setSelected(true);
                }
            }
            outer.getNoteAdapter().setItems(model.getSubTabs());
        }

        NoteCategoryCallback(LifeMoreOptFragment fragment) {
            super();
            this.outer = fragment;
        }
    }

    /**
     * Handles the diary key status; call casts its argument to PermissionSettings.
     */
    static final class KeyStatusCallback<T> implements rx.functions.Action1 {
        final LifeMoreOptFragment outer;

        @Override
        public void call(Object p1) {
            this.onKeyStatus((PermissionSettings) p1);
        }

        public final void onKeyStatus(PermissionSettings settings) {
            if (outer.getActivity() == null || outer.getActivity().isFinishing()) {
                return;
            }
            // A true state shows the private button; notifyOnLogin picks enabled with the lock
            // text or disabled with the unlock text.
            if (settings.isState()) {
                if (settings.getNotifyOnLogin()) {
                    ((TextView) outer.findCachedViewById(ViewIds.btnPrivate)).setEnabled(true);
                    ((TextView) outer.findCachedViewById(ViewIds.btnPrivate)).setText(R.string.life_diary_lock);
                } else {
                    ((TextView) outer.findCachedViewById(ViewIds.btnPrivate)).setEnabled(false);
                    ((TextView) outer.findCachedViewById(ViewIds.btnPrivate)).setText(R.string.life_diary_unlock);
                }
                outer.findCachedViewById(ViewIds.btnPrivate).setVisibility(View.VISIBLE);
            } else {
                // Otherwise it shows a network error and closes the screen after one second.
                ToastUtils.showNetworkError(outer.mContext);
                outer.finishDelayed();
            }
        }

        KeyStatusCallback(LifeMoreOptFragment fragment) {
            this.outer = fragment;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** A fragment opened on the tab at position, with the category the note tab filters by. */
        public static LifeMoreOptFragment create(int position, String categoryId) {
            // These keys must match the ones read in onActivityCreated.
            Bundle args = new Bundle();
            args.putInt("life_more_position", position);
            args.putString("life_more_category_id", categoryId);
            LifeMoreOptFragment fragment = new LifeMoreOptFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
