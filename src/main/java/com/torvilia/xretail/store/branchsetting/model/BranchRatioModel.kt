/*
 * Describes one ratio tier: its name, id, rate (0 by default) and a userGen flag.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BranchRatioModel(var levelName: String?,
                            var id: Long?,
                            var cmsRate: Int = 0,
                            var userGen: Boolean): MineBexBaseModel() {
    /**
     * These are declared in the body, so equals, hashCode and copy ignore them.
     */
    var delete: Int = 0

    // 是否被修改过
    var modify = false
}
