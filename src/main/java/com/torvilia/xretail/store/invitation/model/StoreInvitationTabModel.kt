/*
 * A tab's title and the int that fragments receive as tabType.
 */
package com.torvilia.xretail.store.invitation.model

import com.valsaro.minebex.model.MineBexBaseModel

class StoreInvitationTabModel(var tabName: String, var tabValue: Int) : MineBexBaseModel()
