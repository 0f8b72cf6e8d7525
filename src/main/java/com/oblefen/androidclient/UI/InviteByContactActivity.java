/*
 * Lets the user pick phone contacts and send them an invite text by SMS. onCreate fires a
 * ContactRequest carrying this activity as context, and the contacts arrive later through
 * onDataLoaded, which sorts them and appends them to allContacts, the list the ContactAdapter
 * already holds. A selection lives both in each ContactInfo's checked flag and in checkedContacts;
 * toggleAllChecked and a completed sendSms update the two together. The message text sits in an
 * editable header above the list, prefilled from the content extra.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ContactAdapter;
import com.oblefen.androidclient.domain.ContactInfo;
import com.main.disk.contact.model.ContactRequest;
import com.oblefen.androidclient.service.CommonsService;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InviteByContactActivity extends BaseActivity implements ContactCallback {
	private ArrayList allContacts = new ArrayList();
	private ArrayList loadedContacts = new ArrayList();
	ArrayList checkedContacts = new ArrayList();
	private LinearLayout loadingView ;
	ContactAdapter contactAdapter ;
	ListView contactList;
	private Button allCheckedButton,sendButton;
	private RelativeLayout titleBarLeft;
	private EditText smsContent ;
	private SmsManager smsManager;
	/**
	 * 1 means the next toggle selects all contacts; 2 means it clears them.
	 */
	private int selectState = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonsService.activities.add(this);
		// The custom title must be requested before the content view is set; setFeatureInt then
		// applies the title bar layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.invite_contacts);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_of_bossactivity);
        // This registers the activity a second time; onDestroy removes every occurrence.
        CommonsService.activities.add(this);
        Map params = new HashMap();
        params.put("intent_param_name_context_name", this);//上下文
        ContactRequest request = new ContactRequest(params);
        CommonsService.sendRequest(request);
        smsManager = SmsManager.getDefault();
        titleBarLeft = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        loadingView = (LinearLayout) findViewById(R.id.loading_data);
        allCheckedButton = (Button) findViewById(R.id.all_checked);
        sendButton = (Button) findViewById(R.id.send_btn);
        contactList = (ListView) findViewById(R.id.contact_list);
        // The adapter holds allContacts itself, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        contactAdapter = new ContactAdapter(this, allContacts);
        View headerView = this.getLayoutInflater().inflate(R.layout.layout_of_invitelist_head, null);
        smsContent = (EditText) headerView.findViewById(R.id.invite_sms_content);
        // The header counts as position 0 in item clicks, so contact rows start at position 1.
        contactList.addHeaderView(headerView);
        contactList.setAdapter(contactAdapter);
        String content =  getIntent().getStringExtra("content");
        smsContent.setText(content);
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout customTitle = (RelativeLayout) inflater
                .inflate(R.layout.commons_titlebar_text, null);
        Button bossTitlebarLeftButton = (Button) customTitle
                .findViewById(R.id.titlebar_back_btn);
        TextView titlebarTitle=(TextView)customTitle.findViewById(R.id.titlebar_title);
        titlebarTitle.setText(R.string.invite_friend_by_contacts_title);
        bossTitlebarLeftButton.setOnClickListener(backClickListener);
        // The inflated title with its back button goes inside the left view of the window's title
        // bar.
        titleBarLeft.addView(customTitle);
        allCheckedButton.setOnClickListener(buttonClickListener);
        sendButton.setOnClickListener(buttonClickListener);
        contactList.setOnItemClickListener(itemClickListener);
        
        
	}
	 private View.OnClickListener backClickListener = new ContactBackListener(this);
	    private View.OnClickListener buttonClickListener = new ContactButtonListener(this);
	    private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	    /**
	     * 关闭UI
	     */
	    final void closeActivity() {
	        CommonsService.activities.remove(this);
	        finish();
	    }
	    protected final void toggleAllChecked() {
	        // Example: from state 1 every contact is checked and appended to checkedContacts, and
	        // the button then offers to clear; from state 2 checkedContacts is emptied and every
	        // flag is cleared.
	        if(selectState == 1){
	            selectState = 2;
	            allCheckedButton.setText(R.string.no_checked);
	            if (allContacts.size() > 0) {
	                Iterator it = allContacts.iterator();
	                while (it.hasNext()) {
	                    ContactInfo contact =  (ContactInfo) it.next();
	                    contact.setChecked(true);
	                    checkedContacts.add(contact);
	                }
	                contactAdapter.notifyDataSetChanged();
	            }
	        } else if(selectState == 2){
	            selectState = 1;
	            checkedContacts.clear();
	            allCheckedButton.setText(R.string.all_checked);
	            if (allContacts.size() > 0) {
	                Iterator it = allContacts.iterator();
	                while (it.hasNext()) {
	                    ContactInfo contact = (ContactInfo) it.next();
	                    contact.setChecked(false);
	                }
	                contactAdapter.notifyDataSetChanged();
	            }
	        }
	    }
	    @Override
	    public final void onDataLoaded(Object... result) {
	        // The loading view is hidden for any result, including actions other than 3.
	        loadingView.setVisibility(View.INVISIBLE);
	        Integer action = (Integer) result[0];
	        // 处理请求结果
	        if (action == 3) {
	            loadedContacts = (ArrayList) result[1];
	            if (loadedContacts != null) {
	                if (loadedContacts.size() > 0) {
	                    Collections.sort(loadedContacts, new ContactSortComparator(this));
	                    Iterator it = loadedContacts.iterator();
	                    while (it.hasNext()) {
	                        ContactInfo contact = (ContactInfo) it.next();
	                        // Loaded contacts start unchecked, whatever flag they arrived with.
	                        contact.setChecked(false);
	                        allContacts.add(contact);
	                    }
	                    contactAdapter.notifyDataSetChanged();
	                } else {
	                    getString(R.string.tip);
	                    ToastUtils.show(this, getString(R.string.message_load_contacts_null));
	                }
	            } else {
	                getString(R.string.tip);
	                ToastUtils.show(this, getString(R.string.message_load_contacts_fail));
	            }
	        }
	    }
	    protected final void sendSms() {
	        String content = smsContent.getText().toString();
	        // Empty text stops before the selection is looked at, and an empty selection stops
	        // before anything is sent.
	        if(content != null && !"".equals(content)){
	            if (checkedContacts.size() > 0) {
	                boolean sent = false;
	                try{
	                    Iterator it = checkedContacts.iterator();
	                    SmsManager smsManager1 = smsManager;
	                    while (it.hasNext()) {
	                        ContactInfo contact =  (ContactInfo) it.next();
	                        // Each contact gets a broadcast PendingIntent on an empty Intent as
	                        // its sent callback; no delivery callback is passed.
	                        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
	                        // Text over 70 characters is split by divideMessage, and each part is
	                        // sent as its own message to the same number.
	                        if (content.length() > 70) {
	                            ArrayList<String> msgs = smsManager1.divideMessage(content);  
	                            for(String msg : msgs){  
	                                smsManager1.sendTextMessage(contact.getPhoneNumber(), null, msg, sentPI, null);                
	                            }    
	                        }else{
	                            smsManager1.sendTextMessage(contact.getPhoneNumber(), null, content, sentPI, null);
	                        }
	                    }
	                    // sent turns true only after every contact was handled. An exception jumps
	                    // to a toast showing its text and leaves the selection as it was, though
	                    // contacts before the failing one may already have been messaged.
	                    sent = true;
	                }catch(Exception e){
	                    ToastUtils.show(this, e.toString());
	                }finally{
	                    // Only a complete run clears checkedContacts and all flags, then reports
	                    // success.
	                    if (sent) {
	                        checkedContacts.clear();
	                        Iterator ite = allContacts.iterator();
	                        while (ite.hasNext()) {
	                            ContactInfo contact =  (ContactInfo) ite.next();
	                            contact.setChecked(false);
	                        }
	                        contactAdapter.notifyDataSetChanged();
	                        getString(R.string.tip);
	                        ToastUtils.show(this, getString(R.string.invite_send_finish));
	                    }
	                }
	            } else{
	                getString(R.string.tip);
	                ToastUtils.show(this, getString(R.string.invite_select_contacts2));
	            }
	        }else{
	            getString(R.string.tip);
	            ToastUtils.show(this, getString(R.string.invite_content_not_null));
	        }
	    }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // remove returns true while an entry is still present, so the loop drops both
	        // registrations made in onCreate.
	        while (CommonsService.activities.remove(this)) {
	        }
	    }
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back closes through closeActivity, and every key is then reported as handled
	    	// whatever the base class returned.
	    	super.onKeyDown(keyCode, event);
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_BACK:
	            	closeActivity();
	                break;
	        }
	        return true;
	    }
	    @Override
		protected void onStart() {
			super.onStart();
			com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			com.flurry.android.FlurryAgent.onEndSession(this);
		}
}
