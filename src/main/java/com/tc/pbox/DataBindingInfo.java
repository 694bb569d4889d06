/*
 * Empty marker class that declares no fields or methods.
 */
package com.tc.pbox;

public class DataBindingInfo {
}
