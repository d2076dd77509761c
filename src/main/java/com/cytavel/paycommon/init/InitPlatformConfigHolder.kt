package com.cytavel.paycommon.init

object InitPlatformConfigHolder {
}
