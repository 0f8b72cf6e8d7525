/*
 * Finishes mobile registration once a verification code is entered. verifyCode builds
 * RegisterParameters from the inherited mobile, the country code, the code and an optional share
 * id taken from the app's scheme URI, and hands them to registerPresenter. When account info
 * arrives with auto-renew set, it shows a toast and asks the agree-contract presenter to show the
 * contract. That presenter's loading state and failures are shown in this fragment's UI.
 */
package com.main.partner.user.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.partner.settings.mvp.AgreeContractPresenterView;
import com.main.partner.settings.mvp.AgreeContractView;
import com.main.partner.settings.mvp.contract.AgreeContractPresenter;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.model.Account2;
import com.main.partner.user.parameters.RegisterParameters;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.net.URLDecoder;

public class RegisterSubmitFragment extends BaseDisposeValidateCodeFragment implements AgreeContractPresenterView {

    /**
     * Stays null until setPresenter or attachPresenter stores it. onAccountInfo uses it without a
     * check, while onDestroy checks for null before detaching.
     */
    private AgreeContractView presenter;

    @Override
    public void setPresenter(AgreeContractView obj) {
        attachPresenter((AgreeContractView)obj);
    }

    @Override
    public void verifyCode(String code) {
        RegisterParameters parameters = new RegisterParameters(mobile);
        parameters.setCountry(getCountryCodeNumber());
        parameters.setCode(code);
        String id = getShareId();
        // The union id is set only when a share id was found, since getShareId returns null
        // otherwise.
        if(!TextUtils.isEmpty(id)) {
            parameters.setUnion(id);
        }
        registerPresenter.register(true, parameters);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // The presenter is created with this fragment as its view and is not kept here; this
        // fragment's reference to it arrives through setPresenter or attachPresenter.
        ForwardingUserApi forwardingUserApi = new ForwardingUserApi(new UserApiImpl(getContext()));
        new AgreeContractPresenter(this, forwardingUserApi);
    }

    @Override
    public void onAccountInfo(Account2 accountInfo) {
        if (accountInfo.isAutoRenew()) {
            ToastUtils.show(activity, getString(R.string.register_finish_title), 1);
            presenter.showAgreeContract(new AgreeContractEntry(getContext(), 1, ""));
        }
    }

    @Override
    public String getCodeType() {
        return "register_mobile";
    }

    @Override
    public void agreeContractSuccess() {

    }

    @Override
    public void agreeContractFail(String msg, int errno) {
        ToastUtils.show(getContext(), msg, 2);
    }

    public void attachPresenter(AgreeContractView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAgreeContractLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.detach();
        }
    }

    private String getShareId() {
        Uri uri = DiskApplication.getInstance().getSchemeUri();
        if (uri != null) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme) && TextUtils.equals("oof.disk", scheme)) {
                String url = uri.toString();
                uri.getPathSegments();
                if (url.startsWith("oof.disk://lx/")) {
                    String uni = url.replace("oof.disk://lx/", "");

                    if (uni.length() > 0) {
                        try {
                            // If decoding fails, the error is printed and the undecoded text is
                            // still tested.
                            uni = URLDecoder.decode(uni, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // the id is the numeric part after the last slash
                        if (uni.matches("(.*)/[0-9]+")) {
                            int position = uni.lastIndexOf("/");
                            return uni.substring(position + 1);
                        }
                    }
                }
            }
        }

        return null;
    }
}
