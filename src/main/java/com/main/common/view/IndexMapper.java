/*
 * Maps one integer index to another; implementers choose the rule.
 */
package com.main.common.view;

public interface IndexMapper {
    int map(int index);
}
