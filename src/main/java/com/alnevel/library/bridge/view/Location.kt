/*
 * Holds four integer edge offsets and reports whether any is nonzero.
 */
package com.alnevel.library.bridge.view

class Location {
    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0

    fun hasAnyValue(): Boolean {
        return left != 0 || right != 0 || top != 0 || bottom != 0
    }
}
