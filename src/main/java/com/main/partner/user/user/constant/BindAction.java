package com.main.partner.user.user.constant;

/**
 * What a TV binding request asks: sign the TV in with its code, sign it out, or read whether one is
 * signed in.
 */
public enum BindAction {
    bind, unbind, check
}
