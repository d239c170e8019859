/*
 * Extension functions that pass a composable lambda straight to the scope's item call with no key
 * or content type, so each item is known only by its position in the list or grid.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

// One-item helpers for lazy lists and grids: each adds its content as a single item.

fun LazyListScope.addContent(compose: @Composable LazyItemScope.() -> Unit) = item(content = compose)

/**
 * addItem, singleItem and contentItem do exactly what addContent does, so any of the four names
 * gives the same result.
 */
fun LazyListScope.addItem(content: @Composable LazyItemScope.() -> Unit) = item(content = content)

fun LazyListScope.singleItem(content: @Composable LazyItemScope.() -> Unit) = item(content = content)

fun LazyListScope.contentItem(content: @Composable LazyItemScope.() -> Unit) = item(content = content)

fun LazyGridScope.setContentWithFallback(
    fallback: ((Any?) -> Unit)? = null,
    content: @Composable LazyGridItemScope.() -> Unit,
) = item(content = content)
