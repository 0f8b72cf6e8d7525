/*
 * Two-valued vertical scroll direction: UP or DOWN.
 */
package com.main.world.legend.component;

enum ScrollDirection {
    UP,
    DOWN
}
