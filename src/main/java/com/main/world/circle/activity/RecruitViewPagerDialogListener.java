package com.main.world.circle.activity;

/**
 * The resume page asks for the native pickers: each call carries the name of the page's callback
 * and the current value as JSON ({"id", "name", ...}).
 */
public interface RecruitViewPagerDialogListener {

    /** Place of residence (province and city). */
    void openResidenceAddress(String callback, String json);

    /** Place of origin (province and city). */
    void openOriginAddress(String callback, String json);

    /** Industry. */
    void openIndustry(String callback, String json);
}
