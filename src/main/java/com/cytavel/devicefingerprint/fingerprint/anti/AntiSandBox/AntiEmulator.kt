package com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox

import android.os.Build
import java.io.File

/**
 * Emulator check for the sandbox probe: emulator build values or the emulator's device files.
 */
class AntiEmulator : EmulatorInterface {

    override fun detectEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.MODEL.contains("Emulator")
                || File("/dev/qemu_pipe").exists() || File("/dev/socket/qemud").exists()
    }
}
