package com.main.disk.contacts.contract;

/**
 * Base contract for home card screen.
 */
public class HomeCardBaseContract {
}
