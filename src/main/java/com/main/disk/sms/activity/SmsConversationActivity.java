/*
 * Shows one contact's SMS messages, either from a list passed in the intent or, when that list is
 * missing or empty, from the remote backup in pages of 50 through SmsBackupPresenterImpl. The
 * extras written by launch are read in parseIntent and written back in onSaveInstanceState.
 * restoreState depends on the smsList read there to choose between the two sources. In the remote
 * case the scroll listener added in resetToolbarFocus shares offset, loading and totalCount with
 * the callback: the listener asks for the next page and the callback records the result.
 */
package com.main.disk.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.disk.sms.adapter.SmsConversationAdapter;
import com.main.disk.sms.contract.EmptySmsBackupView;
import com.main.disk.sms.contract.SmsBackupView;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsPageModel;
import com.main.disk.sms.remote.SmsBackupPresenterImpl;
import com.main.disk.sms.remote.SmsRemoteApi;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class SmsConversationActivity extends BaseCommonActivity {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(R.id.smsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_empty_view)
    FrameLayout mEmptyLayout;
    private ArrayList<NormalSMSModel> smsList;
    private String contactName;
    long contactId;
    SmsConversationAdapter adapter;
    /**
     * Message total reported by the server; it stays 0 until the first successful page, which
     * keeps the load-more listener idle until then.
     */
    int totalCount;
    /**
     * True while no page request is pending. The scroll listener clears it before asking and the
     * callback sets it again, so only one request runs at a time.
     */
    boolean loading = true;
    int offset = 0;
    int pageSize = 50;
    SmsBackupPresenterImpl loader;
    private SmsBackupView callback = new EmptySmsBackupView() {
        @Override
        public void showContactSms(SmsPageModel smsPageModel) {
            super.showContactSms(smsPageModel);
            loading = true;
            // A failed page gives back its offset, so the next scroll asks for the same page again.
            if ((smsPageModel == null || !smsPageModel.isState()) && offset > 0) {
                offset -= pageSize;
            }
            hideProgressLoading();
            // A null page, or one that arrives with no adapter, shows the empty view and stops
            // before the adapter is touched.
            if(smsPageModel == null || adapter == null){
                mEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Only a successful, non-empty page adds messages and updates the total; otherwise the
            // list is left as it was and the empty view just follows the adapter's count.
            if(smsPageModel.isState() && smsPageModel.getMessages().size() > 0){
                totalCount = smsPageModel.getCount();
                adapter.addMessages(smsPageModel.getMessages());
            }
            mEmptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    public static void launch(Context context, String contactName, ArrayList<NormalSMSModel> messages) {
        Intent intent = new Intent(context, SmsConversationActivity.class);
        intent.putExtra("contact_name", contactName);
        intent.putParcelableArrayListExtra("local_sms_conversation", messages);
        context.startActivity(intent);
    }

    /**
     * With this overload no local list is passed, so parseIntent reads smsList as null and the
     * conversation is loaded remotely by contactId.
     */
    public static void launch(Context context, String contactName, long contactId) {
        Intent intent = new Intent(context, SmsConversationActivity.class);
        intent.putExtra("contact_name", contactName);
        intent.putExtra("contact_id", contactId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_conversation;
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        closeDisabled = true;
        if (savedInstanceState == null) {
            smsList = intent.getParcelableArrayListExtra("local_sms_conversation");
            contactName = intent.getStringExtra("contact_name");
            // A missing id reads as 0.
            contactId = intent.getLongExtra("contact_id", 0);
        } else {
            smsList = savedInstanceState.getParcelableArrayList("local_sms_conversation");
            contactName = savedInstanceState.getString("contact_name", "");
            contactId = savedInstanceState.getLong("contact_id");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("local_sms_conversation", smsList);
        outState.putString("contact_name", contactName);
        outState.putLong("contact_id", contactId);
    }

    @Override
    protected void initView() {
        // A null or empty name falls back to a generic title resource.
        if (!TextUtils.isEmpty(contactName)) {
            setTitle(contactName);
        } else {
            setTitle(R.string.sms_conversation_detail);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        adapter = new SmsConversationAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mScrollBackLayout.setupScrollBack();

        // local messages are shown as given; otherwise they are loaded page by page
        if (smsList != null && smsList.size() > 0) {
            adapter.setMessages(smsList);
        } else {
            loader = new SmsBackupPresenterImpl(callback, new SmsRemoteApi(this));
            loader.loadContactSms(0, offset, pageSize, contactId , "");
            showProgressLoading();
        }
    }

    @Override
    protected void resetToolbarFocus() {
        // The listener is only needed for the remote source, matching the branch chosen in
        // restoreState.
        if(smsList == null || smsList.size() == 0){
            mRecyclerView.addOnScrollListener(new RvLoadMoreListener(){
                @Override
                public void onLoadMore() {
                    if(loader == null || adapter == null) return;
                    // Stops once everything is loaded. For example, with totalCount 120 and 100
                    // messages shown, one more scroll moves offset from 50 to 100 and asks for up
                    // to 50 from index 100; once those 20 arrive, 120 <= 120 ends further loading.
                    if(totalCount <= adapter.getMessageCount()){
                        return;
                    }
                    if (loading) {
                        loading = false;
                        offset += pageSize;
                        loader.loadContactSms(0, offset, pageSize, contactId , "");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader exists only when the remote branch ran, hence the null check.
        if(loader != null){
            loader.release();
        }
    }
}
