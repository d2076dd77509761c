package com.cytavel.magiccube.utils

object MapUtils {

    /**
     * Sets value at a key path such as "order.items[1].name"; maps missing on the way are made,
     * a list index outside the list changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun keyPathUpdate(map: MutableMap<String, Any?>, keyPath: String, value: Any?) {
        val steps = Regex("[^.\\[\\]]+|\\[\\d+]").findAll(keyPath).map { it.value }.toList()
        var current: Any? = map
        steps.forEachIndexed { i, step ->
            val last = i == steps.lastIndex
            if (step.startsWith("[")) {
                val list = current as? MutableList<Any?> ?: return
                val index = step.trim('[', ']').toInt()
                if (index !in list.indices) return
                if (last) list[index] = value else current = list[index]
            } else {
                val m = current as? MutableMap<String, Any?> ?: return
                if (last) m[step] = value else current = m.getOrPut(step) { HashMap<String, Any?>() }
            }
        }
    }
}
