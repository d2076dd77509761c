/*
 * Turns field templates written against a loop's scope variable into key paths on the data being
 * iterated, using this scope's item index and its for template. When a scope prefix is rewritten,
 * the result is passed up the chain of parent scopes, so nested loops resolve to one full path.
 * isScopeTemplate lets callers check whether a template belongs to this scope.
 */
package com.cytavel.magiccube.v2.data

import com.cytavel.magiccube.v2.template.Grammar

open class ScopeData(
    data: Any? = null,
    val index: Int,
    val wholeData: Data? = null,
    private val parentScopeData: ScopeData? = null,
    private val forTemplate: String? = null
) : Data(data) {

    override fun parseListItemIndex(): Int {
        return index
    }

    /**
     * Returns an empty string for blank input or for text that Grammar does not accept as a field
     * template.
     */
    override fun parseKeyPathTemplate(template: String?): String {
        if (template.isNullOrBlank()) return ""
        if (!Grammar.isFieldTemplate(template)) return ""

        return parseKeyPath(Grammar.formatFieldTemplate(template))
    }

    /**
     * If the formatted for template is "list" and the index is 2, a prefix of "item" turns
     * "item.name" into "list[2].name". Without a for template, the input comes back unchanged.
     */
    private fun parseKeyPath(template: String): String {
        var result = template
        val forFieldTemplate = Grammar.formatFieldTemplate(forTemplate ?: "")

        if (result.startsWith("$scopePrefixName.") && forFieldTemplate.isNotBlank()) {
            // 将当前作用域前缀替换为 forFieldTemplate[index]
            result = result.replaceFirst(scopePrefixName.toString(), "$forFieldTemplate[$index]")
            // 继续交给父级作用域处理
            if (parentScopeData != null && result.startsWith("${parentScopeData.scopePrefixName}.")) {
                result = parentScopeData.parseKeyPath(result)
            }
        }
        return result
    }

    /**
     * 判断字段模版是否以当前作用域前缀开头
     */
    internal fun isScopeTemplate(template: String?): Boolean {
        if (template.isNullOrBlank() || !Grammar.isFieldTemplate(template)) {
            return false
        }
        val formatedTemplate: String = Grammar.formatFieldTemplate(template)
        val scopePrefixName = scopePrefixName
        // A blank prefix never matches. The trailing dot keeps a prefix of "item" from matching
        // "items.x".
        return if (scopePrefixName.isNullOrBlank() || !formatedTemplate.startsWith("$scopePrefixName.")
        ) {
            false
        } else true
    }
}
