/*
 * Holds three constant int arrays of raw values, grouped under icon, surface and top-bar names.
 */
package com.prilaria.word;

public final class AttrIds {
  public static final int[] iconAttrs = {
      2130903120
  };
  public static final int[] surfaceAttrs = {
      16842976,
      16843049,
      16843685,
      2130903356
  };
  public static final int[] topBarAttrs = {
      2130903495,
      2130903498,
      2130903721
  };
}
