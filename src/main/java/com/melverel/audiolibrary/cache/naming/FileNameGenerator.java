/*
 * Contract for turning a cache key string into a file name.
 */
package com.melverel.audiolibrary.cache.naming;

/**
 * 根据字符串生成缓存文件名
 */
public interface FileNameGenerator {
    String generate(String prefix);
}
