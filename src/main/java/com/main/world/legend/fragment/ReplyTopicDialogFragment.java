/*
 * Full-screen dialog for writing a reply to a topic or to one floor of it. A show method fills in
 * the target ids and returns early if the bind-mobile check fails. onCreate then restores the
 * saved fields, loads any draft for currentTid and creates the presenter. Text changes update the
 * draft, and the publish button sends JSON content through the presenter. The presenter's
 * callbacks report to the ReplyTopicView listener, a verification dialog can interrupt a post and
 * resend it, and onDetach tells the ToggleListener whether a post succeeded.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.message.cache.DraftManager;
import com.main.partner.message.entity.Draft;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.event.ReloadEvent;
import com.main.world.legend.presenter.LegendPostPresenter;
import com.main.world.legend.home.view.InterpretView;
import com.main.world.legend.menu.VipDialogs;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CrawlMediaModel;
import com.main.world.legend.model.WebModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ErrorDialog;

import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回帖
 */

public class ReplyTopicDialogFragment extends DialogFragment implements View.OnClickListener, View.OnTouchListener, InterpretView {
    private EditText           replyEditText;
    private Button             publicButton;
    private InputMethodManager inputMethodManager;
    /**
     * Passed to the presenter with each reply. Only type 0 gets the link and newline processing in
     * submitReply.
     */
    private int                replyType = 0;
    /**
     * Changed only by setFloor and only written to the saved state. It defaults to -1, which is
     * also the fallback on restore.
     */
    private int                floor     = -1;
    /**
     * When false, a verification error is not answered with a verify dialog and falls through to
     * the generic onReplyError path.
     */
    private boolean            retryVerify   = true;
    /**
     * Controls whether the expand button to the full post editor is visible.
     */
    private boolean            showRichEditor = true;
    private String currentTid;
    /**
     * Shown after the localized reply string as the input hint. When it is empty, the rules hint
     * is used instead.
     */
    private String replyPrefix;
    /**
     * Kept so that onResume and onPause can show and hide it along with the fragment, and so
     * onVerifyCallback can dismiss it.
     */
    private ErrorDialog verifyDialog;
    /**
     * Draft keyed by currentTid. It is loaded in onCreate, overwritten on every text change and
     * deleted after a successful post.
     */
    private Draft draft;
    private LegendPostPresenter presenter;
    /**
     * Target id passed to the presenter and to the full editor. It holds the topic id, or the
     * floor value when the reply is to a floor.
     */
    private String parentTid;
    private String reply2Uid;
    private String replyFloor; // 楼层
    private ReplyTopicView replyListener;
    private ToggleListener dismissListener;

    /**
     * 输入窗口展开，回帖时使用
     *
     * @param tid 主题id
     */
    public void showDefaultReplyDialog(FragmentManager manager, String tag, String tid) {
        // Topic-level reply: no target user, no prefix and no floor, with the rich editor shown.
        showReplyDialog(manager, tag, tid, null, null, null, true);
    }
    /**
     * 输入窗口展开，回帖时使用
     *
     * @param tid 主题id
     */
    public void showReplyDialog(FragmentManager manager, String tag, String tid, String reply2Uid, String prefix, String floor, boolean showRichEditor) {
        this.parentTid = tid;
        this.currentTid = tid;
        // Only a positive numeric floor switches the target. For floor "3", parentTid becomes "3"
        // and reply2Uid is stored; null, empty or "0" keep the topic id. A non-numeric floor makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(floor) && Integer.valueOf(floor) > 0) {
            this.reply2Uid = reply2Uid;
            this.replyFloor = floor;
            this.parentTid = floor;
        }
        this.replyPrefix = prefix;
        this.showRichEditor = showRichEditor;

        // If the bind-mobile check fails, the fields are already set but the dialog is not shown.
        if (!VipDialogs.checkBindMobile(getActivity())) {
            return;
        }
        super.show(manager, tag);

    }
    /**
     * 输入窗口展开，回帖时使用
     *
     * @param tid 主题id
     */
    public void showReplyDialogWithType(FragmentManager manager, String tag, String tid, String reply2Uid, String prefix, String floor, boolean showRichEditor, int replytype) {
        // Same setup as showReplyDialog, plus replyType, which decides whether submitReply
        // processes links and newlines.
        this.parentTid = tid;
        this.currentTid = tid;
        if (!TextUtils.isEmpty(floor) && Integer.valueOf(floor) > 0) {
            this.reply2Uid = reply2Uid;
            this.replyFloor = floor;
            this.parentTid = floor;
        }
        this.replyPrefix = prefix;
        this.showRichEditor = showRichEditor;
        this.replyType = replytype;

        if (!VipDialogs.checkBindMobile(getActivity())) {
            return;
        }
        super.show(manager, tag);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("parent_tid",parentTid);
        outState.putString("reply_2_uid",reply2Uid);
        outState.putString("reply_2_user",reply2Uid);
        outState.putString("",replyFloor);
        outState.putInt("floor_const",floor);
        outState.putBoolean("floor_const",retryVerify);
        outState.putBoolean("showRichEditor",showRichEditor);
        outState.putString("current_tid",currentTid);
    }

    public void setFloor (int newFloor) {
        this.floor =  newFloor;
    }

    public void setRetryVerify(boolean  retry){
        this.retryVerify= retry;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before the draft lookup below means the draft is fetched for the restored
        // currentTid.
        if (savedInstanceState != null) {
            parentTid= savedInstanceState.getString("parent_tid","");
            reply2Uid= savedInstanceState.getString("reply_2_uid","");
            reply2Uid= savedInstanceState.getString("reply_2_user","");
            replyFloor= savedInstanceState.getString("","");
            floor = savedInstanceState.getInt("floor_const",-1);
            retryVerify = savedInstanceState.getBoolean("floor_const",false);
            showRichEditor = savedInstanceState.getBoolean("showRichEditor",false);
            currentTid = savedInstanceState.getString("current_tid");
        }

        // Registering lets onEventMainThread receive ReloadEvent; onDestroy undoes it.
        EventBusUtils.registerIfAbsent(this);

        // setStyle takes effect only when called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ExpandableDialogStyle);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter = new LegendPostPresenter(this);
        draft = DraftManager.getInstance().getDraft(currentTid);
        // With no stored draft a new one is used, so saveDraft has an object to fill until
        // onDestroy clears it.
        if (draft == null) {
            draft = new Draft();
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window is sized and given a transparent background before the layout is
        // inflated into it.
        setupWindow();
        View view = inflater.inflate(R.layout.layout_of_reply_topic_dialog, container, false);
        replyEditText = (EditText) view.findViewById(R.id.et_reply);
        TextView expandView = (TextView) view.findViewById(R.id.ib_expand);
        publicButton = (Button) view.findViewById(R.id.btn_public);
        publicButton.setOnClickListener(this);
        expandView.setOnClickListener(this);
        // Touches on the root view reach onTouch, which closes the dialog when the finger is
        // lifted.
        view.setOnTouchListener(this);
        // A saved draft is put back with the cursor at its end, and the publish button is enabled
        // because there is text.
        if (draft != null && !TextUtils.isEmpty(draft.getContent())) {
            publicButton.setEnabled(true);
            replyEditText.setText(draft.getContent());
            replyEditText.setSelection(draft.getContent().length());
            com.common.log.Logger.b("ReplyTopic","onCreateView: " + draft.getSaveTime());
        }
        expandView.setVisibility(showRichEditor ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(replyPrefix)) {
            String hint = getActivity().getString(R.string.reply) + replyPrefix;
            replyEditText.setHint(hint);
        } else {
            replyEditText.setHint(getString(R.string.reply_topic_dialog_follow_rule));
        }
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ReplyTopicDialogHandler is queued on the edit text to run 100 ms later, after this
        // lifecycle step has returned.
        replyEditText.postDelayed(new ReplyTopicDialogHandler(this), 100L);

        RxTextView.textChangeEvents(replyEditText).subscribe(textViewTextOnChangeEvent -> saveDraft(textViewTextOnChangeEvent));

        RxTextView.afterTextChangeEvents(replyEditText).subscribe(textViewAfterTextChangeEvent -> updatePublicButton(textViewAfterTextChangeEvent));

    }

    private void saveDraft(TextViewTextChangeEvent textViewTextOnChangeEvent) {
        if (draft != null) {
            // Each change overwrites the stored draft with the full current text and a new
            // timestamp, keyed by currentTid.
            draft.setSaveTime(System.currentTimeMillis());
            draft.setContent(textViewTextOnChangeEvent.text().toString());
            draft.setTid(currentTid);
            DraftManager.getInstance().saveDraft(draft);
        }
    }


    private void updatePublicButton(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        // Empty text disables the button. Text made only of spaces still enables it; submitReply
        // rejects it later after trimming.
        if (TextUtils.isEmpty(textViewAfterTextChangeEvent.editable()) || replyEditText.getText().length() <= 0) {
            publicButton.setEnabled(false);
        } else {
            publicButton.setEnabled(true);
        }
    }

    /**
     * 输入窗口展开
     */
    final void focusInput() {
        // Both guards are needed: replyEditText is null before onCreateView, and
        // inputMethodManager is null after onDestroy.
        if (replyEditText == null || inputMethodManager == null) {
            return;
        }
        replyEditText.requestFocus();
        inputMethodManager.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window starts with the keyboard hidden and resizes its content when the keyboard
            // appears, so the input row stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams attributes = window.getAttributes();
            Rect rect = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            // A full-size window makes the whole screen the touch area that onTouch uses to
            // dismiss the dialog.
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(attributes);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.detachView();
        }
        draft = null;
        inputMethodManager = null;
    }



    private void submitReply() {
        // The text is trimmed first, so spaces or newlines alone count as empty. In that case a
        // toast appears and the keyboard reopens after 500 ms.
        String replyText = replyEditText.getText().toString().trim();
        if (TextUtils.isEmpty(replyText)) {
            ToastUtils.showResource(getContext(), R.string.input_empty_tips, 3);
            replyEditText.postDelayed(()->focusReplyInput(), 500L);
            return;
        }
        try {
            JSONObject content = new JSONObject();

            if (replyType == 0) {
                // For type 0, only the first address Patterns.WEB_URL finds is rewritten, but
                // String.replace changes every occurrence of it. All newlines are then removed;
                // other types are sent as typed.
                Matcher matcher = Patterns.WEB_URL.matcher(replyText);    //正则表达式匹配链接
                if (matcher.find()) {
                    String s = "" + matcher.group() + "\" target=\"_blank\">" + matcher.group() + "";
                    replyText = replyText.replace(matcher.group(), s);
                    replyText = "" + replyText + "";
                }
                replyText = replyText.replace("\n", "");
            }
            // Content goes out as a JSON object with a single content key, for example
            // {"content":"hi"}.
            content.put("content", replyText);
            String replyJson = content.toString();
            // The listener is told as soon as the request is handed to the presenter, before any
            // server result arrives.
            presenter.submitSimple(parentTid, replyJson, replyType, reply2Uid);

            if(replyListener != null){
                replyListener.onReplySubmitted(replyJson);
            }



        } catch (JSONException e) {

            com.common.log.Logger.e(e);
        }
    }

    private void focusReplyInput() {
        if (replyEditText == null || inputMethodManager == null) {
            return;
        }
        replyEditText.requestFocus();
        inputMethodManager.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_public:
                submitReply();
                break;

            case R.id.ib_expand:
                // Hands the reply target to the full editor, asking for loading only when there is
                // no floor. This dialog then closes so the editor takes its place.
                new ShareIntentBuilder(getActivity())
                        .showLoading(TextUtils.isEmpty(replyFloor))
                        .setParentTid(parentTid)
                        .setReply2Uid(reply2Uid)
                        .setTargetClass(HomePostActivity.class)
                        .launch();
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting a finger anywhere on the root closes both the keyboard and the dialog. Returning
        // false leaves the event to other handlers.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            inputMethodManager.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
            dismissAllowingStateLoss();
        }

        return false;
    }

    public void setReplyListener(ReplyTopicView replyListener) {
        this.replyListener = replyListener;
    }



    public void setDismissListener(ToggleListener dismissListener) {
        this.dismissListener=dismissListener;
    }



    public void onEventMainThread(ReloadEvent event) {
        // Any ReloadEvent closes the dialog.
        this.dismiss();
    }
    /**
     * Set by the post callbacks and read by onDetach, which resets it after reporting.
     */
    boolean posted=false;

    @Override
    public void onPostSuccess(ActivityModel response) {
        // Clearing the text fires saveDraft with empty content, so deleteDraft has to run after it
        // to remove that draft.
        replyEditText.setText("");
        posted = true;
        DraftManager.getInstance().deleteDraft(currentTid);
        if (replyListener != null) {
            replyListener.onReplySuccess(response);
        }
    }

    @Override
    public void onPostError(WebModel errorData) {
        posted = false;
        // Three error codes each report onReplyInterrupted: one opens the VIP upgrade dialog, one
        // opens the verify dialog if retryVerify is set, and one shows the post limit with the
        // server message. Any other error goes to onReplyError, if there is a listener.
        if (errorData.getErrorCode() == 42201024) {
            VipDialogs.showUpdateVipReply(getActivity(), R.string.dialog_btn_update);
            if (replyListener != null) {
                replyListener.onReplyInterrupted();
            }
        } else if (errorData.getErrorCode() == 42206001
                && retryVerify) {

            // A successful entry in this dialog calls postReply, and the result comes back in
            // onVerifyCallback.
            verifyDialog =  ErrorDialog.build(getActivity(),errorData.getUrl(),(verifyCode,verifyValue)-> postReply(verifyCode,verifyValue));
            verifyDialog.showDialog();

            if (replyListener != null) {
                replyListener.onReplyInterrupted();
            }
        } else if (errorData.getErrorCode() == 42201023
                ) {
            VipDialogs.showPostLimit(getActivity(), errorData.getMessage());
            if (replyListener != null) {
                replyListener.onReplyInterrupted();
            }
        } else {
            if (replyListener == null) {
                return;
            }
            replyListener.onReplyError(errorData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The verify dialog follows the fragment, shown on resume and hidden on pause.
        if (this.verifyDialog != null) {
            verifyDialog.showDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.verifyDialog != null) {
            verifyDialog.hideDialog();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ErrorDialog dialog = this.verifyDialog;
    }

    private void postReply(String verifyCode, String verifyValue) {
        presenter.verify(verifyCode, verifyValue);
    }

    @Override
    public void onVerifyCallback(BlankModel response) {

        // After a passed check, the dialog is dismissed and submitReply runs again with the text
        // still in the edit box.
        if (response.isState()) {
            if (verifyDialog != null) {
                verifyDialog.dismiss();
            }
            if (replyListener != null) {
                replyListener.onReplyInterrupted();
            }
            if (verifyDialog != null) {
                verifyDialog.dismiss();
            }
            submitReply();
        } else {
            ToastUtils.show(getActivity(), response.getMessage());
        }
    }

    @Override
    public void onError(BaseResponse errorResponse) {
        ToastUtils.show(getActivityContext(), errorResponse.getMessage());

    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onGetInterpretSuccess(CrawlMediaModel response) {

    }

    @Override
    public void onGetInterpretError(CrawlMediaModel response) {

    }

    @Override
    public void onDetach() {
        // The listener is told the result once. posted is reset, and the listener is dropped
        // before the superclass detaches.
        if(dismissListener!=null) {
            dismissListener.onDismiss(posted);
            posted=false;
        }
        dismissListener = null;
        super.onDetach();
    }
}
