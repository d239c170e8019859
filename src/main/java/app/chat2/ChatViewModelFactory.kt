/*
 * Builds, on each call, one of the chat screen's helper objects, chosen by the index fixed at
 * construction. Most indices wrap the value from ChatViewModel.c or ChatViewModel.b in a new
 * use-case object. Index 12 instead casts the view model's c property to CommonRepository, and
 * indices 13 to 15 hand back read-only state flows. Because the class is a Function0, it can be
 * passed wherever a no-argument supplier of Any is expected.
 */
package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import common.CommonDataReader
import commondata.CommonRepository
import app.conversation.ConversationDeleter
import app.conversation.ConversationMarker
import app.conversation.ConversationMuter
import app.conversation.ConversationReader
import app.conversation.ConversationSearcher
import app.conversation.DraftSaver
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.messages.usecases.ConversationFetcher
import messages.MessageCleaner
import messages.MessageCounter
import app.messages.usecases.MessageDeleter
import messages.MessageFetcher
import messages.MessageFlagger
import messages.MessageMarker
import messages.MessageObserver
import messages.MessageReader
import messages.MessageRemover
import messages.MessageRetrier
import messages.MessageSaver
import app.messages.usecases.MessageSender
import messages.MessageSyncer
import messages.MessageTracker
import app.messages.usecases.MessageUpdater

class ChatViewModelFactory(
    private val model: ChatViewModel,
    private val index: Int
) : Function0<Any> {
    /**
     * Every index outside 13 to 15 builds a fresh object on each call. Callers must cast the Any
     * result to the type that matches the index; for example, index 18 gives a MessageSender.
     */
    override fun invoke(): Any {
        val viewModel = this.model
        // Any unlisted index, including negatives and values above 24, falls through to a
        // MessageMarker, so an out-of-range index returns an object of the wrong type instead of
        // failing.
        return when (this.index) {
            0 -> MessageFetcher(ChatViewModel.c(viewModel))
            1 -> MessageSyncer(ChatViewModel.c(viewModel))
            2 -> MessageCleaner(ChatViewModel.c(viewModel))
            3 -> ConversationMarker(ChatViewModel.b(viewModel))
            4 -> MessageFlagger(ChatViewModel.c(viewModel))
            5 -> MessageSaver(ChatViewModel.c(viewModel))
            6 -> MessageRemover(ChatViewModel.c(viewModel))
            7 -> ConversationFetcher(ChatViewModel.c(viewModel))
            8 -> MessageReader(ChatViewModel.c(viewModel))
            9 -> ConversationMuter(ChatViewModel.b(viewModel))
            10 -> ConversationDeleter(ChatViewModel.b(viewModel))
            11 -> DraftSaver(ChatViewModel.b(viewModel))
            // Unlike its neighbours, this branch reads the view model's c property directly and
            // casts it, which throws ClassCastException if the value is not a CommonRepository.
            12 -> CommonDataReader(viewModel.c.value as CommonRepository)
            13, 14, 15 -> getDataSource()
            16 -> MessageTracker(ChatViewModel.c(viewModel))
            17 -> MessageObserver(ChatViewModel.c(viewModel))
            18 -> MessageSender(ChatViewModel.c(viewModel))
            19 -> ConversationReader(ChatViewModel.b(viewModel))
            20 -> MessageUpdater(ChatViewModel.c(viewModel))
            21 -> MessageRetrier(ChatViewModel.c(viewModel))
            22 -> ConversationSearcher(ChatViewModel.b(viewModel))
            23 -> MessageDeleter(ChatViewModel.c(viewModel))
            24 -> MessageCounter(ChatViewModel.c(viewModel))
            else -> MessageMarker(ChatViewModel.c(viewModel))
        }
    }

    // Read-only view of the view model's state flow for cases 13, 14 and 15
    private fun getDataSource(): StateFlow<*> {
        val viewModel = this.model
        // This is only reached from invoke with 13, 14 or 15, so the else branch serves 15: 13
        // maps to K, 14 to D and 15 to F.
        return when (this.index) {
            13 -> viewModel.K.asStateFlow()
            14 -> viewModel.D.asStateFlow()
            else -> viewModel.F.asStateFlow()
        }
    }
}
