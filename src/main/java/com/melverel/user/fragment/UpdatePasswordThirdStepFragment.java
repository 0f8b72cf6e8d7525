/*
 * Final password-update screen; its back button closes the host activity and posts an
 * AccountExitEvent on the default EventBus.
 */
package com.melverel.user.fragment;

import de.greenrobot.event.EventBus;

import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.melverel.user.event.AccountExitEvent;

public class UpdatePasswordThirdStepFragment extends AccountBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_password_thirdstep;
    }

    @OnClick(R.id.back_btn)
    public void onBackBtn() {
        // finish only schedules the close, so the event post below still runs afterwards.
        getActivity().finish();
        // Post the account exit event
        EventBus.getDefault().post(new AccountExitEvent());
    }
}
