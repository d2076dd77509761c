/*
 * Immutable pair of a device model name and its system version.
 */
package com.cytavel.devicefingerprint.entity

data class Deviceconfig(val model: String, val systemVersion: String)
