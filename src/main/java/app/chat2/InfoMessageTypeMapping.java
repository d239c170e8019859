/*
 * Builds, once when the class loads, a lookup table from each b_2 ordinal to a case number from 1
 * to 12 for the twelve types listed here.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.domain.entities.b_2;

public abstract class InfoMessageTypeMapping {
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$b_2;

    static {
        // Sized by the number of entries, so any b_2 entry not assigned below keeps the value 0.
        int[] iArr = new int[b_2.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only its
        // slot at 0 and the later assignments still run.
        try {
            iArr[b_2.AddSupportRepresentative.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.AcceptTransfer.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.AcceptForward.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.ForwardSupport.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.JoinSupport.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.ReOpen.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.EndChat.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.MissedChat.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.ChatMissed.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.BotTransferMissed.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.ChatMonitorJoin.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[b_2.Transfer.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        // Published only after every slot is written. For example, EndChat's slot holds 7 and
        // Transfer's holds 12.
        $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$b_2 = iArr;
    }
}
