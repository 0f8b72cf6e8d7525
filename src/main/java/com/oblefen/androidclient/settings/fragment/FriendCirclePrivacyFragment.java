/*
 * Shows and edits a friend-circle privacy list in a grid. The list type depends on the host
 * activity: type 2 for NoSeeHimActivity and type 1 for any other host. That type picks both the
 * loader call and the confirm label. The adapter starts with the cached list, and EventBus results
 * then add items at the front. Users picked in the message-privacy flow are each sent to the
 * loader with the current type.
 */
package com.oblefen.androidclient.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.loader.DynamicDataLoader;
import com.oblefen.androidclient.message.model.MessageInfo;
import com.oblefen.androidclient.settings.activity.NoSeeHimActivity;
import com.oblefen.androidclient.settings.adapter.FriendCirclePrivacyAdapter;
import com.oblefen.androidclient.settings.event.PrivacyListEvent;
import com.oblefen.androidclient.settings.model.PrivacyItem;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.melverel.androidclient.user.event.MessagePrivacyEvent;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclePrivacyFragment extends Fragment {
    @BindView(R.id.gv_friend_circle_permission)
    GridView gv_friend_circle_permission;
    @BindView(R.id.tv_operation_confirm)
    TextView tv_operation_confirm;
    private DynamicDataLoader privacyManager;
    private FriendCirclePrivacyAdapter adapter;
    /**
     * Holds 1 or 2 once onActivityCreated has run, and is sent as a string in updatePrivacy.
     */
    int privacyType;
    private List<PrivacyItem> permissionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout params from a container are not applied.
        View view = inflater.inflate(R.layout.friend_circle_privacy_frament_of_layout, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here but unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        privacyManager = new DynamicDataLoader(getActivity(), new Handler());
        if (getActivity() instanceof NoSeeHimActivity) {
            privacyType = 2;
            privacyManager.loadNoSeeHimList();
            tv_operation_confirm.setText(getString(R.string.no_see_him_label_confirm));
        } else {
            privacyType = 1;
            privacyManager.loadHeNoSeeList();
            tv_operation_confirm.setText(getString(R.string.he_no_see_label_confirm));
        }

        adapter = new FriendCirclePrivacyAdapter(getActivity(), privacyType);
        gv_friend_circle_permission.setAdapter(adapter);
        // Fills the grid at once from the cached list, before the loader started above has
        // reported back.
        adapter.setItems(PrivacyListEvent.getCachedList());


    }

    /**
     * Without a network, only a toast is shown and nothing is added or sent.
     */
    public void onEventMainThread(MessagePrivacyEvent messagePrivacyEvent) {
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            if (messagePrivacyEvent.getList() != null && messagePrivacyEvent.getList().size() > 0) {
                permissionList = new ArrayList<PrivacyItem>();
                for (int i = 0; i < messagePrivacyEvent.getList().size(); i++) {
                    // Assumes every element in the event's list is a MessageInfo; the cast throws
                    // for any other type.
                    MessageInfo info = (MessageInfo) messagePrivacyEvent.getList().get(i);
                    // Uses the one face URL for the small, middle and large sizes.
                    PrivacyItem r = new PrivacyItem(PrivacyItem.Type.NOMAL);
                    r.setFaceSmall(info.getFace());
                    r.setFaceMiddle(info.getFace());
                    r.setFaceLarge(info.getFace());
                    r.setUserId(info.getUserId());
                    r.setUserName(info.getUserName());

                    permissionList.add(r);
                }
                // New users are inserted at the front of the grid, ahead of the existing entries.
                adapter.addItems(0, permissionList);
            }

            if (permissionList != null) {
                // Each user in permissionList gets its own updatePrivacy request.
                for (PrivacyItem r : permissionList) {
                    updatePrivacy(r.getUserId());
                }
            }
        }
    }

    public void onEventMainThread(PrivacyListEvent event) {
        // Failed results are ignored and leave the grid as it was.
        if (event.isSuccess()) {
            adapter.addItems(0, event.getList());
        }
    }

    /**
     * The final false is passed through to the loader unchanged on every call made here.
     */
    public void updatePrivacy(String uid) {
        privacyManager.updatePrivacy(uid, String.valueOf(privacyType), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
