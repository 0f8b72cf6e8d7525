/*
 * Holds the shared MessageDao, created once when this class loads.
 */
package com.main.partner.message.cache;

class MessageDaoHolder {
    static MessageDao instance = new MessageDao();
}
