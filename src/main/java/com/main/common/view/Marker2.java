package com.main.common.view;

/**
 * 标记接口
 */
public interface Marker2 {
}
