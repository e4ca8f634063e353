package com.valsaro.minebex.utils

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Kotlin side of [JsonUtils], which does the parsing.
 */
object JsonUtil {

    /** Parses json into T, keeping T's type arguments (List<X> ...). */
    inline fun <reified T> fromJson(json: String?): T? = JsonUtils.fromJson<T>(json, object : TypeToken<T>() {}.type)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = JsonUtils.fromJson(json, clazz)

    /** Parses json into the given type (a TypeToken's type). */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = JsonUtils.fromJson<T>(json, type)

    @JvmStatic
    fun toJson(obj: Any?): String = JsonUtils.toJson(obj)

    /** A cached answer that carries a message is an error answer: throws with that message. */
    @JvmStatic
    fun checkMessage(message: String?) {
        check(message.isNullOrEmpty()) { message!! }
    }
}
