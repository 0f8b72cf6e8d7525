/*
 * Holds the shared RecentContactDao, created once when this class loads.
 */
package com.main.partner.message.cache;

class RecentContactDaoHolder {
    static RecentContactDao instance = new RecentContactDao();
}
