/*
 * Shows the security questions passed in the launching intent, collects one answer per question,
 * sends them to RegisterPresenter for checking, and on a successful check moves on to mobile
 * binding or to a safe-key reset. The activity only reads the question info, operation type and
 * extra bundle from its intent and hands them to the fragment as arguments. The fragment builds
 * one input row per question in list order, so row i always belongs to question i; onClick depends
 * on that pairing. The presenter replies through the fragment's handler into handleResult, which
 * closes the loading dialog opened by submitAnswers. When the reset screen returns RESULT_OK, the
 * activity finishes with the operation type as its result.
 */
package com.main.partner.user2.configration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.ActivityMessageHandler;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadingDialog;
import com.main.partner.user2.activity.BindMobileActivity;
import com.main.partner.user2.configration.e.SafeKeyResetInfo;
import com.main.partner.user2.configration.e.SafeQuestionInfo;
import com.main.partner.user.presenter.RegisterPresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机验证 增加/使用 安保问题
 *
 */
public class MobileValidateSafeQuestionActivity extends BaseActivity {

    /**
     * Key for the SafeQuestionInfo, used both in the launching intent and in the fragment's
     * arguments.
     */
    public static final String QUESTION_TAG = "question";

    private Bundle extraInfo;
    private int operationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeQuestionInfo safeQuestionInfo = (SafeQuestionInfo) getIntent().getSerializableExtra(QUESTION_TAG);
        // Defaults to 0 when the extra is missing; 0 matches neither 10 nor 11 in handleResult, so
        // a passed check then opens no next screen.
        operationType = getIntent().getIntExtra("type_operation", 0);
        extraInfo = getIntent().getBundleExtra("type_extra_info");
        // Adds the fragment only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, SafeQuestionFragment.newInstance(safeQuestionInfo, operationType, extraInfo)).commit();
        }
    }

    @Override
    public int getLayoutResource() {
        // This layout supplies the R.id.contener_framelayout container that onCreate adds the
        // fragment to.
        return R.layout.layout_of_fragment_contener;
    }

    /**
     * Holds the question list, the answer rows and the presenter; it owns the whole check flow,
     * while the activity only hosts it.
     */
    public static class SafeQuestionFragment extends Fragment implements View.OnClickListener {
        /**
         * Request code for the safe-password screen, matched again in onActivityResult.
         */
        private static final int REQ_SAFE_PWD_SETTING = 120;
        private LoadingDialog loadingDialog;
        /**
         * Kept index-aligned with question.getQuestions(): onClick reads row i as the answer to
         * question i.
         */
        private List<QuestionItemView> questionViews;
        private SafeQuestionInfo question;
        private Button nextButton;
        private RegisterPresenter safeQuestionModel;

        private int operationType;
        private Bundle extraInfo;

        /**
         * Arguments go into a Bundle so they survive fragment recreation; onCreate reads them back
         * under the same keys.
         */
        public static SafeQuestionFragment newInstance(SafeQuestionInfo question, int operationType, Bundle extraInfo) {
            SafeQuestionFragment questionFragment = new SafeQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(QUESTION_TAG, question);
            bundle.putInt("type_operation", operationType);
            bundle.putBundle("type_extra_info", extraInfo);
            questionFragment.setArguments(bundle);
            return questionFragment;
        }

        @Override
        public void onCreate(Bundle icicle) {
            super.onCreate(icicle);
            // Without arguments, question stays null; onCreateView then adds no rows and the next
            // button gets no listener.
            if (getArguments() != null) {
                question = (SafeQuestionInfo) getArguments().getSerializable(QUESTION_TAG);
                operationType = getArguments().getInt("type_operation");
                extraInfo = getArguments().getBundle("type_extra_info");
            }
            questionViews = new ArrayList<>();
            loadingDialog = new LoadingDialog.Builder(this).build();
            // The handler field is set by its initializer when the fragment is constructed, so it
            // is already non-null here.
            safeQuestionModel = new RegisterPresenter(getActivity(), handler);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.layout_of_mobile_validate_safe_question, container, false);
            if (question != null) {
                nextButton = (Button) contentView.findViewById(R.id.next_btn);
                nextButton.setOnClickListener(this);
                LinearLayout container2 = (LinearLayout) contentView.findViewById(R.id.content);
                container2.setDividerPadding(10);
                // Walks the list backwards and inserts each row at index 0, ahead of any children
                // the layout already holds. For questions [A, B, C]: C goes in first, then B
                // before it, then A, so both the screen and questionViews end up in order A, B, C.
                for (int i = question.getQuestions().size() - 1; i >= 0; i--) {
                    SafeQuestionInfo.SafeQuestion sq = question.getQuestions().get(i);
                    QuestionItemView questionItemView = new QuestionItemView(getActivity());
                    questionItemView.setQuestion(sq.question);
                    questionViews.add(0, questionItemView);
                    container2.addView(questionItemView, 0);
                }
            }
            return contentView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.next_btn:
                    // An empty or missing list ignores the click, so nothing is sent.
                    if (question != null && question.getQuestions().size() != 0) {
                        boolean allAnswered = true;
                        for (int i = 0; i < question.getQuestions().size(); i++) {
                            String answer = questionViews.get(i).getAnswer();
                            // TextUtils.isEmpty checks only for null or zero length, so an answer
                            // made only of spaces counts as answered.
                            if (!TextUtils.isEmpty(answer)) {
                                question.getQuestions().get(i).answer = answer;
                                if (AppConfig.debug) {
                                    System.out.println(question.getQuestions().get(i).question + " -> " + question.getQuestions().get(i).answer);
                                }
                            } else {
                                ToastUtils.show(getActivity(), R.string.safe_question_input_tip);
                                allAnswered = false;
                                // Stops at the first blank answer; answers already copied into
                                // earlier questions stay stored and are overwritten on the next
                                // click.
                                break;
                            }
                        }
                        if (allAnswered) {
                            submitAnswers();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case REQ_SAFE_PWD_SETTING:
                    // Only RESULT_OK closes this screen; a cancelled reset leaves the questions
                    // open for another try.
                    if (resultCode == RESULT_OK) {
                        // 修改安全密钥设置了新的
                        Intent intent = new Intent();
                        // The caller gets back the same operation type it sent, under the key
                        // "type".
                        intent.putExtra("type", operationType);
                        getActivity().setResult(RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Starts the binding screen without finishing this one.
         */
        private void startBindMobile() {
            new BindMobileActivity.LaunchBuilder(getActivity()).setTarget(BindMobileActivity.class).start();
        }

        /**
         * Passes the answered questions to the reset screen as a SafeKeyResetInfo of type
         * "question". The title comes from the "title" entry of the extra bundle, or falls back to
         * R.string.safe_pwd_reset when the bundle is missing or the title is null or empty.
         */
        private void startSafePwdSetting() {
            Intent intent = new Intent(getActivity(), SafePwdSettingActivity.class);
            SafeKeyResetInfo info = new SafeKeyResetInfo();
            info.setType("question");
            info.setSafeQuestionInfo(question);
            intent.putExtra("data", info);
            String title = null;
            if (extraInfo != null) {
                title = extraInfo.getString("title", null);
            }
            intent.putExtra("title", TextUtils.isEmpty(title) ? getString(R.string.safe_pwd_reset) : title);
            startActivityForResult(intent, REQ_SAFE_PWD_SETTING);
        }

        /**
         * Shows the loading dialog that handleResult dismisses, then sends the answers in one of
         * two ways. If getCount() is above zero, only the first question's type and answer are
         * sent, with isThreeQ false. Otherwise each answer goes into ts0, ts1 or ts2 by its type,
         * and question1Type stays null. Example: types [2, 0, 1] with answers x, y, z give ts0=y,
         * ts1=z, ts2=x. Types outside 0–2 are dropped, and when two questions share a type the
         * later answer wins.
         */
        private void submitAnswers() {
            loadingDialog.show(this);
            String ts0 = null;
            String ts1 = null;
            String ts2 = null;
            String question1Type = null;
            boolean isThreeQ = false;

            if (question.getCount() > 0) {
                isThreeQ = false;
                question1Type = "" + question.getQuestions().get(0).type;
                ts0 = question.getQuestions().get(0).answer;
            } else {
                isThreeQ = true;
                for (int i = 0; i < question.getQuestions().size(); i++) {
                    SafeQuestionInfo.SafeQuestion q = question.getQuestions().get(i);
                    if (q.type == 0) {
                        ts0 = q.answer;
                    } else if (q.type == 1) {
                        ts1 = q.answer;
                    } else if (q.type == 2) {
                        ts2 = q.answer;
                    }
                }
            }
            safeQuestionModel.checkSafeQuestion(question1Type, isThreeQ, ts0, ts1, ts2);
        }

        /**
         * Dismisses the dialog for every message, unknown codes included. Code 28 carries a
         * SafeQuestionInfo result; 36 and 37 carry a String shown as a toast.
         */
        public void handleResult(Message msg) {
            loadingDialog.dismiss();
            switch (msg.what) {
                case 28:
                    // This local hides the field; startSafePwdSetting still reads the field, which
                    // holds the answers that were submitted.
                    SafeQuestionInfo question = (SafeQuestionInfo) msg.obj;
                    if (question.isSuccess()) {
                        // 10 leads to mobile binding and 11 to safe-key reset; any other type does
                        // nothing after a passed check.
                        if (operationType == 10) {
                            // 绑定手机号操作
                            startBindMobile();
                        } else if (operationType == 11) {
                            // 重置安全密钥操作
                            startSafePwdSetting();
                        }
                    } else {
                        ToastUtils.show(getActivity(), question.getMessage());
                    }
                    break;
                case 36:
                case 37:
                    String str = (String) msg.obj;
                    ToastUtils.show(getActivity(), str);
                    break;
                default:
                    break;
            }
        }

        /**
         * Sends each message from the presenter to the owning fragment's handleResult.
         */
        private static class SafeQuestionHandler extends ActivityMessageHandler {
            public SafeQuestionHandler(SafeQuestionFragment fragment) {
                super(fragment);
            }

            @Override
            public void handleMessageProcess(Message msg, Object owner) {
                SafeQuestionFragment fragment = (SafeQuestionFragment) owner;
                fragment.handleResult(msg);
            }
        }

        /**
         * Set when the fragment is constructed, so it exists before onCreate passes it to
         * RegisterPresenter.
         */
        private Handler handler = new SafeQuestionHandler(this);
    }

    /**
     * One question row: a title and an input field. Vertical padding of 4dp is turned into pixels,
     * e.g. 8px at a display density of 2.0.
     */
    private static class QuestionItemView extends FrameLayout {
        private TextView titleView;
        private EditText inputView;

        public QuestionItemView(Context context) {
            super(context);
            int ver = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            setPadding(0, ver, 0, ver);
            LayoutInflater.from(context).inflate(R.layout.layout_of_mobile_validate_safe_question_item, this);
            titleView = (TextView) findViewById(R.id.title);
            inputView = (EditText) findViewById(R.id.input);
            inputView.setHint(R.string.safe_question_input_tip);
        }

        public void setQuestion(CharSequence text) {
            titleView.setText(text);
        }

        public String getAnswer() {
            // Returns the raw text untrimmed; onClick treats only an empty string as unanswered.
            return inputView.getText().toString();
        }
    }
}
