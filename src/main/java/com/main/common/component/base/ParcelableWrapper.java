/*
 * Empty generic base with no members; it only carries its type parameter.
 */
package com.main.common.component.base;

public abstract class ParcelableWrapper<ParcelableType> {
}
