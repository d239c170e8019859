/*
 * Turns a context, app id and version source into a Dynamite version-selection result.
 */
package app.classloader;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult;

public interface RequestFactory {
    SelectionResult createRequest(Context context, String appId, VersionSource versionSource);
}
