/*
 * Edits one profile field chosen by the "modifyWhat" extra. onCreate sets the hint and prefills
 * the EditText from the intent extras. save shows a progress dialog and sends the text through
 * presenter.updateIntroduce, and the presenter is built with resultHandler. handleSaveResult reads
 * a ResultInfo from the Message, closes the dialog through dismissProgress and then either returns
 * RESULT_OK with the introduce text or shows the error. Backing out sets result code 20; the
 * activity is kept in AppManager.activities between onCreate and onDestroy.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.message.model.ResultInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.device.AccountApi;
import com.main.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManageCardModifyActivity extends BaseActivity  {
    /**
     * -1 when the extra is missing; values not handled by the switch leave the field empty.
     */
    int modifyWhat = -1;
    private String centerText;
    /**
     * The whole extras bundle, read by key in the switch; Intent.getExtras returns null when there
     * are no extras.
     */
    Bundle extras;

    ProgressDialog progressDialog;
    AccountApi presenter;
    EditText contentEdit;
    /**
     * Created at construction, so it exists when the presenter is built with it in onCreate.
     */
    private Handler resultHandler = new ResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_circlefriend_car_edit);
        Intent intent = getIntent();
        modifyWhat = intent.getIntExtra("modifyWhat", -1);
        centerText = intent.getStringExtra("centerText");
        extras = intent.getExtras();
        Log.d("Data", "modifyWhat : " + modifyWhat);

        presenter = new AccountApi(resultHandler);
        contentEdit = (EditText) this.findViewById(R.id.updateNickname_EditContent);

        // Each case maps a code to an extras key: 0 q_corp, 2 q_office, 3 mobile, 5 q_addr, 6
        // remark; codes such as 1, 4 or 7 fall to default with no hint or text.
        switch (modifyWhat) {
            case 0:
                contentEdit.setHint("输入公司名");
                contentEdit.setText((String) extras.get("q_corp"));
                break;
            case 2:
                contentEdit.setHint("输入职位名");
                contentEdit.setText((String) extras.get("q_office"));
                break;
            case 3:
                contentEdit.setHint("输入手机号码");
                contentEdit.setText((String) extras.get("mobile"));
                break;
            case 5:
                contentEdit.setHint("输入地址");
                contentEdit.setText((String) extras.get("q_addr"));
                break;
            case 6:
                contentEdit.setHint("输入备注");
                contentEdit.setText((String) extras.get("remark"));
                break;
            case 8:
                contentEdit.setHint("输入个性签名");
                // Only case 8 sets introduce, so for every other code it stays null and
                // handleSaveResult returns a null "introduce" extra.
                introduce = getIntent().getStringExtra("introduce");
                // The extra must be present because trim is called on it; blank text or the
                // placeholder string both open the editor empty, e.g. "  " prefills nothing.
                if (introduce.trim().equals("") || introduce.trim().equals("暂无")) {
                    contentEdit.setText("");
                } else {
                    contentEdit.setText(introduce);
                }
                // Puts the cursor after the prefilled text.
                contentEdit.setSelection(contentEdit.getText().length());
                break;
            default:
                break;
        }
        // 保存按钮
        Button saveButton = (Button) findViewById(R.id.titlebar_commons_btn);
        saveButton.setOnClickListener(saveClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    public void onBackPressed() {
        // The caller gets result code 20 on back, distinct from the -1 sent after a successful
        // save.
        setResult(20);
        finish();
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel runs the same path as back, so it also reports code 20.
            case R.id.sw_cancel:
                onBackPressed();
                break;
            case R.id.home_btn:
                Intent intent = new Intent(ManageCardModifyActivity.this, MainBossActivity.class);
                // The main screen is opened with "shortcut" set to true; this activity is not
                // finished here.
                intent.putExtra("shortcut", true);
                startActivity(intent);
                break;
        }
    }

    private View.OnClickListener saveClickListener = new SaveClickListener(this);

    String introduce;

    // Handles the save result delivered by the account request.
    static void handleSaveResult(ManageCardModifyActivity activity, Message message) {
        // message.obj must be a ResultInfo; the progress dialog is closed before either outcome is
        // handled.
        ResultInfo result = (ResultInfo) message.obj;
        activity.dismissProgress();
        if (result.isSuccess()) {
            ToastUtils.show(activity, activity.getString(R.string.save_succ), message.what);
            Intent intent = new Intent();
            intent.putExtra("introduce", activity.introduce);
            // -1 is RESULT_OK; only this branch finishes, so on error the editor stays open for
            // another try.
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            ToastUtils.showError(activity, result.getMessage());
        }
    }

    public static boolean isValidPhone(String tel) {
        // Requires exactly 11 digits after a 13, 15 or 18 prefix: "13812345678" and "15912345678"
        // match, "15412345678" fails on the 4, and "18112345678" fails because 1 is not in the set
        // after 18.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(tel);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    static void save(ManageCardModifyActivity activity, String text) {
        String message = activity.getString(R.string.saving);
        // A dialog is created only when none exists, so repeated saves do not stack dialogs; the
        // request is sent either way.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(message);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        }
        // The presenter was constructed with resultHandler in onCreate.
        activity.presenter.updateIntroduce(text);
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next save create a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, so the code 20 result is set here too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
