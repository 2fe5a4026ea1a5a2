/*
 * Holds one menu resource id, the value MenuInflater.inflate takes to build that menu.
 */
package com.cysator.shipin;

public final class R$menu {
  public static final int bottom_nav_menu = 0x7f0d0000;

  private R$menu() {}
}
