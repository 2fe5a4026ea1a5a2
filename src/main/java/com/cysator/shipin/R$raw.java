/*
 * Holds one raw resource id, which Resources.openRawResource opens as a byte stream.
 */
package com.cysator.shipin;

public final class R$raw {
  /**
   * 字体
   */
  public static final int droidsans = 0x7f10000b;

  private R$raw() {}
}
