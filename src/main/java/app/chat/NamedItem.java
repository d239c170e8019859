/*
 * Immutable key and label pair that sorts by label, using String's case-sensitive lexicographic
 * order.
 */
package app.chat;

public final class NamedItem implements Comparable {

    public final String key;
    public final String label;

    public NamedItem(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public final int compareTo(Object obj) {
        // Throws ClassCastException if the argument is not a NamedItem.
        String label = ((NamedItem) obj).label;
        return this.label.compareTo(label);
    }
}
