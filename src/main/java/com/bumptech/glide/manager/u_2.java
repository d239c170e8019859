package com.bumptech.glide.manager;

/**
 * A department as the chat SDK hands it to the app's DepartmentListener (R8 name kept as its
 * callers use it): its id, its name and whether an operator of it is available.
 */
public final class u_2 {
    public final String id;
    public final String name;
    public final boolean available;

    public u_2(String id, String name, boolean available) {
        this.id = id;
        this.name = name;
        this.available = available;
    }
}
