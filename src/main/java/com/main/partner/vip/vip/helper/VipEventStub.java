/*
 * Empty class declaring no fields, constructors or methods.
 */
package com.main.partner.vip.vip.helper;

public class VipEventStub {
}
