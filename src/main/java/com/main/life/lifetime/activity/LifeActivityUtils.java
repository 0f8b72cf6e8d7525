/*
 * Holds no state or methods; the public constructor ignores its argument.
 */
package com.main.life.lifetime.activity;


public final class LifeActivityUtils {
  private LifeActivityUtils(){}

  public LifeActivityUtils(Object marker) {
    this();
  }
}
