/*
 * Empty marker type with no fields and no post helper, so senders must construct and post it
 * themselves.
 */
package com.main.disk.contact.event;

public class ContactHomeRefreshEvent {

}
