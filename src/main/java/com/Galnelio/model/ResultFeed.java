/*
 * Adds no members, so it carries only what Feed itself defines.
 */
package com.Galnelio.model;

public class ResultFeed extends Feed {
}
