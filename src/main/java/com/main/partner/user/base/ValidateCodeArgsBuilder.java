package com.main.partner.user.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;
import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;

/**
 * Arguments of a validate-code page: the mobile number the code goes to and what the code is
 * for. Subclasses add the arguments of their own flow after these.
 */
public class ValidateCodeArgsBuilder extends FragmentLauncher {

    private String mobile;
    private String safeMobile;
    private String userId;
    private CountryCode countryCode;
    private boolean showSafeMobile;
    private boolean showTips = true;
    private int type;

    public ValidateCodeArgsBuilder(FragmentActivity activity) {
        super(activity);
    }

    public ValidateCodeArgsBuilder setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ValidateCodeArgsBuilder setSafeMobile(String safeMobile) {
        this.safeMobile = safeMobile;
        return this;
    }

    public ValidateCodeArgsBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ValidateCodeArgsBuilder setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public ValidateCodeArgsBuilder setShowSafeMobile(boolean showSafeMobile) {
        this.showSafeMobile = showSafeMobile;
        return this;
    }

    public ValidateCodeArgsBuilder setShowTips(boolean showTips) {
        this.showTips = showTips;
        return this;
    }

    /**
     * What the code is for, as the page reads it: 1 unbinding the mobile, 2 changing a secret key
     * or two-step setting, 3 a two-step login.
     */
    public ValidateCodeArgsBuilder setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public ValidateCodeArgsBuilder setContainerId(@IdRes int containerId) {
        super.setContainerId(containerId);
        return this;
    }

    /**
     * Creates the page with these arguments and puts it into the container.
     */
    public <T extends Fragment> T show(Class<T> clazz) {
        return newFragment(clazz);
    }

    @Override
    public void putArguments(Bundle args) {
        args.putString("account_mobile", mobile);
        args.putString("account_safe_mobile", safeMobile);
        args.putString("account_user_id", userId);
        args.putParcelable("account_country_code_entity", countryCode);
        args.putBoolean("is_show_safe_mobile", showSafeMobile);
        args.putBoolean("is_show_tips", showTips);
        args.putInt("validate_code_type", type);
    }
}
