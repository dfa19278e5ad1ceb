/*
 * Immutable record that pairs a storage amount in bytes with a price in KRW and a display label.
 */
package com.selsarix.mobile

data class StorageProduct(
    val id: String,
    val bytes: Long,
    val priceKrw: Int,
    val label: String
)
