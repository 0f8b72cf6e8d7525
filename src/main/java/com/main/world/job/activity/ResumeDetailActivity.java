/*
 * Shows one resume inside ResumeDetailFragment and adds a toolbar action whose form depends on the
 * launch mode. In create or edit mode it is a text button that opens EditResumeActivity; in view
 * mode it is an icon that opens a share menu. The three launch flags come from the Intent on first
 * creation and from the saved Bundle after recreation, and onSaveInstanceState writes them back
 * under the same keys. Delete and remark actions go through the presenter field, which
 * ResumeDetailCallback fills in, and their results return to that callback, which updates fields
 * here. JobFavoriteEvent, received through the event bus registered in onCreate and released in
 * onDestroy, removes the share action or closes the screen.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.disk.home.view.CustomerConfirmCallback;
import com.main.disk.home.view.CustomerConfirmDialog;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.event.JobFavoriteEvent;
import com.main.world.job.fragment.ResumeDetailFragment;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.PostMoreMenu;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;

import java.util.concurrent.TimeUnit;

/**
 * 简历详情页面
 */

public class ResumeDetailActivity extends BaseActivity {

    /**
     * Created and added in onCreate on first start, or found again by container id after
     * recreation; the menu code and ResumeDetailCallback both read the loaded resume from it.
     */
    ResumeDetailFragment resumeFragment;

    /**
     * Launch mode: creating a new resume, editing an existing one, and its id, which is null when
     * started through launchForNew.
     */
    private boolean isCreateResume;
    private boolean isEditModel;
    private String resumeId;


    /**
     * These keys name both the Intent extras and the saved-instance Bundle entries, so both paths
     * in onCreate read the same names.
     */
    public static final String IS_CREATE_RESUME_CODE = "isCreateResume";
    public static final String IS_EDIT_MODEL_TAG = "edit_model_code";
    public static final String RESUME_ID = "resume_id";

    public static final String VISIABLE_CODE = "visiable_code";
    public static final String SHAPE_URL_CODE = "shape_url_code";
    public static final String FACE_CODE = "face_code";
    public static final String IS_DELIVERY = "is_delivery";
    public static final String TITLE_CODE = "title_code";
    public static final String CONTENT_CODE = "content_code";
    public static final String RESUME_REMARK = "resume_remark";

    private ImageView menuIcon;
    private TextView menuText;

    /**
     * Not created in this class; ResumeDetailCallback.bindPresenter assigns it, so it stays null
     * until then, which onDestroy checks for.
     */
    RecruitPresenter presenter;
    public PostMoreMenu shareTopicUtil;
    /**
     * Holds the last remark confirmed in the remark dialog; ResumeDetailCallback copies it into
     * resumeDetail once the server reports success.
     */
    String remarkText;

    // 是否显示简历菜单
    boolean canShareResume = true;

    /**
     * Captured from the fragment in onCreateOptionsMenu only when not creating; the share menu and
     * the success callback read its data.
     */
    ResumeDetailModel resumeDetail;

    JobView2 presenterCallback = new ResumeDetailCallback(this);

    /**
     * Create mode also sets edit mode, so the toolbar shows the text button and the title reads as
     * template selection.
     */
    public static void launchForNew(Context context) {
        launch(context, true, true, null);
    }

    public static void launch(Context context, boolean isEditModel, String resumeId) {
        launch(context, false, isEditModel, resumeId);
    }

    public static void launch(Context context, boolean isCreateResume, boolean isEditModel, String resumeId) {
        Intent intent = new Intent(context, ResumeDetailActivity.class);
        intent.putExtra(IS_CREATE_RESUME_CODE, isCreateResume);
        intent.putExtra(IS_EDIT_MODEL_TAG, isEditModel);
        intent.putExtra(RESUME_ID, resumeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_cloud_resume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

        // On first start the flags come from the Intent and a new fragment is added; after
        // recreation the fragment manager has already restored the fragment, so it is looked up
        // rather than added a second time.
        if (savedInstanceState == null) {
            isCreateResume = getIntent().getBooleanExtra(IS_CREATE_RESUME_CODE, false);
            isEditModel = getIntent().getBooleanExtra(IS_EDIT_MODEL_TAG, false);
            resumeId = getIntent().getStringExtra(RESUME_ID);
            resumeFragment = ResumeDetailFragment.newInstance(isCreateResume, isEditModel, resumeId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, resumeFragment).commit();
        } else {
            isCreateResume = savedInstanceState.getBoolean(IS_CREATE_RESUME_CODE, false);
            isEditModel = savedInstanceState.getBoolean(IS_EDIT_MODEL_TAG, false);
            resumeId = savedInstanceState.getString(RESUME_ID);
            resumeFragment = (ResumeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }

        // Only plain viewing gets the job title; create and edit mode both get the template title.
        if (!isCreateResume && !isEditModel) {
            setTitle(getString(R.string.findjob));
        } else {
            setTitle(getString(R.string.select_template));
        }
        // The new presenter is not stored here; it reaches the presenter field only through
        // presenterCallback's setPresenter and bindPresenter, which the delete and remark actions
        // rely on.
        new JobPresenter2(presenterCallback, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is added until the fragment is attached. Outside create mode the menu is also
        // skipped while no resume is loaded (null model, null data or resume id 0) or once
        // canShareResume is false; invalidateOptionsMenu calls this again when either changes.
        // Create mode skips these checks because no resume exists yet.
        if (resumeFragment != null && resumeFragment.isAdded()) {
            if (!isCreateResume) {
                if (resumeFragment.getResumeDetail() == null || resumeFragment.getResumeDetail().getData() == null
                        || resumeFragment.getResumeDetail().getData().getResume_id() == 0 || !canShareResume) {
                    return super.onCreateOptionsMenu(menu);
                } else {
                    resumeDetail = resumeFragment.getResumeDetail();
                }
            }

            getMenuInflater().inflate(R.menu.menu_job_details, menu);
            MenuItem menuItem = menu.findItem(R.id.action_avatar);
            MenuItemCompat.setActionView(menuItem, R.layout.item_menu_icon_view);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuIcon = (ImageView) menuItem.getActionView().findViewById(R.id.iv_icon);
            menuText = (TextView) menuItem.getActionView().findViewById(R.id.tv_next);

            // Create or edit mode shows only the text button; view mode shows only the icon, so
            // each mode offers exactly one of the two actions.
            if (isCreateResume || isEditModel) {
                menuIcon.setVisibility(View.GONE);
                menuText.setVisibility(View.VISIBLE);
            } else {
                menuIcon.setImageResource(R.mipmap.ic_yyw_more);
                menuIcon.setVisibility(View.VISIBLE);
                menuText.setVisibility(View.GONE);
            }

            // throttleFirst passes the first click and drops further clicks for one second, so a
            // double tap does not open two share menus or two editor screens.
            RxView.clicks(menuIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onMenuIconClick);
            RxView.clicks(menuText).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onCloseClicked);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void onMenuIconClick(Void v) {
        onHomeClicked(menuIcon);
    }

    private void onCloseClicked(Void v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // The template id and style chosen in the fragment are handed to the editor together with
        // the create flag and resume id.
        if (resumeFragment != null) {
            EditResumeActivity.launch(ResumeDetailActivity.this, resumeFragment.getTemplateId(),
                    resumeFragment.getTemplateStyle(), isCreateResume, resumeId);
        }
    }

    /**
     * The icon is visible only in view mode, and there the menu is inflated only after
     * resumeDetail was set with non-null data, so data is available here.
     */
    private void onHomeClicked(View v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        ResumeDetailModel.DataBean data = resumeDetail.getData();
        // The share link is a resume page address with the owner's uid and this resume id
        // formatted in, after UrlUtils2.buildUrl has processed the pattern; name, header, summary
        // and remarks fill the other fields.
        LegendMenuBuilder menuBuilder = new LegendMenuBuilder(this, 7).setLeftText(String.format(UrlUtils2.buildUrl
                ("https://job.115.com/user_resume/own_resume?user_id=%s&resume_id=%s"), data.getUid(), resumeId))
                .setMainTitle(data.getInfo_string())
                .setSubtitle(getString(R.string.resume_share_title, data.getName()))
                .setRightText(data.getHead())
                .setLoadingVisible(true)
                .setGravity(10)
                .setTitle(resumeId)

                .setFifthItemText(data.getRemarks())
                .setTransparent(true)
                .setNoTitle(false)
                .setFullScreen(true);
        // The close button appears only when is_homepage is 0.
        boolean showCloseButton = data.getIs_homepage() == 0;
        menuBuilder.setShowCloseButton(showCloseButton);

        // The gag button depends on getHasUserResumeSnap, which onEventMainThread sets to true, so
        // it appears on the next menu after any JobFavoriteEvent.
        menuBuilder.setShowTopButton(true)
                .setShowCollectButton(true)
                .setShowSendButton(true)
                .setShowTransferButton(true)
                .setShowGagButton(data.getHasUserResumeSnap());

        // Delete opens the confirmation dialog, dismissing the menu starts this screen again in
        // edit mode, and send opens the remark dialog filled with the current remarks.
        shareTopicUtil = menuBuilder
                .setDeleteListener(this::onDeleteClick)
                .setDismissListener(this::resetToolbarFocus)
                .setSendListener(() -> onRemarkShare(data))
                .build();
        shareTopicUtil.showMenu();
    }

    private void onDeleteClick() {
        showDeleteConfirm(resumeId);
    }

    /**
     * Starts a new instance of this screen in edit mode for the same resume id; this instance is
     * not finished.
     */
    private void resetToolbarFocus() {
        launch(this, true, resumeId);
    }

    private void onRemarkShare(ResumeDetailModel.DataBean data) {
        showRemarkDialog(data.getRemarks(), resumeId);
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirm(final String resume_id) {
        // On confirm, with a network connection, the resume id is passed to the presenter and the
        // reply reaches ResumeDetailCallback; cancel does nothing.
        new CustomerConfirmDialog(this, getString(R.string.confirm_delete_the_resume), new CustomerConfirmCallback() {
            @Override
            public void onConfirm() {
                if (!NetworkUtils.isNetworkAvailable(ResumeDetailActivity.this)) {
                    ToastUtils.showNetworkError(ResumeDetailActivity.this);
                    return;
                }
                presenter.followCompany(resume_id);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showRemarkDialog(String remarkText, final String resume_id) {
        final CustomerDialog remarkDialog = new CustomerDialog(this, R.style.customer_dialog);
        remarkDialog.setContentView(R.layout.dialog_resume_remark);
        Window window = remarkDialog.getWindow();
        // The dialog is widened to full screen width and sized to its content, then centered.
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        Button yes_btn = (Button) remarkDialog.findViewById(R.id.btn_yes);
        Button cancel_btn = (Button) remarkDialog.findViewById(R.id.btn_cancel);
        final EditText live_question_et = (EditText) remarkDialog.findViewById(R.id.et_remark);
        final TextView wordCountTV = (TextView) remarkDialog.findViewById(R.id.tv_remark_count);
        if (!TextUtils.isEmpty(remarkText)) {
            live_question_et.setText(remarkText);
        }
        // One StringBuilder serves the initial count and every later change; it is emptied after
        // each use so texts do not pile up, e.g. after typing a third character the label shows
        // only the string for 3, not the text for 2 followed by it.
        final StringBuilder sb = new StringBuilder();
        StringBuilder append = sb.append(getString(R.string.privacy_info_question_count, live_question_et.length()));
        wordCountTV.setText(append.toString());
        sb.delete(0, sb.length());
        // Puts the cursor after any prefilled remark.
        live_question_et.setSelection(live_question_et.length());
        // The filters are set after the prefill, so they act on later edits only and do not trim
        // the existing remark.
        setEditTextInhibitInputSpace(live_question_et);
        live_question_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sb.append(getString(R.string.privacy_info_answer_count, s.length()));
                wordCountTV.setText(sb.toString());
                sb.delete(0, sb.length());
            }
        });

        yes_btn.setOnClickListener(v -> onRemarkConfirm(live_question_et, resume_id, remarkDialog, v));
        cancel_btn.setOnClickListener(v -> dismissDialog(remarkDialog, v));

        remarkDialog.setCancelable(true);
        remarkDialog.show();
        // Focus is requested before KeyboardUtils.showSoftInput so the soft keyboard attaches to
        // the remark field.
        live_question_et.requestFocus();
        KeyboardUtils.showSoftInput(live_question_et, 300L);

    }

    /**
     * The dialog stays open when there is no network or the text is empty. Otherwise the text is
     * stored in remarkText before the request so the callback can apply it on success, and the
     * dialog closes without waiting for the reply.
     */
    private void onRemarkConfirm(EditText live_question_et, String resume_id, CustomerDialog remarkDialog, View v) {
        if (!NetworkUtils.isNetworkAvailable(ResumeDetailActivity.this)) {
            ToastUtils.showNetworkError(ResumeDetailActivity.this);
            return;
        }

        remarkText = live_question_et.getText().toString();

        if (TextUtils.isEmpty(remarkText)) {
            ToastUtils.show(ResumeDetailActivity.this, getString(R.string.input_resume_remarks), 2);
            return;
        }
        presenter.loadResumeDetail(resume_id, remarkText);
        remarkDialog.dismiss();
    }

    private static void dismissDialog(CustomerDialog remarkDialog, View v) {
        remarkDialog.dismiss();
    }

    public void setEditTextInhibitInputSpace(EditText editText) {
        // Returning "" replaces the inserted text with nothing, returning null keeps it as typed;
        // the check compares the whole inserted source to a single space string.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")) {
                return "";
            } else {
                return null;
            }
        };
        // Together with the space filter this caps the remark at 30 characters; setFilters
        // replaces any filters the field had before.
        InputFilter lengthFilter = new InputFilter.LengthFilter(30);
        editText.setFilters(new InputFilter[]{filter, lengthFilter});
    }

    /**
     * Any non-null event marks the loaded resume as having a snapshot. In edit mode the screen
     * then closes; in view mode a favorite event clears canShareResume and rebuilds the menu,
     * which then takes the early return in onCreateOptionsMenu and shows no share action.
     */
    public void onEventMainThread(JobFavoriteEvent event) {
        if (event != null) {
            resumeFragment.getResumeDetail().getData().setHasUserResumeSnap(true);
            if (isEditModel) {
                finish();
            } else {
                if (event.isFavorite()) {
                    canShareResume = false;
                    invalidateOptionsMenu();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share menu and is consumed; only when no menu is showing does
        // normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (shareTopicUtil != null && shareTopicUtil.isMenuShowing()) {
                shareTopicUtil.hideMenu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the flags under the same keys onCreate reads after recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_CREATE_RESUME_CODE, isCreateResume);
        outState.putBoolean(IS_EDIT_MODEL_TAG, isEditModel);
        outState.putString(RESUME_ID, resumeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if one was bound through the callback.
        if (presenter != null) {
            presenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
    }
}
