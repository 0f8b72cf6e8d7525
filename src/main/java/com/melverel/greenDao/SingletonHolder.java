/*
 * Holds the one DaoManager, created eagerly when this class is first loaded.
 */
package com.melverel.greenDao;

class SingletonHolder {
    static DaoManager instance = new DaoManager();
}
