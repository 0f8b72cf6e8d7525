package com.github.c.a.a;

import org.greenrobot.greendao.database.Database;

/**
 * Stand-in for the table listener of a greenDAO migration helper (jitpack only, not on Maven
 * Central), written from its caller: how to create and drop all tables.
 */
public interface b_2 {
    void a(Database db, boolean ifNotExists);

    void b(Database db, boolean ifExists);
}
