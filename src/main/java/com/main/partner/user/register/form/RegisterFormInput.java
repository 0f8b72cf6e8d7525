/*
 * Registration form built in one step from an overseas flag and a mobile number. It keeps its own
 * copies and also passes them to the parent's setters, so both agree just after construction.
 */
package com.main.partner.user.register.form;

public class RegisterFormInput extends RegisterForm {
    private String mobileNumber;
    private boolean overseasFlag;

    public RegisterFormInput(boolean overseasFlag, String mobileNumber) {
        this.overseasFlag = overseasFlag;
        this.mobileNumber = mobileNumber;
        setOverseas(overseasFlag);
        setMobileNumber(mobileNumber);
        setMobile(mobileNumber);
    }

    /**
     * Updates only this class's mobileNumber field; the parent's mobile keeps the value given to
     * the constructor.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
