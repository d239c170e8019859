// Stand-in for the chat SDK's message meta type: written from its callers in the tree (the content moderation notices).
package com.zoho.livechat.android.modules.messages.domain.entities

enum class MetaType {
    ContentModerationWaring,
    ContentModerationClose,
    ContentModerationBlock
}
