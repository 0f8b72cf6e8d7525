/*
 * First step of a forced mobile binding: asks the user's security questions, checks the answers
 * with the server and moves on to ForceBindMobileActivity. The activity only hosts
 * SafeQuestionFragment and passes the user ID and QuestionInfo from its intent into the fragment's
 * arguments. The fragment builds one input row per question item and copies the typed answers into
 * those items. It then sorts the answers by type into three slots and calls verifySafeQuestion,
 * whose start, finish and fail callbacks drive a loading dialog. A BindMobileSuccessEvent posted
 * later in the flow closes the host activity.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.BindMobileSuccessEvent;
import com.oblefen.androidclient.UI.model.SafeQuestionVerifyResult;
import com.oblefen.androidclient.UI.mvp.presenter.AccountSyncFactory;
import com.oblefen.androidclient.UI.mvp.presenter.AccountSyncManager;
import com.oblefen.androidclient.UI.mvp.view.SafeQuestionView;
import com.oblefen.androidclient.service.AppConfig;
import com.oblefen.androidclient.utils.DisplayUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.configration.model.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class ForceBindMobileValidateQuestionActivity extends BaseActivity {

    public static final String USER_ID = "user_id";
    public static final String QUESTION_TAG = "question";
    public static final String QUESTION_TOKEN = "question_token";

    /**
     * QuestionInfo travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate.
     */
    public static void launch(Context context, String userId, QuestionInfo question) {
        Intent intent = new Intent(context, ForceBindMobileValidateQuestionActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(QUESTION_TAG, question);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra(USER_ID);
        QuestionInfo question = (QuestionInfo) getIntent().getSerializableExtra(QUESTION_TAG);
        // The fragment is placed in the container view of the layout returned by
        // getLayoutResource.
        getSupportFragmentManager().beginTransaction().add(R.id.contener_framelayout, SafeQuestionFragment.newInstance(userId, question)).commit();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_fragment_contener;
    }

    public static class SafeQuestionFragment extends Fragment implements View.OnClickListener, SafeQuestionView {
        private List<SafeQuestionItemView> answerViews;
        private QuestionInfo question;

        private AccountSyncManager presenter;
        private LoadingDialog loadingDialog;
        private String userId;
        private Button nextButton;

        /**
         * The values go through the arguments bundle so they are available again when the system
         * recreates the fragment.
         */
        public static SafeQuestionFragment newInstance(String userId, QuestionInfo info) {
            SafeQuestionFragment fragment = new SafeQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(QUESTION_TAG, info);
            bundle.putString(USER_ID, userId);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy, so a bind success can close this
            // screen even while later screens are on top of it.
            EventBus.getDefault().register(this);
            // Without arguments question stays null; onCreateView then builds no rows and attaches
            // no click listener to the next button.
            if (getArguments() != null) {
                question = (QuestionInfo) getArguments().getSerializable(QUESTION_TAG);
                userId = getArguments().getString(USER_ID);
            }
            answerViews = new ArrayList<>();
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .build();
            presenter = AccountSyncFactory.create(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_of_mobile_validate_safe_question, container, false);
            if (question != null) {
                nextButton = (Button) view.findViewById(R.id.next_btn);
                nextButton.setOnClickListener(this);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.content);
                layout.setDividerPadding(10);
                // Walks the items backwards and inserts each row at index 0 of both the list and
                // the layout, so the final order matches the items. For items A, B, C the list
                // goes C, then B C, then A B C. onClick relies on answerViews.get(i) belonging to
                // item i.
                for (int i = question.getItems().size() - 1; i >= 0; i--) {
                    QuestionInfo.SafeQuestionItem safeQuestionItem = question.getItems().get(i);
                    SafeQuestionItemView safeQuestionItemView = new SafeQuestionItemView(getActivity());
                    safeQuestionItemView.setTitle(safeQuestionItem.title);
                    answerViews.add(0, safeQuestionItemView);
                    layout.addView(safeQuestionItemView, 0);
                }

                // The header is inserted last, at index 0, so it sits above all question rows.
                TextView top = new TextView(getActivity());
                top.setText(R.string.account_error_validate_question_message);
                top.setTextSize(16);
                top.setTextColor(Color.BLACK);
                top.setGravity(Gravity.CENTER);
                // Uses 26dp of top padding and 16dp on the other sides, converted to pixels for
                // the current display.
                int textPaddinTop = DisplayUtils.dip2px(getActivity(), 26f);
                int padding = DisplayUtils.dip2px(getActivity(), 16f);
                top.setPadding(padding, textPaddinTop, padding, padding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                layout.addView(top, 0);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.next_btn:
                    // With no question or no items, nothing is submitted.
                    if (question == null || question.getItems().size() == 0) {
                        return;
                    }
                    // Answers are copied into the items in order. The first empty one shows a
                    // toast and stops, and earlier items keep the answers already set. Text made
                    // only of spaces counts as an answer because it is not trimmed.
                    for (int i = 0; i < question.getItems().size(); i++) {
                        String answer = answerViews.get(i).getAnswer();
                        if (TextUtils.isEmpty(answer)) {
                            ToastUtils.showResource(getActivity(), R.string.safe_question_input_tip, 0);
                            return;
                        }
                        question.getItems().get(i).answer = answer;
                        // In debug builds only the question title is printed.
                        if (AppConfig.DEBUG) {
                            // the answer itself is not printed
                            System.out.println(question.getItems().get(i).title);
                        }
                    }
                    submitAnswers();
                    break;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // For request code 110 or 120 with RESULT_OK, the host activity returns RESULT_OK with
            // an empty intent and closes; any other result is ignored.
            switch (requestCode) {
                case 110:
                case 120:
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        getActivity().setResult(RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;

            }
        }

        @Override
        public void onDestroy() {
            // Pairs with the EventBus registration and the presenter creation in onCreate.
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            presenter.detach(this);
        }

        /**
         * Maps each item by its type: 0 fills the first answer, 1 the second and 2 the third.
         * Other types are skipped, a missing type leaves its slot null, and a repeated type keeps
         * the last item's answer. For example, items of type 2 then 0 give answer1 from the second
         * item, answer3 from the first and a null answer2.
         */
        private void submitAnswers() {
            String answer1 = null, answer2 = null, answer3 = null;
            for (int i = 0; i < question.getItems().size(); i++) {
                QuestionInfo.SafeQuestionItem questionItem = question.getItems().get(i);
                if (questionItem.type == 0) {
                    answer1 = questionItem.answer;
                } else if (questionItem.type == 1) {
                    answer2 = questionItem.answer;
                } else if (questionItem.type == 2) {
                    answer3 = questionItem.answer;
                }
            }
            presenter.verifySafeQuestion(userId, answer1, answer2, answer3);
        }

        /**
         * Calls finish on the host activity, so the whole question screen closes.
         */
        public void onEventMainThread(BindMobileSuccessEvent event) {
            if (event != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onVerifyStart(String timestamp) {
            loadingDialog.show(this);
        }

        @Override
        public void onVerifyFinish(SafeQuestionVerifyResult safeQuestionVerifyResult) {
            loadingDialog.dismiss();
            // The next binding screen receives the user ID and token from the server's result, not
            // the ones this fragment started with.
            ForceBindMobileActivity.launch(getActivity(), safeQuestionVerifyResult.userId, safeQuestionVerifyResult.token, true);
        }

        @Override
        public void onVerifyFail(SafeQuestionVerifyResult safeQuestionVerifyResult) {
            loadingDialog.dismiss();
            // The loading dialog closes before the server message is shown, which leaves the user
            // on the form to try again.
            ToastUtils.show(getActivity(), safeQuestionVerifyResult.message);
        }

        @Override
        public Context getContext() {
            return getActivity();
        }
    }

    /**
     * One question row: a title and an answer field, inflated from the item layout into this
     * frame.
     */
    private static class SafeQuestionItemView extends FrameLayout {
        private TextView titleView;
        private EditText inputView;

        public SafeQuestionItemView(Context context) {
            super(context);
            // 4dp converted to pixels gives the spacing above and below each row.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            LayoutInflater.from(context).inflate(R.layout.layout_of_mobile_validate_safe_question_item, this);
            titleView = (TextView) findViewById(R.id.title);
            inputView = (EditText) findViewById(R.id.input);
            inputView.setHint(R.string.safe_question_input_tip);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        /**
         * Returns the raw text without trimming.
         */
        public String getAnswer() {
            return inputView.getText().toString();
        }
    }

}
