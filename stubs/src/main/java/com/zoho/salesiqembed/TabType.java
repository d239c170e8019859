// Stand-in for the chat SDK's TabType (com.zoho.salesiqembed): the tabs of the SalesIQ screen, written from its callers.
package com.zoho.salesiqembed;

public enum TabType {
    Conversations,
    KnowledgeBase
}
