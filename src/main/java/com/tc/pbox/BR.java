/*
 * Holds the binding-variable id table, which has only the catch-all id zero.
 */
package com.tc.pbox;

public class BR {
  public static final int _all = 0;
}
