/*
 * Starts a ValidateSecretKeyActivity subclass with a mobile number and a mode, and registers
 * callbacks for it. Unlike the IntentLauncher builders, it builds the Intent itself. The listener
 * setters call static setters on ValidateSecretKeyActivity instead of writing into the Intent, so
 * they must be called before the screen needs them.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

public class ValidateSecretLauncher {
    /**
     * The mode that is sent when setModel is not called.
     */
    private int model = 4;
    private String selfMobile;
    private Context context;

    public ValidateSecretLauncher(Context context) {
        this.context = context;
    }

    public ValidateSecretLauncher setModel(int model) {
        this.model = model;
        return this;
    }

    public ValidateSecretLauncher setSelfMobile(String selfMobile) {
        this.selfMobile = selfMobile;
        return this;
    }

    private <T extends ValidateSecretKeyActivity> void startValidateActivity(Class<T> cls) {
        Intent intent = new Intent(context, cls);
        // The extra key is spelled selfMoblie, and the receiving activity must read that exact
        // spelling.
        intent.putExtra("selfMoblie", selfMobile);
        intent.putExtra("model", model);
        // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public <T extends ValidateSecretKeyActivity> void launch(Class<T> cls) {
        // The class passed here decides which ValidateSecretKeyActivity subclass opens; the mobile
        // and mode are read at this moment.
        startValidateActivity(cls);
    }

    public ValidateSecretLauncher setValidateSecretListener(ValidateSecretListener validateSecretListener) {
        ValidateSecretKeyActivity.setValidateSecretListener(validateSecretListener);
        return this;
    }

    public ValidateSecretLauncher setGetGeneralTokenListener(GetGeneralTokenListener getGeneralTokenListener) {
        ValidateSecretKeyActivity.setGetGeneralTokenListener(getGeneralTokenListener);
        return this;
    }

    public ValidateSecretLauncher setSecretBackPressedListener(SecretBackPressedListener secretBackPressedListener) {
        ValidateSecretKeyActivity.setSecretBackPressedListener(secretBackPressedListener);
        return this;
    }

}
