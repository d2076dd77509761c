/*
 * Concrete grid card that uses AbsGridCard's behaviour unchanged.
 */
package com.cytavel.library.lego.helper.grid

class DefaultGridCard : AbsGridCard()
