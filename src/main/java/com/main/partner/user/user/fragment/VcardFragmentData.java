/*
 * Serializable marker type with no fields or methods of its own.
 */
package com.main.partner.user.user.fragment;

import java.io.Serializable;

public class VcardFragmentData implements Serializable {

}
