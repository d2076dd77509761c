/*
 * Integer codes for experiment lifecycle states, compared by value, with all three codes distinct.
 */
package com.cytavel.configcenterclient.abtest

val TWEAK_STATE_CLOSE = -1 //实验下线

val TWEAK_STATE_OPEN = 1 //实验进入，有条件的实验分桶，无条件直接进入实验分支

val TWEAK_STATE_FULL_OPEN = 2 //实验推全，不需要客户端再次判断，直接取值
