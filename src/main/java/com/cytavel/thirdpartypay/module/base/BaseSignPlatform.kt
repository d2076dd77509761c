package com.cytavel.thirdpartypay.module.base

abstract class BaseSignPlatform {
}
