/*
 * One-method callback; DiskApplication keeps an app notifier and a restore notifier of this type.
 */
package com.oblefen.androidclient;

public interface AppNotifier {
	void notifyChanged();
}
