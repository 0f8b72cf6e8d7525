package com.oblefen.androidclient.transfer.event;

/**
 * Posted when the transfer lists have changed; receivers ask the upload controller again.
 */
public class TransferEvent {
}
