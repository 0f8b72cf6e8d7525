/*
 * Holds a boolean flag readable through getFlag; it starts false.
 */
package com.main.disk.file.file.event;

/**
 * 数据保存类
 *
 */
public class FlagHolder {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

}
