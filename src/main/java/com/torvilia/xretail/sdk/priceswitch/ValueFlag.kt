/*
 * A mutable box around one boolean, readable and writable in place.
 */
package com.torvilia.xretail.sdk.priceswitch

class ValueFlag(var value: Boolean)
