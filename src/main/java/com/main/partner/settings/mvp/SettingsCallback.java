/*
 * An interface with no members; implementing it requires nothing.
 */
package com.main.partner.settings.mvp;

public interface SettingsCallback {
}
