/*
 * Enumerates three kinds of contact operation: sync, backup and recover.
 */
package com.main.disk.contact.operation;

public enum OperationType {
    SYNC_TYPE,
    BACKUP_TYPE,
    RECOVER_TYPE
}
