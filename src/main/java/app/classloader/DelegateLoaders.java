/*
 * Builds Android class loaders that look up classes in a given dex path before asking their
 * parent.
 */
package app.classloader;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateLoaders {
    public static void prepare() {
    }

    public static DelegateLastClassLoader createDelegateLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
