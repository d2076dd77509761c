/*
 * Declares an empty public class with no fields or methods.
 */
package com.Galnelio.framework.mmkv.base;

public class DelMMKVutils {
}
