/*
 * Marker interface extending the raw Queue type without adding methods.
 */
package com.f.a.b.a.a;

import java.util.Queue;

public interface b_2 extends Queue
{
}
