package com.main.partner.user.presenter;

/**
 * Empty marker interface with no members.
 */
public interface PlaceholderContract {
}
