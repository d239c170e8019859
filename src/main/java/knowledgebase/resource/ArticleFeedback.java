/*
 * Feedback kinds for an article, each carrying the lowercase string returned by getValue.
 */
package knowledgebase.resource;

public enum ArticleFeedback {
    Viewed("viewed"),
    Liked("liked"),
    Disliked("disliked");

    private final String value;

    ArticleFeedback(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
