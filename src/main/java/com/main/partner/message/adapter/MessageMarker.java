/*
 * Empty marker interface that declares no methods.
 */
package com.main.partner.message.adapter;

public interface MessageMarker {
}
