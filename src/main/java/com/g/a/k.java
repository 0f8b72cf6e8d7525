/*
 * Single-method contract that accepts one a_2 listener argument.
 */
package com.g.a;

public interface k
{

    void a(final a_2 listener);

}
