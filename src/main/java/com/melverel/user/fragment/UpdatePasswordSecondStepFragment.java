/*
 * Second password-update step: it collects the new password, lets the user toggle whether it is
 * shown, and passes it to the host when OK is tapped. The OK button follows the input and is
 * enabled only while the field has text. The host receives the password only if it implements
 * SetPasswordListener.
 */
package com.melverel.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.a.a.c.g_2;
import com.oblefen.androidclient.R;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.view.XButton;
import com.melverel.user.view.MultiInputSizeEditText;

public class UpdatePasswordSecondStepFragment extends AccountBaseFragment {

    @InjectView(R.id.edt_pwd)
    MultiInputSizeEditText mEditText;
    @InjectView(R.id.iv_pwd_visible)
    ImageView mVisiblePwdBtn;
    @InjectView(R.id.ok_btn)
    XButton mOkBtn;

    /**
     * Null when the host does not implement SetPasswordListener, or after onDetach; onOkClick then
     * does nothing.
     */
    SetPasswordListener listener;
    /**
     * Starts hidden and is reset to hidden each time onActivityCreated runs.
     */
    boolean passwordVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_password_secondstep;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lambda disables OK while the field is empty and enables it once it holds text.
        g_2.a(mEditText.getEditText()).d(charSequence -> updateOkState(charSequence));
        passwordVisible = false;
        mEditText.setPasswordVisible(passwordVisible);
    }

    private void updateOkState(CharSequence charSequence) {
        mOkBtn.setEnabled(!TextUtils.isEmpty(charSequence));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SetPasswordListener) {
            listener = (SetPasswordListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.iv_pwd_visible)
    public void onVisiblePwdClick() {
        // Flips the flag, then applies it to the field and shows the matching icon: display when
        // visible, hide when masked.
        if (passwordVisible) {
            passwordVisible = false;
        } else {
            passwordVisible = true;
        }
        mEditText.setPasswordVisible(passwordVisible);
        if (passwordVisible) {
            mVisiblePwdBtn.setImageResource(R.drawable.cloud_password_display);
        } else {
            mVisiblePwdBtn.setImageResource(R.drawable.cloud_password_hide);
        }
    }

    @OnClick(R.id.ok_btn)
    public void onOkClick() {
        if (listener != null) {
            // The text is sent as typed, with no trimming or checks; the keyboard is hidden only
            // when a listener received it.
            listener.onSetPasswordButtonClick(mEditText.getText().toString());
            KeyboardUtils.hideKeyboard(mEditText);
        }
    }

    public interface SetPasswordListener {

        void onSetPasswordButtonClick(String newPassword);

    }

}
