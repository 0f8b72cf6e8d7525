/*
 * Checks a user's answers to their safety questions and then moves on to the next step. The
 * activity only hosts SafeQuestionFragment and passes its intent extras (the QuestionInfo, an
 * operation type and an optional Bundle) as fragment arguments. The fragment builds one input row
 * per question, copies the typed answers back into the question items and submits them with
 * RegisterRequest. The reply arrives through FragmentHandler in handleResult. On success,
 * operation type 10 opens the bind-mobile screen and 11 opens the safe-password setting. A
 * RESULT_OK from the password screen closes the activity with the operation type attached.
 */
package com.melverel.configration.activity;

import android.app.Activity;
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

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppConfig;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.WaitingDialog;
import com.melverel.configration.e.QuestionInfo;
import com.melverel.configration.e.SafeKeyResetData;
import com.main.partner.user.request.RegisterRequest;
import com.melverel.user2.activity.BindMobileActivity;

import java.util.ArrayList;
import java.util.List;

public class MobileValidateSafeQuestionActivity extends BaseActivity {
    public static final String QUESTION_TAG = "question";
    private int operationType;
    private Bundle extraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuestionInfo question = (QuestionInfo) getIntent().getSerializableExtra(QUESTION_TAG);
        operationType = getIntent().getIntExtra("type_operation", 0);
        extraInfo = getIntent().getBundleExtra("type_extra_info");
        // The fragment is added only on a first create. After a restore, the fragment manager
        // brings back the existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contener_framelayout,
                            SafeQuestionFragment.newInstance(question, operationType, extraInfo))
                    .commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    /**
     * Created through newInstance, so that its inputs live in the arguments Bundle and survive
     * re-creation.
     */
    public static class SafeQuestionFragment extends Fragment implements View.OnClickListener {
        private QuestionInfo question;
        private int operationType;
        private Bundle extraInfo;
        private Button nextButton;

        private WaitingDialog progressDialog;
        private RegisterRequest registerPresenter;
        /**
         * Kept in the same order as question.getQuestions(): index i of this list is the input for
         * question i, and onClick depends on that.
         */
        private List<QuestionItemView> itemViews;

        private Handler handler = new FragmentHandler(this);

        public static SafeQuestionFragment newInstance(QuestionInfo question, int operationType, Bundle extraInfo) {
            SafeQuestionFragment instance = new SafeQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(QUESTION_TAG, question);
            bundle.putInt("type_operation", operationType);
            bundle.putBundle("type_extra_info", extraInfo);
            instance.setArguments(bundle);
            return instance;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                question = (QuestionInfo) getArguments().getSerializable(QUESTION_TAG);
                operationType = getArguments().getInt("type_operation");
                extraInfo = getArguments().getBundle("type_extra_info");
            }
            itemViews = new ArrayList<>();
            // The waiting dialog and RegisterRequest are built once per fragment instance. The
            // request gets this fragment's handler, so replies come back to handleResult.
            progressDialog = new WaitingDialog.Builder(this).build();
            registerPresenter = new RegisterRequest(getActivity(), handler);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.layout_of_mobile_validate_safe_question, container, false);
            // With no QuestionInfo, no rows are built and the next button gets no listener, so the
            // screen cannot submit.
            if (question != null) {
                nextButton = (Button) contentView.findViewById(R.id.next_btn);
                nextButton.setOnClickListener(this);
                LinearLayout contener = (LinearLayout) contentView.findViewById(R.id.content);
                contener.setDividerPadding(10);
                // The loop walks from the last question to the first and inserts each row at index
                // 0 in both the list and the container. For questions A, B, C it adds C, then B
                // before C, then A before B, which gives A, B, C ahead of any children the layout
                // already has there.
                for (int i = question.getQuestions().size() - 1; i >= 0; i--) {
                    QuestionInfo.SafeQuestionItem item = question.getQuestions().get(i);
                    QuestionItemView view = new QuestionItemView(getActivity());
                    view.setTitleText(item.title);
                    itemViews.add(0, view);
                    contener.addView(view, 0);
                }
            }
            return contentView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.next_btn:
                    if (question != null && question.getQuestions().size() != 0) {
                        // Answers are checked in order. At the first empty one, a toast shows and
                        // the loop breaks, so submitAnswers runs only when the last index is
                        // reached with every answer filled. Answers read before the empty one stay
                        // written into their items.
                        for (int i = 0; i < question.getQuestions().size(); i++) {
                            String s = itemViews.get(i).getInputText();
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showRes(getActivity(), R.string.safe_question_input_tip);
                                break;
                            } else {
                                question.getQuestions().get(i).answer = s;
                            }
                            if (AppConfig.DEBUG) {
                                // the answer itself is not printed
                                System.out.println(question.getQuestions().get(i).title + " -> ***");
                            }
                            if (i == question.getQuestions().size() - 1) {
                                submitAnswers();
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * The result arrives here because openSafePwdSetting calls startActivityForResult on the
         * fragment itself. Only RESULT_OK for request 120 closes the host activity; other results
         * leave the questions on screen.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case 120: {
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        intent.putExtra("type", operationType);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;
                default:
                    break;
            }
        }

        /**
         * 跳转到绑定页面
         */
        private void openBindMobile() {
            new BindMobileActivity.BindMobileLauncher(getActivity()).target(BindMobileActivity.class).start();
        }

        /**
         * 跳转到重置或者修改安全密码页面
         */
        private void openSafePwdSetting() {
            // The reset data carries the type "question" and the answered QuestionInfo. The title
            // comes from the extra Bundle's "title" entry when it is not empty; otherwise the
            // default reset title is used.
            Intent intent = new Intent(getActivity(), SafePwdSettingActivity.class);
            SafeKeyResetData data = new SafeKeyResetData();
            data.setType("question");
            data.setQuestion(question);
            intent.putExtra("data", data);
            String title = null;
            if (extraInfo != null) {
                title = extraInfo.getString("title", null);
            }
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.safe_pwd_reset);
            }
            intent.putExtra("title", title);
            startActivityForResult(intent, 120);
        }

        /**
         * The dialog shows before the request and is dismissed in handleResult. When the question
         * mode is above 0, only the first item is sent: its id as a string and its answer as
         * answer0. Otherwise the answers are placed by item id: an id of 0, 1 or 2 fills answer0,
         * answer1 or answer2, and other ids are skipped. For example, items with ids 2 and 0 send
         * answer0 and answer2 and leave answer1 null.
         */
        private void submitAnswers() {
            progressDialog.showIn(this);
            String safeId2 = null;
            boolean multiQuestion = false;
            String answer0 = null;
            String answer1 = null;
            String answer2 = null;
            if (question.getQuestionMode() > 0) {
                multiQuestion = false;
                safeId2 = question.getQuestions().get(0).id + "";
                answer0 = question.getQuestions().get(0).answer;
            } else {
                multiQuestion = true;
                for (int i = 0; i < question.getQuestions().size(); i++) {
                    QuestionInfo.SafeQuestionItem item = question.getQuestions().get(i);
                    if (item.id == 0) {
                        answer0 = item.answer;
                    } else if (item.id == 1) {
                        answer1 = item.answer;
                    } else if (item.id == 2) {
                        answer2 = item.answer;
                    }
                }
            }
            registerPresenter.checkSafeQuestion(safeId2, multiQuestion, answer0, answer1, answer2);
        }

        private static class FragmentHandler extends BaseHandler {

            public FragmentHandler(SafeQuestionFragment fragment) {
                super(fragment);
            }

            @Override
            public void handleMessageProcess(Message msg, Object target) {
                deliverMessage(msg, (SafeQuestionFragment) target);
            }

            public void deliverMessage(Message msg, SafeQuestionFragment fragment) {
                fragment.handleResult(msg);
            }
        }

        /**
         * Any message dismisses the dialog. Code 28 carries a QuestionInfo; on success the step is
         * chosen by operation type, and any type other than 10 or 11 does nothing more. Codes 36
         * and 37 carry a String to show. Other codes only close the dialog.
         */
        public void handleResult(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case 28: {
                    QuestionInfo info = (QuestionInfo) msg.obj;
                    if (info.isSuccess()) {
                        if (operationType == 10) {
                            openBindMobile();
                        } else if (operationType == 11) {
                            openSafePwdSetting();
                        }
                    } else {
                        ToastUtils.show(getActivity(), info.getMessage());
                    }
                }
                break;
                case 36:
                case 37: {
                    String msg0 = (String) msg.obj;
                    ToastUtils.show(getActivity(), msg0);
                }
                break;
            }
        }

    }

    /**
     * One question row: a title label above an answer field, inflated straight into this
     * FrameLayout.
     */
    private static class QuestionItemView extends FrameLayout {
        private TextView titleView;
        private EditText inputView;

        public QuestionItemView(Context context) {
            super(context);
            // 4 dp becomes pixels at the screen density, and the cast drops the fraction. At
            // density 2.0 this gives 8 px of top and bottom padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            LayoutInflater.from(context).inflate(R.layout.layout_of_mobile_validate_safe_question_item, this);
            titleView = (TextView) findViewById(R.id.title);
            inputView = (EditText) findViewById(R.id.input);
            inputView.setHint(R.string.safe_question_input_tip);
        }

        public void setTitleText(CharSequence text) {
            titleView.setText(text);
        }

        public String getInputText() {
            return inputView.getText().toString();
        }
    }
}
