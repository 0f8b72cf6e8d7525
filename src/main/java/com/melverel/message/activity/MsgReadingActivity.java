/*
 * Shows one chat message full screen in a scrollable, GIF-capable text view, and closes on a click
 * on the root layout or a short tap on the text. launch puts the message body and the serialized
 * message into the intent. onCreate sets the layout, and initViews then runs the setup steps, with
 * loadMessage rebuilding a ContactDetail from the passed message for display. The copy button puts
 * the plain text of what is shown on the clipboard.
 */
package com.melverel.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.ToastUtils;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.melverel.message.builder.MessageBuilder;
import com.melverel.message.entity.BaseMessage;
import com.melverel.message.entity.ContactDetail;
import com.melverel.message.j.GroupTypeHelper;

/**
 * 消息阅读界面
 */

public class MsgReadingActivity  extends BaseActivity {
    /**
     * Extra key for the message body; loadMessage only checks it for null and renders from the
     * serialized message.
     */
    public final static String MSG_READING="msg_reading";
    /**
     * Extra key for the whole serialized BaseMessage.
     */
    public final static String CURRENT_GROUP_MESSAGE="message";
    @BindView(R.id.msg_txt)
    MsgGifTextView msg_txt;
    @BindView(R.id.all_layout)
    View all_layout;
    @OnClick(R.id.copy_tv)
    public void onCopyClick(){
        // Copies the displayed text after GroupTypeHelper.toPlainText, then confirms with a toast.
        ClickUtils.copyToClipboard(GroupTypeHelper.toPlainText(msg_txt.getText().toString()),MsgReadingActivity.this);
        ToastUtils.show(MsgReadingActivity.this,getString(R.string.copy_succ));
    }
    @Override
    public int getLayoutResource() {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_msg_reading);
        initViews();
    }
    private void initViews() {
        setupTextView();
        setupToolbar();
        setupListeners();
        loadMessage();
        setupFooter();
    }
    protected void setupTextView() {
        // Lets the text view scroll its own content when the message is longer than the view.
        msg_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    protected void setupToolbar() {

    }

    protected void setupListeners() {
        // A click on the root layout closes the screen.
        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        msg_txt.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.log("onLayoutChange line="+msg_txt.getLineCount());
                // Once layout shows the text fits on a single line, it is centered; the gravity
                // check avoids setting it again on every later layout pass.
                if (msg_txt.getLineCount()==1&&
                        msg_txt.getGravity()!=Gravity.CENTER){
                    msg_txt.setGravity(Gravity.CENTER);
                }
            }
        });
        msg_txt.setOnTouchListener(new View.OnTouchListener() {
            // Coordinates of the last press and release, kept on the listener between events.
            int downX;
            int downY;
            int upX;
            int upY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //滑动的时候一直会调用这个方法
                    case MotionEvent.ACTION_MOVE:
                        break;
                    //点击屏幕
                    case MotionEvent.ACTION_DOWN:
                        //返回xy坐标
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    //松开屏幕
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getX();
                        upY = (int) event.getY();
                        // Distance in pixels between press and release; e.g. a press at (10,10)
                        // and release at (13,14) gives 5, which is not below 5, so it counts as a
                        // scroll.
                        double juL=Math.sqrt(Math.pow(upX - downX, 2)+Math.pow(upY - downY, 2));
                        if (juL<5){
                            //点击
                            finish();
                            return true;
                        }else {
                            //滑动
                            break;
                        }
                }
                // Returning false for moves, presses and scrolls lets the text view's own touch
                // handling scroll the text.
                return false;
            }
        });
    }
    protected void loadMessage() {
        String content=getIntent().getStringExtra(MSG_READING);
        BaseMessage baseMessage=(BaseMessage)getIntent().getSerializableExtra(CURRENT_GROUP_MESSAGE);

        // Nothing is shown unless both extras are present.
        if (content!=null&&baseMessage!=null){
            baseMessage.setFromId("");
            // Builds a new message from the original's chat id, body and sent-by-me flag, which
            // the text view then renders with its GIF support.
            ContactDetail contactDetail = (ContactDetail) new MessageBuilder().setChatId(baseMessage.getChatId()).setBody(baseMessage.getBody()).setSentByMe(baseMessage.isSentByMe()).build();
            msg_txt.setGifText(  contactDetail);
        }

    }
    protected void setupFooter() {

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    /**
     * The message must be non-null; its body is also sent on its own under MSG_READING.
     */
    public static void launch(Context context, BaseMessage baseMessage){
        Intent intent=new Intent(context, MsgReadingActivity.class);
        intent.putExtra(MsgReadingActivity.MSG_READING,baseMessage.getBody());
        intent.putExtra(MsgReadingActivity.CURRENT_GROUP_MESSAGE,baseMessage);
        context.startActivity(intent);
    }
}
