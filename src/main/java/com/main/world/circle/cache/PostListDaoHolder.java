/*
 * Holds the single PostListDao, created on the first getInstance call.
 */
package com.main.world.circle.cache;

class PostListDaoHolder {
    static final PostListDao INSTANCE = new PostListDao();
}
