package com.ixtevia.firescreen.prank;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
