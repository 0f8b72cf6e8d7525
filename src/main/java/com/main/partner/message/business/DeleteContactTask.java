/*
 * Asks the server to remove a contact and reports the outcome through EventBus as a
 * UserRefreshEvent. The contact id must be set with decorateName before the response is handled,
 * because errorMessage uses it to drop the local recent-contact entry, but only when the server
 * reports state "1". Both response paths return null, so callers get the result from the posted
 * event and not from the return value.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.event.UserRefreshEvent;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class DeleteContactTask extends StringResolver<BaseResponse>{

    /**
     * Id handed to RecentContactDao; stays null if decorateName is never called.
     */
    private String contactId;

    public DeleteContactTask(RequestParams params, Context context){
        super(params,context);
    }

    public void decorateName(String id){
        this.contactId=id;
    }

    @Override
    protected BaseResponse errorMessage(int code, String response) {
        UserRefreshEvent event=new UserRefreshEvent();
        try{
            JSONObject object=new JSONObject(response);
            // Success means the state value is the string "1"; a missing key counts as failure.
            event.setState(object.optString("state").equals("1"));
            event.setMessage(object.optString("message"));
            if(event.isState()){
                RecentContactDao.getInstance().deleteRecentContact(contactId);
            }

        }catch (Exception e){
            event.setState(false);
            event.setMessage(context.getString(R.string.parse_exception_message));
        }finally {
            // Posting in finally means subscribers hear about every outcome, including a JSON
            // parse error.
            EventBus.getDefault().post(event);
        }


        return null;
    }

    @Override
    protected BaseResponse parseFailure(int code, String response) {
        UserRefreshEvent event=new UserRefreshEvent();
        event.setMessage(response);
        EventBus.getDefault().post(event);
        return null;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.del_contact);
    }
}
