/*
 * An empty event class: it carries no data, only its type.
 */
package com.main.disk.cloudcollect.stats;

public class CollectStateEvent {
}
