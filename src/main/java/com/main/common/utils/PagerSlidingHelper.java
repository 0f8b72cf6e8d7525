/*
 * Declares an empty public class that has no fields or methods.
 */
package com.main.common.utils;

public class PagerSlidingHelper
{
}
