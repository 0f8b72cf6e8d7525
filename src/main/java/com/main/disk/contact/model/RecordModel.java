/*
 * Plain holder for one contact operation record. Its fields are package-visible and it does no
 * parsing of its own, so code in this package has to fill them.
 */
package com.main.disk.contact.model;

/**
 * 联系人操作实体类
 */
public class RecordModel {

    //id
    String id;
    //uid
    String userId;
    //类型
    int type;
    //类似于包裹字段,里面有add,delete,update
    OperationModel primaryData;
    /**
     * A second OperationModel alongside primaryData. getSecondaryData returns it as stored, which
     * may be null.
     */
    OperationModel secondaryData;
    //状态
    String status;
    //数量
    String count;
    /**
     * network and atime are longs with no accessor here, so toString is their only reader.
     */
    long network;
    long atime;

    public int getType() {
        return type;
    }

    public OperationModel getPrimaryData() {
        return primaryData;
    }

    public OperationModel getSecondaryData() {
        return secondaryData;
    }

    public String getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "RecordModel{" +
                "id='" + id + '\'' +
                ", userID='" + userId + '\'' +
                ", type=" + type +
                ", data=" + 16842798 +
                ", status='" + status + '\'' +
                ", count='" + count + '\'' +
                ", network='" + network + '\'' +
                ", atime='" + atime + '\'' +
                '}';
    }
}
