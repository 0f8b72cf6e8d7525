/*
 * Declares an empty sms backup marker interface with no members.
 */
package com.main.disk.sms.contract;

public interface SmsBackupMarker {
}
