/*
 * Holds the shared DraftManager, created once when this class loads.
 */
package com.main.partner.message.cache;

class DraftManagerHolder {
    static DraftManager instance = new DraftManager();
}
