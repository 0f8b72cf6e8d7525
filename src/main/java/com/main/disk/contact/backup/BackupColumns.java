/*
 * Names five columns, all defined in the data_contact_backup table schema.
 */
package com.main.disk.contact.backup;

public interface BackupColumns {
    String[] BACKUP_COLUMNS = {
            "contact_id",
            "version",
            "hash",
            "status",
            "change_status"
    };
}
