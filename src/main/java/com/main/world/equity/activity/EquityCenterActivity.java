/*
 * Shows the user's maple-leaf balance, banners, a hot-exchange or mall column and the daily and
 * newbie task lists, and sends each task tap to the screen or request that fulfils it. onCreate
 * builds a presenter over a fallback repository. The presenter reaches this activity only through
 * the anonymous EquityView, whose show callbacks fill the bound views and may start further
 * presenter loads. initPresenter must run before any presenter call, because the presenter field
 * is set only from that callback. The pendingTask field is shared between task clicks and the
 * reward callback so that only one reward claim runs at a time, and onResume reloads balance and
 * tasks so returning from a task screen refreshes them.
 */
package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.uidisk.FileListActivity;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.main.world.equity.adapter.EquityBannerAdapter;
import com.main.world.equity.adapter.HotExchangeAdapter;
import com.main.world.equity.adapter.TaskListAdapter;
import com.main.world.equity.bean.CheckSignModel;
import com.main.world.equity.bean.EquityBannerModel;
import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.GoodsListModel;
import com.main.world.equity.bean.MallEntranceModel;
import com.main.world.equity.bean.ReceiveTaskModel;
import com.main.world.equity.bean.UserBalanceModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.task.EquityTaskManager;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.menu.VipDialogs;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CaptchaModel;
import com.main.world.legend.model.WebModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadTarget;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Equity center page.
 *
 */
public class EquityCenterActivity extends BaseActivity {

    @BindView(R.id.ll_enter_mall_btn)
    LinearLayout llEnterMallBtn;

    @BindView(R.id.tv_maple_leaf_count)
    TextView tvMapleLeafCount;
    @BindView(R.id.tv_maple_leaf_unit)
    TextView tvMapleLeafUnit;
    @BindView(R.id.tv_maple_leaf_expired_reminder)
    TextView tvMapleLeafExpiredReminder;
    @BindView(R.id.tv_maple_leaf_details)
    TextView tvMapleLeafDetails;
    @BindView(R.id.rv_banner_list)
    RecyclerView rvBannerList;
    @BindView(R.id.view_margin_top_hot_exchange)
    View viewMarginTopHotExchange;
    @BindView(R.id.cl_hot_exchange_column)
    ConstraintLayout clHotExchangeColumn;
    @BindView(R.id.tv_title_exchange)
    TextView tvTitleExchange;
    @BindView(R.id.tv_mall_entrance)
    TextView tvMallEntrance;
    @BindView(R.id.rv_hot_exchange)
    RecyclerView rvHotExchange;

    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.ll_daily_task)
    LinearLayout llDailyTask;
    @BindView(R.id.ll_newbie_task)
    LinearLayout llNewbieTask;
    @BindView(R.id.rv_daily_task)
    RecyclerView rvDailyTask;
    @BindView(R.id.rv_newbie_task)
    RecyclerView rvNewbieTask;
    @BindView(R.id.ll_footer_view)
    LinearLayout llFooterView;


    /**
     * Created in onCreate; its callback maps key 1 to the file list, which the download and play
     * tasks request. It is stopped in onPause and released in onDestroy.
     */
    private FileSecurityVerifier<Pair<Integer, RemoteFile>> menuHelper;

    /**
     * Assigned only by the view's bindPresenter callback; onResume and onDestroy check it for null
     * before using it.
     */
    EquityPresenter presenter;

    // 当前正在领取奖励的任务
    EquityTaskListModel.TaskBean pendingTask;

    /**
     * Receives presenter results and writes them into the bound views; most overrides call the
     * stub's version first so its own handling still runs.
     */
    EquityView view = new EquityViewStub() {
        @Override
        public void setPresenter(EquityPresenter presenter) {
            // Routes setPresenter into bindPresenter so both entry points store the presenter in
            // the same activity field.
            bindPresenter((EquityPresenter) presenter);
        }

        @Override
        public void bindPresenter(EquityPresenter presenter) {
            EquityCenterActivity.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
            super.setLoading(loading);
        }

        @Override
        public void showUserBalance(UserBalanceModel be) {
            super.showUserBalance(be);
            // A missing response or missing data leaves the balance views exactly as they were.
            if (be == null || be.getData() == null) {
                return;
            }

            tvMapleLeafCount.setVisibility(View.VISIBLE);
            tvMapleLeafUnit.setVisibility(View.VISIBLE);
            // The reminder is hidden first so that a refresh without an upcoming expiry clears a
            // reminder shown earlier.
            tvMapleLeafExpiredReminder.setVisibility(View.GONE);
            tvMapleLeafCount.setText(NumberFormatUtils.formatWan(be.getData().getBalance(), false, 2));

            // Shown only when an expiry exists with a positive count and a positive date; the date
            // is multiplied by 1000 before formatting, so a stored 5 is formatted as 5000.
            if (be.getData().getNext_expire() != null && be.getData().getNext_expire().getCount() > 0
                    && be.getData().getNext_expire().getDate() > 0) {
                tvMapleLeafExpiredReminder.setText(String.format(
                        getString(R.string.maple_leaf_expired_reminder),
                        NumberFormatUtils.formatWan(be.getData().getNext_expire().getCount(), false, 2),
                        DateTimeUtils.formatIsoDate(be.getData().getNext_expire().getDate() * 1000)));
                tvMapleLeafExpiredReminder.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showBanners(EquityBannerModel model) {
            super.showBanners(model);
            // With no banners the spacer above the hot-exchange column is shown instead, and the
            // banner list keeps whatever visibility it already had.
            if (model == null || model.getList() == null || model.getList().size() == 0) {
                // 没有 banner 时显示顶部间距
                viewMarginTopHotExchange.setVisibility(View.VISIBLE);
                return;
            }

            viewMarginTopHotExchange.setVisibility(View.GONE);
            rvBannerList.setVisibility(View.VISIBLE);

            // The banner strip scrolls horizontally and gets a new adapter on every call.
            rvBannerList.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            rvBannerList.setAdapter(new EquityBannerAdapter(getBaseContext(), model.getList()));
        }

        @Override
        public void showGoodsList(GoodsListModel be) {
            super.showGoodsList(be);
            // An empty goods list asks the presenter for the mall entrance instead;
            // showMallEntrance may then reveal the same column with mall titles rather than
            // hot-exchange ones.
            if (be == null || be.getData() == null || be.getData().getRows() == null
                    || be.getData().getRows().size() == 0) {
                // 请求接口查看商城入口是否显示
                presenter.loadMallEntrance();
                return;
            }

            clHotExchangeColumn.setVisibility(View.VISIBLE);
            tvTitleExchange.setText(R.string.hot_exchange);
            tvMallEntrance.setText(R.string.enter_mall);

            rvHotExchange.setVisibility(View.VISIBLE);
            rvHotExchange.setNestedScrollingEnabled(false);
            rvHotExchange.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
            rvHotExchange.setAdapter(new HotExchangeAdapter(getBaseContext(), be.getData().getRows()));
        }

        @Override
        public void showMallEntrance(MallEntranceModel model) {
            // Only a positive answer changes the column; a negative one leaves it as it was.
            if (model.isShow()) {
                clHotExchangeColumn.setVisibility(View.VISIBLE);
                tvTitleExchange.setText(R.string.equity_mall);
                tvMallEntrance.setText(R.string.mall_exchange_goods);
            }
        }

        @Override
        public void showTaskList(EquityTaskListModel e) {
            super.showTaskList(e);

            // A null list keeps the task section as it was; otherwise both sections and the footer
            // are shown, even when one of the lists is empty.
            if (e == null) {
                return;
            }

            tvTaskTitle.setVisibility(View.VISIBLE);

            llDailyTask.setVisibility(View.VISIBLE);
            llNewbieTask.setVisibility(View.VISIBLE);

            llFooterView.setVisibility(View.VISIBLE);

            // Both lists get fresh adapters on every reload, so their click listeners are rebound
            // each time, and both lead to handleTaskClick.
            TaskListAdapter dailyAdapter = new TaskListAdapter(getBaseContext(), e.getDailyList());
            dailyAdapter.setTaskItemClickListener(this::onDailyTaskClick);
            rvDailyTask.setNestedScrollingEnabled(false);
            rvDailyTask.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rvDailyTask.setAdapter(dailyAdapter);

            TaskListAdapter newbieAdapter = new TaskListAdapter(getBaseContext(), e.getNewbieList());
            newbieAdapter.setTaskItemClickListener(this::onNewbieTaskClick);
            rvNewbieTask.setNestedScrollingEnabled(false);
            rvNewbieTask.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rvNewbieTask.setAdapter(newbieAdapter);

            // Only the newbie list is passed on for reporting completed tasks.
            EquityTaskManager.reportCompletedTasks(e.getNewbieList());
        }


        private void onDailyTaskClick(EquityTaskListModel.TaskBean task) {
            // 在这里开始处理点击事件
            handleTaskClick(task);
        }

        private void onNewbieTaskClick(EquityTaskListModel.TaskBean task) {
            handleTaskClick(task);
        }

        @Override
        public void showReceiveTask(ReceiveTaskModel model) {
            // On success the claimed points are toasted and the balance and tasks are reloaded so
            // the task's new state appears. On failure the pending task is cleared so another
            // claim can start, and the server message is toasted if there is one.
            if (model.isState()) {
                if (pendingTask != null) {
                    ToastUtils.show(EquityCenterActivity.this,
                            getString(R.string.task_get_maple_leaf, pendingTask.getPoints()));
                    pendingTask = null;
                }

                // 重新获取今日可领取枫叶
                presenter.loadUserBalance();
                // 重新获取任务列表
                presenter.loadTaskList();
            } else {
                pendingTask = null;

                if (!TextUtils.isEmpty(model.getMessage())) {
                    ToastUtils.show(EquityCenterActivity.this, model.getMessage(), 2);
                }
            }
        }

        @Override
        public void showCheckSign(CheckSignModel e) {

            // 签到校验
            // state == true 才能影响页面中的东西

            if (e.isState()) {

                // The data flag chooses between the native sign-in screen and the web sign-in page
                // opened with the resolved sign URL; a false state opens neither.
                if (e.getData().isIs_new_sign()) {
                    // 新版签到
                    SignInActivity.launch(EquityCenterActivity.this);
                } else {
                    // 旧版签到
                    String signUrl = UrlUtils2.resolveUrl("https://cloud.example/?ct=sign");
                    SignInWebActivity.launch(EquityCenterActivity.this, signUrl);
                }
            }
        }

        @Override
        public void showError(int code, String errorMsg) {
            super.showError(code, errorMsg);

            // Empty error messages produce no toast.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(EquityCenterActivity.this, errorMsg, 2);
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_equity_center_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the loads below, since the presenter field is only filled once the
        // presenter is created and bound back through the view.
        initPresenter();

        // 设置点击事件
        resetToolbarFocus();

        // 进入页面时，请求接口获取用户当前可领取的枫叶
        presenter.loadUserBalance();

        // 请求banner
        presenter.loadBanners();

        // 加载热兑
        presenter.queryGoodsList(true, 0, 0, 10);

        // 加载任务列表
        presenter.loadTaskList();

        // Key 1 from verifyHidden opens the file list; any other key does nothing.
        menuHelper = new FileSecurityVerifier<>(EquityCenterActivity.this, (data) -> {
            switch (data.first) {
                case 1: {
                    FileListActivity.launch(EquityCenterActivity.this, true);
                    break;
                }
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_menu_main, menu);
        MenuItem rightMenuItem = menu.findItem(R.id.menu_help);
        // Help taps are throttled to one per second, so a fast double tap opens a single dialog.
        com.jakewharton.rxbinding.view.RxMenuItem.clicks(rightMenuItem).throttleFirst(1, TimeUnit.SECONDS).subscribe(unused -> showHelpDialog(unused));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the maple-leaf description in a cancelable dialog, adjusting its height only when the
     * locale is English.
     */
    private void showHelpDialog(Void unused) {
        // 展示弹窗
        CustomTipDialogBuilder dialogBuilder = new CustomTipDialogBuilder(this)
                .setTitle(getString(R.string.maple_leaf_desc_title))
                .setMessage(getString(R.string.maple_leaf_desc_content))
                .setAdjustHeight(LocaleManager.getInstance(this).isEnglish())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dialogBuilder.show();
    }


    /**
     * Binds the details link and the mall button; each drops taps within 500 ms of the last
     * accepted one, so a double tap launches a single screen.
     */
    private void resetToolbarFocus() {
        // 枫叶明细 点击事件
        com.jakewharton.rxbinding.view.RxView.clicks(tvMapleLeafDetails).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> openMapleLeafDetails(aVoid));

        // 兑换按钮
        com.jakewharton.rxbinding.view.RxView.clicks(llEnterMallBtn).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onCloseClicked(aVoid));
    }

    private void openMapleLeafDetails(Void aVoid) {
        // Both the details and the mall entries check connectivity first and show a network error
        // instead of opening the screen.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MapleLeafDetailedActivity.launch(EquityCenterActivity.this);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Opens the mall from the enter-mall button.
     */
    private void onCloseClicked(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 进入商城！
            EquityMallActivity.launch(EquityCenterActivity.this);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * From a non-Activity context, such as the application, Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EquityCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initPresenter() {
        // The repository wraps a remote and an unsupported repository; the created presenter is
        // not stored here, only through the bind callback.
        FallbackEquityRepository repo = new FallbackEquityRepository(
                new RemoteEquityRepository(this),
                new UnsupportedEquityRepository(this)
        );

        // presenter 通过 view.bindPresenter 回传给页面
        new EquityPresenterImpl(view, repo);
    }

    /**
     * Used by the HOMEREPLY task: shows a progress indicator, calls loadMainPanel and hands any
     * result to handleBalanceResult, which hides the indicator itself.
     */
    private void loadBalance() {
        showProgressLoading();

        LegendApi legendApi = new LegendApi(this);
        // If the call fails, the progress loading is hidden and an error toast is shown.
        legendApi.loadMainPanel()
                .subscribe(captcha -> handleBalanceResult(captcha),
                        (rx.functions.Action1<Throwable>) throwable -> {
                            throwable.printStackTrace();
                            hideProgressLoading();
                            ToastUtils.showNetworkError(EquityCenterActivity.this);
                        });
    }

    /**
     * A null result only hides the indicator. State true opens the home screen; otherwise the
     * error code, message and captcha URL are copied into a WebModel so VipDialogs can handle the
     * error and then call handleSignResult.
     */
    private void handleBalanceResult(CaptchaModel captcha) {
        hideProgressLoading();
        if (captcha == null) {
            return;
        }

        if (captcha.isState()) {
            openBossHome();
        } else {
            WebModel webData = new WebModel(captcha.isState(), captcha.getErrorCode(), captcha.getMessage());
            webData.setUrl(captcha.getCaptchaUrl());
            VipDialogs.handleErrorWithCallback(this, webData, this::handleSignResult);
        }
    }

    /**
     * Opens the home screen only when the dialog flow reports success.
     */
    private void handleSignResult(BlankModel model) {
        if (model.isState()) {
            openBossHome();
        }
    }


    /**
     * Completed tasks (complete == 1) claim their reward one at a time: while pendingTask is set,
     * further claims are ignored until showReceiveTask clears it. For other tasks the id picks the
     * action, and an intent from EquityTaskManager takes precedence over the hard-coded cases in
     * the switch.
     */
    private void handleTaskClick(EquityTaskListModel.TaskBean task) {
        if (task == null) {
            return;
        }

        if (task.getComplete() == 1) {
            // 执行领奖任务
            if (this.pendingTask != null) {
                // disable点击
                return;
            }

            this.pendingTask = task;
            presenter.receiveTask(task.getTask_id());
            return;
        }

        // No return follows the sign check, so SIGNIN-0 also reaches the intent lookup and the
        // switch below.
        if ("SIGNIN-0".equals(task.getTask_id())) {
            // 每日任务：每日签到
            presenter.checkSign();
        }

        if ("HOMEREPLY".equals(task.getTask_id())) {
            loadBalance();
            return;
        }

        // 优先取任务对应的 Intent
        Intent intent = EquityTaskManager.getTaskIntent(this, task.getTask_id());
        if (intent != null) {
            startActivity(intent);
            return;
        }

        // 否则再 fallback 到硬编码逻辑
        switch (task.getTask_id()) {
            case "FILEDL":
            case "FILEPLAY": {

                if (NetworkUtils.isNetworkAvailable(EquityCenterActivity.this)) {
                    // Key 1 is the one the onCreate callback maps to the file list; the file half
                    // of the pair is null because no file is involved.
                    menuHelper.verifyHidden(Pair.create(1, null));
                } else {
                    ToastUtils.showNetworkError(EquityCenterActivity.this);
                }
                break;
            }
            case "FILEUL": {

                // 上传文件

                final ArrayList<String> list = CommonUtils.getStorageVolumes();
                // With fewer than two storage volumes, the file chooser opens directly on the
                // first volume, or on an empty path when none is found. With two or more, the user
                // first picks a card in the download-path settings screen.
                if (list.size() < 2) {
                    ArrayList<String> stpaths = CommonUtils.getStorageVolumes();
                    new FileChooseIntentBuilder(EquityCenterActivity.this)
                            .setViewType(3)
                            .setTag(FragmentUtils.getSignature(EquityCenterActivity.this))
                            .setMultiSelect(false)
                            .setShowFolders(true)
                            .setLocalParams(UploadTarget.DISK, getCurrentCid(), getCurrentAid(), stpaths.size() > 0 ? stpaths.get(0) : "")
                            .start();
                } else {
                    // 启动sdcard选择页面
                    Intent sIntent = new Intent(getBaseContext(), SettingDownLoadPathActivity.class);
                    // The extras carry the upload target, the fixed cid and aid, the tab name
                    // shown as the destination and the folder name from getCurrentDirName.
                    sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sIntent.putExtra("isChooseMultipleSdcard", true);
                    sIntent.putExtra("target", UploadTarget.DISK);
                    sIntent.putExtra("cid", getCurrentCid());
                    sIntent.putExtra("aid", getCurrentAid());
                    sIntent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
                    sIntent.putExtra("upload_path", getCurrentDirName());
                    startActivity(sIntent);
                }

                break;
            }
            case "HOMEVIEW":
            case "HOMEREPLY": {
                openBossHome();
                break;
            }

            case "HOMEPOST": {
                // 论坛发帖
                new ShareIntentBuilder(this)
                        .setTargetClass(HomePostActivity.class)
                        .start();
                break;
            }

            // Any other task id does nothing.
            default: {
                break;
            }
        }
    }

    /**
     * Does nothing once the activity is finishing; otherwise opens MainBossActivity with position
     * 1 and finishes this page, so Back does not return here.
     */
    private void openBossHome() {
        if (isFinishing()) {
            return;
        }

        Intent intent = new Intent(getBaseContext(), MainBossActivity.class);
        intent.putExtra("position", 1);
        startActivity(intent);
        finish();
    }


    /**
     * Returns a fixed value, used with getCurrentAid as the cid and aid of both upload paths in
     * handleTaskClick.
     */
    public String getCurrentCid() {
        return "0";
    }

    public String getCurrentAid() {
        return "1";
    }

    /**
     * Read through the application instance and used as the upload_path extra.
     */
    public String getCurrentDirName() {
        return DiskApplication.getInstance().getString(R.string.file);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first open the balance and tasks are
        // requested twice; the null check covers a presenter that was never bound.
        if (presenter != null) {
            // 进入页面时，请求接口获取用户当前可领取的枫叶
            presenter.loadUserBalance();
            // 加载任务列表
            presenter.loadTaskList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running verification when the page leaves the foreground.
        if (menuHelper != null) {
            menuHelper.stopVerify();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the verifier, checking each for null first.
        if (presenter != null) {
            presenter.release();
        }
        if (menuHelper != null) {
            menuHelper.release();
        }
    }
}
