/*
 * Each call returns a new MutableStateFlow whose initial value is null.
 */
package app.knowledgebase.tasks

import kotlinx.coroutines.flow.MutableStateFlow

object NullFlowFactory : () -> Any? {
    override fun invoke(): Any? {
        return MutableStateFlow<Any?>(null)
    }
}
