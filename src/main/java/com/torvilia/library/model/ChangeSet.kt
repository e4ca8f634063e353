/*
 * Wraps a nullable list of change items and turns their comments into module build entries.
 * getChangeModule calls getCommit, parses each comment string as JSON into the private
 * CommitModel, and wraps the name taken from its value in a DialogModuleBuildInfo.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.utils.JsonUtils

data class ChangeSet(val items: MutableList<ChangeItem>?) : MineBexBaseModel() {

    /**
     * A null list counts as empty, the same as a list with no items.
     */
    fun isEmpty(): Boolean = items?.isEmpty() ?: true

    fun getCommit(): MutableList<String> {
        val commitList = mutableListOf<String>()
        items?.forEach {
            // Null comments become empty strings, so the result has one entry per item.
            commitList.add(it.comment ?: "")
        }
        return commitList
    }

    fun getChangeModule(): MutableList<DialogModuleBuildInfo> {
        val changeModuleList = mutableListOf<DialogModuleBuildInfo>()
        // Commits for which JsonUtils.fromJson returns null are skipped, so the result can be shorter than
        // items.
        getCommit().forEach { commitStr ->
            JsonUtils.fromJson(commitStr, CommitModel::class.java)?.let {
                // A null name from getName still adds an entry, whose jksName is null and whose
                // commits list is empty.
                changeModuleList.add(DialogModuleBuildInfo(it.getName()))
            }
        }
        return changeModuleList
    }

    private data class CommitModel(
        val jicheng: ModuleCommitModel?
    ) : MineBexBaseModel() {
        // Second ':'-separated segment of the value, or null if absent
        fun getName(): String? {
            // For value "a:b:c" this yields "b"; for "a" it yields null.
            return jicheng?.value?.split(':')?.getOrNull(1)
        }
    }

    private data class ModuleCommitModel(
        val key: String,
        val value: String,
        val author: String,
        val msg: String
    ) : MineBexBaseModel()
}
