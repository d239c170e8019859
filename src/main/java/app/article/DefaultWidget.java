/*
 * An empty final subclass of FullscreenChromeClient that adds no behaviour.
 */
package app.article;

public final class DefaultWidget extends FullscreenChromeClient {
	
}
