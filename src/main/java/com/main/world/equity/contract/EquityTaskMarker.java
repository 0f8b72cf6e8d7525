package com.main.world.equity.contract;

/**
 * 标识接口
 */
public interface EquityTaskMarker {
}
