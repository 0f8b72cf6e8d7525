/*
 * Declares the single operation of saving signature text content.
 */
package com.main.partner.settings.mvp.contract;

public interface SignatureContract {

    void saveSign(String content);
}
