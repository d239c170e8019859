/*
 * Declares one abstract method through which subclasses supply a list of items.
 */
package app.view;

import java.util.List;

public abstract class ItemsProvider {
    public abstract List getItems();
}
