/*
 * Holds the single SearchHistoryDao instance that getInstance returns.
 */
package com.oblefen.androidclient.database;

class SearchHistoryDaoHolder {
    final static SearchHistoryDao instance = new SearchHistoryDao();

}
