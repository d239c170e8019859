/*
 * Sends one visitor form message to the sendmessage.ls endpoint on a background thread and turns
 * the reply into chat state. run marks the pending message Sent on HTTP 200, and Failure on any
 * other code or on an error before a status arrives. A payload that is the string
 * "context_completed" finishes the form, may assign a department and posts DepartmentRunnable kind
 * 2 to ApplicationManager.handler. A map payload becomes a ChatMessage whose form meta decides
 * between saving a form message and posting a department. The chat object is changed and synced to
 * ChatDatabase from this thread.
 */
package livechat.form;

import android.app.Application;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;
import com.zoho.livechat.android.utils.m_2;
import com.zoho.livechat.android.utils.n_2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import app.api.ChatApi;
import chat.callbacks.ChatEventListener;
import app.chat.ChatMessage;
import app.context.AppContextProvider;
import messaging.MessageFactory;
import app.chat2.ConversationFlagJob;
import app.livechat.push.ChatDatabase;
import form.FormData;
import app.json.JsonUtil;
import app.messages.MessageStatus;
import app.model.MessageType;
import registry.PendingIdRegistry;
import app.resources.StringRes;
import app.livechat.tasks.ChatSessionHolder;
import app.livechat.ui.ApplicationManager;

public final class FormMessageSender extends Thread {

    /**
     * Optional; when non-null it is written as JSON into the meta query parameter. run reads it
     * only once, so it must be set before start().
     */
    public Hashtable extraParams;

    public ChatEventListener callback;

    public final SalesIQChat chat;
    public final String visitorId;
    public final String message;
    /**
     * Id of the locally stored message whose status is set to Sent or Failure.
     */
    public final String messageId;

    /**
     * Only stores its arguments; nothing is sent until the thread is started.
     */
    public FormMessageSender(SalesIQChat chat, final String visitorId, final String message,final String messageId) {
        this.chat = chat;
        this.visitorId = visitorId;
        this.message = message;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // With a null visitor id or message, the thread ends without a request or any status
        // change.
        if(visitorId != null && message != null) {
            URLConnection connection = null;
            // Tells the catch whether an HTTP status was obtained. After that point, errors such
            // as a bad reply body leave the status already set.
            boolean statusRead = false;
            try {
                final String enc = "UTF-8";
                // Only the message is URL-encoded, using UTF-8 form encoding, so "hi there" is
                // sent as "hi+there". The visitor id goes in unencoded.
                URL url = new URL(ChatApi.getBaseUrl() + "/" + LiveChatUtil.getScreenName() + "/sendmessage.ls?avuid=" + visitorId + "&msg=" + URLEncoder.encode(message, enc));
                if(extraParams != null) {
                    url = new URL(url.toString() + "&meta=" + URLEncoder.encode(JsonUtil.toJson(extraParams), enc));
                }
                LiveChatUtil.log("Form: SendMessage.ls url: "+url.toString());
                connection = url.openConnection();
                connection = LiveChatUtil.getCommonHeaders((HttpURLConnection) connection);
                ((HttpURLConnection) connection).setConnectTimeout(30000);
                ((HttpURLConnection) connection).setReadTimeout(30000);
                ((HttpURLConnection) connection).setInstanceFollowRedirects(true);

                // The request runs here; a timeout or I/O error before a status is read goes to
                // the catch below, which marks the message Failure.
                int responseCode = ((HttpURLConnection) connection).getResponseCode();
                statusRead = true;
                LiveChatUtil.log("Form: SendMessage.ls | code : " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Sent is stored before the body is read, so a reply that fails to parse keeps
                    // the Sent status.
                    MessageFactory.updateMessageStatus(chat.getChid(), messageId, MessageStatus.Sent);
                    String messageResponse = m_2.B(connection.getInputStream());

                    // The body must be a JSON array; only its first object is used, and its
                    // "objString" holds the payload. An empty array throws, and the exception is
                    // logged.
                    ArrayList responses = (ArrayList) JsonUtil.parse(messageResponse);

                    Hashtable objects = (Hashtable) responses.get(0);

                    Object payload = objects.get("objString");
                    if(!(payload instanceof String)){
                        Hashtable map = (Hashtable) payload;
                        // Every map payload raises the unread count by one. When mtime is present,
                        // it becomes the chat's last message time.
                        if(map.containsKey("mtime")) {
                            chat.setLastmsgtime(LiveChatUtil.getLong(map.get("mtime")));
                        }
                        chat.setUnreadCount(chat.getUnreadCount()+1);
                    }

                    Message.Meta meta = null;
                    // Blocks this thread until ConversationFlagJob returns. The result becomes the
                    // chat's last message before the sync, for string and map payloads alike.
                    Message lastMessage = (Message) com.zoho.livechat.android.utils.CoroutineUtils.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ConversationFlagJob(chat.getConvID(), chat.getChid()).run(continuation));
                    chat.setLastMessage(lastMessage);
                    ChatDatabase.INSTANCE.syncConversation(chat);

                    if(payload instanceof String) {
                        final String payloadString = "" + payload;
                        if("context_completed".equalsIgnoreCase(payloadString)){
                            // With no department yet, the first entry of n_2.d(false) is assigned
                            // and synced, and an empty list leaves the chat unchanged. With a
                            // department already set, k0_2.n is cleared.
                            if(chat.getDeptid() == null) {
                                ArrayList mDepartments = n_2.d(false);
                                if (mDepartments.size() > 0) {
                                    Department department = (Department) mDepartments.get(0);
                                    chat.setDeptid(department.getId());
                                    chat.setDepartmentName(department.getName());
                                    ChatDatabase.INSTANCE.syncConversation(chat);
                                }
                            } else {
                                k0_2.n = null;
                            }
                            LiveChatUtil.setFormContextCompleted();
                            ZohoLiveChat.getApplicationManager();
                            ApplicationManager.handler.post(new DepartmentRunnable(this, null, 2));
                        }
                        // A string payload never produces a saved chat message.
                        return;
                    }

                    Hashtable messageHashtable = (Hashtable) payload;

                    // A reply carrying an "errorMessage" key is not saved as a chat message.
                    if(messageHashtable.containsKey("errorMessage")){
                        return;
                    }

                    ChatMessage chatMessage = new ChatMessage(messageHashtable);
                    // A form message with blank text takes its text from the string resource
                    // labelRes, or becomes empty when labelRes is null.
                    if(chatMessage.meta != null && chatMessage.text.trim().length() == 0) {
                        String departments;
                        String departmentsLabel = "";
                        if (chatMessage.labelRes != null) {
                            Application application = MobilistenInitProvider.A;
                            departments = AppContextProvider.getContext().getString(chatMessage.labelRes.intValue());
                            departmentsLabel = departments;
                        }
                        chatMessage.text = departmentsLabel;
                    }

                    // Stays in k0_2.n until a later context_completed reply, for a chat that has a
                    // department, clears it.
                    k0_2.n = chatMessage;

                    LiveChatUtil.log("Form: SendMessage.ls resp: "+chatMessage.toString());
                    String attenderName = null, attenderId = null;
                    boolean isBot = false;
                    // Attender details come from the chat only at status 5. The name falls back to
                    // the message's sender name and then to the prechat introduction string; the
                    // id falls back to "form_sender".
                    if(chat.getStatus() == 5) {
                        isBot = chat.isBotAttender();
                        attenderName = chat.getAttenderName();
                        attenderId = chat.getAttenderid();
                    }

                    if(attenderId == null || attenderId.trim().isEmpty()) {
                        attenderId = "form_sender";
                    }

                    if(attenderName == null || attenderName.trim().isEmpty()) {
                        attenderName = chatMessage.senderName;
                    }

                    if(attenderName == null || attenderName.trim().isEmpty()) {
                        Application application = MobilistenInitProvider.A;
                        String attendersLabel = AppContextProvider.getContext().getString(StringRes.livechat_messages_prechatform_introduction_name);
                        attenderName = attendersLabel;
                    }
                    // createdTime is the next PendingIdRegistry id plus one.
                    long createdTime = PendingIdRegistry.nextId();
                    createdTime++;
                    FormData preChatForm = chatMessage.meta;
                    Message messageObject = null;
                    if (preChatForm != null) {
                        if (preChatForm.fields != null) {
                            // The argument is true when the chat status is 5 or 6.
                            ArrayList mDepartments = n_2.d(chat.getStatus() == 5 || chat.getStatus() == 6);
                            int deptLen = mDepartments.size();
                            // When the chat already names a department, the first case-insensitive
                            // match is posted as DepartmentRunnable kind 0 and nothing is saved.
                            // With no match, nothing further happens.
                            if (chat.getDepartmentName() != null) {
                                for (int i = 0; i < deptLen; i++) {
                                    Department dept = (Department) mDepartments.get(i);
                                    if (dept.getName().equalsIgnoreCase(chat.getDepartmentName())) {
                                        ZohoLiveChat.getApplicationManager();
                                        ApplicationManager.handler.post(new DepartmentRunnable(this, dept, 0));
                                        break;
                                    }
                                }
                            } else if(deptLen > 1) {
                                // With several departments and none chosen, the text is saved as a
                                // Sent message with form meta built from preChatForm.
                                messageObject = MessageFactory.createMessageFull(chat, chatMessage.text, createdTime, attenderId, attenderName, null, MessageType.Text, MessageStatus.Sent, chatMessage.labelRes);
                                messageObject = Message.setBotAttender(messageObject, isBot);
                                meta = MessageFactory.buildFormMessageMeta(preChatForm);
                                meta = Message.Meta.setAsForm(meta, true);
                            } else if(deptLen == 1){
                                // A single department is assigned, synced and posted without
                                // saving a message; with none online, see the last branch.
                                Department dept = (Department) mDepartments.get(0);
                                Department finalDept = dept;
                                chat.setDeptid(finalDept.getId());
                                chat.setDepartmentName(finalDept.getName());
                                ChatDatabase.INSTANCE.syncConversation(chat);
                                ZohoLiveChat.getApplicationManager();
                                ApplicationManager.handler.post(new DepartmentRunnable(this, finalDept, 1));
                            } else {
                                // No department is online to take the chat: the form ends here and
                                // the chat's question is left as a message (syncChatToModel).
                                LiveChatUtil.setFormContextCompleted();
                                ApplicationManager.handler.post(new DepartmentRunnable(this, null, 2));
                            }
                        } else {
                            // For meta without fields, the message gets an empty string as its
                            // sixth argument instead of null. It is marked as a form only when
                            // buildFormMessageMeta returns non-null.
                            messageObject = MessageFactory.createMessageFull(chat, chatMessage.text, createdTime, attenderId, attenderName, "", MessageType.Text, MessageStatus.Sent, chatMessage.labelRes);
                            messageObject = Message.setBotAttender(messageObject, isBot);
                            meta = MessageFactory.buildFormMessageMeta(preChatForm);
                            if (meta != null) {
                                meta = Message.Meta.setAsForm(meta, true);
                            }
                        }

                        // Only the branches that built messageObject save it, and onMessageSaved
                        // follows each save.
                        if (messageObject != null) {
                            if(meta != null){
                                messageObject = Message.addMeta(messageObject, meta);
                            }
                            MessageFactory.saveMessage(messageObject, true);
                            ChatSessionHolder.onMessageSaved(chat.getChid());
                        }
                    }
                } else {
                    // Any code other than 200 marks Failure without reading the body.
                    MessageFactory.updateMessageStatus(chat.getChid(), messageId, MessageStatus.Failure);
                }
            } catch (Exception exception) {
                LiveChatUtil.log(exception);
                // Errors after a status was read leave the stored status as it is.
                if (!statusRead && chat != null) {
                    MessageFactory.updateMessageStatus(chat.getChid(), messageId, MessageStatus.Failure);
                }
            } finally {
                // Runs on every outcome. connection stays null if building the URL failed, and
                // instanceof is then false.
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        }
    }
}
