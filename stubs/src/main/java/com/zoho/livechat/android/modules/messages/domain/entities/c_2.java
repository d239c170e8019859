// Stand-in for the chat SDK's suggestion item (an R8-renamed class): written from its callers in the tree. A
// suggestion has a string resource id (a(); null or 0 when there is none) and a label (b()) shown otherwise.
package com.zoho.livechat.android.modules.messages.domain.entities;

public final class c_2 {
    private final Integer resId;
    private final String label;

    public c_2(Integer resId, String label) {
        this.resId = resId;
        this.label = label;
    }

    public final Integer a() {
        return resId;
    }

    public final String b() {
        return label;
    }
}
