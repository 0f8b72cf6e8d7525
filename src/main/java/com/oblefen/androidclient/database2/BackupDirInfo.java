/*
 * Carries one backup directory's uid and dirPath while BackupDbHelper copies it between databases.
 */
package com.oblefen.androidclient.database2;

class BackupDirInfo {
	String uid;
	String dirPath;
}
