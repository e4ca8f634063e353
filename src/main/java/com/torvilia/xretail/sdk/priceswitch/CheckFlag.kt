/*
 * A mutable box around one boolean, so holders see updates.
 */
package com.torvilia.xretail.sdk.priceswitch

class CheckFlag(var value: Boolean)
