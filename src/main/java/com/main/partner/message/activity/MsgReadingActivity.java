/*
 * Full-screen view of one chat message. launch passes the message body and the serialized
 * BaseMessage, and loadMessage turns them into formatted, GIF-capable text in msg_txt. onCreate
 * runs the text, listener and message setup in a fixed order through initAll, and initViews and
 * initData are left empty for subclasses to fill. Tapping the background, or tapping the text
 * without moving, closes the screen, dragging scrolls the text, and the copy button puts the text
 * on the clipboard.
 */
package com.main.partner.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.entity.BaseMessage;
import com.main.world.message.adapter.SerializableSpannableText;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.R;

public class MsgReadingActivity extends BaseActivity {

    public static final String MSG_READING = "msg_reading"; // 消息内容
    public static final String CURRENT_GROUP_MESSAGE = "message";

    @BindView(R.id.msg_txt)
    MsgGifTextView msg_txt;
    @BindView(R.id.all_layout)
    View all_layout;

    @OnClick(R.id.copy_tv)
    public void onCopyClick(){
        // Copies the displayed text after passing it through MessageUtils.formatBracketTags, not
        // the raw message body, and confirms with a toast.
        AppUtils.copyToClipboard(MessageUtils.formatBracketTags(msg_txt.getText().toString()),this);
        ToastUtils.show(this,getString(R.string.copy_succ), 1);
    }
    @Override
    public int getLayoutResource() {
        // The base class sets it, binds the views and sets up the toolbar.
        return R.layout.layout_of_msg_reading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    /**
     * 初始化界面
     */
    private void initAll(){
        // The movement method is set first so the loaded text can scroll, and listeners are set
        // before loadMessage so that the message's layout changes reach onLayoutChange.
        applyTextMovement();
        initViews();
        resetToolbarFocus();
        loadMessage();
        initData();
    }



    protected void applyTextMovement() {
        msg_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    private void onHomeClicked(View view) {
        finish();
    }

    protected void resetToolbarFocus() {
        // 点击空白处，会关闭这个页面
        all_layout.setOnClickListener(l -> {
            onHomeClicked(l);
        });
        msg_txt.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->{
            onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
        // 轻点文字（几乎没有移动）时也关闭页面
        msg_txt.setOnTouchListener(new View.OnTouchListener() {
            // The coordinates live in the anonymous listener and persist between events: DOWN
            // stores the start point and UP compares against it.
            int downX, downY;
            int upX, upY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getX();
                        upY = (int) event.getY();
                        double s;
                        // Straight-line distance in pixels between press and release, using
                        // coordinates truncated to int; for example, (10,10) to (12,13) gives
                        // sqrt(4+9)≈3.6, which closes the screen, while (10,10) to (13,14) gives
                        // exactly 5, which does not.
                        s = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        if (s < 5) {
                            finish();
                            return true;
                        }
                    default:
                        break;
                }
                // Returning false for every event except a short tap leaves the events to the text
                // view, so its scrolling keeps working.
                return false;
            }
        });
    }


    protected void initViews() {

    }

    private void onLayoutChange(View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
        com.common.log.Logger.b("onLayoutChange line=" + msg_txt.getLineCount());
        // Single-line messages are centered, and the gravity check avoids setting the gravity
        // again on every layout pass.
        if (msg_txt.getLineCount() == 1 && msg_txt.getGravity()!= Gravity.CENTER) {
            msg_txt.setGravity(Gravity.CENTER);
        }
    }

    protected void initData() {

    }




    protected void loadMessage() {
        String s = getIntent().getStringExtra(MSG_READING);
        BaseMessage msg_entity = (BaseMessage) getIntent().getSerializableExtra(CURRENT_GROUP_MESSAGE);

        // The text is built only when both extras are present; the body extra is only checked
        // here, and the displayed text comes from the BaseMessage.
        if (s != null && msg_entity != null) {
            /**消息格式化**/
            msg_entity.setFromId("");
            // The builder takes the chat id as prefix and the body as text, and highlights the
            // message when it is the user's own; the result is cast to SerializableSpannableText
            // for setGifText.
            SerializableSpannableText sp = (SerializableSpannableText) new ResumeChatContentBuilder()
                    .setPrefix(msg_entity.getChatId())
                    .setText(msg_entity.getBody())
                    .setHighlighted(msg_entity.isOwnMessage())
                    .build();
            msg_txt.setGifText(sp);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    public static void launch(Context context, BaseMessage entity) {
        Intent intent = new Intent(context, MsgReadingActivity.class);
        // loadMessage needs both extras, and the cast there requires the BaseMessage to travel as
        // a Serializable extra.
        intent.putExtra(MSG_READING, entity.getBody());
        intent.putExtra(CURRENT_GROUP_MESSAGE, entity);
        context.startActivity(intent);
    }
}
