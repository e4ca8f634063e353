/*
 * Carries one nullable iid as a data class with generated equals, hashCode and copy.
 */
package com.torvilia.xretail.store.selfproduct.success

data class SelfPublishSuccessProduct(val iid: String?)
