/*
 * Action built only from a Context; presenter and adapter stay null.
 */
package com.torvilia.xretail.store.pdtmgr.action

import android.content.Context

class ModifyAction(var context: Context) : BaseAction()
