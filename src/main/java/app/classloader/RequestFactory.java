package app.classloader;

import android.content.Context;

import androidx.compose.material3.t4_2;

public interface RequestFactory {
    /**
     * Builds a request for appId, with version codes supplied by versionSource.
     */
    t4_2 createRequest(Context context, String appId, VersionSource versionSource);
}
