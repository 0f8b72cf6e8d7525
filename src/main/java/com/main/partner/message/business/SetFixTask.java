/*
 * Sends a fix setting for a recent contact and reports the result as an UnreadEvent, reusing its
 * unread-count field for the setting value and its content field for the contact key. Call
 * decorateName and setSettingValue before the response is handled. When the server reports
 * success, the value is also written to RecentContactDao. Every path posts one event and returns
 * null.
 */
package com.main.partner.message.business;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.event.UnreadEvent;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SetFixTask extends StringResolver<BaseResponse>{

    private String contactKey;
    private int settingValue;


    public SetFixTask(RequestParams params, Context context){
        super(params,context);
    }

    public void setSettingValue(int value){
        this.settingValue=value;
    }

    public void decorateName(String contactKey){
        this.contactKey=contactKey;
    }

    @Override
    protected BaseResponse errorMessage(int code, String response) {
        UnreadEvent event=new UnreadEvent();
        // The event carries the setting even on failure, so subscribers know which change was
        // attempted.
        event.setUnreadCount(settingValue);
        event.setContent(contactKey);
        try{
            JSONObject json=new JSONObject(response);
            event.setState(json.optInt("state")==1);
            event.setMessage(json.optString("message"));
            // When the server sends no message, a local text is chosen from the state; for
            // example, state 1 with an empty message gives setting_finish.
            if(TextUtils.isEmpty(event.getMessage())){
                if(event.isState()){
                    event.setMessage(context.getString(R.string.setting_finish));
                }else{
                    event.setMessage(context.getString(R.string.setting_fail));
                }
            }

            if(event.isState()){
                RecentContactDao.getInstance().setFixed(contactKey,settingValue);
            }
        }catch (Exception e){
            event.setState(false);
            event.setMessage(context.getString(R.string.parse_exception_message));
        }finally {
            EventBus.getDefault().post(event);
        }

        return null;
    }

    @Override
    protected BaseResponse parseFailure(int code, String response) {
        UnreadEvent event=new UnreadEvent();
        // Unlike errorMessage, this failure event carries no contact key, and its state is left at
        // the event's default.
        event.setUnreadCount(settingValue);
        event.setMessage(response);
        EventBus.getDefault().post(event);
        return null;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.set_fix);
    }
}
