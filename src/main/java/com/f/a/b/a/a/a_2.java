/*
 * Marker interface joining b_2 with the raw BlockingQueue type, adding no methods.
 */
package com.f.a.b.a.a;

import java.util.concurrent.BlockingQueue;

public interface a_2 extends b_2, BlockingQueue
{
}
