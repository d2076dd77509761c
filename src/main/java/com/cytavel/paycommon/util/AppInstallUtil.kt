package com.cytavel.paycommon.util

object AppInstallUtil {
}
