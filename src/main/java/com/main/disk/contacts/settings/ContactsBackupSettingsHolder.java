package com.main.disk.contacts.settings;

/**
 * Holder class: the instance is built when the holder is first used, and class initialization
 * makes that thread-safe.
 */
class ContactsBackupSettingsHolder {

   static final ContactsBackupSettings instance = new ContactsBackupSettings();
}
