package com.cytavel.magiccube.v2.data

/**
 * One entry of a list element's data. Inside the item, "{{item.name}}" is the entry's name and
 * "{{index}}" its index (the list's scope names); other fields come from the enclosing scope or
 * the card's data.
 */
class ListItemScopeData(
    private val entry: Any?,
    index: Int,
    private val itemKey: String?,
    wholeData: Data?,
    private val parent: ScopeData?,
    forTemplate: String?
) : ScopeData(entry, index, wholeData, parent, forTemplate) {

    private var scopeIndexPrefixName: String? = null

    /** The item layout's key: the entry's value at itemKey (blank without one). */
    val itemType: Int
        get() = (itemKey?.let { (entry as? Map<*, *>)?.get(it) }?.toString() ?: "").hashCode()

    fun bindScopePrefixName(scopePrefixName: String?, scopeIndexPrefixName: String?) {
        this.scopePrefixName = scopePrefixName ?: "item"
        this.scopeIndexPrefixName = scopeIndexPrefixName ?: "index"
    }

    override fun getValue(keyPath: String): Any? = when {
        keyPath == scopeIndexPrefixName -> index
        keyPath == scopePrefixName -> entry
        keyPath.startsWith("$scopePrefixName.") -> super.getValue(keyPath.substringAfter('.'))
        else -> (parent ?: wholeData)?.getValue(keyPath)
    }
}
