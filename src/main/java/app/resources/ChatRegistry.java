/*
 * Holds one static ArrayList shared by every caller; ArrayList itself is unsynchronized.
 */
package app.resources;

import java.util.ArrayList;

public abstract class ChatRegistry {
    public static final ArrayList messages = new ArrayList();
}
