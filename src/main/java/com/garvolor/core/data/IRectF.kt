/*
 * Four mutable float edges, left, top, right and bottom, each set separately.
 */
package com.garvolor.core.data

interface IRectF {
    var left: Float
    var top: Float
    var right: Float
    var bottom: Float
}
