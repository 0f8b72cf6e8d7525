/*
 * Reports the result of a mark-as-read request to listeners as a SyncUserEvent carrying a fresh
 * BaseMessage. When the server returns state 1, the value set by decorateName goes into the
 * message's mid field and msgKey selects the recent contact to mark read. Any failure leaves the
 * message without a read time, and a parse error also sets state 2.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.event.SyncUserEvent;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SetReadTask extends StringResolver<BaseResponse>{
    private String readTime;
    private String msgKey;

    public SetReadTask(RequestParams params, Context context){
        super(params,context);
    }

    public void decorateName(String readTime){
        this.readTime=readTime;
    }

    public void setMsgKey(String msgKey){
        this.msgKey=msgKey;
    }

    @Override
    protected BaseResponse errorMessage(int code, String response) {
        SyncUserEvent event=new SyncUserEvent();
        // A new message object serves only as the event payload and is never saved here.
        BaseMessage message=new BaseMessage();
        try{
            JSONObject json=new JSONObject(response);
            if(json.optInt("state")==1){
                JSONObject data=json.optJSONObject("data");
                message.setState(0);
                message.setReadTime(data.optLong("read_time"));
                message.setMid(readTime);

                // The local read mark is applied only after the server confirms.
                RecentContactDao.getInstance().markRead(msgKey);
            }
        }catch (Exception e){
            message.setState(2);
        }finally {
            event.setPayload(message);
            EventBus.getDefault().post(event);
        }
        return null;
    }

    @Override
    protected BaseResponse parseFailure(int code, String response) {
        // Subscribers get an empty message here with no state set, unlike the parse-error path,
        // which sets state 2.
        BaseMessage message=new BaseMessage();
        SyncUserEvent event=new SyncUserEvent();
        event.setPayload(message);
        EventBus.getDefault().post(event);
        return null;
    }
    @Override
    public String getBaseUrl() {
        return getFullString(R.string.set_read);
    }
}
