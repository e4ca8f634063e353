/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.torvilia.xretail.store.selfproduct.success

class SelfProductHolder {
}
