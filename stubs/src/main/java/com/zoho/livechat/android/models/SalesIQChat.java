// Stand-in for the chat SDK's conversation model: written from its callers in the tree.
package com.zoho.livechat.android.models;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;

/**
 * One conversation, as stored in a row of the SIQ_CONVERSATIONS table. The status is the int 1..7
 * the calling code compares against: 2 is the connected chat, 3 and 4 are closed chats, 5 a
 * triggered chat; new chats start at 1.
 */
public class SalesIQChat implements java.io.Serializable {
    private int pkid;
    private String convID;
    private String chid;
    private String rchatid;
    private String visitorid;
    private String visitid;
    private String referrer;
    private long time;
    private int status;
    private String deptid;
    private String departmentName;
    private String question;
    private String attenderName;
    private String attenderEmail;
    private String attenderid;
    private String attenderImgkey;
    private boolean isBotAttender;
    private boolean showQueue;
    private int queuePosition;
    private long queueStartTime;
    private long queueEndTime;
    private String draft;
    private Message lastMessage;
    private long lastmsgtime;
    private int unreadCount;
    private long waitingTimerStartTime;
    private long timerStartTime;
    private long timerEndTime;

    public SalesIQChat(String chid, String referrer, long time, int status) {
        this.chid = chid;
        this.referrer = referrer;
        this.time = time;
        this.status = status;
    }

    public SalesIQChat(String convID, String chid, String referrer, long time, int status) {
        this(chid, referrer, time, status);
        this.convID = convID;
    }

    /** True once queue data with a position above zero was set (the SHOW_QUEUE column). */
    public boolean canShowQueue() {
        return showQueue;
    }

    public boolean canShowQueueLayout() {
        return canShowQueue() && queuePosition > 0;
    }

    /**
     * Takes the queue fields of a chat_queue/addvisitor payload: current_position and the
     * average response time (milliseconds) as the wait per position in seconds.
     */
    public void setQueueData(Hashtable data) {
        Object position = data.get("current_position");
        if (position != null) {
            try {
                queuePosition = Integer.parseInt(position.toString());
            } catch (NumberFormatException e) {
                queuePosition = 0;
            }
        }
        showQueue = queuePosition > 0;
        queueStartTime = System.currentTimeMillis();
        long wait = 0;
        Object average = data.get("average_response_time");
        if (average != null) {
            try {
                wait = Long.parseLong(average.toString()) / 1000;
            } catch (NumberFormatException ignored) {
            }
        }
        queueEndTime = wait > 0 ? wait : 60;
    }

    public int getPkid() { return pkid; }
    public void setPkid(int pkid) { this.pkid = pkid; }
    public String getConvID() { return convID; }
    public void setConvID(String convID) { this.convID = convID; }
    public String getChid() { return chid; }
    public void setChid(String chid) { this.chid = chid; }
    public String getRchatid() { return rchatid; }
    public void setRchatid(String rchatid) { this.rchatid = rchatid; }
    public String getVisitorid() { return visitorid; }
    public void setVisitorid(String visitorid) { this.visitorid = visitorid; }
    public String getVisitid() { return visitid; }
    public void setVisitid(String visitid) { this.visitid = visitid; }
    public String getReferrer() { return referrer; }
    public void setReferrer(String referrer) { this.referrer = referrer; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getDeptid() { return deptid; }
    public void setDeptid(String deptid) { this.deptid = deptid; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getAttenderName() { return attenderName; }
    public void setAttenderName(String attenderName) { this.attenderName = attenderName; }
    public String getAttenderEmail() { return attenderEmail; }
    public void setAttenderEmail(String attenderEmail) { this.attenderEmail = attenderEmail; }
    public String getAttenderid() { return attenderid; }
    public void setAttenderid(String attenderid) { this.attenderid = attenderid; }
    public String getAttenderImgkey() { return attenderImgkey; }
    public void setAttenderImgkey(String attenderImgkey) { this.attenderImgkey = attenderImgkey; }
    public boolean isBotAttender() { return isBotAttender; }
    public void setBotAttender(boolean botAttender) { this.isBotAttender = botAttender; }
    public boolean isShowQueue() { return showQueue; }
    public void setShowQueue(boolean showQueue) { this.showQueue = showQueue; }
    public int getQueuePosition() { return queuePosition; }
    public void setQueuePosition(int queuePosition) { this.queuePosition = queuePosition; }
    public long getQueueStartTime() { return queueStartTime; }
    public void setQueueStartTime(long queueStartTime) { this.queueStartTime = queueStartTime; }
    public long getQueueEndTime() { return queueEndTime; }
    public void setQueueEndTime(long queueEndTime) { this.queueEndTime = queueEndTime; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    public Message getLastMessage() { return lastMessage; }
    public void setLastMessage(Message lastMessage) { this.lastMessage = lastMessage; }
    public long getLastmsgtime() { return lastmsgtime; }
    public void setLastmsgtime(long lastmsgtime) { this.lastmsgtime = lastmsgtime; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public long getWaitingTimerStartTime() { return waitingTimerStartTime; }
    public void setWaitingTimerStartTime(long waitingTimerStartTime) { this.waitingTimerStartTime = waitingTimerStartTime; }
    public long getTimerStartTime() { return timerStartTime; }
    public void setTimerStartTime(long timerStartTime) { this.timerStartTime = timerStartTime; }
    public long getTimerEndTime() { return timerEndTime; }
    public void setTimerEndTime(long timerEndTime) { this.timerEndTime = timerEndTime; }
}
