/*
 * Shows a voice job-search chat: a welcome line, then a set of tip messages in a ListView, with a
 * talk button that drives an AiuiSpeechPresenter. The base class hooks share state. restoreState
 * creates the presenter and the chat adapter, initView fills the adapter, and resetToolbarFocus
 * wires the talk button, so restoreState must run before the other two. A long press starts speech
 * and asks for phone-state, microphone and storage permissions, and a release cancels speech.
 */
package com.main.world.job.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.TedPermission.PermissionItem;
import com.main.common.TedPermission.PermissionItem2;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.world.job.adapter.VoiceChatAdapter;
import com.main.world.job.aiui.model.AiuiMessage;
import com.main.world.job.aiui.model.MessageSender;
import com.main.world.job.aiui.model.MessageType;
import com.main.world.job.aiui.presenter.AiuiSessionCallback;
import com.main.world.job.aiui.presenter.AiuiSpeechPresenter;
import com.main.world.job.aiui.view.TalkButton;
import com.main.world.job.aiui.view.TalkButtonListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FindJobVoiceSearchActivity extends BaseCommonActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.talk_button)
    TalkButton talkButton;
    /**
     * Created in restoreState and set to null in onDestroy after detachView.
     */
    AiuiSpeechPresenter voiceRecognizer;
    VoiceChatAdapter chatAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_job_voice_search;
    }

    @Override
    protected void initView() {
        // The welcome line is added at once and the tips follow after a delay, so the welcome
        // stays first in the list.
        showWelcomeMessage(); // 欢迎语
        scheduleTipLoad(); // 延迟加载提示消息
    }

    @OnClick(R.id.iv_close)
    public void onIvCloseClick() {
        finish();
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Creates the presenter and adapter that initView and the talk button listeners rely on.
        voiceRecognizer = new AiuiSpeechPresenter(talkListener);
        chatAdapter = new VoiceChatAdapter(this);
        listView.setAdapter(chatAdapter);
        // A divider height of 0 removes the separator line between messages.
        listView.setDividerHeight(0);
    }

    /**
     * Field initializers run at construction, so talkListener already exists when restoreState
     * passes it to the presenter.
     */
    private AiuiSessionCallback talkListener = new AiuiSessionCallback() {

    };

    // 加载欢迎语动作
    private void showWelcomeMessage() {
        chatAdapter.addItem(new AiuiMessage(
                MessageSender.AIUI, MessageType.TYPE_HELLO, getString(R.string.job_voice_search_tips1)));
    }

    // 延迟加载提示消息
    private void scheduleTipLoad() {
        // A Handler on the main looper runs loadTipMessages about 100 ms later on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadTipMessages, 100);
    }

    // 显示所有提示消息
    private void loadTipMessages() {
        // One TYPE_TALKING tip followed by four TYPE_DEMO examples, all added in a single addItems
        // call.
        List<AiuiMessage> tips = new ArrayList<>();
        tips.add(new AiuiMessage(MessageSender.AIUI, MessageType.TYPE_TALKING,
                getString(R.string.job_voice_search_tips2)));
        tips.add(new AiuiMessage(MessageSender.AIUI, MessageType.TYPE_DEMO,
                getString(R.string.job_voice_search_tips3)));
        tips.add(new AiuiMessage(MessageSender.AIUI, MessageType.TYPE_DEMO,
                getString(R.string.job_voice_search_tips4)));
        tips.add(new AiuiMessage(MessageSender.AIUI, MessageType.TYPE_DEMO,
                getString(R.string.job_voice_search_tips5)));
        tips.add(new AiuiMessage(MessageSender.AIUI, MessageType.TYPE_DEMO,
                getString(R.string.job_voice_search_tips6)));
        chatAdapter.addItems(tips);
    }

    @Override
    protected void resetToolbarFocus() {
        // Short clicks do nothing; only a long press starts a session.
        talkButton.setOnTalkClickListeners(new TalkButtonListener() {
            @Override
            public void onShortClick(TalkButton talkButton) {

            }

            @Override
            public void onLongPress(TalkButton talkButton) {
                // Speech starts before the permissions are asked for. The grant callback then
                // stops it and refreshes the list.
                voiceRecognizer.startSpeech();
                handlePermissionRequest(new PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String[] grantedPermissions, int currentIndex, int taskSize, boolean allGranted) {
                        voiceRecognizer.stopSpeech();
                        chatAdapter.notifyDataSetChanged();
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String[] deniedPermissions, int currentIndex, int taskSize) {
                        return false;
                    }
                },
                        new PermissionItem(FindJobVoiceSearchActivity.this, Manifest.permission.READ_PHONE_STATE)
                                .setRationaleMessage(getResources().getString(R.string.permission_imei_message)).build(),
                        new PermissionItem(FindJobVoiceSearchActivity.this, Manifest.permission.RECORD_AUDIO)
                                .setRationaleMessage(getResources().getString(R.string.permission_microphone_message)).build(),
                        new PermissionItem(FindJobVoiceSearchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setRationaleMessage(getResources().getString(R.string.permission_sdcard_message)).build());
            }

            @Override
            public void onRelease(TalkButton talkButton) {
                // Releasing the button cancels any running speech session, whichever permission
                // path was taken.
                voiceRecognizer.cancelSpeech();
                talkButton.resetLater();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(ContextCompat.getColor(this, R.color.color_ff_102447));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceRecognizer != null) {
            // Nulling the field makes the check above skip a second detach.
            voiceRecognizer.detachView();
            voiceRecognizer = null;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FindJobVoiceSearchActivity.class);
        context.startActivity(intent);
    }


    /** Asks for the groups one after another, each with its tips, and reports to the listener. */
    private void handlePermissionRequest(PermissionListener listener, PermissionItem2... items) {
        PermissionRequest request = new PermissionRequest(this);
        // Items are added in argument order, here phone state, microphone, then storage.
        for (PermissionItem2 item : items) {
            request.addPermission(item);
        }
        request.setRationaleListener(listener);
        request.start();
    }
}
