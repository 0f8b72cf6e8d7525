package com.main.world.dynamic.model;

import java.io.Serializable;

/**
 * 动态数据模型基类
 */
public class DynamicModelBase implements Serializable {
}
