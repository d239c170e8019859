// Stands in for the rating-bar library com.smarttoolfactory.ratingbar (not served by any registry).
package com.smarttoolfactory.ratingbar.model

/** Which touches change the rating: none, taps only, or taps and horizontal drags. */
enum class GestureStrategy { None, Press, DragAndPress }

/** Steps a touched rating is rounded up to: whole items, halves, or not rounded. */
enum class RatingInterval { Full, Half, Unconstrained }
