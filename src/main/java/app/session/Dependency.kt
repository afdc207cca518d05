/*
 * Pairs a d_2 mutex with an optional, reassignable i_2 subscriber that starts as null.
 */
package app.session

import U7.d_2
import s5.i_2

internal data class Dependency(
    val mutex: d_2,
    var subscriber: i_2? = null
)
