/*
 * Mutable integer rectangle edges: left, top, right and bottom.
 */
package com.garvolor.core.data

interface IRect {
    var left: Int
    var top: Int
    var right: Int
    var bottom: Int
}
