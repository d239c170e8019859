// Stand-in for the chat SDK's info-message type (an R8-renamed enum): written from its callers in the tree. The
// callers match an info message's mode against each constant's value (InfoMessageFormatter) and compare modes with
// ChatMonitorJoin.value (ChatController). The first constant whose value contains the mode wins, so Transfer stands
// before AcceptTransfer, whose value contains "transfer".
package com.zoho.livechat.android.modules.messages.domain.entities;

public enum b_2 {
    ChatMonitorJoin("chat_monitor_join"),
    AddSupportRepresentative("add_support_representative"),
    Transfer("transfer"),
    AcceptTransfer("accept_transfer"),
    AcceptForward("accept_forward"),
    ForwardSupport("forward_support"),
    JoinSupport("join_support"),
    ReOpen("reopen"),
    EndChat("end_chat"),
    MissedChat("missed_chat"),
    ChatMissed("chat_missed"),
    BotTransferMissed("bot_transfer_missed");

    private final String value;

    b_2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
