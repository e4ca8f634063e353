/*
 * Mutable box holding a single enabled flag.
 */
package com.torvilia.xretail.store.pdtmgr.event

class FlagHolder(var enabled: Boolean)
