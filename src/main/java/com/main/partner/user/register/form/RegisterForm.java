/*
 * Serializable registration form holding the overseas flag and mobile number; terms count as
 * accepted unless changed, and being Serializable lets it go into an Intent or Bundle.
 */
package com.main.partner.user.register.form;

import java.io.Serializable;

public class RegisterForm implements Serializable {
    private boolean overseas;
    private String mobile;
    /**
     * Starts as true for every new form.
     */
    private boolean termsAccepted = true;

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
