/*
 * Wraps any non-null object as a Glide cache key. The disk-cache digest takes the bytes of the
 * object's toString, while equality and hashing defer to the object itself.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object key;

    public ObjectKey(Object key) {
        if (key != null) {
            this.key = key;
        } else {
            throw new NullPointerException("Argument must not be null");
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        // Two keys whose objects print the same feed identical digest bytes, even when their
        // objects are not equal.
        digest.update(key.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey that = (ObjectKey) o;
            return key.equals(that.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + key + "}";
    }
}
