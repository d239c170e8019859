// Stand-in for the chat SDK's info-message mode: written from its callers in the tree (the end-chat notice writes
// InfoMessageMode.EndChat.value as the "mode" of its info message).
package com.zoho.livechat.android.modules.messages.domain.entities

enum class InfoMessageMode(val value: String) {
    EndChat("end_chat")
}
