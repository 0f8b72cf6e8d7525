/*
 * Package-private class with no members.
 */
package com.main.world.circle.view;

class AutofitHelperSupport {

}
