package com.main.disk.contacts.share;

/**
 * Holder class: the instance is built when the holder is first used, and class initialization
 * makes that thread-safe.
 */
class ContactShareCacheHolder {

   static final ContactShareCache instance = new ContactShareCache();
}
