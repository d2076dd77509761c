package com.cytavel.thirdpartypay.listener

abstract class UnSignDetainListener {
}
