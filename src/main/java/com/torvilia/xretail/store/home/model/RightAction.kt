/*
 * Maps the JSON for a top-right action to nested models through Gson's SerializedName keys: type
 * sits beside an optional Forward and an optional More, which holds optional Delete and Edit
 * entries. Every field is nullable except isFirstForward, and every type extends MineBexBaseModel.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 右上角按钮
 */
data class RightAction(
        @SerializedName("forward") val forward: Forward? ,
        @SerializedName("more") val more: More?,
        @SerializedName("type") val type: String?
): MineBexBaseModel(){

        /**
         * isFirstForward is the only var in this file, so it alone can change after parsing; param
         * carries string key-value pairs next to the target.
         */
        data class Forward(
                @SerializedName("param") val param: HashMap<String,String>?,
                @SerializedName("isFirstForward") var isFirstForward: Boolean,
                @SerializedName("title") val title: String?,
                @SerializedName("target") val target:String?
        ): MineBexBaseModel()

        data class More(
                @SerializedName("delete") val delete: Delete?,
                @SerializedName("edit") val edit: Edit?
        ): MineBexBaseModel(){

                /**
                 * Delete carries only a title, while Edit adds a target.
                 */
                data class Delete(
                        @SerializedName("title") val title:String?
                ): MineBexBaseModel()

                data class Edit(
                        @SerializedName("target") val target:String?,
                        @SerializedName("title") val title: String?
                ): MineBexBaseModel()
        }
}
