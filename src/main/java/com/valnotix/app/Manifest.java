package com.valnotix.app;

/**
 * Permission name string, built by prefixing this application's package.
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.valnotix.app.permission.JPUSH_MESSAGE";
  }
}
