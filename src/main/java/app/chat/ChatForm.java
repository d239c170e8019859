/*
 * Builds a chat form model from a Hashtable of configuration values and turns it back into JSON.
 * The constructor copies four string entries and converts each map in the message list into a
 * ChatMessage. toString rebuilds a Hashtable from whichever fields are non-null and hands it to
 * JsonUtil.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ChatForm {

    public final String visitorQuestion;
    public final String formType;
    public final String departmentName;
    public final String title;
    /**
     * Stays null when the config has no "msglist" entry, so code reading it must check for null
     * before iterating.
     */
    public ArrayList messages;

    public ChatForm(Hashtable config) {
        visitorQuestion = (String) config.get("visitor_question");
        formType = (String) config.get("form_type");
        departmentName = (String) config.get("dname");
        title = (String) config.get("title");

        ArrayList messages = (ArrayList) config.get("msglist");
        if (messages != null) {
            this.messages = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                // Each list element must be a Hashtable, or the cast throws ClassCastException.
                Hashtable hashtable = (Hashtable) messages.get(i);
                this.messages.add(new ChatMessage(hashtable));
            }
        }
    }

    @Override
    public final String toString() {
        Hashtable hashtable = new Hashtable();
        if (visitorQuestion != null) {
            hashtable.put("visitor_question", visitorQuestion);
        }
        if (formType != null) {
            hashtable.put("form_type", formType);
        }
        if (departmentName != null) {
            hashtable.put("dname", departmentName);
        }
        if (title != null) {
            hashtable.put("title", title);
        }
        if (messages != null) {
            hashtable.put("msglist", messages);
        }
        return app.json.JsonUtil.toJson(hashtable);
    }
}
