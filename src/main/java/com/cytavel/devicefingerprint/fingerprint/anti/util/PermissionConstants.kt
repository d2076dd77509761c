/*
 * Maps a permission-group name to the permissions in it; the location group is the only one
 * listed.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.util

import android.Manifest

/**
 * The permissions of a permission group.
 */
object PermissionConstants {

    private val GROUPS = mapOf(
        "android.permission-group.LOCATION" to arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )

    /**
     * Any other name comes back as a one-element array holding the name itself, so it is treated
     * as a single permission.
     */
    @JvmStatic
    fun getPermissions(group: String): Array<String> = GROUPS[group] ?: arrayOf(group)
}
