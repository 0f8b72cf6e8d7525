/*
 * Turns a timer tick index into the ticks left: with count 5, tick 0 gives 5 and tick 5 gives 0.
 */
package com.main.common.utils.click;

import rx.functions.Func1;

final class CountdownMapper implements Func1<Long, Integer> {
    final int count;

    CountdownMapper(int count) {
        this.count = count;
    }

    @Override
    public Integer call(Long o) {
        return remaining(o);
    }

    public Integer remaining(Long u) {
        return count - u.intValue();
    }
}
