/*
 * Handles each incoming message: when its meta reports a pending action or an input card, the
 * draft is saved, the input cleared and a matching hint set; the attachment button is refreshed
 * every time.
 */
package app.chat2

import app.resources.StringRes
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.ChatFragment

internal class BotActionHintHandler(
    private val fragment: ChatFragment
) : Function1<Message?, Unit> {
    override fun invoke(message: Message?) {
        if (message?.meta != null) {
            when {
                "pending".equals(message.meta?.action, true) -> {
                    this.fragment.saveDraft()
                    this.fragment.chatViewHolder.inputField.setText("")
                    this.fragment.chatViewHolder.inputField.setHint(StringRes.livechat_bot_action_pending_wait)
                }

                message.meta?.inputCard?.type != null -> {
                    this.fragment.saveDraft()
                    this.fragment.chatViewHolder.inputField.setText("")
                    this.fragment.chatViewHolder.inputField.setHint(StringRes.livechat_bot_input_hint)
                }
            }
        }
        this.fragment.updateAttachmentButton()
    }
}
