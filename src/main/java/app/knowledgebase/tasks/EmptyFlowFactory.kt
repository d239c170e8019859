/*
 * Each call returns a new MutableSharedFlow, so callers never share one.
 */
package app.knowledgebase.tasks

import kotlinx.coroutines.flow.MutableSharedFlow

object EmptyFlowFactory : () -> Any? {
    override fun invoke(): Any? {
        return MutableSharedFlow<Any?>()
    }
}
