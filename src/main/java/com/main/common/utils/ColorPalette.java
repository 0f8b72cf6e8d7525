/*
 * Maps any object to an ARGB color by reducing its hash code modulo the palette size. The class
 * builds two shared palettes once at class load, with nine primary and seventeen accent colors.
 */
package com.main.common.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorPalette {

  /**
   * This field is public and mutable, so reassigning it changes which id colorFor answers with the
   * fixed color.
   */
  public static String defaultColor = "red";

  public static ColorPalette primaryPalette;
  public static ColorPalette accentPalette;

  static {
    primaryPalette = ColorPalette.create(Arrays.asList(
        0xfff16364,
        0xfff58559,
        0xfff9a43e,
        0xffe4c62e,
        0xff67bf74,
        0xff59a2be,
        0xff2093cd,
        0xffad62a7,
        0xff805781
    ));

    accentPalette = ColorPalette.create(Arrays.asList(
        0xfff2b9b9,
        0xfff8b1c9,
        0xffddb4e4,
        0xffcabae6,
        0xffbcc3e5,
        0xffb2dafb,
        0xffa7e1fb,
        0xff96e1ea,
        0xffa6dbd6,
        0xffc0e3c2,
        0xffd7eac0,
        0xffffc5b2,
        0xffe1ea8a,
        0xfffce393,
        0xffffdba6,
        0xffd0c4bf,
        0xffc8d2d7
    ));
  }


  public static ColorPalette create(List<Integer> colors) {
    return new ColorPalette(colors);
  }

  private final List<Integer> colors;
  private final Random random;

  private ColorPalette(List<Integer> colors) {
    this.colors = colors;
    this.random = new Random(System.currentTimeMillis());
  }


  public int colorFor(final Object id) {
    // The id must not be null, because equals is called on it.
    if (id.equals(defaultColor)) {
      return 0xffe45f50;
    }
    // For example, a hash code of 20 with the nine-entry primary palette gives index 20 % 9 = 2,
    // so equal hash codes always share a color.
    final int code = Math.abs(id.hashCode()) % colors.size();
    return colors.get(code);
  }
}
