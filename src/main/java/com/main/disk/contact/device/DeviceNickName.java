/*
 * Holds one contact nickname string on top of DeviceRecord; toString prints it under the key name.
 */
package com.main.disk.contact.device;

public class DeviceNickName extends DeviceRecord {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "DeviceNickName{" +
                "name='" + nickName + "'" +
                '}';
    }
}
