/*
 * Task states, each with the integer code that EquityTaskManager stores in settings: 0 unopened, 1
 * pending, 2 completed.
 */
package com.main.world.equity.task;

public enum TaskStatus {
    /**
     * 未开通状态
     */
    UN_OPEN(0),
    /**
     * 待完成
     */
    TO_BE_COMPLETED(1),
    /**
     * 已完成
     */
    COMPLETED(2);

    public int value;

    TaskStatus(int value) {
        this.value = value;
    }
}
