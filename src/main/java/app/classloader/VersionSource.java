/*
 * Reports an int version code per package name, with a variant taking an extra flag.
 */
package app.classloader;

import android.content.Context;

public interface VersionSource {
    int getVersionCode(Context context, String packageName);

    int getVersionCodeOrDefault(Context context, String packageName, boolean useDefault);
}
