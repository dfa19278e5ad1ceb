/*
 * Returns null as the content type for any item, so all rows share one type.
 */
package com.selsarix.mobile

object MultiplePhotoDeleteItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
