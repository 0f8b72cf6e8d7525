/*
 * Implemented by components that reload their content on demand through refresh.
 */
package com.main.common.component.base;

public interface Reloadable {

    void refresh();

}
