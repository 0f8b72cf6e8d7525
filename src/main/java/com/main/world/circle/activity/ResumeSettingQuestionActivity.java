package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.event.PairEvent;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * Sets the question and answer that a visitor must give to see the cloud resume; the pair goes back
 * to the resume settings screen as a PairEvent, which saves it.
 */
public class ResumeSettingQuestionActivity extends BaseActivity {
    private static final String EXTRA_QUESTION = "question";
    private static final String EXTRA_ANSWER = "answer";

    private EditText questionEdit;
    private EditText answerEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionEdit = (EditText) findViewById(R.id.edt_question);
        answerEdit = (EditText) findViewById(R.id.edt_answer);
        // Opened with the stored pair, the fields show it for editing.
        questionEdit.setText(getIntent().getStringExtra(EXTRA_QUESTION));
        answerEdit.setText(getIntent().getStringExtra(EXTRA_ANSWER));
        findViewById(R.id.set_question).setOnClickListener(v -> submit());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_resume_setting_question;
    }

    private void submit() {
        String question = questionEdit.getText().toString().trim();
        String answer = answerEdit.getText().toString().trim();
        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            ToastUtils.show(this, R.string.safe_question_input_tip);
            return;
        }
        EventBus.getDefault().post(new PairEvent(question, answer));
        finish();
    }

    public static void launch(Context context) {
        launch(context, null, null);
    }

    /** Opens the screen with the stored question and answer filled in (null: none yet). */
    public static void launch(Context context, String question, String answer) {
        Intent intent = new Intent(context, ResumeSettingQuestionActivity.class);
        intent.putExtra(EXTRA_QUESTION, question);
        intent.putExtra(EXTRA_ANSWER, answer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
