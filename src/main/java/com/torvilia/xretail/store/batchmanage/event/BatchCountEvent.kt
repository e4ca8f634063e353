/*
 * Carries a count, with null becoming 0, plus a checked flag.
 */
package com.torvilia.xretail.store.batchmanage.event

class BatchCountEvent(count: Int?, val checked: Boolean) {
    val count = count ?: 0
}
