/*
 * Returns a new MutableStateFlow initialised to an empty list on each call.
 */
package app.knowledgebase.tasks

import kotlinx.coroutines.flow.MutableStateFlow

object ResultFlowFactoryAlt2 : () -> Any? {
    override fun invoke(): Any? {
        return MutableStateFlow(emptyList<Any?>())
    }
}
