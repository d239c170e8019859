/*
 * Two untyped fields serve three uses, each tied to a constructor: a media-store URI loader
 * factory for a context and data class, a broadcast receiver bound to a host, and a lazily loaded
 * remote creator. In receiver mode, context holds the registered receiver and creator holds the
 * host, and registerReceiver always drops any earlier registration before adding a new one. In
 * creator mode, context must hold a class name String, and creator is filled by the first
 * successful getRemoteCreator call and reused afterwards.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.gms.common.internal.Preconditions;
import app.creators.RemoteCreator;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.dynamic.RemoteCreator.RemoteCreatorException;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RemoteReceiverLoader implements ModelLoaderFactory {

    /**
     * Holds a Context, a BroadcastReceiver or a class name String depending on the mode; the casts
     * in each method assume the matching one.
     */
    public Object context;
    public Object creator;

    public RemoteReceiverLoader(Context context, Class creatorClass) {
        this.context = context;
        this.creator = creatorClass;
    }

    public RemoteReceiverLoader(ReceiverHost host) {
        this.creator = host;
    }

    public RemoteReceiverLoader() {
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * ignored. Either way, context is cleared so the next registerReceiver creates a fresh
     * callback.
     */
    public final void unregisterReceiver() {
        Object receiver;
        Object previous = receiver = context;
        if ((BroadcastReceiver) receiver != null) {
            try {
                ((ReceiverHost) creator).hostContext.unregisterReceiver((BroadcastReceiver) previous);
            } catch (IllegalArgumentException ignored) {
            }
            context = null;
        }
    }

    public final Object getRemoteCreator(Context context) throws RemoteCreatorException {
        // Loading happens only while creator is null; later calls return the cached creator
        // without touching the package again.
        if (this.creator == null) {
            Preconditions.checkNotNull(context);
            AtomicBoolean loaded = GooglePlayServicesUtilLight.sCanceledAvailabilityNotification;
            Context context1 = null;
            try {
                // If the package is not found, context1 stays null and the failure is reported as
                // a RemoteCreatorException.
                context1 = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (context1 == null) {
                throw new RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classLoader = context1.getClassLoader();
            try {
                // The loaded class's new instance is passed to asCreator as an IBinder, and the
                // result replaces creator.
                this.creator = asCreator((IBinder) classLoader.loadClass((String) this.context).newInstance());
            } catch (ClassNotFoundException e2) {
                throw new RemoteCreatorException("Could not load creator class.", e2);
            } catch (InstantiationException e3) {
                throw new RemoteCreatorException("Could not instantiate creator.", e3);
            } catch (IllegalAccessException e4) {
                throw new RemoteCreatorException("Could not access creator.", e4);
            }
        }

        return this.creator;
    }

    public abstract IntentFilter getIntentFilter();

    public abstract int getCreatorVersion();

    public abstract RemoteCreator asCreator(IBinder binder);

    public abstract void onReceive();

    public final void registerReceiver() {
        // Dropping the old registration first keeps at most one receiver registered per loader.
        unregisterReceiver();

        IntentFilter filter = getIntentFilter();
        // A null filter, or one with no actions, registers nothing, although any old receiver has
        // still been removed.
        if (filter != null && filter.countActions() != 0) {
            if ((BroadcastReceiver)context == null) {
                context = new ReceiverCallback(this, 0);
            }

            ((ReceiverHost)creator).hostContext.registerReceiver((BroadcastReceiver) context, filter);
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory factory) {
        // Here creator is the data class, and the new loader gets the File and Uri loaders built
        // for that class.
        return new QMediaStoreUriLoader(
                (Context)context,
                factory.build(File.class, (Class)creator),
                factory.build(Uri.class, (Class)creator),
                (Class)creator);
    }
}
