package com.main.disk.contacts.contract;

/**
 * Base contract for private contact screen.
 */
public class PrivateContactBaseContract {
}
