// Stand-in for the chat SDK's R8-renamed j0_2: a piece of start-up work (app.resources.ChatConnector is one), run by
// ZohoSalesIQ.init.
package com.zoho.livechat.android.utils;

public interface j0_2 {
    void a();
}
