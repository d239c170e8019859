// Stand-in for the chat SDK's message sync result: written from its callers in the tree (the repository's
// fetchMessages builds it from the server's "more data" flag and whether the bottom sync is complete). Before any
// fetch (the defaults) nothing is known to be left to load, older or newer.
package com.zoho.livechat.android.modules.messages.domain.entities

data class MessageSyncData(
    val moreDataAvailable: Boolean = false,
    val isBottomSyncCompleted: Boolean = true
)
