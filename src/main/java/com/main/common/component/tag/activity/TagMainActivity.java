/*
 * Lets the user build a list of tags or topics. The caller's list comes in through intent extras
 * and is shown in the TRecyclerView at the top, while a search fragment in tag_layout offers
 * candidates. Callbacks from the recycler view (drag, add, remove, item click) keep the fragment's
 * selection and query in step with the chosen list, and updateSaveButton compares the current
 * names with originalTags to enable the finish button. Closing posts a TagListEvent carrying
 * eventTag and the chosen models on EventBus, then finishes. Leaving with pending changes asks
 * first through a reusable dialog.
 */
package com.main.common.component.tag.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.tag.adapter.TagOperationListener;
import com.main.common.component.tag.fragment.BaseTagSearchFragment;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.DragStateListener;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.data.remote.TagListLoader;
import com.main.life.diary.data.remote.TypedTagListLoader;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.format.CircleUtils;
import com.main.world.legend.event.TagListEvent;
import com.oblefen.androidclient.R;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TagMainActivity extends BaseActivity {

    boolean requestColor = false; // 是否展开颜色
    List<TagViewModel> topicList; // 已经存在的话题标签

    /**
     * Joined names of the tags passed in at launch, taken once in readIntentExtras;
     * updateSaveButton compares against it to tell whether anything changed.
     */
    String originalTags;
    int tagType; // 标签类型
    String eventTag;
    boolean showAdd; // 是否显示AddLayout
    boolean topicMode; // 是否是话题, 如果是话题，就不展示保存
    boolean showLast; // 是否显示最新
    boolean showAll; // 是否显示热门
    boolean showText; // 是否显示文本编辑输入标签
    boolean showTextHint; // 是否显示文本编辑输入提示
    AlertDialog exitDialog;
    BaseTagSearchFragment searchFragment;
    /**
     * Defaults to 9 unless the "max_size" extra overrides it. It sets the recycler view's choose
     * limit, the count checked by canAdd and the keyboard rule in iniLayout.
     */
    private int maxSize = 9;

    @BindView(R.id.tag_layout)
    FrameLayout tagLayout;
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    @BindView(R.id.recycler_view_add)
    TRecyclerView mTRecyclerViewAdd;

    /**
     * Built in onCreateOptionsMenu, so it is null until the menu exists; every use checks for null
     * first.
     */
    TextView saveTextView;
    /**
     * Holds the tag reload started by resetToolbarFocus so onDestroy can stop its delivery.
     */
    Subscription subscription;
    /**
     * Last text seen by onTagAdded; a repeat of the same text does not start another search.
     */
    String searchText;
    TagListLoader presenter;
    /**
     * Extra pixels added to the list's measured height while a drag is in progress.
     */
    int extraHeight;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_tag_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first: createPresenter needs tagType, and the branch below needs
        // requestColor.
        readIntentExtras();
        createPresenter();
        // With requestColor the fragment is not attached yet; resetToolbarFocus reloads the tags
        // and attaches it when the load ends.
        if (!requestColor) {
            setupSearchFragment();
        } else {
            resetToolbarFocus();
        }
        iniLayout();
        // topicMode is set here and read later by onCreateOptionsMenu, canAdd and onBackPressed.
        topicMode = tagType == 5;
        if (topicMode) {
            setTitle("#" + getResources().getString(R.string.home_category_topic_label) + "#");
            mTRecyclerViewAdd.setHintText(getString(R.string.tag_append_topic));
        } else if (tagType == 7) {
            setTitle(getString(R.string.privacy_hobby));
        } else {
            setTitle(getResources().getString(R.string.bottom_bar_tab));
        }

        mTRecyclerViewAdd.setOnBlankClickListener(this::focusInputItem);

        // During a drag the list height is pinned to measured height plus extraHeight with
        // fill-context off. For example, 400 px measured gives 400 + extraHeight. After the drop,
        // fill-context is restored.
        mTRecyclerViewAdd.setOnTagDragListener(new DragStateListener() {
            @Override
            public void onDragEnd() {
                if (mTRecyclerViewAdd == null) return;
                mTRecyclerViewAdd.setFillContext(true);
                com.common.log.Logger.b("dragtrace", "拖拉后 的高度：" + mTRecyclerViewAdd.getMeasuredHeight());
                // The 500 ms delay runs after the drop; scrollToTop checks for null because unbind
                // can clear the field before then.
                mTRecyclerViewAdd.postDelayed(() -> scrollToTop(), 500L);
                showInput();
                updateSaveButton();
            }

            private void scrollToTop() {
                if (mTRecyclerViewAdd != null) {
                    mTRecyclerViewAdd.scrollToIndex(0);
                }
            }

            @Override
            public void onDragStart() {
                hideInput();
                mTRecyclerViewAdd.setFillContext(false);
                ViewGroup.LayoutParams layoutParams = mTRecyclerViewAdd.getLayoutParams();
                layoutParams.height = mTRecyclerViewAdd.getMeasuredHeight() + extraHeight;
                mTRecyclerViewAdd.setLayoutParams(layoutParams);
                com.common.log.Logger.b("dragtrace", "拖拉前 的高度：" + mTRecyclerViewAdd.getHeight() + " 设置后的高度：" + layoutParams.height);
            }
        });

        mTRecyclerViewAdd.setOnActionDoneListener(new TagOperationListener() {

            @Override
            public void onTagRemoved(String tag) {
                addTagByName(tag);
                EditText inputItemView = mTRecyclerViewAdd.getInputItemView();
                if (inputItemView != null) {
                    inputItemView.setText("");
                }
                if (searchFragment != null && searchFragment.allowsTagSelection() && mTRecyclerViewAdd.getTagList().size() > 0) {
                    close(mTRecyclerViewAdd.getList());
                }
                // Posted to run after the current callback returns, so the search reset happens
                // after this event is handled.
                mTRecyclerViewAdd.postDelayed(() -> clearSearchText(), 0L);
            }

            private void clearSearchText() {
                searchText = "";
                if (searchFragment != null) {
                    searchFragment.resetSearch();
                }
            }

            @Override
            public void onTagAdded(String tag, int from, int to, int count) {
                if (TextUtils.isEmpty(tag)) {
                    updateSearchFragment(false);
                } else {
                    if (saveTextView != null)
                        saveTextView.setEnabled(true);
                }
                if (!tag.equals(searchText)) {
                    mTRecyclerViewAdd.postDelayed(() -> searchTagText(tag), 0L);
                }
                searchText = tag;
            }

            private void searchTagText(String tag) {
                searchTag(tag);
            }

            @Override
            public void onPositionRemoved(int position) {
                TagViewModel model = mTRecyclerViewAdd.getTagAt(position);
                if (model != null) {
                    mTRecyclerViewAdd.removeTagAt(position);
                    setSearchTagSelected(model.getName().toString(), false);
                    updateSaveButton();
                }
            }
        });
        // Tapping a chosen tag removes it, unmarks it in the fragment and clears searchText so the
        // same text can be searched again.
        mTRecyclerViewAdd.setOnItemClickListener((model, view, position, isSelected) -> {
            mTRecyclerViewAdd.removeTagAt(position); // 移除tag
            setSearchTagSelected(model.getName().toString(), false);
            updateSearchFragment(false);
            updateSaveButton();
            searchText = ""; // 清空数值 -- 置空，重新添加
        });
    }

    /**
     * Used for taps on the blank area of the list: it clicks the input item and opens the
     * keyboard, or does nothing when there is no input item.
     */
    private void focusInputItem() {
        EditText inputItemView = this.mTRecyclerViewAdd.getInputItemView();
        if (inputItemView != null) {
            inputItemView.performClick();
            showInput(inputItemView);
        }
    }

    private void updateSearchFragment(boolean mode) {
        if (searchFragment != null) {
            searchFragment.setSearchMode(mode);
        }
    }

    /**
     * Loads the tags named in topicList through the presenter, off the main thread, and hands the
     * result to onTagsLoaded on the main thread.
     */
    private void resetToolbarFocus() {
        if (presenter != null) {
            TagViewList tagViewList = new TagViewList(topicList);
            subscription = presenter.loadTags(tagViewList.getTagNameArray())
                    .compose(DiaryUtils.ioToMainTransformer())
                    .subscribe((tagViewList1 -> {
                        onTagsLoaded(tagViewList1);
                    }));
        }
    }

    /**
     * Only a result whose state is true replaces topicList. The fragment is attached either way,
     * so a failed load still shows the original tags.
     */
    private void onTagsLoaded(TagViewList tagViewList1) {
        if (tagViewList1.isState()) {
            topicList.clear();
            topicList.addAll(tagViewList1.getTagViewModels());
        }
        setupSearchFragment();
    }

    public void iniLayout() {
        addLayout.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        // Opens the keyboard only while there is room: with maxSize 9, eight tags open it and nine
        // do not.
        if (topicList == null || topicList.size() < maxSize) {
            showInput(mTRecyclerViewAdd.getFocusView());
        }
    }

    @Override
    protected void onDestroy() {
        if (exitDialog != null) {
            exitDialog = null;
        }
        // Stops delivery of a pending reload so onTagsLoaded does not run after destruction.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        KeyboardUtils.clearInputMethodLeaks(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 111 with a custom action view. Its text starts disabled and updateSaveButton or
        // onTagAdded enable it.
        final MenuItem item = menu.add(Menu.NONE, 111, 0, getString(R.string.finish));
        MenuItemCompat.setActionView(item, R.layout.item_menu_save_view);
        View actionView = item.getActionView();
        saveTextView = (TextView) actionView.findViewById(R.id.text_view);
        saveTextView.setEnabled(false);
        saveTextView.setText(getString(R.string.finish));
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(!topicMode);
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // closes once.
        com.jakewharton.rxbinding.view.RxView.clicks(saveTextView)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> onCloseClicked(v),
                        Throwable::printStackTrace);
        return super.onCreateOptionsMenu(menu);
    }

    private void onCloseClicked(Void v) {
        // Pending typed text is committed as a tag before closing. The close happens only when the
        // fragment's onBackPressed returns true.
        addTagByName(mTRecyclerViewAdd.getInputText());
        hideInput(mTRecyclerViewAdd.getFocusView());
        if (searchFragment != null && searchFragment.onBackPressed()) close(mTRecyclerViewAdd.getList());
    }

    /**
     * Without a network a toast is shown and nothing is added. Empty text adds nothing, and
     * non-empty text must pass canAdd. If the text equals a name in the fragment's last recycler
     * view, that model's color is used; otherwise it is added as plain text.
     */
    private void addTagByName(String text) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        EditText editText = mTRecyclerViewAdd.getInputItemView();
        if (editText == null) return;
        if (!TextUtils.isEmpty(text) && !canAdd()) return;
        if (!TextUtils.isEmpty(text)) {
            if (searchFragment != null) {
                for (TagViewModel model : searchFragment.getLastRecyclerView().getInputTagList()) {
                    if (text.contentEquals(model.getName())) {
                        mTRecyclerViewAdd.addColoredTag(model.getName().toString(), model.getColor());
                        return;
                    }
                }
            }
            mTRecyclerViewAdd.addTagText(text);
        }
    }

    private void readIntentExtras() {
        // extraHeight is taken from this call with 30.0F.
        extraHeight = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 30.0F);
        if (getIntent() != null) {
            TagViewList viewList = getIntent().getParcelableExtra("topic_list");
            // topicList is read from the "topic_list" extra; a null list is replaced with an empty
            // one further down, before originalTags is taken.
            topicList = viewList.getTagViewModels();
            eventTag = getIntent().getStringExtra("event_tag");
            tagType = getIntent().getIntExtra("tag_type", 0);
            /**
             * 可变参数
             * mShowAdd  是否显示添加的UI
             * mShowLast 是否显示最新标签
             * mShowAll  是否显示热门标签
             * mShowText 是否显示文章编辑输入
             */
            showAdd = getIntent().getBooleanExtra("show_add", true);
            showLast = getIntent().getBooleanExtra("show_last", true);
            showAll = getIntent().getBooleanExtra("show_all", true);
            showText = getIntent().getBooleanExtra("show_text", true);
            showTextHint = getIntent().getBooleanExtra("show_text", true);

            requestColor = getIntent().getBooleanExtra("request_color", false);
            maxSize = getIntent().getIntExtra("max_size", maxSize);
        }
        // Set after the extras so the default of 9 applies when no "max_size" is given.
        mTRecyclerViewAdd.setMaxChooseSize(maxSize);
        CircleUtils.logDebug("TagMainActivity mShowAdd " + showAdd + " mShowLast " + showLast + " mShowAll  " + showAll + " mShowText " + showText);
        if (topicList == null) {
            topicList = new ArrayList<>();
        }
        this.originalTags = joinTagNames(this.topicList);
    }

    /**
     * The fragment is created and added only once, even though this can run from both onCreate and
     * onTagsLoaded. commitAllowingStateLoss does not throw if state has already been saved, which
     * matters when called from the asynchronous load callback.
     */
    private void setupSearchFragment() {
        if (searchFragment == null) {
            searchFragment = BaseTagSearchFragment.createFragment(tagType, showLast, showAll);
            getSupportFragmentManager().beginTransaction().add(R.id.tag_layout, searchFragment).commitAllowingStateLoss();
        }
        if (topicList != null && topicList.size() > 0) {
            mTRecyclerViewAdd.addTags(this.topicList, true);
        }
    }

    public List<TagViewModel> getInputTagList() {
        return mTRecyclerViewAdd.getInputTagList();
    }

    private void createPresenter() {
        presenter = new TypedTagListLoader(this, tagType);
    }

    /**
     * 关闭当前搜索页面
     */
    public void close(List<TagViewModel> tagViewModels) {
        // Without a network the screen stays open and no event is posted.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        com.common.log.Logger.log("TagMainActivity", " size " + tagViewModels.size());
        TagListEvent tagListEvent = new TagListEvent(tagViewModels, eventTag);
        // Receivers match the event by eventTag, which came from the launching caller.
        de.greenrobot.event.EventBus.getDefault().post(tagListEvent);
        finish();
    }

    public void searchTag(String text) {
        if (searchFragment != null) {
            searchFragment.search(text);
        }
    }

    public void toggleTag(TagViewModel model) {
        // Names over 50 characters are refused with a toast, so 51 characters fail and 50 pass.
        // The fragment leaves search mode only when addTagIfAbsent reports the tag as added.
        if (model == null) return;
        if (model.getName().length() > 50) { // 话题最多50个字符限制
            ToastUtils.showResource(this, R.string.topic_max_word, 3);
            return;
        }
        if (mTRecyclerViewAdd.addTagIfAbsent(model)) updateSearchFragment(false);
        updateSaveButton();
    }

    /*
        单选标签
     */
    public void singleChooseTag(TagViewModel model) {
        mTRecyclerViewAdd.clearTags();
        if (mTRecyclerViewAdd.addTagIfAbsent(model)) {
            List<TagViewModel> list = new ArrayList<>();
            list.add(model);
            close(list);
        }
    }

    public List<TagViewModel> getAddTagList() {
        return mTRecyclerViewAdd.getList();
    }

    /**
     * searchFragment must already exist; setupSearchFragment creates it.
     */
    private void setSearchTagSelected(String name, boolean selected) {
        this.searchFragment.setTagSelected(name, selected);
    }

    public void deleteAddTag(TagViewModel model) {
        if (model == null || TextUtils.isEmpty(model.getName())) return;
        this.searchFragment.setTagSelected(model.getTagName(), false);
        this.mTRecyclerViewAdd.removeTag(model);
        updateSaveButton();
    }

    /**
     * Rejects when the item count is above maxSize. With maxSize 9, a count of 10 shows the limit
     * toast filled with 9 and returns false, while 9 returns true.
     */
    public boolean canAdd() {
        if (mTRecyclerViewAdd.getItemCount() > maxSize) {
            int templete = topicMode ? R.string.add_topic_limit_hint_9 : R.string.add_tag_limit_hint_9;
            ToastUtils.show(TagMainActivity.this, getString(templete, maxSize), 3);
            return false;
        }
        return true;
    }

    final void updateSaveButton() {
        // The button is enabled unless the current joined names equal originalTags, so restoring
        // the launch list disables it again.
        String newTags = joinTagNames(mTRecyclerViewAdd.getList());
        if (saveTextView != null) {
            if (newTags.equals(originalTags)) saveTextView.setEnabled(false);
            else saveTextView.setEnabled(true);
        }
    }

    private String joinTagNames(List<TagViewModel> tags) {
        // A null or empty list gives "", which equals originalTags for a screen opened with no
        // tags.
        if (tags != null && tags.size() != 0) {
            List<String> list = new ArrayList<>();
            for (TagViewModel tag : tags) {
                list.add(tag.getName().toString());
            }
            return AppUtils.joinWithComma(list);
        }
        return "";
    }

    public List<String> getAddTagNameList() {
        return mTRecyclerViewAdd.getTagList();
    }

    @Override
    public void onBackPressed() {
        // The save state is recomputed first so the check below reflects the latest list. There is
        // something to keep when the button is enabled or the input holds text. With no menu yet,
        // the activity just goes back.
        updateSaveButton();
        hideInput();
        EditText inputItemView = mTRecyclerViewAdd.getInputItemView();
        boolean hasNewTags = saveTextView != null && (saveTextView.isEnabled()
                || (inputItemView != null && inputItemView.length() > 0));
        if (!hasNewTags) {
            super.onBackPressed();
            return;
        }
        // Tag type 7 uses ok/cancel labels and its own message; other types use save/unsave, and
        // the message depends on topicMode.
        String posText = getString(tagType == 7 ? R.string.ok : R.string.save);
        String negText = getString(tagType == 7 ? R.string.cancel : R.string.un_save);
        int message = tagType == 7 ? R.string.new_post_exit_hint
                : topicMode
                ? R.string.save_edit_topic
                : R.string.save_edit_tag;
        // Focus is cleared and the keyboard hidden 400 ms later, after the dialog is shown.
        mTRecyclerViewAdd.postDelayed(() -> clearInputFocus(inputItemView), 400);
        // The dialog is built on the first back press and shown again on later ones with its first
        // labels.
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(TagMainActivity.this).setMessage(getString(message))
                    .setPositiveButton(posText, (dialogInterface, i) -> onExitDialogSave(dialogInterface, i))
                    .setNegativeButton(negText, (dialogInterface, i) -> onExitDialogDiscard(dialogInterface, i))
                    .setCancelable(true)
                    .show();
        } else {
            exitDialog.show();
        }
    }

    /*
        Hide Input for EditText
     */
    private void clearInputFocus(EditText inputItemView) {
        if (inputItemView != null) {
            inputItemView.clearFocus();
            hideInput(inputItemView);
        }
    }

    private void onExitDialogSave(DialogInterface dialogInterface, int i) {
        // Without a network, or with no fragment, the method returns before dismiss, so the dialog
        // stays up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (this.searchFragment == null) return;
        dialogInterface.dismiss();
        // Type 7 finishes at once. Other types first add the typed text as a tag, then close when
        // the fragment allows selection or its onBackPressed returns true.
        if (tagType != 7) mTRecyclerViewAdd.addTagText(mTRecyclerViewAdd.getInputText());
        else finish();
        if (this.searchFragment.allowsTagSelection()) close(mTRecyclerViewAdd.getList());
        else if (this.searchFragment.onBackPressed() && tagType != 7)
            close(mTRecyclerViewAdd.getList());
    }

    private void onExitDialogDiscard(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Type 7 only dismisses and stays on screen; other types finish without posting any event.
        if (tagType != 7) finish();
    }

    public static void launch(Context context,
                              TagViewList viewList,
                              String eventTag,
                              int tagType,
                              boolean showAdd,
                              boolean showLast,
                              boolean showAll,
                              boolean showText,
                              boolean requestColor,
                              boolean showMenu,
                              int maxSize) {
        // Nothing starts without a network; a toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // The extra keys must stay in step with the ones read in readIntentExtras.
        Intent intent = new Intent(context, TagMainActivity.class);
        intent.putExtra("event_tag", eventTag);
        intent.putExtra("topic_list", viewList);
        intent.putExtra("tag_type", tagType);
        intent.putExtra("show_add", showAdd);
        intent.putExtra("show_last", showLast);
        intent.putExtra("show_all", showAll);
        intent.putExtra("show_text", showText);
        intent.putExtra("request_color", requestColor);
        intent.putExtra("show_menu", showMenu);
        intent.putExtra("max_size", maxSize);
        context.startActivity(intent);
    }
}
