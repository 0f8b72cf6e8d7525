/*
 * Holds the shared TgroupDao, created once when this class loads.
 */
package com.main.partner.message.cache;

class TgroupDaoHolder {
    static TgroupDao instance = new TgroupDao();
}
