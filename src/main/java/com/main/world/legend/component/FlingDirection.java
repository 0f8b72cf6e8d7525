/*
 * Two-valued vertical fling direction: UP or DOWN.
 */
package com.main.world.legend.component;

enum FlingDirection {
    UP,
    DOWN
}
