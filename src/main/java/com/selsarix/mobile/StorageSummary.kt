/*
 * Immutable snapshot of used, limit and available bytes, together with a list of storage products.
 */
package com.selsarix.mobile

data class StorageSummary(
    val usedBytes: Long,
    val limitBytes: Long,
    val availableBytes: Long,
    val products: List<StorageProduct>
)
