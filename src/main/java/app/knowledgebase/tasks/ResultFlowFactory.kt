/*
 * Each call returns a new MutableStateFlow that starts as an empty list.
 */
package app.knowledgebase.tasks

import kotlinx.coroutines.flow.MutableStateFlow

object ResultFlowFactory : () -> Any? {
    override fun invoke(): Any? {
        return MutableStateFlow(emptyList<Any?>())
    }
}
