/*
 * Mutable box holding a single button type integer.
 */
package com.torvilia.xretail.store.pdtmgr.event

class ButtonTypeHolder(var buttonType: Int)
