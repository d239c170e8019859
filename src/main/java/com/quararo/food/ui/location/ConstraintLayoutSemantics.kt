// Measurer and designInfoProvider are published-internal API of the constraint layout library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.quararo.food.ui.location

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that publishes the given measurer under the designInfoProvider semantics
 * property; it adds no other semantics, so callers that need labels or roles must set them
 * separately.
 */
class ConstraintLayoutSemantics(private val measurer: Measurer): (SemanticsPropertyReceiver) -> Unit{
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
