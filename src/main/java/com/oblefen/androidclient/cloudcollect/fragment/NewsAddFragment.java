/*
 * Hosts the text editor and topic picker of a news-composing screen. The arguments carry a group
 * id and optional starting text. onViewCreated styles the editor and hides the topic badge,
 * onActivityCreated fills in the starting text, and onResume opens the soft keyboard. Each edit
 * tells a NewsAddActivity host whether posting is possible, and topics picked in
 * NewsTopicListWithSearchActivity come back through onActivityResult. The host reads the result
 * through getTextContent and getTopicTagNames.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.oblefen.androidclient.cloudcollect.activity.NewsAddActivity;
import com.oblefen.androidclient.cloudcollect.activity.NewsTopicListWithSearchActivity;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.view.ImageRedCircleView;
import com.oblefen.androidclient.view.MsgReplyEditText;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewsAddFragment extends BasePresenterFragment {

    @BindView(R.id.root_layout)
    FrameLayout mKeyboardLayout;
    @BindView(R.id.choose_topic_img)
    ImageView choose_topic_img;
    @BindView(R.id.news_input_edittext)
    MsgReplyEditText mEditText;
    @BindView(R.id.news_topic_count)
    ImageRedCircleView mTopicCountTv;
    @BindView(R.id.picture_choice_preview_layout)
    View mPicturePreviewLayout;

    /**
     * Holds the topics currently chosen, or null when none are chosen. It is also handed to the
     * picker on each topic click.
     */
    NewsTopicList selectedTopicList;
    /**
     * Set once the starting text from the arguments has been placed in the editor.
     */
    boolean hasInitialText = false;

    public static NewsAddFragment newInstance(String cid, String text) {
        Bundle args = new Bundle();
        // The group id is always stored, but the text key is only present when the text is
        // non-empty. A null or empty text therefore reads back as null in onActivityCreated.
        args.putString("key_common_gid", cid);
        if (!TextUtils.isEmpty(text)) {
            args.putString("key_extra", text);
        }
        NewsAddFragment fragment = new NewsAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected boolean needsPresenter() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_news_input;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEditor();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String initialText = getArguments().getString("key_extra");
        if (!TextUtils.isEmpty(initialText)) {
            hasInitialText = true;
            // setupEditor has already added the text watcher, so setting the text here updates the
            // post menu before the user types. The cursor is then moved to the end of the text.
            mEditText.setText(initialText);
            mEditText.setSelection(initialText.length());
        }
    }

    /**
     * Each resume posts the keyboard request on the root layout with a 100 ms delay, rather than
     * calling it directly, so the request runs after this resume pass.
     */
    @Override
    public void onResume() {
        super.onResume();
        //自动打开键盘
        mKeyboardLayout.postDelayed(() -> showKeyboard(), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 788 is the request code that onTopicClick passes to the picker. Only an OK result
            // with data replaces the selection, so a cancelled pick keeps the earlier topics.
            case 788:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    NewsTopicList topicList = data.getParcelableExtra("key_topic_list");
                    // A result without the topic-list extra yields null here, which clears the
                    // selection and hides the badge.
                    setSelectedTopics(topicList);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.news_input_choose_topic)
    public void onTopicClick() {
        NewsTopicListWithSearchActivity.launchForResult(NewsAddFragment.this, selectedTopicList, 788);
    }

    private void setupEditor() {
        mEditText.setBackgroundColor(Color.WHITE);
        int leftPadding = ClickUtils.dipToPx(getActivity(), 16.0F);
        int topPadding = ClickUtils.dipToPx(getActivity(), 8.0F);
        int rightPadding = ClickUtils.dipToPx(getActivity(), 12.0F);
        int bottomPadding = ClickUtils.dipToPx(getActivity(), 8.0F);
        mEditText.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        mEditText.setEnabled(true);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        hideLoading();

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePostMenu(s);
            }
        });

        // Starting with no topics keeps the count badge hidden until a pick comes back.
        setSelectedTopics((NewsTopicList) null);
    }

    /**
     * 打开键盘
     */
    private void showKeyboard() {
        KeyboardUtils2.showSoftInput(mEditText, 0L);
    }


    public void updatePostMenu(Editable editable) {
        // Only a NewsAddActivity host has a post menu. Empty or null text disables posting.
        if (getActivity() != null&&getActivity()instanceof NewsAddActivity) {
            ((NewsAddActivity) getActivity()).setPostMenu(!TextUtils.isEmpty(editable));
        }
    }

    /**
     * 设置选择话题
     *
     * @param selectTopicList
     */
    public void setSelectedTopics(NewsTopicList selectTopicList) {
        selectedTopicList = selectTopicList;
        // For example, a list with three tags shows the badge with "3". A null list or a zero
        // count sets the badge to GONE, so it takes no space.
        int selectTopicNumber = selectedTopicList != null ? selectedTopicList.getTagCount() : 0;
        if (selectTopicNumber > 0) {
            mTopicCountTv.setVisibility(View.VISIBLE);
            mTopicCountTv.setText(String.valueOf(selectTopicNumber));
        } else {
            mTopicCountTv.setVisibility(View.GONE);
        }
    }

    public String getTextContent(boolean autoGenerate) {
        // Returns an empty string while the editor is not bound.
        if (mEditText == null) {
            return "";
        }
        String str = mEditText.getIDandText();
        Logger.log("info_message",str);
        // With autoGenerate set, non-empty text is passed through BrowserLauncher.formatText,
        // while empty text is returned unchanged.
        if (autoGenerate) {
            if (!TextUtils.isEmpty(str)) {
                str = BrowserLauncher.formatText(str);
            }
        }
        return str;
    }

    public List<String> getTopicTagNames() {
        List<String> tagNames = null;
        // Returns null rather than an empty list when no topics are chosen. Otherwise it returns
        // one tag id per chosen tag, in list order.
        if (selectedTopicList == null) {
            return null;
        }
        tagNames = new ArrayList<>();
        for (TopicTag tag : selectedTopicList.getTags()) {
            tagNames.add(tag.getTagId());
        }
        return tagNames;
    }


    public MsgReplyEditText getEditText() {
        return mEditText;
    }
}
