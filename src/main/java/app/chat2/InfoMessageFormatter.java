/*
 * Turns an info message into a localized sentence. It reads the trimmed names of the listed user
 * and the operation user, maps the message mode to a b_2 entry by string matching, and picks a
 * string resource for that entry, inserting a name where the template needs one. Null is returned
 * when there is no mode, no entry matches, or a transfer has no target name.
 */
package app.chat2;

import android.content.Context;

import app.format.MessageFormatter;
import app.resources.StringRes;
import app.text.StringUtils;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.domain.entities.b_2;
import com.zoho.livechat.android.utils.m_2;
import kotlin.jvm.internal.Intrinsics;

public abstract class InfoMessageFormatter {
    public static final String formatInfoMessage(Context context, Message.InfoMessage infoMessage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infoMessage, "infoMessage");
        Message.User userList = infoMessage.getUserList();
        String listName;
        // Null when the user list or its name is null, otherwise the name after StringUtils.trim.
        // Only AddSupportRepresentative uses this value.
        String userName = (userList == null || (listName = userList.getName()) == null) ? null : StringUtils.trim(listName).toString();
        Message.User operationUser = infoMessage.getOperationUser();
        String operationName;
        // Same rule for the operation user. This name fills the transfer, forward, join and
        // monitor templates.
        String operationUserName = (operationUser == null || (operationName = operationUser.getName()) == null) ? null : StringUtils.trim(operationName).toString();
        String mode = infoMessage.getMode();
        if (mode == null) {
            return null;
        }
        // Underscores are removed so that a mode written with or without them can match the same
        // entry.
        String modeWithoutUnderscores = StringUtils.replace(mode, "_", "");
        b_2[] values = b_2.values();
        int length = values.length;
        b_2 infoType = null;
        // find the type whose value matches the mode, also when underscores are ignored
        for (int i = 0; i < length; i++) {
            b_2 entry = values[i];
            String value = entry.getValue();
            Intrinsics.checkNotNullParameter(value, "<this>");
            // The first test checks the raw value against the stripped mode; the second compares
            // both with underscores removed. The first entry in values() order that passes wins,
            // so entry order decides when several could match.
            if (StringUtils.contains(value, modeWithoutUnderscores)
                    || StringUtils.contains(StringUtils.replace(value, "_", ""), StringUtils.replace(modeWithoutUnderscores, "_", ""))) {
                infoType = entry;
                break;
            }
        }
        if (infoType == null) {
            return null;
        }
        int messageRes;
        switch (infoType) {
            case AddSupportRepresentative:
                // Named templates pass the name through m_2.C and MessageFormatter first, and
                // m_2.C receives null when the name was missing.
                return context.getString(StringRes.livechat_messages_info_operator_joined, MessageFormatter.getInstance().format(m_2.C(userName), null));
            case AcceptTransfer:
                return context.getString(StringRes.livechat_messages_info_transfer_accept, MessageFormatter.getInstance().format(m_2.C(operationUserName), null));
            case AcceptForward:
                return context.getString(StringRes.livechat_messages_info_acceptforward, MessageFormatter.getInstance().format(m_2.C(operationUserName), null));
            case ForwardSupport:
                return context.getString(StringRes.livechat_messages_info_forward, MessageFormatter.getInstance().format(m_2.C(operationUserName), null));
            case JoinSupport:
                return context.getString(StringRes.livechat_messages_info_operator_joined, MessageFormatter.getInstance().format(m_2.C(operationUserName), null));
            // ReOpen, EndChat and the three missed cases use fixed strings with no arguments,
            // resolved after the switch.
            case ReOpen:
                messageRes = StringRes.livechat_messages_info_reopen;
                break;
            case EndChat:
                messageRes = StringRes.livechat_messages_info_endchat;
                break;
            case MissedChat:
            case ChatMissed:
            case BotTransferMissed:
                messageRes = StringRes.livechat_messages_info_missedchat;
                break;
            case ChatMonitorJoin:
                return context.getString(StringRes.livechat_messages_info_operator_joined, MessageFormatter.getInstance().format(m_2.C(operationUserName), null));
            case Transfer: {
                // Transfer needs both the operation user name and the target's name. The target
                // name is used untrimmed, and a missing target or name returns null.
                Message.User transferTo = infoMessage.getTransferTo();
                if (transferTo != null) {
                    String transferName = transferTo.getName();
                    if (transferName != null) {
                        return context.getString(StringRes.livechat_messages_info_agenttransfer, MessageFormatter.getInstance().format(m_2.C(operationUserName), null), MessageFormatter.getInstance().format(m_2.C(transferName), null));
                    }
                }
                return null;
            }
            default:
                // Reached for any b_2 entry not listed above.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return context.getString(messageRes);
    }
}
