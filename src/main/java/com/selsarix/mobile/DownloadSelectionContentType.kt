/*
 * Adapts a content-type lambda that takes an item into one that takes a list index, by looking up
 * items[index].
 */
package com.selsarix.mobile

class DownloadSelectionContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
