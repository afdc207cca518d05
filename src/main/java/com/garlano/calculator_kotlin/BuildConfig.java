/**
 * Automatically generated file (the build's BuildConfig), with the fields the code reads.
 */
package com.garlano.calculator_kotlin;

public final class BuildConfig {
  public static final String FLAVOR = "";
}
