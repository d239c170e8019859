package app.classloader;

import java.io.File;

/** The screenshot waiting to be shared in the chat; the chat screen sends it on "checkandshareScreenshot". */
public final class ScreenshotState {
    public static boolean pending;
    public static File screenshot;

    private ScreenshotState() {
    }
}
