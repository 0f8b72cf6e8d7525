/*
 * Contract for objects that report whether they pass their own validation.
 */
package com.main.common.component.base1;

public interface Validatable {
    /**
     * @return 是否通过校验
     */
    boolean isValid();
}
