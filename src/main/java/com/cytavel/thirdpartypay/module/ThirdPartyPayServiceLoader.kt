package com.cytavel.thirdpartypay.module

/**
 * Finds the channel wrapper classes listed for a base type in META-INF/services/<base type>, one
 * class name per line ('#' starts a comment). Unlike java.util.ServiceLoader it hands back the
 * classes, since wrappers are made with a Context.
 */
object ThirdPartyPayServiceLoader {

    fun load(service: Class<*>, classLoader: ClassLoader?): List<Class<*>> {
        val loader = classLoader ?: Thread.currentThread().contextClassLoader ?: return emptyList()
        val names = LinkedHashSet<String>()
        loader.getResources("META-INF/services/${service.name}").toList().forEach { url ->
            url.openStream().bufferedReader().useLines { lines ->
                lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach { names.add(it) }
            }
        }
        return names.mapNotNull { name ->
            try {
                Class.forName(name, false, loader).takeIf { service.isAssignableFrom(it) }
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }
}
