/*
 * Adapts a key lambda that takes an item into an index-based key lookup over items.
 */
package com.selsarix.mobile

class DownloadSelectionItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
