/*
 * Receives the remark text sent by the calendar page's script.
 */
package com.main.life.calendar.util;

public interface RemarkListener {
    void onRemark(String content);
}
