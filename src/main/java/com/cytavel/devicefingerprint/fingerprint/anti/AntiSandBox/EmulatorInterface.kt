/*
 * Declares a single boolean check, detectEmulator, for implementations to provide.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox

interface EmulatorInterface {
    fun detectEmulator(): Boolean
}
