/*
 * Builds a new object on every call, chosen by the slot fixed at construction. Slot 0 gives a
 * shared flow, and slots 1 and 3 give a knowledge base repository built from the application. Slot
 * 2 gives a state flow starting at null, and any other slot gives one starting at
 * LoadState.NotInitiated. The companion holds one instance for each slot from 0 to 4.
 */
package app.knowledgebase.tasks

import com.zoho.livechat.android.provider.MobilistenInitProvider
import common.getKnowledgeBaseRepository
import app.context.AppContextProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import repository.KnowledgeBaseRepository

class ConfigFactory(
    private val slot: Int
) : () -> Any? {

    override fun invoke(): Any? = when (slot) {
        0 -> MutableSharedFlow<Any?>()
        1 -> createConfig()
        2 -> createStateFlow()
        3 -> createConfig()
        else -> createStateFlow()
    }

    private fun createConfig(): KnowledgeBaseRepository {
        val repository = KnowledgeBaseRepository.instance
        val application = MobilistenInitProvider.A
        // The !! makes this throw when getApplication() returns null, so the application must be
        // available before slots 1 or 3 are invoked.
        return getKnowledgeBaseRepository(AppContextProvider.getApplication()!!)
    }

    private fun createStateFlow(): Any = when (slot) {
        2 -> MutableStateFlow<Any?>(null)
        else -> MutableStateFlow(LoadState.NotInitiated)
    }

    companion object {
        val CONFIG_FACTORY = ConfigFactory(0)
        val CONFIG_FLOW_FACTORY = ConfigFactory(1)
        val STATE_FACTORY = ConfigFactory(2)
        val CONFIG_ALT_FACTORY = ConfigFactory(3)
        val STATE_ALT_FACTORY = ConfigFactory(4)
    }
}
