// Stand-in for the chat SDK's display-card image position: written from its callers in the tree.
package com.zoho.livechat.android.modules.messages.domain.entities

enum class ImagePosition {
    Fit,
    Fill
}
