/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.main.world.circle.mvp.presenter2;

public interface CircleListener {

}
