/*
 * Tests single bits of an int flag word: each method masks one power of two, from 1 up to 64, and
 * reports whether that bit is set, whatever the other bits hold.
 */
package com.main.common.utils;

public class BitFlagUtils {

	/**
	 * 第一位是否为1
	 */
	public static boolean isBit1Set(int value) {
		// For 5 (binary 101), isBit1Set and isBit3Set return true and isBit2Set false.
		return (value & 1) == 1;
	}

	/**
	 * 第二位是否为1
	 */
	public static boolean isBit2Set(int value) {
		return (value & 2) == 2;
	}

	/**
	 * 第三位是否为1
	 */
	public static boolean isBit3Set(int value) {
		return (value & 4) == 4;
	}

	/**
	 * 第四位是否为1
	 */
	public static boolean isBit4Set(int value) {
		return (value & 8) == 8;
	}

	/**
	 * 第五位是否为1
	 */
	public static boolean isBit5Set(int value) {
		return (value & 16) == 16;
	}

	/**
	 * 第六位是否为1
	 */
	public static boolean isBit6Set(int value) {
		return (value & 32) == 32;
	}

	/**
	 * 第七位是否为1
	 */
	public static boolean isBit7Set(int value) {
		return (value & 64) == 64;
	}
}
