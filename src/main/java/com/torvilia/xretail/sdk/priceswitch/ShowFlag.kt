/*
 * A mutable box around one boolean, passed and updated by reference.
 */
package com.torvilia.xretail.sdk.priceswitch

class ShowFlag(var value: Boolean)
