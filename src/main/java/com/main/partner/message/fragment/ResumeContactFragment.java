package com.main.partner.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseFragment;
import com.main.partner.message.activity.ChatIntentBuilder;
import com.main.partner.message.activity.ResumeChatActivity;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.RecentContact;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The list of recent chats, newest first; tapping one opens its chat. Pull to refresh reloads the
 * list from the local store.
 */
public class ResumeContactFragment extends BaseFragment {

    protected List<RecentContact> contacts = new ArrayList<>();
    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    private ContactListAdapter adapter;
    private Disposable loading;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_resume_contact;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh_view);
        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new ContactListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> onContactSelected(adapter.getItem(position)));
        refreshLayout.setOnRefreshListener(() -> refreshData(false));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshData(true);
    }

    @Override
    public void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }

    /**
     * @param showRefreshing whether the pull-to-refresh spinner shows while the list loads
     */
    public void refreshData(boolean showRefreshing) {
        if (showRefreshing) {
            PtrRefreshUtils.setRefreshingWhenReady(true, refreshLayout);
        }
        reloadData();
    }

    /**
     * Loads the recent chats from the local store off the main thread.
     */
    protected void reloadData() {
        if (loading != null) {
            loading.dispose();
        }
        loading = Flowable.fromCallable(() -> RecentContactDao.getInstance().getRecentContacts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContactsLoaded, this::onLoadFailed);
    }

    private void onContactsLoaded(List<RecentContact> loaded) {
        PtrRefreshUtils.setRefreshingWhenReady(false, refreshLayout);
        setContacts(loaded);
        updateListState();
    }

    private void onLoadFailed(Throwable e) {
        e.printStackTrace();
        PtrRefreshUtils.setRefreshingWhenReady(false, refreshLayout);
    }

    /**
     * Shows the given chats, newest first.
     */
    public void setContacts(List<RecentContact> list) {
        if (list != contacts) {
            contacts.clear();
            contacts.addAll(list);
        }
        Collections.sort(contacts);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after the list was loaded; subclasses bring in more items here.
     */
    protected void updateListState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the chat read and opens it.
     */
    public void onContactSelected(RecentContact contact) {
        RecentContactDao.getInstance().markRead(contact.getTid());
        new ChatIntentBuilder(getActivity())
                .setTid(contact.getTid())
                .setName(contact.getName())
                .setUnreadCount(contact.getUnread())
                .setResumeId(contact.getResumeId())
                .setResumeType(contact.getResumeType())
                .setGid(contact.getGID())
                .setCompanyName(contact.getCompanyName())
                .setTargetActivity(ResumeChatActivity.class)
                .start();
        contact.setUnread(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for one permission, with the message shown when the user must be told why.
     */
    protected void requestPermission(String permission, int messageResId, PermissionListener listener) {
        PermissionRequest request = new PermissionRequest(getActivity());
        request.setRationaleListener(listener);
        request.addPermission(permission, getString(messageResId));
        request.start();
    }

    private class ContactListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public RecentContact getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            RecentContact contact = getItem(position);
            TextView title = (TextView) view.findViewById(android.R.id.text1);
            TextView content = (TextView) view.findViewById(android.R.id.text2);
            String name = TextUtils.isEmpty(contact.getName()) ? contact.getTid() : contact.getName();
            title.setText(contact.getUnread() > 0 ? name + " (" + contact.getUnread() + ")" : name);
            content.setText(contact.getBuilderContent());
            return view;
        }
    }
}
