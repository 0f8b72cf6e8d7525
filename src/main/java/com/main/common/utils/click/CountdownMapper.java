package com.main.common.utils.click;

import rx.c.g;

/**
 * Maps each tick index to how many counts remain.
 */
final class CountdownMapper implements g {
    final int count;

    CountdownMapper(int count) {
        this.count = count;
    }

    @Override
    public Object call(Object o) {
        return remaining((Long) o);
    }

    public Integer remaining(Long u) {
        // Tick 0 maps to count, so count 3 yields 3, 2, 1, 0 for ticks 0 to 3.
        return count - u.intValue();
    }
}
