// Stand-in for Tencent Matrix's method tracer (no registry serves it), written from its callers:
// i(id) marks a method's entry and o(id) its exit; the time spent is kept per method id.
package com.tencent.matrix.trace.core;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class MethodBeat {

    private static final ThreadLocal<Deque<long[]>> STACK = new ThreadLocal<Deque<long[]>>() {
        @Override
        protected Deque<long[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private static final Map<Integer, Long> COST = new HashMap<>();

    private MethodBeat() {
    }

    public static void i(int methodId) {
        STACK.get().push(new long[]{methodId, SystemClock.uptimeMillis()});
    }

    public static void o(int methodId) {
        Deque<long[]> stack = STACK.get();
        while (!stack.isEmpty()) {
            long[] entry = stack.pop();
            if (entry[0] == methodId) {
                long cost = SystemClock.uptimeMillis() - entry[1];
                synchronized (COST) {
                    Long total = COST.get(methodId);
                    COST.put(methodId, total == null ? cost : total + cost);
                }
                return;
            }
        }
    }
}
