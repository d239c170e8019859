/*
 * One class plays many library roles: Glide cache, encoder, loader factory, pool factory, media
 * initializer and lifecycle; Gson object constructor; Compose shape and text selection offset
 * mapper. Several methods switch on the type field given at construction, and unmatched values
 * take each switch's default branch. Other methods ignore type and behave the same for every
 * instance. Static helpers read and check Facebook access tokens and snap text selection handles
 * to word edges. The getDefaultSettings method reads shared SDK settings under the instance lock.
 */
package app.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.FrameWaiter;
import com.bumptech.glide.manager.Lifecycle;
import com.google.gson.internal.ObjectConstructor;

import app.actions.DensityUnits;
import bitmap.BitmapTarget;
import com.bumptech.glide.load.engine.cache.DiskCache;
import androidx.compose.ui.text.TextRangeKt;
import decoder.ByteBufferDataSource;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.engine.LockedResource;
import com.bumptech.glide.load.engine.Resource;
import factory.ModelLoaderFactoryHelper;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.Options;
import model.ByteLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import model.ModelLoaderAdapter;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.util.pool.FactoryPools;
import recycle.BitmapSink;
import kotlin.jvm.internal.Intrinsics;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.AccessTokenManager;
import com.facebook.AccessTokenSource;
import sdk.SdkConfig;
import sdkinternal.DefaultSettings;
import com.facebook.internal.Utility;
import sdkinternal.SettingsManager;
import sdkinternal.SettingsState;
import selection.Mapper;
import selection.OffsetMapper;
import androidx.compose.ui.text.input.OffsetMapping;
import text.OffsetSelection;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextLayoutInput;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import com.bumptech.glide.util.ByteBufferUtil;

public final class MultiTypeHelper implements Releasable, ObjectConstructor, FactoryPools.Factory, DiskCache, BitmapSink, ModelLoaderFactory, Encoder, FileLoader.FileOpener, VideoDecoder.MediaInitializer, ResourceEncoder, Lifecycle, FrameWaiter, OffsetMapper, Shape {
   /**
    * Mutable and public. It is read at call time, so changing it switches the behavior of all
    * type-based methods at once.
    */
   public int type;

   public MultiTypeHelper(int type) {
      this.type = type;
   }

   // Types 20 to 29 are kept as given; any other value falls back to 18.
   public MultiTypeHelper(int type, int unused) {
      // The second argument is never read. For example, 25 keeps 25, while 5 or 30 both become 18.
      this(type >= 20 ? (type <= 29 ? type : 18) : 18);
   }

   /**
    * Serialization versions up to 1 are accepted. A higher version throws
    * FacebookException before any other field is read.
    */
   public static AccessToken parseAccessToken(JSONObject jsonObject) throws JSONException {
      if (jsonObject.getInt("version") > 1) {
         throw new FacebookException("Unknown AccessToken serialization format.");
      } else {
         // getString, getLong and getJSONArray throw JSONException when a required key is missing.
         // An unknown source name makes Enum.valueOf throw IllegalArgumentException.
         String token = jsonObject.getString("token");
         long expiresAt = jsonObject.getLong("expires_at");
         Date expires = new Date(expiresAt);
         JSONArray permissionsArray = jsonObject.getJSONArray("permissions");
         JSONArray declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions");
         // Optional fields: missing expired_permissions becomes an empty list, a missing data
         // access time becomes Date(0), and a missing graph_domain stays null. The stored times
         // are passed to new Date, which reads them as milliseconds since the epoch.
         JSONArray expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions");
         long lastRefreshAt = jsonObject.getLong("last_refresh");
         Date lastRefresh = new Date(lastRefreshAt);
         String sourceName = jsonObject.getString("source");
         Intrinsics.checkNotNullExpressionValue(sourceName, "jsonObject.getString(SOURCE_KEY)");
         AccessTokenSource source = AccessTokenSource.valueOf(sourceName);
         String applicationId = jsonObject.getString("application_id");
         String userId = jsonObject.getString("user_id");
         long dataAccessExpiresAt = jsonObject.optLong("data_access_expiration_time", 0L);
         Date dataAccessExpiration = new Date(dataAccessExpiresAt);
         String graphDomain = jsonObject.optString("graph_domain", null);
         Object companion = AccessToken.Companion;
         Intrinsics.checkNotNullExpressionValue(token, "token");
         Intrinsics.checkNotNullExpressionValue(applicationId, "applicationId");
         Intrinsics.checkNotNullExpressionValue(userId, "userId");
         Intrinsics.checkNotNullExpressionValue(permissionsArray, "permissionsArray");
         List permissions = Utility.jsonArrayToStringList(permissionsArray);
         Intrinsics.checkNotNullExpressionValue(declinedPermissionsArray, "declinedPermissionsArray");
         List declinedPermissions = Utility.jsonArrayToStringList(declinedPermissionsArray);
         List expiredPermissions;
         if (expiredPermissionsArray == null) {
            expiredPermissions = new ArrayList();
         } else {
            expiredPermissions = Utility.jsonArrayToStringList(expiredPermissionsArray);
         }

         return new AccessToken(token, applicationId, userId, permissions, declinedPermissions, expiredPermissions, source, expires, lastRefresh, dataAccessExpiration, graphDomain);
      }
   }

   /**
    * Returns whatever token the shared manager holds, which may be null.
    */
   public static AccessToken currentAccessToken() {
      return AccessTokenManager.Companion.getInstance().getCurrentAccessToken();
   }

   public static boolean isCurrentAccessTokenActive() {
      AccessToken accessToken = AccessTokenManager.Companion.getInstance().getCurrentAccessToken();
      // With no token the result is false. A token counts as active while the current time is not
      // after its expiry date, so the exact instant still counts.
      return accessToken != null && !(new Date()).after(accessToken.getExpires()) ? true : false;
   }

   /**
    * Snaps offset to the start or end of its word, each clipped to the given line. It is called
    * from findOffset when the handle changed line or sat on a word edge.
    */
   public static int findOffsetBinary(TextLayoutResult layout, int offset, int line, int otherOffset, boolean isStart, boolean reversed) {
      long wordBoundary = layout.getWordBoundary(offset);
      int companion = OffsetSelection.COMPANION;
      // The packed boundary holds the word start in its high 32 bits and the end in its low 32
      // bits. For example, (5L << 32) | 12 gives start 5 and end 12.
      int boundary = (int)(wordBoundary >> 32);
      int start = boundary;
      // A word edge that lies on another line is replaced by that line's start or end, so the
      // result stays on the given line.
      if (layout.getLineForOffset(boundary) != line) {
         start = layout.getLineStart(line);
      }

      boundary = (int)(wordBoundary & 4294967295L);
      int end = boundary;
      if (layout.getLineForOffset(boundary) != line) {
         end = layout.getLineEnd(line, false);
      }

      int result;
      // If one edge equals the other handle's offset, the opposite edge is returned, so the
      // selection does not collapse to empty.
      if (start == otherOffset) {
         result = end;
      } else if (end == otherOffset) {
         result = start;
      } else {
         int middle = (start + end) / 2;
         boolean pastMiddle;
         // The tie at the exact middle is decided by direction. With start 10 and end 20 the
         // middle is 15: offset 15 gives 10 when isStart xor reversed, and 20 otherwise.
         if (isStart ^ reversed) {
            pastMiddle = offset > middle;
         } else {
            pastMiddle = offset >= middle;
         }

         result = end;
         if (!pastMiddle) {
            result = start;
         }
      }

      return result;
   }

   /**
    * An offset of -1 keeps previousOffset. A handle that moved to another line always snaps to a
    * word edge. On the same line it snaps only if previousOffset sat on an edge of its own word;
    * otherwise the raw offset is returned.
    */
   public static int findOffset(TextLayoutResult layout, int offset, int previousOffset, int otherOffset, boolean isStart, boolean reversed) {
      if (offset == -1) {
         return previousOffset;
      } else {
         int line = layout.getLineForOffset(offset);
         int previousLine = layout.getLineForOffset(previousOffset);
         if (line != previousLine) {
            return findOffsetBinary(layout, offset, line, otherOffset, isStart, reversed);
         } else {
            long wordBoundary = layout.getWordBoundary(previousOffset);
            int companion = OffsetSelection.COMPANION;
            return previousOffset != (int)(wordBoundary >> 32) && previousOffset != (int)(wordBoundary & 4294967295L) ? offset : findOffsetBinary(layout, offset, line, otherOffset, isStart, reversed);
         }
      }
   }

   /**
    * Matches open, which produces ParcelFileDescriptor instances, and close, which casts to that
    * type.
    */
   @Override
   public Class getDataClass() {
      return ParcelFileDescriptor.class;
   }

   @Override
   public void close(Object descriptor) throws IOException {
      ((ParcelFileDescriptor)descriptor).close();
   }

   /**
    * Nothing is stored and get returns null for every key, so each lookup through this cache
    * misses.
    */
   @Override
   public void put(Key key, DiskCache.Writer writer) {
   }

   @Override
   public void clear() {
   }

   /**
    * Type 0 grows the rectangle by the padding above and below, and any other type grows it to the
    * left and right. For an inset of 4, type 0 spans from -4 to Size.b(size) + 4 vertically.
    */
   @Override
   public Outline createOutline_Pq9zytI(long size, LayoutDirection layoutDirection, Density density) {
      Outline outline;
      switch (this.type) {
         case 0:
            Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
            Intrinsics.checkNotNullParameter(density, "density");
            float verticalInset = density.D(DensityUnits.outlinePadding);
            outline = new Outline.Rectangle(new Rect(0.0F, -verticalInset, Size.d(size), Size.b(size) + verticalInset));
            break;
         default:
            Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
            Intrinsics.checkNotNullParameter(density, "density");
            float horizontalInset = density.D(DensityUnits.outlinePadding);
            outline = new Outline.Rectangle(new Rect(-horizontalInset, 0.0F, Size.d(size) + horizontalInset, Size.b(size)));
      }

      return outline;
   }

   @Override
   public File get(Key key) {
      return null;
   }

   @Override
   public void encodeBitmap(Bitmap bitmap, BitmapTarget target) {
   }

   @Override
   public void registerSelf(Activity activity) {
   }

   /**
    * The listener is told it has started at once. removeListener does nothing, and no other
    * lifecycle call is made from this class.
    */
   @Override
   public void addListener(LifecycleListener listener) {
      listener.onStart();
   }

   /**
    * The throwable is only logged, and only when the tag is loggable at that level; it is not
    * rethrown.
    */
   @Override
   public void logUncaughtError(Throwable throwable) {
      if (Log.isLoggable("GlideExecutor", 6)) {
         Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
      }

   }

   /**
    * Type 3 builds a loader from an inner helper of type 28, and type 7 wraps the registry's Uri
    * to ParcelFileDescriptor loader. Every other type wraps the GlideUrl to InputStream loader.
    */
   @Override
   public ModelLoader build(MultiModelLoaderFactory registry) {
      switch (this.type) {
         case 3:
            return new ModelLoaderAdapter(new ModelLoaderFactoryHelper(this, 28), 0);
         case 7:
            return new StringLoader(registry.build(Uri.class, ParcelFileDescriptor.class));
         default:
            return new ByteLoader(registry.build(GlideUrl.class, InputStream.class));
      }
   }

   /**
    * Type 0 creates a new LockedResource; every other type gets a fresh empty ArrayList.
    */
   @Override
   public Object create() {
      switch (this.type) {
         case 0:
            return new LockedResource();
         default:
            return new ArrayList();
      }
   }

   @Override
   public Object open(File file) throws FileNotFoundException {
      return ParcelFileDescriptor.open(file, 268435456);
   }

   /**
    * Type 10 expects a ByteBuffer and wraps it as a media data source. Every other type casts
    * source to ParcelFileDescriptor, so any other object throws ClassCastException.
    */
   @Override
   public void initializeRetriever(MediaMetadataRetriever retriever, Object source) {
      switch (this.type) {
         case 10:
            ByteBuffer buffer = (ByteBuffer)source;
            retriever.setDataSource(new ByteBufferDataSource(buffer));
            return;
         default:
            retriever.setDataSource(((ParcelFileDescriptor)source).getFileDescriptor());
      }
   }

   @Override
   public void removeListener(LifecycleListener listener) {
   }

   /**
    * Creates a new empty collection per call: types 0 to 3 choose the listed kinds, and any other
    * type gets a ConcurrentSkipListMap.
    */
   @Override
   public Object construct() {
      switch (this.type) {
         case 0:
            return new ConcurrentHashMap();
         case 1:
            return new LinkedHashMap();
         case 2:
            return new TreeSet();
         case 3:
            return new ArrayDeque();
         default:
            return new ConcurrentSkipListMap();
      }
   }

   /**
    * Source data is always chosen, whatever options are passed.
    */
   @Override
   public EncodeStrategy getEncodeStrategy(Options options) {
      return EncodeStrategy.SOURCE;
   }

   /**
    * Takes the same ByteBuffer or file descriptor split as initializeRetriever, but feeds a
    * MediaExtractor.
    */
   @Override
   public void initializeExtractor(MediaExtractor extractor, Object source) throws IOException {
      switch (this.type) {
         case 10:
            ByteBuffer buffer = (ByteBuffer)source;
            extractor.setDataSource(new ByteBufferDataSource(buffer));
            return;
         default:
            extractor.setDataSource(((ParcelFileDescriptor)source).getFileDescriptor());
      }
   }

   @Override
   public void release() {
   }

   /**
    * Adjusts a packed selection range by type. Type 2 returns it unchanged, and types 0 and 1 snap
    * a valid range through c_2.S using the previous direction. Type 1 with no previous selection
    * uses the fallback mapping, and type 3 or higher maps to boundaries through Mapper.
    */
   public long adjustOffset(TextLayoutResult layout, long range, boolean isStartHandle, OffsetSelection previous) {
      TextLayoutInput input = layout.getLayoutInput();
      int type = this.type;
      boolean reversed = false;
      switch (type) {
         case 0:
            if (OffsetSelection.isValid(range)) {
               // With no previous selection the direction defaults to not reversed.
               boolean previousReversed = previous != null ? OffsetSelection.isRtl(previous.packedValue) : reversed;
               AnnotatedString text = input.getText();
               range = com.bumptech.glide.c_2.S(text.getText(), (int)(range >> 32), kotlin.text.StringsKt.getLastIndex(text), isStartHandle, previousReversed);
            }

            return range;
         case 1: {
            long adjusted;
            if (previous == null) {
               adjusted = OffsetMapping.fallback.adjustOffset(layout, range, isStartHandle, previous);
            } else {
               boolean valid = OffsetSelection.isValid(range);
               long previousRange = previous.packedValue;
               if (valid) {
                  AnnotatedString text = input.getText();
                  adjusted = com.bumptech.glide.c_2.S(text.getText(), (int)(range >> 32), kotlin.text.StringsKt.getLastIndex(text), isStartHandle, OffsetSelection.isRtl(previousRange));
               } else {
                  // Only the handle being dragged is adjusted; the other end is kept. It is passed
                  // as otherOffset so findOffset cannot land on it, and TextRange then packs both
                  // ends again.
                  int end;
                  int start;
                  if (isStartHandle) {
                     end = (int)(range & 4294967295L);
                     start = findOffset(layout, (int)(range >> 32), (int)(previousRange >> 32), end, true, OffsetSelection.isRtl(range));
                  } else {
                     start = (int)(range >> 32);
                     end = findOffset(layout, (int)(range & 4294967295L), (int)(previousRange & 4294967295L), start, false, OffsetSelection.isRtl(range));
                  }

                  adjusted = TextRangeKt.TextRange(start, end);
               }
            }

            return adjusted;
         }
         case 2:
            return range;
         case 3:
            return OffsetMapping.adjustToBoundary(layout, range, new Mapper(input.getText(), 0));
         default:
            return OffsetMapping.adjustToBoundary(layout, range, new Mapper(layout, 1));
      }
   }

   /**
    * Type 4 writes a raw ByteBuffer. Every other type expects a Resource holding a GifDrawable. An
    * IOException is logged and turns into false instead of propagating.
    */
   @Override
   public boolean encode(Object data, File file, Options options) {
      int type = this.type;
      boolean written = false;
      switch (type) {
         case 4: {
            ByteBuffer buffer = (ByteBuffer)data;

            try {
               ByteBufferUtil.toFile(buffer, file);
               written = true;
            } catch (IOException e) {
               if (Log.isLoggable("ByteBufferEncoder", 3)) {
                  Log.d("ByteBufferEncoder", "Failed to write data", e);
               }
            }

            return written;
         }
         default: {
            GifDrawable drawable = (GifDrawable)((Resource)data).get();

            try {
               // getBuffer gives a read-only view with its own position and limit, so writing leaves
               // the drawable's buffer position as it was.
               ByteBufferUtil.toFile(drawable.getBuffer(), file);
               written = true;
            } catch (IOException e) {
               if (Log.isLoggable("GifEncoder", 5)) {
                  Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
               }
            }

            return written;
         }
      }
   }

   /**
    * Falls back to the SDK defaults when no settings are stored for the current application id.
    * The method is synchronized on this instance.
    */
   public synchronized DefaultSettings getDefaultSettings() {
      SettingsManager manager = SettingsManager.INSTANCE;
      SettingsState settingsState = SettingsManager.getAppSettings(SdkConfig.getApplicationId());
      if (settingsState == null) {
         return DefaultSettings.COMPANION.getDefault();
      } else {
         return settingsState.defaultSettings;
      }
   }
}
