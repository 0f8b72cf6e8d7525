/*
 * Lists the device's contacts for picking and returns the chosen ones to the caller. onCreate
 * creates ContactShareManager with loadHandler and calls loadContacts; onContactsLoaded takes a
 * loaded list, sorts it and appends it to contacts, the list contactsAdapter was built on.
 * selectedContacts holds the choice, which finishWithSelection returns in the "select_contacts"
 * extra with result code 3. onCreateDialog builds a form with name and number fields and an error
 * area for entering a contact by hand.
 */
package com.oblefen.androidclient.message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ContactInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.share.adapter.ContactsAdapter;
import com.oblefen.androidclient.share.manager.ContactShareManager;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地联系人选择器
 * 
 *
 */
public class LocalContactsSelectorActivity extends BaseMessageActivity
{

    /**
     * 联系人列表
     */
    ListView contactsList;
    
    /**
     * Built on contacts in onCreate; onContactsLoaded appends to that same list and then notifies
     * this adapter.
     */
    ContactsAdapter contactsAdapter;
    
    
    private RelativeLayout rightTitleBar;
    /**
     * 待选联系人
     */
    List contacts = new ArrayList();
    
    private ContactShareManager contactsLoader;
    
    /**
     * Returned as it is by finishWithSelection, which casts it to ArrayList, so it must stay an
     * ArrayList.
     */
    List selectedContacts = new ArrayList();
    
    /**
     * 提示正在加载
     */
    LinearLayout loadingView;
    
    /**
     * 把选中的联系人返回给发消息页面
     */
    static void finishWithSelection(LocalContactsSelectorActivity activity)
    {
        // The component named in a result Intent plays no part in delivery; only the extra reaches
        // the caller. The ArrayList cast selects the Serializable overload of putExtra, and result
        // code 3 is accepted because the publisher's request-3 branch ignores resultCode.
        Intent intent = new Intent(activity, MessagePublisherActivity.class);
        intent.putExtra("select_contacts", (ArrayList) activity.selectedContacts);
        activity.setResult(3, intent);
        activity.finish();
    }
    
    /**
     * 联系人加载完成后排序并显示
     */
    static void onContactsLoaded(LocalContactsSelectorActivity activity, List list)
    {
        // The loading view is hidden whether or not any contacts were found.
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (list.size() > 0)
        {
            // The incoming list is sorted before it is appended, so contacts is in
            // ContactComparator order only if it was empty beforehand.
            Collections.sort(list, new ContactComparator(activity));
            for (ContactInfo contact : (List<ContactInfo>) list)
            {
                activity.contacts.add(contact);
            }
            activity.contactsAdapter.notifyDataSetChanged();
            return;
        }
        activity.getString(R.string.tip);
        // An empty result shows a toast and leaves the list empty.
        ToastUtils.show(activity, activity.getString(R.string.message_load_contacts_null));
    }
    
    /**
     * 初始化右侧标题栏按钮
     * 
     */
    @Override
    protected final void initRightTitleBar()
    {
        //右侧写消息
        RelativeLayout rightTitlebar =
                (RelativeLayout) LayoutInflater.from(this)
                        .inflate(com.oblefen.androidclient.R.layout.right_titlebar_view, null);
        ImageView writeButton =
                (ImageView) rightTitlebar.findViewById(com.oblefen.androidclient.R.id.titlebar_write_msg_btn);
        // The title-bar write icon and the add-mobile button share writeClickListener, so both
        // trigger the same action.
        writeButton.setOnClickListener(writeClickListener);
        rightTitleBar.addView(rightTitlebar);
    }
    
    /**
     * Handed to ContactShareManager in onCreate; the field initializer makes sure it exists by
     * then.
     */
    Handler loadHandler = new ContactsLoadHandler(this);
    
    private Button finishSelectButton;
    
    private View.OnClickListener writeClickListener = new WriteMessageClickListener(this);
    
    private View.OnClickListener finishClickListener = new FinishSelectClickListener(this);
    
    private AdapterView.OnItemClickListener contactItemClickListener = new ContactItemClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt then installs
        // the custom title layout.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.oblefen.androidclient.R.layout.user_message_select_user_from_local_contacts);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.oblefen.androidclient.R.layout.titlebar_of_bossactivity);
        contactsLoader = new ContactShareManager(loadHandler);
        leftTitleBar = (RelativeLayout) this.findViewById(com.oblefen.androidclient.R.id.bossTitleBar_leftView);
        rightTitleBar = (RelativeLayout) this.findViewById(com.oblefen.androidclient.R.id.bossTitleBar_rightView);
        loadingView = (LinearLayout) this.findViewById(com.oblefen.androidclient.R.id.loading_data);
        finishSelectButton = (Button)findViewById(com.oblefen.androidclient.R.id.local_contacts_finish_select_btn);
        addMobileButton = (Button)findViewById(com.oblefen.androidclient.R.id.local_contacts_add_new_mobile_btn);
        contactsList = (ListView) findViewById(com.oblefen.androidclient.R.id.contacts_list);
        initTitleBar("添加联系人");
        // The adapter is attached before loadContacts, so onContactsLoaded only has to fill
        // contacts and notify.
        contactsAdapter = new ContactsAdapter(this, contacts, false);
        contactsList.setAdapter(contactsAdapter);
        contactsLoader.loadContacts(false);
        finishSelectButton.setOnClickListener(finishClickListener);
        contactsList.setOnItemClickListener(contactItemClickListener);
        addMobileButton.setOnClickListener(writeClickListener);
    }
    
    private Button addMobileButton;
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppManager.activities.remove(this);
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog contactsDialog;
        Context mContext = this;
        // Each call inflates a new form and reassigns the input, button and error fields, so those
        // fields always refer to the most recently created dialog.
        Dialog dialog = new Dialog(mContext, com.oblefen.androidclient.R.style.customer_dialog);
        
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(com.oblefen.androidclient.R.layout.postcomment, null);
        mobileNameInput = (EditText) layout.findViewById(com.oblefen.androidclient.R.id.contact_mobile_name);
        mobileNameInput.requestFocus();
        mobileContentInput = (EditText) layout.findViewById(com.oblefen.androidclient.R.id.contact_mobile_content);
        confirmButton= (Button) layout.findViewById(com.oblefen.androidclient.R.id.create_contact_confirm);
        confirmButton.setOnClickListener(createContactClickListener);
        View cancelButton = layout.findViewById(com.oblefen.androidclient.R.id.create_contact_cancel);
        cancelButton.setOnClickListener(new CancelCreateContactClickListener(this));
        errorTipsLayout = (LinearLayout) layout.findViewById(com.oblefen.androidclient.R.id.create_contact_error_tips_layout);
        errorTips = (TextView)layout.findViewById(com.oblefen.androidclient.R.id.create_contact_error_tips);
        
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        contactsDialog = dialog;
        
        return contactsDialog;
    }
    
    Button confirmButton;
    
    TextView errorTips;
    
    LinearLayout errorTipsLayout;

    
    View.OnClickListener createContactClickListener = new CreateContactClickListener(this);
    
    /**
     * 手机名
     */
    EditText mobileNameInput;
    
    /**
     * 手机号码
     */
    EditText mobileContentInput;

    
    /**
     * Consumes Back, which finishes explicitly without setting a result, so the caller receives no
     * selection; other keys return the superclass's result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Opens a Flurry session with the key from resources; onStop ends it, matching the activity's
     * visible lifetime.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        
        // start Flurry Agent
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // stop Flurry Agent
        FlurryAgent.onEndSession(this);
    }
}
