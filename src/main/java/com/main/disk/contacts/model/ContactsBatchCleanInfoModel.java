/*
 * Plain holder for five counters shown on the batch cleanup screen. It does no parsing or
 * validation, so every count is zero until its setter is called.
 */
package com.main.disk.contacts.model;

/**
 * 批量清理界面数据统计信息返回获取的Model
 */
public class ContactsBatchCleanInfoModel {
    /**
     * 没有号码
     */
    private int noNumberCount;
    /**
     * This count and the next have no descriptive comment. They are handled the same way as the
     * other counters.
     */
    private int nameSpaceCount;
    private int numberWhippletreeCount;
    /**
     * 错误号码-以86开头
     */
    private int number86Count;
    /**
     * 错误号码-斜杠
     */
    private int numberSlashCount;

    public int getNoNumberCount() {
        return noNumberCount;
    }

    /**
     * Any int is stored as given, including negative values.
     */
    public void setNoNumberCount(int noNumberCount) {
        this.noNumberCount = noNumberCount;
    }

    public int getNameSpaceCount() {
        return nameSpaceCount;
    }

    public void setNameSpaceCount(int nameSpaceCount) {
        this.nameSpaceCount = nameSpaceCount;
    }

    public int getNumberWhippletreeCount() {
        return numberWhippletreeCount;
    }

    public void setNumberWhippletreeCount(int numberWhippletreeCount) {
        this.numberWhippletreeCount = numberWhippletreeCount;
    }

    public int getNumber86Count() {
        return number86Count;
    }

    public void setNumber86Count(int number86Count) {
        this.number86Count = number86Count;
    }

    public int getNumberSlashCount() {
        return numberSlashCount;
    }

    public void setNumberSlashCount(int numberSlashCount) {
        this.numberSlashCount = numberSlashCount;
    }
}
