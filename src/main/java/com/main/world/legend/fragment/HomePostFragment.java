/*
 * Hosts an HTML post editor in the base fragment's WebView and handles creating a post, replying
 * to a parent topic, or editing an existing one, configured from the arguments or the saved state.
 * onActivityCreated reads the fields, builds the presenter, completes the reply URL, wires the
 * editor, page and progress callbacks, and may send shared text out for link interpretation. When
 * the editor signals publishing, one of four presenter submit calls is chosen from the share URL,
 * the file share and the host type, with location JSON taken from the host activity. The presenter
 * answers through the InterpretView callbacks below, which update the editor, post events, open
 * the detail page and finish. Drafts are keyed by parentTid: onTextChanged feeds a stored draft to
 * the editor and onFlowData saves the editor's content.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.BaseWebChromeClient;
import com.main.disk.file.file.model.FileSendModel;
import com.main.life.lifetime.event.FlagEvent;
import com.main.partner.message.cache.DraftManager;
import com.main.partner.message.entity.Draft;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.event.ModelTitleEvent;
import com.main.world.legend.event.TextEvent;
import com.main.world.legend.presenter.LegendPostPresenter;
import com.main.world.legend.home.view.InterpretView;
import com.main.world.legend.menu.PostCounter;
import com.main.world.legend.menu.VipDialogs;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CrawlMediaModel;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.model.WebModel;
import com.main.world.legend.view.LegendEditorListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ErrorDialog;
import com.oblefen.androidclient.UI.event.SubjectPostEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePostFragment extends H5PostBaseFragment implements InterpretView {
    String shareText;
    /**
     * Set true when shareText should go into the editor body verbatim: for a file share, for a
     * text-only share, or when interpretation returned no image and no title. injectInsertHtml
     * reads it once the page has finished loading.
     */
    boolean emptyContent;
    String title;
    String topicName;
    private String editDevice;

    /**
     * forwardInfo and forwardTitle are filled by onGetInterpretSuccess and passed on to
     * submitPost.
     */
    String forwardInfo;
    String forwardTitle;

    String subjectId;
    String imageUrl;
    String shareMainUrl;
    String userId;
    String postTid;
    private String editTid;
    /**
     * True when parentTid is non-empty. It picks the reply URL suffix and the reply branch in
     * handlePostResult.
     */
    private boolean isInterflow = false;
    String replyToUid;
    String parentTid;
    FileSendModel fileShareModel;
    private ErrorDialog errorDialog;
    /**
     * Completed in onActivityCreated by appending the reply value, and loaded only when editTid is
     * empty.
     */
    private String replyUrl = "https://editorapi.example/html/home/editor.post.html?reply=";
    /**
     * editTid is appended to this when the page is loaded in edit mode.
     */
    private String editUrl = "https://editorapi.example/html/home/editor.post.html?reply=0&edit=1&tid=";

    /**
     * Holds the URL returned by link interpretation and is sent with submitPost.
     */
    String interpretId;
    int postType;

    private String content;

    private boolean isShareOnlyText;
    boolean isFromCircle;
    boolean isFromJob;
    LegendPostPresenter presenter;



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments nothing below runs, so presenter stays null and no editor page is
        // loaded.
        if (getArguments() == null) {
            return;
        }

        readArguments(getArguments(), savedInstanceState);

        // A non-empty editTid puts the presenter into edit mode for that topic and device.
        if(!TextUtils.isEmpty(editTid)){
            presenter = new LegendPostPresenter(this,editTid,editDevice);
        }else{
            presenter = new LegendPostPresenter(this);
        }
        isInterflow = !TextUtils.isEmpty(parentTid);
        // Completes the reply query value. With parentTid "5" the URL ends in 1 plus the interflow
        // flag; with no parentTid it ends in 0.
        this.replyUrl +=  (isInterflow ? "1&interflow=1":"0");

        // This has to run after readArguments, because the page URL depends on editTid and the
        // handlers read the fields.
        setupWebView();

        // This runs after the presenter exists, since it may call presenter.loadInterpret.
        loadShareInterpret();
    }

    @Override
    public void onStart() {
        super.onStart();
        initWebView();
    }

    /**
     * Runs on every onStart. On Android P and later it waits 400 ms, then focuses the editor and
     * opens the soft keyboard.
     */
    protected void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mWebView.postDelayed(this::resetKeyboard, 400);
        }
    }

    private void resetKeyboard() {
        // The WebView can be gone by the time the delayed call runs.
        if (mWebView != null) {
            mWebView.focusEditor();
            cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(mWebView);
        }
    }

    /**
     * A file share or a text-only share skips interpretation and sets emptyContent, so shareText
     * is inserted as plain content. Otherwise a non-empty shareText goes to the presenter, and the
     * result arrives in onGetInterpretSuccess or onGetInterpretError.
     */
    private void loadShareInterpret() {
        if (fileShareModel != null || (isShareOnlyText)) {
            emptyContent = true;
            return;
        }
        if (!TextUtils.isEmpty(shareText)) {
            presenter.loadInterpret(shareText, 0);
        }
    }

    /**
     * Uses the saved state when there is one and the arguments otherwise, with the same keys that
     * onSaveInstanceState writes. A missing key yields null, 0 or false.
     */
    private void readArguments(Bundle extra, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            imageUrl = extra.getString("image_url");
            userId = extra.getString("user_id");
            postTid = extra.getString("t_id");
            editTid = extra.getString("edit_t_id");
            editDevice = extra.getString("edit_device");
            title = extra.getString("title");
            shareMainUrl = extra.getString("share_main_url");
            content = extra.getString("content");
            topicName = extra.getString("topic_name");
            subjectId = extra.getString("subject_id");
            shareText = extra.getString("share_text");
            replyToUid = extra.getString("reply_2_uid");
            parentTid = extra.getString("parent_tid");
            postType = extra.getInt("post_type");
            //文件分享
            fileShareModel = extra.getParcelable("file_share_model");
            isShareOnlyText = extra.getBoolean("is_share_only_text");
            isFromCircle = extra.getBoolean("is_from_circle");
            isFromJob = extra.getBoolean("is_from_job");
        } else {
            imageUrl = savedInstanceState.getString("image_url");
            userId = savedInstanceState.getString("user_id");
            postTid = savedInstanceState.getString("t_id");
            editTid = savedInstanceState.getString("edit_t_id");
            editDevice = savedInstanceState.getString("edit_device");
            title = savedInstanceState.getString("title");
            shareMainUrl = savedInstanceState.getString("share_main_url");
            content = savedInstanceState.getString("content");
            topicName = savedInstanceState.getString("topic_name");
            subjectId = savedInstanceState.getString("subject_id");
            shareText = savedInstanceState.getString("share_text");
            replyToUid = savedInstanceState.getString("reply_2_uid");
            parentTid = savedInstanceState.getString("parent_tid");
            postType = savedInstanceState.getInt("post_type");
            //文件分享
            fileShareModel = savedInstanceState.getParcelable("file_share_model");
            isShareOnlyText = savedInstanceState.getBoolean("is_share_only_text");
            isFromCircle = savedInstanceState.getBoolean("is_from_circle");
            isFromJob = savedInstanceState.getBoolean("is_from_job");
        }
    }

    /**
     * Writes every field that readArguments restores, so a recreated fragment opens in the same
     * mode. emptyContent, interpretId, forwardInfo and forwardTitle are not stored here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("subject_id", subjectId);
        outState.putString("topic_name", topicName);
        outState.putString("parent_tid", parentTid);
        outState.putString("image_url", imageUrl);
        outState.putString("title", title);
        outState.putString("share_main_url", shareMainUrl);
        outState.putString("content", content);
        outState.putString("user_id", userId);
        outState.putString("share_text", shareText);
        outState.putInt("post_type", postType);
        outState.putString("reply_2_uid", replyToUid);
        outState.putString("t_id", postTid);
        outState.putString("edit_t_id", editTid);
        outState.putString("edit_device",editDevice);
        outState.putParcelable("file_share_model", fileShareModel);
        outState.putBoolean("is_share_only_text", isShareOnlyText);
        outState.putBoolean("is_from_circle", isFromCircle);
        outState.putBoolean("is_from_job", isFromJob);
    }

    private void setupWebView() {
        // The editor reports events through this listener. The empty overrides ignore progress,
        // size and index changes.
        mWebView.setH5EditorInteractListener(new LegendEditorListener(){
            @Override
            public void onProgress(int num) {

            }

            @Override
            public void onSizeChanged(int windowHeight, int keyboardHeight) {

            }

            @Override
            public void setTabListener(TextStyleModel style) {
                if(getActivity() instanceof HomePostActivity){
                    ((HomePostActivity)getActivity()).setEditMenuBtnStyle(style);
                }
            }

            @Override
            public void onIndexChanged(int changeIndex) {

            }

            @Override
            public void onVisibilityChanged(boolean visibility, String json) {
                //发布
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                if (!TextUtils.isEmpty(shareMainUrl)) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject(json);
                        if (isFromCircle || isFromJob) {
                            presenter.submitEdit(title, jo.optString("content"), backToHomePost(), shareMainUrl, imageUrl, postType == 2);
                        } else {
                            presenter.submitPostExtended(parentTid, jo.optString("content"), backToHomePost(), 0, subjectId, replyToUid, postTid, userId, shareMainUrl, imageUrl, title, postType == 2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (fileShareModel != null) {
                    presenter.submitVote(json, fileShareModel.getShareTitle(), backToHomePost(), fileShareModel.getShareUrl(), fileShareModel.getShareTitle(), fileShareModel.getFormattedSize(), fileShareModel.getThumbUrl());
                } else {
                    presenter.submitPost(parentTid, json, backToHomePost(), 0, subjectId, replyToUid, postTid, userId, interpretId, postType == 2, forwardInfo, forwardTitle);
                }
                // The indicator is hidden by handlePostResult, onPostError or onError.
                showLoading12();
            }

            @Override
            public void onLinkSelected(String url) {
                //link选择回调
                mWebView.post(() -> insertHtml(url));
            }

            // Opens the WebView's link dialog with an empty text and the chosen URL.
            private void insertHtml(String url) {
                mWebView.showInsertLinkDialog("", url);
            }

            @Override
            public void onTextChanged(String callback) {
                //js 回调获取文本的内容
                Draft draft = DraftManager.getInstance().getDraft(parentTid);
                if (draft == null) {
                    draft = new Draft();
                }
                ((HomePostActivity) getActivity()).setShowH5Editor(draft.isH5Editor());
                // For example, callback "cb", content "hi" and saveTime 5 give
                // javascript:cb("hi",5). JSONObject.quote escapes the content into a JS string
                // literal, and null or empty content becomes "".
                String contentStr = "javascript:" + callback + "(" + JSONObject.quote(TextUtils.isEmpty(draft.getContent()) ? "" : draft.getContent()) + "," + draft.getSaveTime() + ")";
                mWebView.postDelayed(() -> loadUrl(contentStr), 400);
            }

            // Skips the load if the WebView has been released during the delay.
            private void loadUrl(String contentStr) {
                if (mWebView != null) {
                    mWebView.loadUrl(contentStr);
                }
            }

            @Override
            public void onImagesSelected(List<String> list, int position) {
                ImageUtils2.openImagePreview(getActivityContext(), list, position, false);
            }

            @Override
            public void onFlowData(String content, long saveTime) {
                try {
                    Draft draft = new Draft(parentTid, URLDecoder.decode(content, "utf-8"), saveTime, ((HomePostActivity) getActivity()).isShowH5Editor());
                    DraftManager.getInstance().saveDraft(draft);
                } catch (UnsupportedEncodingException e) {
                    com.common.log.Logger.e(e);
                }
            }

            @Override
            public void onPairSelected(String content, String url) {
                //link 选择回调

                if(getActivity() instanceof HomePostActivity){
                    ((HomePostActivity)getActivity()).setLinkText(content,url);
                }
            }

            @Override
            public void onLocationSet(String location, String url) {
                // Only the location text is shown, and url is not used.
                ToastUtils.show(getContext(), location, 0);
            }

            @Override
            public void onStyleChanged(int count) {
                //文字的个数
                if (mWebView != null && (getActivity() instanceof HomePostActivity)) {
                    ((HomePostActivity) getActivity()).setWordsCount(count);
                }
            }
        });
        mWebView.setWebViewClient(new BaseWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Returns early when the host is gone or finishing, so no views are touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Waits 500 ms after the page finishes before seeding the editor content.
                mWebView.postDelayed(this::injectInsertHtml, 500);

                mProgressBar.setVisibility(View.GONE);

            }

            // With shareText and emptyContent, the text is inserted with flag 1. With shareText
            // but without emptyContent, an empty insert is done and the interpreted preview is
            // shown by the host instead. Without shareText, an empty insert is done for a file
            // share or a share URL. A topic name is then inserted as topic text after its own
            // empty insert.
            private void injectInsertHtml() {
                if(mWebView == null){
                    return;
                }
                if (!TextUtils.isEmpty(shareText)) {
                    if (emptyContent) {
                        mWebView.loadUrl("javascript:setAppInserHtml(" + JSONObject.quote(shareText) + ",1)");
                    } else {
                        mWebView.loadUrl("javascript:setAppInserHtml('')");
                    }
                } else if (fileShareModel != null || !TextUtils.isEmpty(shareMainUrl)) {
                    mWebView.loadUrl("javascript:setAppInserHtml('')");
                }
                if (!TextUtils.isEmpty(topicName)) {
                    mWebView.loadUrl("javascript:setAppInserHtml('')");
                    mWebView.insertText(topicName, true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mProgressBar.setProgress(newProgress);
            }
        });

        // editTid "88" loads editUrl followed by "88", and an empty editTid loads the completed
        // replyUrl. Both pass through UrlUtils2.formatUrl.
        mWebView.loadUrl(UrlUtils2.formatUrl(TextUtils.isEmpty(editTid) ? replyUrl : (editUrl+editTid)));
        // Hands the WebView to the host so the host's menu can drive the editor.
        if(getActivity() instanceof HomePostActivity){
            ((HomePostActivity) getActivity()).setWebViewToH5Editor(mWebView);
        }
    }



    /**
     * Forwards text to the editor. text must not be null, because toString is called on it.
     */
    public void insertText(CharSequence text, boolean isTopic) {
        mWebView.insertText(text.toString(), isTopic);
    }

    /**
     * Used for activity posts. Clicking in the dialog opens the topic's detail page and finishes
     * the host.
     */
    private void showSuccessDialog(ActivityModel model) {
        ShowActivityFragment.newInstance(v -> openDetailAndFinish(model, v)).show(getActivity().getSupportFragmentManager(), "show_dialog");
    }

    private void openDetailAndFinish(ActivityModel model, View v) {
        // 打开详情页面
        YYWHomeDetailActivity.launch(getActivity(), model.getTopicId());
        getActivity().finish();
    }

    @Override
    public void onPostSuccess(ActivityModel model) {
        mWebView.notifySaveSuccessWithId(model.getJson());
        if ((getActivity() != null) && (getActivity() instanceof HomePostActivity)) {
            ((HomePostActivity) getActivity()).setPostMenuEnable(true);
        }

        if (!TextUtils.isEmpty(editTid)) {
            TextEvent.post(editTid);
        }
        mWebView.postDelayed(() -> handlePostResult(model), 200);

        EventBus.getDefault().post(new SubjectPostEvent(subjectId, topicName));

    }

    /**
     * 处理发布的成功结果，是否是活动
     */
    private void handlePostResult(ActivityModel model) {
        // The host may have closed during the 200 ms delay.
        if ((getActivity() == null) || (getActivity().isFinishing())) {
            return;
        }

        // A reply shows a toast, broadcasts ModelTitleEvent with the parent id and deletes that
        // parent's draft. A new post either shows the activity dialog or opens the new topic and
        // increments the post count.
        if (isInterflow) {
            ToastUtils.showResource(getContext(), R.string.reply_success, 1);
            EventBus.getDefault().post(new ModelTitleEvent(model.getItem(), parentTid, model.getJson()));
            //删除草稿
            DraftManager.getInstance().deleteDraft(parentTid);
        } else {
            if (model.isActivity()) {
                showSuccessDialog(model);
            } else {
                FlagEvent.fireSecure(model.getTopicId());
                //打开新发布的详情
                YYWHomeDetailActivity.launch(getActivity(), model.getTopicId());
                ToastUtils.show(getContext(), getActivity().getString(R.string.post_success), 1);
                PostCounter.incrementPostCount(getContext());
            }
        }
        if (getActivity() instanceof HomePostActivity) {
            ((HomePostActivity)getActivity()).setShowH5Editor(false);
        }
        hideLoading();
        // An activity post leaves the host open so the dialog can stay up. Finishing then happens
        // through openDetailAndFinish.
        if (!model.isActivity()) {
            getActivity().runOnUiThread(() -> finishActivity());
        }
    }

    @Override
    public void onPostError(WebModel data) {
        hideLoading();
        if ((getActivity() != null) && (getActivity() instanceof HomePostActivity)) {
            ((HomePostActivity) getActivity()).setPostMenuEnable(true);
        }

        if (data.getErrorCode() != 42206001) {
            VipDialogs.handleErrorWithType(getActivity(), data, postType);
        } else {
            errorDialog = ErrorDialog.show(getActivity(), data.getUrl() + "&style=1", (locTitle, locContent) -> submitWithLocation(locTitle, locContent));
        }

    }

    @Override
    public void onError(BaseResponse response) {
        hideLoading();
        ToastUtils.show(getContext(), response.getMessage(), 2);
    }

    @Override
    public void onGetInterpretSuccess(CrawlMediaModel model) {
        // A missing host or model counts as no preview, so injectInsertHtml inserts shareText
        // directly.
        if (getActivity() == null || model == null) {
            emptyContent = true;
            return;
        }
        if (!TextUtils.isEmpty(model.getImageUrl()) || !TextUtils.isEmpty(model.getTitle())) {
            emptyContent = false;
        } else {
            emptyContent = true;
        }
        //图片地址
        forwardTitle = model.getImageUrl();
        //标题
        forwardInfo = model.getTitle();
        interpretId = model.getUrl();
        ((HomePostActivity) getActivity()).showForwardLayout(model.getImageUrl(), model.getTitle());

    }

    @Override
    public void onGetInterpretError(CrawlMediaModel data) {
        if (getActivity() == null) {
            return;
        }
        // data.getMessage() is shown without checking whether data is null.
        ToastUtils.show(getActivity(), data.getMessage(), 2);
    }

    @Override
    public void onVerifyCallback(BlankModel model) {
        if (model.isState()) {
            mWebView.focusFinish();
        } else {
            ToastUtils.show(getActivityContext(), model.getMessage(), 2);
        }
        hideLoading();
    }

    /**
     * The result arrives in onVerifyCallback, which hides the loading shown here.
     */
    private void submitWithLocation(String locTitle, String locContent) {
        presenter.verify(locTitle, locContent);
        showLoading12();
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }



    /**
     * Builds the location JSON from the host's location bundle under the keys latitude, longitude,
     * address, mid, and location (read from "name"). A missing value leaves its key out, because
     * JSONObject.put with null removes the key. Returns null when the host is not a
     * HomePostActivity, when there is no bundle, or when a JSONException is thrown.
     */
    public String backToHomePost(){
        if(getActivity() instanceof HomePostActivity){
            Bundle bundle = ((HomePostActivity)getActivity()).getLocationBundle();
            if(bundle != null){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("latitude",bundle.getString("latitude"));
                    jsonObject.put("longitude",bundle.getString("longitude"));
                    jsonObject.put("address",bundle.getString("address"));
                    jsonObject.put("mid",bundle.getString("mid"));
                    jsonObject.put("location",bundle.getString("name"));

                    return jsonObject.toString();
                } catch (JSONException e) {
                    com.common.log.Logger.e(e);
                    return null;
                }
            }
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when there were no arguments.
        if(presenter != null){
            presenter.detachView();
        }
    }

    /**
     * Clears only postTid and leaves editTid as it is, so later submitPost calls pass a null
     * postTid.
     */
    public void clearEditTid(){
        postTid = null;
    }

}
