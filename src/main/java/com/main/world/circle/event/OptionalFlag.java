/*
 * Carries a public boolean flag, false unless the one-argument constructor sets it.
 */
package com.main.world.circle.event;

public class OptionalFlag {

    public boolean flag = false;

    public OptionalFlag() {

    }

    public OptionalFlag(boolean flag) {
        this.flag = flag;
    }
}
