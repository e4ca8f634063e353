/*
 * A mutable box around one boolean, shared and changed by reference.
 */
package com.torvilia.xretail.sdk.priceswitch

class BrandFlag(var value: Boolean)
