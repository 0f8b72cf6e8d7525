/*
 * Declares EquityTag as an empty interface with no methods or constants.
 */
package com.main.world.equity.contract;

public interface EquityTag {
}
