/*
 * Declares an empty class that carries no state or behaviour.
 */
package com.main.disk.contact.backup;

public class ContactDbBase {
}
