/*
 * Base type for builders that produce one value of type T.
 */
package com.main.partner.message.builder;

abstract public class ContentBuilder<T> {
    abstract public T build();
}
