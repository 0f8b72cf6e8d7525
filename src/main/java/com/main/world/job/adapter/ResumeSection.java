/*
 * Each constant carries a title resource id and a key string fixed at declaration, plus a mutable
 * selected flag; the order of declaration fixes the order of values().
 */
package com.main.world.job.adapter;

import com.oblefen.androidclient.R;

/**
 * 简历栏目的枚举类，标题以及对应的接口参数的键值
 */
public enum ResumeSection {

    PERSONAL_INFO(R.string.resume_personal_info, "base"),
    WORK_EXP(R.string.resume_work_experience, "workExp"),
    PROJECT_EXP(R.string.resume_project_experience, "proExp"),
    EDU_EXP(R.string.resume_edu_background, "eduExp"),
    TRAIN_EXP(R.string.resume_training_experience, "trainExp"),
    PROFESSION_BOOKS(R.string.resume_professional_book, "books"),
    SPECIAL_SKILL(R.string.resume_special_skill, "tech"),
    FAMILY_BACKGROUD(R.string.resume_family_background, "family"),
    SOCIAL_INFO(R.string.resume_social_info, "social"),
    INCOME_CONTROL(R.string.resume_income_control, "income"),
    WORK_HONOR(R.string.resume_work_honor, "honnor"),
    ;

    private int titleResId;
    private String key;
    /**
     * This flag is package-visible and mutable on shared enum singletons, so setSelected on a
     * constant is seen by every user of that constant; it starts false.
     */
    boolean selected;

    ResumeSection(int titleResId, String key) {
        this.titleResId = titleResId;
        this.key = key;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getKey() {
        return key;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
