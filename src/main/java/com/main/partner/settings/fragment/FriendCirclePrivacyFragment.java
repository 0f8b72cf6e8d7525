/*
 * Hosts the privacy grid for one of two lists, chosen by the host activity: type 2 under
 * NoSeeHimActivity and type 1 otherwise. After setup it asks the presenter to load the current
 * list and fills the adapter with default items. Results arrive as EventBus events on the main
 * thread, and each one inserts users at the front of the grid. Users in a UserListEvent are also
 * sent to the server through deleteUser. Registration in onActivityCreated is paired with
 * unregistration in onDestroyView.
 */
package com.main.partner.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.activity.NoSeeHimActivity;
import com.main.partner.settings.adapter.FriendCirclePrivacyAdapter;
import com.main.partner.settings.helper.PrivacySettingsHelper;
import com.main.common.TedPermission.PermissionItem;
import com.main.partner.user.user.event.UserListEvent;
import com.main.world.dynamic.presenter.CommentActionPresenter;
import com.main.world.message.model.UserInfo;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclePrivacyFragment extends Fragment {

    @BindView(R.id.gv_friend_circle_permission)
    GridView gv_friend_circle_permission;
    @BindView(R.id.tv_operation_confirm)
    TextView tv_operation_confirm;

    private CommentActionPresenter dynamicManager;

    private FriendCirclePrivacyAdapter adapter;

    private List<PermissionItem> permissionList;

    /**
     * Holds 1 or 2; it is passed to the adapter and sent as text with each server call.
     */
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind here, before onActivityCreated reads the bound views.
        View rootView = inflater.inflate(R.layout.friend_circle_privacy_frament_of_layout, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        dynamicManager = new CommentActionPresenter(getActivity(), new Handler());
        if (getActivity() instanceof NoSeeHimActivity) {
            type = 2;
            dynamicManager.loadNoSeeHimList();
            tv_operation_confirm.setText(getString(R.string.no_see_him_label_confirm));
        } else {
            type = 1;
            dynamicManager.loadHeNoSeeList();
            tv_operation_confirm.setText(getString(R.string.he_no_see_label_confirm));
        }

        // The adapter is created after type is set, so it receives the same value.
        adapter = new FriendCirclePrivacyAdapter(getActivity(),type);
        gv_friend_circle_permission.setAdapter(adapter);
        adapter.setDataList(PrivacySettingsHelper.getDefaultItems());
    }

    public void onEventMainThread(UserListEvent event) {
        // With no network the event is dropped entirely, so neither the grid nor the server is
        // updated.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkUnavailable(getActivity());
            return;
        }

        if (event.getUserList() != null && event.getUserList().size() > 0) {
            permissionList = new ArrayList<>();
            for (int i = 0; i < event.getUserList().size(); i++) {
                // Each entry is cast to UserInfo, and its single avatar URL fills all three avatar
                // sizes.
                UserInfo user = (UserInfo) event.getUserList().get(i);
                PermissionItem item = new PermissionItem(PermissionItem.ItemType.NOMAL);
                item.setAvatarUrl(user.getAvatar());
                item.setAvatarMiddle(user.getAvatar());
                item.setAvatarLarge(user.getAvatar());
                item.setUserId(user.getUserId());
                item.setUserName(user.getUserName());
                permissionList.add(item);
            }
            adapter.addItems(0,permissionList);
        }

        // permissionList is a field, so an event with a null or empty list sends the ids from the
        // previous event again.
        if (permissionList != null) {
            for(PermissionItem item:permissionList){
                deleteUser(item.getUserId());
            }
        }

    }

    public void onEventMainThread(PrivacySettingsHelper event) {
        if (event.isSuccess()) {
            // A failed load leaves the grid as it is.
            adapter.addItems(0,event.getItemList());
        }
    }

    public void deleteUser(String userId){
        // Calls addPrivacyUser with the list type as text, for example "2" under NoSeeHimActivity.
        dynamicManager.addPrivacyUser(userId, String.valueOf(type), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
