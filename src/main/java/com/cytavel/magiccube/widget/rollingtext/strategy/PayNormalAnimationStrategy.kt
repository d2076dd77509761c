package com.cytavel.magiccube.widget.rollingtext.strategy

class PayNormalAnimationStrategy {
}
