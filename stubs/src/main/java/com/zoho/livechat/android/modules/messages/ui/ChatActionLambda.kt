// Stand-in for the chat SDK's chat-change step of ChatFragment (ChatActionCollector runs it on each chat the view model reads).
package com.zoho.livechat.android.modules.messages.ui

/** The screen takes the chat its view model last read and refreshes its state, queue, input and title. */
fun ChatActionLambda(fragment: ChatFragment) {
    fragment.chatViewModel.F.value?.let { fragment.salesIQChat = it; fragment.refreshChat() }
}
