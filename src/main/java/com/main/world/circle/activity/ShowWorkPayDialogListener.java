package com.main.world.circle.activity;

//期望薪资接口回调
public interface ShowWorkPayDialogListener {
    /**
     * 显示选择薪资
     * @param type 框架中传入字段
     * @param string 传入字符串
     */
    void onShowWorkPayDialog(String type, String string);

}
