package com.cytavel.magiccube.widget.rollingtext.strategy

/** Rolls every changed character one way: up when the amount grows, down when it falls. */
class PayNormalAnimationStrategy(val direction: Direction)
