/*
 * Hosts the screen for writing a new diary entry in a web-based editor fragment. The static launch
 * methods check the network and the key status before starting it with a "day" extra, and may
 * first show a fingerprint dialog. readExtras settles the day (today by default) and builds the
 * presenter, which reports results back through the DiaryView callbacks below. Event-bus handlers
 * react to tag picks, diary type events and flag events. Menu items drive save, undo and redo, and
 * refresh() feeds the counts that decide which undo and redo items are enabled.
 */
package com.main.life.diary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.main.common.cache.MemoryCache;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.activity.BasePostActivity;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.event.DiaryIndexEvent;
import com.main.life.diary.event.DiaryTypeEvent;
import com.main.life.diary.listcontract.DiaryPresenter;
import com.main.life.diary.listcontract.DiaryView;
import com.main.life.diary.listcontract.DiaryEditPresenter;
import com.main.life.diary.listpresenter.DiaryPresenterImpl;
import com.main.life.diary.fragment.DiaryPostFragment;
import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.fragment.H5PostBaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.concurrent.TimeUnit;

import com.main.life.diary.data.remote.DiaryTagListLoaderImpl;
import rx.Observable;

/**
 * 日记编辑
 */
public class DiaryWriteActivity extends BasePostActivity implements DiaryView {

    /**
     * Static so that launch can create the dialog before any instance of this screen exists;
     * createLoader clears the old one before replacing it, and onPause and onDestroy stop or clear
     * whichever one is held.
     */
    static FingerprintDialog loader;

    protected CalendarDay day;
    /**
     * Compared as a string with FlagEvent tags and passed to the presenter; with the default value
     * 0 the tag to match is "0".
     */
    protected int diaryId;
    protected String userId;
    protected TagViewList tagList;
    /**
     * When true, the next matching TagListEvent sends the tag names to the presenter for this
     * diary instead of only updating the count; the flag resets after that one use.
     */
    protected boolean tagUpdatePending;
    DiaryPresenter presenter;
    /**
     * Undo and redo step counts set through refresh(); a count of zero disables the matching menu
     * item.
     */
    private int revertCount = 0;
    private int withdrawCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the onEventMainThread handlers below receive tag, type and flag events; undone
        // in onDestroy.
        EventBusUtils.registerIfAbsent(this);
        userId = SettingUtil.getInstance2().getGeneralToken();
        pendingFlag = true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_of_new_diary;
    }

    @Override
    protected int getColorOrDefault(int colorOriginal) {
        // Ignores the passed colour and always returns white.
        int color = ContextCompat.getColor(this, R.color.white);
        return color;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The diary background colour is used only when isLollipop() is false and
        // isLollipopOrOver() is true; every other case gets black.
        if (isLollipop()) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.black));
        } else if (isLollipopOrOver()) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.diary_background_main));
        } else {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared fingerprint dialog whenever this screen leaves the foreground.
        if (loader != null) loader.stop();
    }

    @Override
    protected void onDestroy() {
        if (loader != null) loader.clear();
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        // Relies on readExtras having built the presenter, since it is called here without a null
        // check.
        presenter.release();
        // Removes the "original_state" entry from the process-wide memory cache so it does not
        // outlive this screen.
        if (MemoryCache.getInstance().get("original_state") != null) {
            MemoryCache.getInstance().remove("original_state");
        }
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        // The extra is read only on a fresh start; onSaveInstanceState stores nothing extra, so
        // after recreation day is null and falls back to today.
        if (savedInstanceState == null && getIntent() != null) {
            day = getIntent().getParcelableExtra("day");
        }
        if (tagList == null) {
            tagList = new TagViewList();
        }
        if (day == null) {
            day = CalendarDay.today();
        }
        // Runs last so the presenter is built after day and tagList are ready.
        initPresenter();
    }

    private void initPresenter() {
        DiaryRepositoryImpl repository = new DiaryRepositoryImpl(this);
        DiaryTagListLoaderImpl tagListLoader = new DiaryTagListLoaderImpl(this);
        // The presenter gets this activity as its view, plus a repository and a tag loader bound
        // to this context.
        presenter = new DiaryPresenterImpl(this, repository, tagListLoader);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected H5PostBaseFragment createContentFragment() {
        // The editor fragment gets the day resolved in readExtras.
        return DiaryPostFragment.newInstance(day);
    }

    @Override
    public void onClickTag() {
        TagMainLauncher.launchFromObject(this, tagList);
    }

    public void onEventMainThread(TagListEvent event) {
        // Only events whose title equals this screen's signature are handled, so tag results meant
        // for another screen are ignored.
        if (!FragmentUtils.getSignature(this).equals(event.getTitle())) {
            return;
        }
        tagList = new TagViewList(event.getTagsCopy());

        if (tagUpdatePending) {
            tagUpdatePending = false;
            presenter.setDiaryImages(diaryId, tagList.getTagNameArray());
        } else {
            // Without a pending update, only the count is shown; for example, three topic tags
            // give a count of 3.
            updateTagCount(tagList.getTopicTagsList().size());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addSaveMenuItem(menu);
        return createOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void addSaveMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_topic_publish_activity, menu);
        MenuItem item = menu.findItem(R.id.action_commit);
        // The redo (withdraw) icon and its enabled state both follow withdrawCount > 0; the revert
        // item below is enabled only when revertCount > 0, with its icon chosen by the same test.
        MenuItem withdrawItem = menu.findItem(R.id.action_withdraw).setIcon(withdrawCount > 0 ? R.mipmap.life_diary_cancel : R.mipmap.life_diary_cancel_hui);
        menu.findItem(R.id.action_revert).setIcon(revertCount > 0 ? R.mipmap.life_diary_back_hui : R.mipmap.life_diary_back).setEnabled(revertCount > 0);
        withdrawItem.setEnabled(withdrawCount > 0);
        item.setTitle(getResources().getString(R.string.save));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Commit saves through the inherited saveH5Post; revert asks the editor fragment to undo
        // and withdraw asks it to redo.
        if (item.getItemId() == R.id.action_commit) {
            saveH5Post();
        } else if (item.getItemId() == R.id.action_revert) {
            if (contentFragment instanceof DiaryPostFragment) {
                ((DiaryPostFragment) contentFragment).undo();
            }
        } else if (item.getItemId() == R.id.action_withdraw) {
            if (contentFragment instanceof DiaryPostFragment) {
                ((DiaryPostFragment) contentFragment).redo();
            }
        }
        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refocuses the editor each time the screen comes back.
        restoreInputAfterLocation();

    }

    @Override
    protected void updatePost() {

    }

    /**
     * 保持键盘状态
     */
    protected void restoreInputAfterLocation() {
        // Waits 400 ms on the decor view before refocusing the editor and showing the keyboard.
        getWindow().getDecorView().postDelayed(() -> resetKeyboard(), 400);
    }

    private void resetKeyboard() {
        // Skipped when the screen is closing or the fragment has no web view yet.
        if (!isFinishing() && contentFragment.getWebView() != null) {
            contentFragment.getWebView().focusEditor();
            cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(contentFragment.getWebView());
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the default handler, so the screen does not close here; the
        // fragment's checkHasData2 is the only step taken.
        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).checkHasData2();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void confirmBack() {
        // Cancel just dismisses the dialog; Exit dismisses it and closes through finishAct, which
        // calls super.finish directly.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.calendar_save_exit_message).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.exit, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finishAct();
        }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void post(boolean isShare, String content) {
        // The progress shown here is hidden by defaulFail or defaultComplete; the presenter gets
        // the content, the current tag names and the location bundle.
        showProgressLoading();
        presenter.publishDiary(isShare, content, tagList.getTagNameArray(), getLocationBundle());
    }

    public void searchDiaryTag() {
        DiarySearchActivity.launchForSearch(this, tagList);
    }


    public void postDiarySuccess(DiaryListModel object) {
        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).onSaveResult(object.getMessage());
        }
        // Shows the server message, then closes the screen.
        ToastUtils.show(this, object.getMessage());
        finish();
    }

    @Override
    public void deleteDiarySuccess(DiaryListModel object) {
        // Uses the server message when present, otherwise a fixed delete-success text.
        if (!TextUtils.isEmpty(object.getMessage())) {
            ToastUtils.show(this, object.getMessage(), 1);
        } else {
            ToastUtils.show(this, getResources().getString(R.string.calendar_delete_success), 1);
        }
        // Tells other listeners that this diary id is locked, then posts an index refresh of type
        // 1.
        FlagEvent.postLocked(String.valueOf(diaryId));
        DiaryIndexEvent.post(1);
    }

    @Override
    public void editDiarySuccess(DiaryListModel object) {
        ToastUtils.showResource(this, R.string.save_success, 1);
        FlagEvent.postFlagged(String.valueOf(diaryId));
        // Opens the detail screen for this diary, then finishes this one after a short Rx timer;
        // timer errors are only printed.
        DiaryDetailActivity.launch(DiaryWriteActivity.this, diaryId);

        Observable.timer(500, TimeUnit.MICROSECONDS).subscribe(aLong -> finish(), Throwable::printStackTrace);
    }

    @Override
    public void editDiaryFail(DiaryListModel object) {
        // Clears the inherited uploading flag before the finishing check, so it is reset even when
        // the screen is closing.
        uploading = false;
        if (isFinishing()) {
            return;
        }
        contentFragment.getWebView().focusEditor();
        // An empty server message falls back to the generic network error toast.
        if (TextUtils.isEmpty(object.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, object.getMessage());
        }
    }


    @Override
    public void addDiaryTagSuccess(DiaryListModel data) {
        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).onSaveResult(data.getMessage());
        }
        ToastUtils.show(DiaryWriteActivity.this, getResources().getString(R.string.diary_post_sucesss), 1);
        // Uses the id returned in the response, not the diaryId field, for the flag event and the
        // detail screen.
        FlagEvent.postFlagged(String.valueOf(data.getDiaryId()));
        DiaryDetailActivity.launch(DiaryWriteActivity.this, data.getDiaryId());
        DiaryIndexEvent.post(1);
        // Closes through the base finish after a short timer, the same path finishAct uses.
        Observable.timer(1500, TimeUnit.MICROSECONDS).subscribe(aLong -> super.finish());
    }

    @Override
    public void defaulFail(String error) {
        hideProgressLoading();
        uploading = false;
        // A null or empty error shows the generic network error instead.
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, error);
        }
    }

    @Override
    public void defaultComplete() {
        hideProgressLoading();
    }

    @Override
    public void getDiaryDetailFail(DiaryDetailModel data) {
        // Reports the server message and then closes the editor.
        defaulFail(data.getMessage());
        finishAct();
    }

    @Override
    public void setDiaryTagFinish(TagViewList tagViewList) {
        ToastUtils.showResource(this, R.string.setting_success, 1);
        // Reloads the diary after its tags are set; the flag event carries this diary's id, so the
        // FlagEvent handler below can receive it as well.
        presenter.loadDiary(diaryId);
        FlagEvent.postFlagged(String.valueOf(diaryId));
    }

    @Override
    public void finishAct() {
        super.finish();
    }

    @Override
    public void getDiaryDetailSuccess(DiaryDetailModel object) {
    }

    @Override
    public void getDiaryYearListFinish(DiaryListModel data) {
    }


    @Override
    public void getSettingPrivateResultFail(DiaryPrivateModel miscellaneousMode) {
        ToastUtils.show(this, miscellaneousMode.getMessage(), 2);
    }

    @Override
    public void getSettingPrivateResult(DiaryPrivateModel miscellaneousMode) {

    }

    @Override
    public void setShieldFinish(LifeNodeData lifeNodeData) {
        hideProgressLoading();
    }

    @Override
    public void setDiaryServiceFinish(LifetimeTopicData sign) {
        hideProgressLoading();

        // A true state shows a fixed transferred-to-channel text; otherwise the server message is
        // shown.
        if (sign.isState()) {
            ToastUtils.show(this, getString(R.string.transferred_to_channel), 1);
        } else {
            ToastUtils.show(this, sign.getMessage());
        }
    }

    @Override
    public void setPresenter(DiaryPresenter aPresenter) {
        presenter = aPresenter;
    }

    public static void launch(Context context) {
        launch(context, CalendarDay.today());
    }

    /**
     * 我的日记-写日记
     */
    public static void launch(final Context context, final CalendarDay day) {
        // Without a network connection, nothing is started.
        if (!DiaryUtils.ensureNetwork(context)) {
            return;
        }
        // With a true key state, login notification routes through fingerprint verification and
        // otherwise the editor opens directly; a false state only shows a network error.
        SafeKeyHelper.getInstance().requestKeyInfo(context, "diary").subscribe(miscellaneousMode -> {
            if (miscellaneousMode.isState()) {
                if (miscellaneousMode.getNotifyOnLogin()) {
                    createLoader(context, day).startVerification(true, true);
                } else {
                    Intent intent = new Intent(context, DiaryWriteActivity.class);
                    intent.putExtra("day", day);
                    context.startActivity(intent);
                }
            } else {
                ToastUtils.showNetworkError(context);
            }
        });
    }

    private static FingerprintDialog createLoader(final Context context, final CalendarDay day) {
        // Clears the previous dialog so that only one is held in the static field.
        if (loader != null) {
            loader.clear();
        }
        loader = new FingerprintDialog(context, new FingerprintCallback() {
            @Override
            public void onFallback() {
                // On fallback the key helper runs its async check, and its callback opens the
                // editor with the same day and posts event four.
                SafeKeyHelper.getInstance().checkAndRunAsync(context, (state, key, message) -> {
                    Intent intent = new Intent(context, DiaryWriteActivity.class);
                    intent.putExtra("day", day);
                    context.startActivity(intent);
                    DiaryEventPoster.postEventFour();
                }, null);
            }

            // Cancelling does nothing, so the editor is not opened.
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(String message) {
                Intent intent = new Intent(context, DiaryWriteActivity.class);
                intent.putExtra("day", day);
                context.startActivity(intent);
                DiaryEventPoster.postEventFour();
            }

            // Errors are ignored as well, so verification failure leaves the user where they were.
            @Override
            public void onError(int errorType, String message) {

            }
        });
        return loader;
    }

    protected void uploadPendingImages() {
        // Reloads the editor fragment's content; other fragment types are left alone.
        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).reload();
        }
    }

    public void onEventMainThread(DiaryTypeEvent event) {
        if (event != null) {
            // Type 1 reloads the editor, type 2 closes the screen, and any other type is ignored.
            switch (event.getType()) {
                case 1:
                    uploadPendingImages();
                    break;
                case 2:
                    finishAct();
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            // Acts only on flagged events whose tag equals this diary's id as a string; a locked
            // event closes the screen, otherwise the editor reloads.
            if (event.isFlagged() && TextUtils.equals(event.getTag(), String.valueOf(diaryId))) {
                if (event.isLocked()) {
                    finish();
                } else {
                    uploadPendingImages();
                }
            }
        }
    }

    public void refresh(int revertCount, int withdrawCount) {
        this.revertCount = revertCount;
        this.withdrawCount = withdrawCount;
        // Rebuilds the menu so addSaveMenuItem runs again with the new counts; for example,
        // refresh(2, 0) enables revert and disables withdraw.
        supportInvalidateOptionsMenu();

    }
}
