/*
 * Holds calendar display and feature switches read from a server response: the base class supplies
 * the error code and message, and parseData maps the data object onto the flags. kind is fixed at
 * construction and is never read from JSON.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class CalendarConfig extends CalendarBaseResponse {
    /**
     * json 生日提示
     */
    private boolean birthday;
    /**
     * json 节假日提示
     */
    private boolean holiday;

    /**
     * json 农历提示
     */
    private boolean lunar;
    /**
     * json 日记
     */
    private boolean diary;
    /**
     * json 视图类型
     */
    private int view;

    /**
     * 是否开启生活
     */
    private boolean openLife = true;

    /**
     * 是否开启轨迹
     */
    private boolean locus = true;

    private int kind;

    public CalendarConfig(int kind) {
        this.kind = kind;
    }

    public CalendarConfig(int kind, int errCode, String errMsg) {
        super(errCode, errMsg);
        this.kind = kind;
    }

    public void setLocus(boolean locus) {
        this.locus = locus;
    }

    public boolean isOpenLife() {
        return openLife;
    }

    public void setOpenLife(boolean openLife) {
        this.openLife = openLife;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public boolean isBirthday() {
        return birthday;
    }

    public void setBirthday(boolean isShow) {
        this.birthday = isShow;
    }

    public void setHoliday(boolean isShow) {
        this.holiday = isShow;
    }

    public void setLunar(boolean isShow) {
        lunar = isShow;
    }

    public boolean isLunar() {
        return lunar;
    }

    public boolean isDiary() {
        return diary;
    }

    public void setDiary(boolean diary) {
        this.diary = diary;
    }

    public int getKind() {
        return kind;
    }

    public int getView() {
        return view;
    }

    /**
     * Each flag is true only when its key holds exactly 1, and a missing key reads as 0, so
     * parsing overwrites the true defaults of openLife and locus with false when those keys are
     * absent. view is the only value with a fallback, 2 when the key is missing.
     */
    @Override
    protected void parseData(JSONObject data) {
        this.birthday = data.optInt("birthday") == 1;
        this.holiday = data.optInt("holiday") == 1;
        this.lunar = data.optInt("lunar") == 1;
        this.diary = data.optInt("diary") == 1;
        this.view = data.optInt("view", 2);
        this.locus = data.optInt("locus") == 1;
        this.openLife = data.optInt("open_life") == 1;
    }
}
