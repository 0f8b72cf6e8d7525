/*
 * Shows another user's resume in the inherited web browser screen and offers a share menu once the
 * resume detail reply confirms a resume. initData builds a JobPresenter2 whose callbacks write
 * back into this activity, then requests the resume using the uid and resume id from the launch
 * intent. The reply sets resumeState. On success it also sets hasResume and resumeDetail, which
 * drive the options menu and the share sheet. An answer posted by the page's JavaScript bridge
 * goes back through the same submitForm call, in an argument slot chosen by resumeState.
 */
package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.bean.ResumeDetailModel.DataBean;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;

public class ResumeOthersActivity extends WebBrowserActivity {
    public static final String UID = "uid";
    public static final String RESUME_ID = "resume_id";
    /**
     * Set only when a code-0 reply carries a nonzero resume id, and never cleared afterwards;
     * updateOptionsMenu reads it.
     */
    boolean hasResume = false;
    RecruitPresenter presenter;
    private String uid;
    private String resumeId;
    /**
     * Starts at 0, becomes 0 after a successful reply and 1 or 2 for two specific codes, and
     * otherwise keeps its last value; it picks which submitForm slot receives a bridge answer.
     */
    int resumeState;
    ResumeDetailModel resumeDetail;
    protected CircleWebJsBridge circleJsInterface = new CircleWebJsBridge();
    private JobView2 presenterCallback = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            // The cast requires a RecruitPresenter; any other object makes it throw
            // ClassCastException.
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void showError(int what, String string) {
            ToastUtils.show(ResumeOthersActivity.this, string, 2);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            ResumeOthersActivity.this.presenter = presenter;
        }

        @Override
        public void showResumeDetailUpdate(ResumeDetailModel resumeDetailModel) {
            // Only code 0 with a nonzero resume id marks a resume as present; the two other known
            // codes change only resumeState, and no code resets hasResume or resumeDetail.
            switch (resumeDetailModel.getCode()) {
                case 0:
                    if (resumeDetailModel.getData().getResume_id() != 0) {
                        resumeState = 0;
                        hasResume = true;
                        resumeDetail = resumeDetailModel;
                        // Asks for the options menu to be rebuilt, so that updateOptionsMenu runs
                        // again with hasResume now true.
                        supportInvalidateOptionsMenu();
                    }
                    break;
                case 43157015:
                    resumeState = 1;
                    break;
                case 43157028:
                    resumeState = 2;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not stored here; the presenter field is assigned only through
        // bindPresenter, so it must already be set when submitForm runs two lines below.
        new JobPresenter2(presenterCallback, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
        uid = getIntent().getStringExtra(UID);
        resumeId = getIntent().getStringExtra(RESUME_ID);
        // The first request sends null in both answer slots.
        presenter.submitForm(uid, resumeId, null, null);
        super.initData(savedInstanceState);
    }

    @Override
    protected void resetToolbarFocus() {
        super.resetToolbarFocus();
        // Exposes circleJsInterface to page scripts under the name JSInterface2Java and routes
        // each answer it reports to showSaveVcardDialog.
        webView.addJavascriptInterface(circleJsInterface, "JSInterface2Java");
        circleJsInterface.setOnShowAnswerListener(answer -> showSaveVcardDialog(answer));
    }

    private void showSaveVcardDialog(String answer) {
        // With resumeState 1 the answer goes in the third argument, and with 0 or 2 it goes in the
        // fourth; for example, after a reply with code 43157028, resumeState is 2 and
        // submitForm(uid, resumeId, null, answer) is sent.
        if (resumeState == 1) {
            presenter.submitForm(uid, resumeId, answer, null);
        } else {
            presenter.submitForm(uid, resumeId, null, answer);
        }
    }

    @Override
    protected void updateOptionsMenu(Menu menu) {
        // Without a confirmed resume the menu is cleared, so nothing is offered until a successful
        // reply arrives.
        if (hasResume) {
            getMenuInflater().inflate(R.menu.menu_cloud_resume_more, menu);
            menu.findItem(R.id.item_more).setVisible(true);
        } else {
            menu.clear();
        }
    }

    @Override
    public void showShareDialog() {
        // The network check comes first, then a loaded resumeDetail with data is required; if
        // either fails, the method returns without showing anything.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (resumeDetail == null || resumeDetail.getData() == null)
            return;

        DataBean data = resumeDetail.getData();
        // Fills the user id and resume id into the share URL template; the resume id also becomes
        // the menu title.
        shareTopicUtil = new LegendMenuBuilder(this, 7)
                .setLeftText(String.format(UrlUtils2.buildUrl("https://job.example/user_resume/own_resume?user_id=%s&resume_id=%s"),
                        data.getUid(), data.getResume_id()))
                .setMainTitle(data.getInfo_string())
                .setSubtitle(getString(R.string.resume_share_title, data.getName()))
                .setRightText(data.getHead())
                .setLoadingVisible(true)
                .setGravity(10)
                .setTitle(String.valueOf(data.getResume_id()))
                .setTransparent(true).setNoTitle(true).setFullScreen(true).build();
        shareTopicUtil.showMenu();

    }

    public static void launch(Context context, String url, boolean showShare, String uid, String resumeId) {
        Intent intent = new Intent(context, ResumeOthersActivity.class);
        intent.putExtra("show_share", showShare);
        intent.putExtra(UID, uid);
        intent.putExtra(RESUME_ID, resumeId);
        intent.setData(Uri.parse(url));
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


}
