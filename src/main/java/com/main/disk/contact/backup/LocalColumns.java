/*
 * Groups two column projections over the contacts table's dirty-tracking and content fields.
 */
package com.main.disk.contact.backup;

interface LocalColumns {
    String[] DIRTY_COLUMNS = {"contact_id", "version", "dirty"};
    String[] CONTENT_COLUMNS = {"contact_id", "content"};
}
