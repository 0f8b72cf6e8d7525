/*
 * Declares an empty public class with no fields or methods.
 */
package com.main.partner.settings.trust;

public class TrustSettingsPlaceholder {
}
