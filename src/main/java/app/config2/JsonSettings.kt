/*
 * Sets c and a to true and b to false on a given h_2.
 */
package app.config2

import b8.h_2

object JsonSettings : (h_2) -> Unit {
    override fun invoke(dsl: h_2) {
        dsl.c = true

        dsl.a = true

        dsl.b = false
    }
}
