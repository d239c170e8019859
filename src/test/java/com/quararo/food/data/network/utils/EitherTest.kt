/*
 * Checks that map, flatMap and getOrElse pass a Left through without calling their function and
 * apply it to a Right, and that fold runs only the branch for the side it holds.
 */
package com.quararo.food.data.network.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EitherTest {

    @Test
    fun mapAndFlatMapPassALeftThroughAndRewrapARight() {
        var called = false
        val left: Either<String, Int> = Either.Left("offline")
        assertEquals(Either.Left("offline"), left.map { called = true; it + 1 })
        assertEquals(Either.Left("offline"), left.flatMap { called = true; Either.Right(it) })
        // Neither lambda ran for the Left.
        assertTrue(!called)
        assertEquals(7, left.getOrElse(7))

        val right: Either<String, Int> = Either.Right(2)
        // map is infix, so it is called here without a dot.
        assertEquals(Either.Right(3), right map { it + 1 })
        // flatMap can turn a Right into a Left.
        assertEquals(Either.Left("empty"), right.flatMap { Either.Left("empty") })
        assertEquals(2, right.getOrElse(7))
    }

    @Test
    fun foldRunsOnlyTheMatchingBranch() {
        val seen = mutableListOf<String>()
        Either.Left("e").fold({ seen += "left:$it" }, { seen += "right" })
        Either.Right(5).fold({ seen += "left" }, { seen += "right:$it" })
        // The order shows that each fold ran its matching branch once and the other not at all.
        assertEquals(listOf("left:e", "right:5"), seen)
    }
}
