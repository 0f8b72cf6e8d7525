/*
 * Receives speaker and earpiece changes that SensorSpeakerListener derives from the proximity
 * sensor.
 */
package com.main.partner.message.audio;

public interface SensorSpeakedListener {
    /**
     * @param ignoreRegisterFocus true-由手机扬声器获取播放源; false-由听筒获取取播放源
     * */
    void sensorSpeakedChange(boolean isSpeaked,boolean ignoreRegisterFocus);
}
