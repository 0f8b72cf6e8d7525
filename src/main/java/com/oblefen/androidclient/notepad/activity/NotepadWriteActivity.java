/*
 * Provides the screen for writing a memo and choosing its category. Tapping the title opens the
 * category popup inherited from the base class, which fills it through loadCategories. The popup's
 * button opens an InputDialog to add a category, and picking a row sets cateId and the title text.
 * The save button, the title-bar back button and the system back key all lead to submitNote when
 * text is present. submitNote validates the text, shows a blocking progress dialog and hands the
 * text to NoteSubmitter, and handleSubmitResult later closes the dialog and finishes the screen on
 * success.
 */
package com.oblefen.androidclient.notepad.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BottomLineEditeText;
import com.main.partner.vip.vip.mvp.model.ResultModel;
import com.oblefen.androidclient.notepad.adapter.CategoryAdapter;
import com.oblefen.androidclient.notepad.api.NoteSubmitter;
import com.oblefen.androidclient.notepad.model.CategoryItem;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.InputDialog;

import java.util.ArrayList;

/**
 * 写备忘录页面
 */
public class NotepadWriteActivity extends NoteCateListPopupWindActivity {

    private BottomLineEditeText contentEdit;
    private Button operateButton;
    private Button backButton;
    private NoteSubmitter submitter;

    //标题
    private TextView titleView;
    private ProgressDialog progressDialog;


    private String cateId = "";

    /**
     * The same handler is given to NoteSubmitter, the category loader and the category create
     * listener.
     */
    Handler handler = new WriteHandler(this);

    // 处理提交备忘录的结果
    static void handleSubmitResult(NotepadWriteActivity activity, Message message) {
        activity.dismissProgress();
        ResultModel result = (ResultModel) message.obj;
        boolean success = result.isSuccess();
        if (success) {
            ToastUtils.show(activity.getApplication(), activity.getString(R.string.notepad_tip_new_note_success_msg));
        } else {
            ToastUtils.showError(result.getErrorCode(), activity, result.getErrorMessage());
        }
        if (success) {
            activity.setResult(-1);
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }
    }

    private void submitNote() {

        // Text is trimmed first, so input made only of spaces or newlines counts as empty and is
        // rejected with a toast.
        String content = contentEdit.getText().toString().trim();
        if (content == null || "".equals(content.trim())) {
            ToastUtils.show(getApplication(), getString(com.oblefen.androidclient.R.string.notepad_tip_content_null_msg));
            return;
        }

        //备忘录内容过长
        if (content.trim().length() > 50000) {
            ToastUtils.show(getApplication(), getString(com.oblefen.androidclient.R.string.notepad_tip_note_content_flow));
            return;
        }

        // A fixed title "0" is sent with every memo's content.
        String title = "0";
        String msg = getString(com.oblefen.androidclient.R.string.notepad_dialog_submiting);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        // Not cancelable, so the user cannot leave mid-submit; dismissProgress closes it once the
        // result arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();


        submitter.submit(content, title);
    }


    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field lets submitNote create a fresh dialog next time.
            progressDialog = null;
        }
    }

    private void handleBack() {
        // first hide input method
        hideInput();
        // Leaving with unsaved text saves it instead of exiting, and success then finishes the
        // screen through handleSubmitResult. Empty text exits through DelayedBackRunnable 350 ms
        // after the input method is hidden.
        if (!contentEdit.getText().toString().trim().equals("")) {
            //直接提交数据
            submitNote();
        } else {
            handler.postDelayed(new DelayedBackRunnable(this), 350);
        }
    }

    @Override
    final int getXOffset() {
        int screenWidth = (int) CommonUtils.getScreenWidth(this);
        // Example: a width of 1080 gives (1080 - 120) / 2 - 270 + 66 = 276 px, used as the popup's
        // x on rotation.
        return (screenWidth - 120) / 2 - (screenWidth / 4) + 66;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.oblefen.androidclient.R.id.titlebar_operate) {
            submitNote();
        } else if (id == com.oblefen.androidclient.R.id.titlebar_back_btn) {
            handleBack();
        } else if (id == com.oblefen.androidclient.R.id.titlebar_title) {
            // A new popup and adapter are built on every title tap, but categories is kept, so
            // rows loaded earlier appear at once.
            Handler handler = this.handler;
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                    com.oblefen.androidclient.R.layout.layout_of_circlelist_popwindow, null);

            Button findCircle = (Button) layout.findViewById(com.oblefen.androidclient.R.id.circleHomeActivity_findCircle);
            findCircle.setText("新建分类");
            listView = (ListView) layout.findViewById(com.oblefen.androidclient.R.id.circleHomeAcitvity_popListView);
            if (categories == null)
                categories = new ArrayList<CategoryItem>();
            categoryAdapter = new CategoryAdapter(this, categories);
            listView.setAdapter(categoryAdapter);
            listView.setOnItemClickListener(this);
            findCircle.setOnClickListener(this);
            PopupWindow popup = new PopupWindow(layout);
            popup.setBackgroundDrawable(getResources().getDrawable(
                    com.oblefen.androidclient.R.drawable.bg_of_circle_selete));
            // Example: on a 1080 x 1920 screen the popup is 620 x 935.
            popup.setWidth((int) CommonUtils.getScreenWidth(this) / 2 + 80);
            popup.setHeight((int) CommonUtils.getScreenHeight(this) / 2 - 25);
            popup.setOutsideTouchable(true);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            popup.update();
            popup.setTouchable(true);
            popup.setFocusable(true);
            if (!popup.isShowing()) {
                int popupWidth = popup.getWidth();
                popup.getHeight();
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // Centers the popup under the tapped title. With the title at x 400, 280 wide, and
                // a popup 620 wide, x = 400 + 140 - 310 = 230; y is the title's bottom edge.
                int popupWidth1 = location[0] + v.getMeasuredWidth() / 2 - popupWidth / 2;
                int popupHeight1 = location[1] + v.getMeasuredHeight();
                location[0] = popupWidth1;
                location[1] = popupHeight1;
                popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);

            }
            // Stored so handleLoadResult, onItemClick and onConfigurationChanged act on the popup
            // now shown.
            popupWindow = popup;
            // Loads only when nothing is cached and no load is running, so repeated taps do not
            // start parallel threads.
            if (categories.size() == 0 && !loading) {
                loadCategories(handler);
            }

        } else if (id == com.oblefen.androidclient.R.id.circleHomeActivity_findCircle) {
            Handler handler = this.handler;
            final EditText editText = new EditText(this);
            editText.setHint("请输入新的分类");
            editText.setBackgroundResource(com.oblefen.androidclient.R.drawable.input_reply_content2);
            editText.setTextSize(15);
            // Kept in a field; the base class closes all input dialogs on rotation through
            // InputDialog.dismissAll.
            dialog = new InputDialog(this);
            dialog.show("新建备忘录分类", editText, "新建", new CategoryCreateListener(
                    this,
                    editText,
                    handler));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Set before super so the base class repositions the open popup under the title.
        anchorView = this.titleView;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, keeping AppManager.activities
        // in step with this screen's lifetime.
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);

        setContentView(com.oblefen.androidclient.R.layout.notepadwrite);

        contentEdit = (BottomLineEditeText) findViewById(com.oblefen.androidclient.R.id.notepad_write_et);
        operateButton = (Button) findViewById(com.oblefen.androidclient.R.id.titlebar_operate);
        backButton = (Button) findViewById(com.oblefen.androidclient.R.id.titlebar_back_btn);
        titleView = (TextView) findViewById(com.oblefen.androidclient.R.id.titlebar_title);

        operateButton.setVisibility(View.VISIBLE);
        operateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        // May be null if the caller did not pass curCateId; onItemClick later replaces it with the
        // picked category's id.
        this.cateId = intent.getStringExtra("curCateId");
        intent.getStringExtra("curCateName");


        // Submit results are delivered to the same handler that category loads use.
        submitter = new NoteSubmitter(handler);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupWindow popup = popupWindow;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // position indexes categories directly, which matches the adapter built on the same list.
        this.cateId = String.valueOf(categories.get(position).getId());
        this.titleView.setText(categories.get(position).getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(com.oblefen.androidclient.R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
