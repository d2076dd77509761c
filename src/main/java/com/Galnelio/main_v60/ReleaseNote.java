/*
 * Declares ReleaseNote, an empty public class with no members.
 */
package com.Galnelio.main_v60;

public class ReleaseNote {

}
