// Stand-in for the chat SDK's department model: written from its callers in the tree.
package com.zoho.livechat.android.models;

/** A department of the app's channel: id, name and whether an operator of it is available. */
public class Department {
    private final String id;
    private final String name;
    private final boolean available;

    public Department(String id, String name, boolean available) {
        this.id = id;
        this.name = name;
        this.available = available;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isAvailable() { return available; }
}
