/*
 * Plain mutable holder for a file's metadata: timestamp, size, content type, description and name.
 */
package app.chat;

import java.io.File;

public final class FileInfo {

    public long lastModified;
    public long size;
    public String contentType;
    public File file;
    public String description;
    public String name;

}
