/*
 * Gathers failure helpers and the profile parser under one Java facade class. failure, wrapFailure
 * and resultFailure are aliases that all delegate to toFailure. parseProfile throws JSONException
 * when id, name, type or config is missing.
 */
@file:JvmMultifileClass
@file:JvmName("CoroutineUtilsKt")

package app.ui

import org.json.JSONObject

/** Rethrows the failure a coroutine was resumed with. */
fun throwOnFailure(value: Any?) = N1.w_2.P(value)

/** The failure value of a caught exception (a Result's failure box). */
fun toFailure(exception: Throwable): Any = N1.w_2.p(exception)

fun failure(exception: Throwable): Any = toFailure(exception)

fun wrapFailure(exception: Throwable): Any = toFailure(exception)

fun resultFailure(exception: Throwable): Any = toFailure(exception)

/** One entry of profiles.json. */
fun parseProfile(o: JSONObject): I1.Profile =
    I1.Profile(o.getString("id"), o.getString("name"), o.getString("type"), o.getString("config"))
