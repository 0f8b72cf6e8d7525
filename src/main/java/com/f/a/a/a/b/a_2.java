/*
 * Single-method contract mapping an image URI string to another string.
 */
package com.f.a.a.a.b;

public interface a_2
{
    String a(String imageUri);
}
