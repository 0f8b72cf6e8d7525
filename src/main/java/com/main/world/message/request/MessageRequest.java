/*
 * Subclass of CommonParams that declares no members of its own.
 */
package com.main.world.message.request;

import com.oblefen.androidclient.network.CommonParams;

public class MessageRequest extends CommonParams {
}
