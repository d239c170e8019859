/*
 * Models one chat message parsed from a response Hashtable and serializes it back to JSON. The
 * constructor reads the text and the sender. When a "meta" entry exists, it wraps that entry in
 * FormData and immediately derives labelRes through resolveLabel. toString writes out only the
 * non-null text, sender and meta.
 */
package app.chat;

import androidx.appcompat.widget.t_2;

import app.resources.StringRes;

import java.util.Hashtable;

import form.FormData;

public final class ChatMessage {

    public String text;
    public final String senderName;
    /**
     * Null until resolveLabel finds a matching prechat field or a department list; an unmatched
     * case leaves any earlier value in place.
     */
    public Integer labelRes;
    public FormData meta;

    public ChatMessage(Hashtable response) {
        this.text = (String) response.get("msg");
        this.senderName = (String) response.get("dname");
        if (response.containsKey("meta")) {
            this.meta = new FormData((Hashtable)response.get("meta"));
            resolveLabel();
        }
    }

    // Picks the label string for the prechat form entry described by the meta data
    public void resolveLabel() {
        if (meta != null) {
            // -1 means no match, so labelRes is assigned only when one of the branches picked a
            // resource.
            int resourceId = -1;
            if (meta.field != null) {
                String name = (String) ((t_2) meta.field).f;
                // The comparison ignores case, so a field named "Visitor_Email" still selects the
                // email label.
                if (name.equalsIgnoreCase("visitor_name")) {
                    resourceId = StringRes.livechat_messages_prechatform_conversation_name;
                } else if (name.equalsIgnoreCase("visitor_email")) {
                    resourceId = StringRes.livechat_messages_prechatform_conversation_email;
                } else if (name.equalsIgnoreCase("visitor_phone")) {
                    resourceId = StringRes.livechat_messages_prechatform_conversation_phone;
                } else if (name.equalsIgnoreCase("campaign")) {
                    resourceId = StringRes.livechat_messages_prechatform_conversation_campaign;
                }
            } else if (meta.departments != null) {
                resourceId = StringRes.livechat_messages_prechatform_conversation_dept;
            }
            if (resourceId != -1) {
                labelRes = resourceId;
            }
        }
    }

    @Override
    public final String toString() {
        Hashtable hashtable = new Hashtable();
        if (text != null) {
            hashtable.put("msg", text);
        }
        if (senderName != null) {
            hashtable.put("dname", senderName);
        }
        if (meta != null) {
            hashtable.put("meta", meta.toHashtable());
        }
        return app.json.JsonUtil.toJson(hashtable);
    }
}
