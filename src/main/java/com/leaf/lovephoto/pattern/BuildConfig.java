package com.leaf.lovephoto.pattern;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
