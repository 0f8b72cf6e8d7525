/*
 * Callback that receives the text of a position question that was tapped.
 */
package com.main.partner.message.adapter;

public interface PositionQuestionClickListener {
    /*** 职位类型问题点击到消息卡*/
    void onPositionQuestionCLick(String text);
}
