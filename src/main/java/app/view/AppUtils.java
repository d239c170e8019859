/*
 * Collects unrelated static helpers: view visibility and rounded or ripple backgrounds built on
 * GradientDrawable, bounded system-property parsing, mapping knowledge-base article responses into
 * storage entities, nanosecond duration formatting and task logging, a great-circle destination
 * calculation, WebSocket client setup from a ws or wss URL, and key-event dispatch paths for
 * platform levels below 28. The background helpers share createRoundedDrawable:
 * setRoundedBackground goes through applyRoundedBackground$default, and
 * setRippleBackgroundDefaults through setRippleBackground. Each of these decodes a bit mask that
 * picks which arguments take defaults, and getIntProperty narrows getLongProperty in the same way.
 * The key-dispatch helpers keep shared state in public static fields that cache reflective lookups
 * after the first attempt, and in a per-view UnhandledKeyEventManager stored as a view tag.
 */
package app.view;

import app.message.MessageUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;

import app.resources.ColorRes;


import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity;
import com.zoho.livechat.android.modules.knowledgebase.data.datasources.remote.entities.SalesIQArticleResponse;
import com.zoho.livechat.android.utils.LiveChatUtil;

import androidx.core.view.KeyEventDispatcher;
import androidx.core.view.ViewCompat;

import kotlin.ranges.IntRange;


import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.Inflater;


import kotlinx.coroutines.channels.ReceiveChannel;


import kotlin.Unit;



import app.resources2.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public abstract class AppUtils {
    /**
     * Set once the onMenuKeyEventMethod lookup has been tried, whether or not it found the method,
     * so later calls skip the reflective lookup; a null method after that means the step is
     * skipped.
     */
    public static boolean menuKeyResolved;
    public static Method onMenuKeyEventMethod;
    /**
     * Same caching pair for the Dialog field mOnKeyListener read in dispatchKeyEventCompat.
     */
    public static boolean onKeyListenerResolved;
    public static Field onKeyListenerField;
    public static Object keyStore;
    public static Object viewStore;
    public static Object recyclerPool;
    public static Object viewCache;

    /**
     * Builds a rectangle GradientDrawable (shape 0 is RECTANGLE). A non-null per-corner array wins
     * over the single radius, which applies only when the array is null, and a null color leaves
     * the fill unset. The radius Integer is passed straight to setCornerRadius as a pixel value,
     * not resolved as a resource.
     */
    public static GradientDrawable createRoundedDrawable(float[] fArr, Integer num, Integer num2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (num2 != null) {
            gradientDrawable.setColor(ColorStateList.valueOf(num2.intValue()));
        }
        if (fArr != null) {
            gradientDrawable.setCornerRadii(fArr);
        } else if (num != null) {
            gradientDrawable.setCornerRadius(num.intValue());
        }
        gradientDrawable.setShape(0);
        return gradientDrawable;
    }

    /**
     * Visibility 8 is View.GONE, so the view also gives up its layout space.
     */
    public static final void hide(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(8);
    }

    /**
     * Java's isWhitespace excludes no-break spaces such as U+00A0 while isSpaceChar includes them,
     * so checking both treats those as blank too; a tab passes the first test, U+00A0 only the
     * second.
     */
    public static final boolean isBlankChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Sets a RippleDrawable background whose ripple color is i2 and whose content is a rounded
     * drawable filled with color i and shaped by fArr. The outline follows that background, so z
     * decides whether the view is clipped to the rounded shape. Any Throwable from these calls is
     * caught, wrapped as a Kotlin Result failure and only logged, so callers never see it and the
     * view may be left partly updated.
     */
    public static final void setRippleBackground(final View view, int i, float[] fArr, boolean z, int i2) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Object result;
        try {
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(i2), createRoundedDrawable(fArr, null, i), null));
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setClipToOutline(z);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        // The exception is extracted only when the result is a failure; on success the result
        // holds Unit and this gives null.
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
    }

    /**
     * Bit mask i3 chooses defaults: 2 clears the radii, 4 turns clipping on, and 8 replaces i2
     * with the siq_ripple_color resource. No bit replaces i, so the content color is always the
     * one given. Example: a mask of 14 (2|4|8) turns arguments null, false and 0 into null radii,
     * clipping on and the theme ripple color.
     */
    public static void setRippleBackgroundDefaults(View view, int i, float[] fArr, boolean z, int i2, int i3) {
        if ((i3 & 2) != 0) {
            fArr = null;
        }
        float[] radii = fArr;
        if ((i3 & 4) != 0) {
            z = true;
        }
        boolean bg = z;
        if ((i3 & 8) != 0) {
            i2 = ColorUtils.getColor(view.getContext(), ColorRes.siq_ripple_color);
        }
        setRippleBackground(view, i, radii, bg, i2);
    }

    /**
     * Visibility 0 is View.VISIBLE.
     */
    public static final void show(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(0);
    }

    /**
     * Reads the system property name as a long. When it is absent or unreadable it returns the
     * default j without a range check; otherwise the parsed value must lie in j2..j3 inclusive.
     * Example: "5" with range 1..4 throws IllegalStateException, "abc" throws for an unrecognized
     * value, and no property returns j even when j is outside the range.
     */
    public static final long getLongProperty(String name, long j, long j2, long j3) {
        int cpuCount = kotlinx.coroutines.internal.SystemPropsKt.getAVAILABLE_PROCESSORS();
        String property = null;
        try {
            property = System.getProperty(name);
        } catch (SecurityException e) {
        }
        if (property != null) {
            Long added = kotlin.text.StringsKt.toLongOrNull(property);
            if (added != null) {
                j = added.longValue();
                if (j2 > j || j > j3) {
                    throw new IllegalStateException(("System property '" + name + "' should be in range " + j2 + ".." + j3 + ", but is '" + j + '\'').toString());
                }
            } else {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
            }
        }
        return j;
    }

    /**
     * Integer.MIN_VALUE acts as the no-value marker and maps to null; every other int is boxed.
     */
    public static final Integer boxIntOrNull(int i) {
        if (i == Integer.MIN_VALUE) {
            return null;
        }
        return Integer.valueOf(i);
    }

    /**
     * Copies an article response field by field into an ArticleEntity. Nested JSON is kept as its
     * JSON text, and the channel list as its toString form (e.g. "[a, b]"). The last three
     * constructor arguments are always null here.
     */
    public static final ArticleEntity toArticleEntity(SalesIQArticleResponse salesIQArticleResponse) {
        Intrinsics.checkNotNullParameter(salesIQArticleResponse, "<this>");
        String id = salesIQArticleResponse.getId();
        JsonElement category = salesIQArticleResponse.getCategory();
        JsonObject categoryObject;
        JsonElement categoryId;
        String str;
        // The category id comes from the category's "id" member. It is null if the category is
        // null or if either c_2 call or the member lookup yields null. The name below repeats the
        // same walk for "name".
        if (category != null && (categoryObject = com.bumptech.glide.c_2.A(category)) != null && (categoryId = categoryObject.get("id")) != null) {
            str = com.bumptech.glide.c_2.B(categoryId);
        } else {
            str = null;
        }
        JsonElement category2 = salesIQArticleResponse.getCategory();
        JsonObject categoryObject2;
        JsonElement categoryName;
        String str2;
        if (category2 != null && (categoryObject2 = com.bumptech.glide.c_2.A(category2)) != null && (categoryName = categoryObject2.get("name")) != null) {
            str2 = com.bumptech.glide.c_2.B(categoryName);
        } else {
            str2 = null;
        }
        String title = salesIQArticleResponse.getTitle();
        JsonElement titles = salesIQArticleResponse.getTitles();
        String titlesJson = titles != null ? titles.toString() : null;
        String type = salesIQArticleResponse.getType();
        Boolean enabled = salesIQArticleResponse.getEnabled();
        List<String> channels = salesIQArticleResponse.getChannels();
        String obj = channels != null ? channels.toString() : null;
        JsonElement creator = salesIQArticleResponse.getCreator();
        String creatorJson = creator != null ? creator.toString() : null;
        JsonElement modifier = salesIQArticleResponse.getModifier();
        String modifierJson = modifier != null ? modifier.toString() : null;
        String departmentId = salesIQArticleResponse.getDepartmentId();
        JsonElement language = salesIQArticleResponse.getLanguage();
        String languageJson = language != null ? language.toString() : null;
        Long createdTime = salesIQArticleResponse.getCreatedTime();
        Long modifiedTime = salesIQArticleResponse.getModifiedTime();
        String publicUrl = salesIQArticleResponse.getPublicUrl();
        String publishedTitle = salesIQArticleResponse.getPublishedTitle();
        JsonElement stats = salesIQArticleResponse.getStats();
        String statsJson = stats != null ? stats.toString() : null;
        String str3 = salesIQArticleResponse.getContent();
        return new ArticleEntity(id, str, str2, title, titlesJson, type, enabled, obj, creatorJson, modifierJson, departmentId, languageJson, createdTime, modifiedTime, publicUrl, publishedTitle, statsJson, str3, null, null, null);
    }

    /**
     * Maps each element with toArticleEntity in list order; an element that is not a
     * SalesIQArticleResponse makes the cast throw ClassCastException. The capacity comes from
     * collectionSizeOrDefault, which gives the list size here because every List is a Collection.
     */
    public static final ArrayList toArticleEntities(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        List list2 = list;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10));
        Iterator it = list2.iterator();
        while (it.hasNext()) {
            arrayList.add(toArticleEntity((SalesIQArticleResponse) it.next()));
        }
        return arrayList;
    }

    /**
     * Rebuilds j as a double read as unsigned: the top 53 bits, shifted down by 11, are scaled
     * back by 2048 and the low 11 bits are added, so negative longs give values near 2^64.
     * Example: j = -1 gives (2^53 - 1) * 2048 + 2047, which rounds to 1.8446744073709552E19; j = 5
     * gives 5.0.
     */
    public static final double longToUnitDouble(long j) {
        return (double) (j >>> 11) * 2048 + (j & 0x7ffL);
    }

    /**
     * Writes one FINE line to OkHttp's TaskRunner logger: the queue name, then name left-aligned
     * in a 22-character field, then ": " and the task name. A short name such as "starting" is
     * padded with spaces to 22 characters before the colon.
     */
    public static final void logFormatted(Task task, TaskQueue queue, String name) {
        Logger logger = TaskRunner.Companion.getLogger();
        String str = queue.getName$okhttp();
        String format = String.format("%-22s", Arrays.copyOf(new Object[]{name}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        logger.fine(str + " " + format + ": " + task.getName());
    }

    /**
     * Formats a nanosecond count j as a right-aligned string six characters wide, in whole
     * seconds, milliseconds or microseconds. It rounds half away from zero by adding or
     * subtracting half a unit before integer division. The cut-offs sit at 999500 and 999500000,
     * so a value that would round to 1000 of the smaller unit moves to the larger one: 999499
     * gives "999 µs" and 999500 gives "  1 ms".
     */
    public static final String formatDuration(long j) {
        StringBuilder sb;
        if (j <= -999500000L) {
            sb = new StringBuilder();
            sb.append((j - 500000000) / 1000000000);
            // Seconds use " s " with a trailing space, so every unit suffix is three characters
            // and columns line up.
            sb.append(" s ");
        } else if (j <= -999500L) {
            sb = new StringBuilder();
            sb.append((j - 500000) / 1000000);
            sb.append(" ms");
        } else if (j <= 0L) {
            sb = new StringBuilder();
            sb.append((j - 500) / 1000);
            sb.append(" \u00b5s");
        } else if (j < 999500L) {
            sb = new StringBuilder();
            sb.append((j + 500) / 1000);
            sb.append(" \u00b5s");
        } else if (j < 999500000L) {
            sb = new StringBuilder();
            sb.append((j + 500000) / 1000000);
            sb.append(" ms");
        } else {
            sb = new StringBuilder();
            sb.append((j + 500000000) / 1000000000);
            sb.append(" s ");
        }
        return String.format("%6s", sb.toString());
    }

    /**
     * Maps a view to a state code. A VISIBLE view with alpha 0 counts as 4, the same as INVISIBLE;
     * VISIBLE gives 2 and GONE gives 3. The alpha check must run first, or such views would report
     * 2; any other visibility value throws IllegalArgumentException.
     */
    public static int getVisibilityState(final View v) {
        if (v.getAlpha() == 0.0f && v.getVisibility() == 0) {
            return 4;
        }
        int visibility = v.getVisibility();
        if (visibility == 0) {
            return 2;
        }
        if (visibility == 4) {
            return 4;
        }
        if (visibility == 8) {
            return 3;
        }
        throw new IllegalArgumentException(MessageUtils.concat("Unknown visibility ", visibility));
    }

    /**
     * Mask 8 keeps all three given arguments and turns clipping to the outline on.
     */
    public static final void setRoundedBackground(View view, float[] fArr, Integer num, Integer num2) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        applyRoundedBackground$default(view, fArr, num, num2, 8);
    }

    /**
     * Cancels the channel. No cause cancels with null, a CancellationException is passed on as is,
     * and any other Throwable is wrapped in a new CancellationException whose cause is the
     * original.
     */
    public static final void closeWithCause(ReceiveChannel channel, Throwable th) {
        CancellationException cancellationException = null;
        if (th != null) {
            CancellationException cancellationException2 = th instanceof CancellationException ? (CancellationException) th : null;
            if (cancellationException2 != null) {
                cancellationException = cancellationException2;
            } else {
                CancellationException cancellationException3 = new CancellationException("Channel was consumed, consumer had failed");
                cancellationException3.initCause(th);
                cancellationException = cancellationException3;
            }
        }
        channel.cancel(cancellationException);
    }

    /**
     * Accepts radix 2 through 36 inclusive, matching Character.MIN_RADIX and MAX_RADIX; 37, for
     * example, throws IllegalArgumentException with the message "radix 37 was not in valid range
     * 2..36".
     */
    public static void checkRadix(int i) {
        if (!new IntRange(2, 36).contains(i)) {
            throw new IllegalArgumentException(new StringBuilder("radix ").append(i).append(" was not in valid range ").append(new IntRange(2, 36)).toString());
        }
    }

    /**
     * Returns the point reached from latLng after d meters along a great circle, at initial
     * bearing d2 degrees clockwise from north, on a sphere of radius 6371009 m. d3 is the angular
     * distance, sin3 is the sine of the destination latitude, and the longitude is the start plus
     * an atan2 term. Example: from (0, 0) with bearing 90 and d = 6371009 * PI / 2, sin3 is 0 and
     * atan2 gives PI / 2, so the result is (0, 90).
     */
    public static LatLng destinationPoint(LatLng latLng, double d, double d2) {
        double d3 = d / 6371009.0d;
        double radians = Math.toRadians(d2);
        double radians2 = Math.toRadians(latLng.latitude);
        double radians3 = Math.toRadians(latLng.longitude);
        double cos = Math.cos(d3);
        double sin = Math.sin(d3);
        double sin2 = Math.sin(radians2);
        double cos2 = Math.cos(radians2);
        double sin3 = (Math.cos(radians) * (sin * cos2)) + (cos * sin2);
        return new LatLng(Math.toDegrees(Math.asin(sin3)), Math.toDegrees(radians3 + Math.atan2(Math.sin(radians) * (sin * cos2), cos - (sin2 * sin3))));
    }

    public static og.WebSocketClient createWebSocket(String str) {
        try {
            og.WebSocketClient client = new og.WebSocketClient();
            client.createdTime = System.currentTimeMillis();
            client.buffer = CharBuffer.allocate(2048);
            client.socket = null;
            client.state = 0;
            client.listener = null;
            client.input = null;
            client.output = null;
            client.connected = false;
            client.sendQueue = new LinkedBlockingQueue<>();
            client.receiveQueue = new LinkedBlockingQueue<>();
            client.random = new Random(System.currentTimeMillis());
            client.closing = false;
            try {
                URI uri = new URI(str);
                client.uri = uri;
                // A URL with no scheme makes getScheme() return null, so equals throws
                // NullPointerException; the generic catch below reports it as a WebSocketException
                // prefixed "Exception : ".
                if (!uri.getScheme().equals("ws") && !uri.getScheme().equals("wss")) {
                    throw new kg.WebSocketException("Invalid url");
                }
                boolean secure = client.secure = uri.getScheme().equals("wss");
                if ((client.port = uri.getPort()) == -1) {
                    if (secure) {
                        client.port = 443;
                    } else {
                        client.port = 80;
                    }
                }
                client.host = uri.getHost();
                client.inflater = new Inflater(true);
                client.deflater = new Deflater(9, true);
                return client;
            } catch (URISyntaxException e) {
                throw new kg.WebSocketException("Invalid Url");
            } catch (Exception e) {
                throw new kg.WebSocketException("Exception : " + e.getMessage());
            }
        } catch (Throwable th) {
            // Anything escaping, including the WebSocketExceptions thrown above, is rethrown as
            // the same object; sneakyThrow only lets it pass without a throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * Bits 1, 2 and 4 of mask i replace fArr, num and num2 with null. Bit 8 is not a default but
     * the flag that turns clipping to the rounded outline on; without it, the outline provider and
     * clipping are left as they were. Example: mask 8 keeps all three arguments and clips, while
     * mask 0 keeps them and does not clip.
     */
    public static void applyRoundedBackground$default(View view, float[] fArr, Integer num, Integer num2, int i) {
        if ((i & 1) != 0) {
            fArr = null;
        }
        if ((i & 2) != 0) {
            num = null;
        }
        Integer radiusRes = num;
        if ((i & 4) != 0) {
            num2 = null;
        }
        Integer colorRes = num2;
        boolean clipToOutline = (i & 8) != 0;
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setBackground(createRoundedDrawable(fArr, radiusRes, colorRes));
        if (clipToOutline) {
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setClipToOutline(true);
        }
    }

    /**
     * Below level 28, looks up a captured view for the event's key code, using an
     * UnhandledKeyEventManager kept in the view's tag and created there on first use. The same
     * KeyEvent object seen twice in a row is processed once, tracked through a weak reference. A
     * found entry whose view has been collected, is detached or has no listener tag still yields
     * true; level 28 and above always yields false.
     */
    public static boolean dispatchUnhandledKey(View view, KeyEvent keyEvent) {
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList arrayList = UnhandledKeyEventManager.sViewsWithListeners;
            UnhandledKeyEventManager unhandledKeyManager = (UnhandledKeyEventManager) view.getTag(ViewIds.tag_unhandled_key_event_manager);
            if (unhandledKeyManager == null) {
                unhandledKeyManager = new UnhandledKeyEventManager();
                unhandledKeyManager.mViewsContainingListeners = null;
                unhandledKeyManager.mCapturedKeys = null;
                unhandledKeyManager.mLastDispatchedPreViewKeyEvent = null;
                view.setTag(ViewIds.tag_unhandled_key_event_manager, unhandledKeyManager);
            }
            Reference reference = unhandledKeyManager.mLastDispatchedPreViewKeyEvent;
            if (reference == null || reference.get() != keyEvent) {
                unhandledKeyManager.mLastDispatchedPreViewKeyEvent = new WeakReference(keyEvent);
                if (unhandledKeyManager.mCapturedKeys == null) {
                    unhandledKeyManager.mCapturedKeys = new SparseArray();
                }
                SparseArray sparseArray = unhandledKeyManager.mCapturedKeys;
                WeakReference weakReference = null;
                // On a key up (action 1), the entry for that key code is taken out of the map, so
                // a capture ends with its key release.
                if (keyEvent.getAction() == 1) {
                    int indexOfKey = sparseArray.indexOfKey(keyEvent.getKeyCode());
                    if (indexOfKey >= 0) {
                        weakReference = (WeakReference) sparseArray.valueAt(indexOfKey);
                        sparseArray.removeAt(indexOfKey);
                    } else {
                        weakReference = null;
                    }
                }
                // Key downs, and key ups whose code had no entry, fall back to a plain lookup that
                // leaves the map unchanged.
                if (weakReference == null) {
                    weakReference = (WeakReference) sparseArray.get(keyEvent.getKeyCode());
                }
                if (weakReference != null) {
                    View capturedView = (View) weakReference.get();
                    // The view is held weakly and may have been collected, so only a live,
                    // attached view has its listener tag read.
                    if (capturedView != null && ViewCompat.isAttachedToWindow(capturedView)) {
                        ArrayList listeners = (ArrayList) capturedView.getTag(ViewIds.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int size = listeners.size() - 1;
                            if (size >= 0) {
                                MessageUtils.requireListener(listeners.get(size));
                                throw null;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches a key event for a window callback. From level 28 it only calls
     * component.superDispatchKeyEvent. Below that, an Activity gets onUserInteraction, then the
     * action bar's menu-key hook, the window, the decor view's pre-hierarchy step and finally
     * KeyEvent.dispatch to the activity. A Dialog first offers the event to its own OnKeyListener,
     * read by reflection, then follows the same window chain. Any other callback tries the view's
     * pre-hierarchy step and then the component, and a null component always returns false.
     */
    public static boolean dispatchKeyEventCompat(KeyEventDispatcher.Component component, View view, Window.Callback callback, KeyEvent keyEvent) {
        Method method;
        if (component == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return component.superDispatchKeyEvent(keyEvent);
        }
        boolean z = true;
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Feature 8 is Window.FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU; only that
            // combination, with an action bar present, uses onMenuKeyEvent.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == 82 && actionBar != null) {
                    // The method is looked up on the action bar's run-time class once. A failed
                    // lookup still sets the flag and leaves the cached method null, so later menu
                    // keys skip this step.
                    if (!menuKeyResolved) {
                        try {
                            Class<?> cls = actionBar.getClass();
                            Class<?>[] clsArr = new Class[1];
                            clsArr[0] = KeyEvent.class;
                            onMenuKeyEventMethod = cls.getMethod("onMenuKeyEvent", clsArr);
                        } catch (NoSuchMethodException unused) {
                        }
                        menuKeyResolved = true;
                    }
                    method = onMenuKeyEventMethod;
                } else {
                    method = null;
                }
                if (method != null) {
                    try {
                        Object invoke = method.invoke(actionBar, keyEvent);
                        // Only a non-null true result consumes the event; reflection failures are
                        // ignored and dispatch continues.
                        if (invoke != null && ((Boolean) invoke).booleanValue()) {
                            return true;
                        }
                    } catch (IllegalAccessException | InvocationTargetException unused2) {
                    }
                }
            }
            // Each later stage runs only if the earlier one did not handle the event; when the
            // window handles it, z stays true.
            if (!window.superDispatchKeyEvent(keyEvent)) {
                View decorView = window.getDecorView();
                if (!KeyEventDispatcher.dispatchBeforeHierarchy(decorView, keyEvent)) {
                    // If the decor view is null, KeyEvent.dispatch gets no dispatcher state.
                    z = keyEvent.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
                }
            }
        } else {
            if (callback instanceof Dialog) {
                Dialog dialog = (Dialog) callback;
                // The private Dialog field mOnKeyListener is resolved once and made accessible; if
                // it does not exist, the cached field stays null and the listener step is skipped.
                if (!onKeyListenerResolved) {
                    try {
                        Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                        onKeyListenerField = declaredField;
                        declaredField.setAccessible(true);
                    } catch (NoSuchFieldException unused3) {
                    }
                    onKeyListenerResolved = true;
                }
                Field field = onKeyListenerField;
                DialogInterface.OnKeyListener onKeyListener = null;
                if (field != null) {
                    try {
                        onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                    } catch (IllegalAccessException unused4) {
                    }
                }
                // The dialog's own listener sees the event before the window, so a true result
                // stops dispatch here.
                if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                    return true;
                }
                Window window2 = dialog.getWindow();
                if (!window2.superDispatchKeyEvent(keyEvent)) {
                    View decorView2 = window2.getDecorView();
                    if (!KeyEventDispatcher.dispatchBeforeHierarchy(decorView2, keyEvent)) {
                        z = keyEvent.dispatch(dialog, decorView2 != null ? decorView2.getKeyDispatcherState() : null, dialog);
                    }
                }
                return z;
            }
            // For any other callback, z ends false only when the view's step and the component
            // both decline.
            if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, keyEvent)) {
                return true;
            }
            if (!component.superDispatchKeyEvent(keyEvent)) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Wraps the constant array into Kotlin's EnumEntries list, in array order.
     */
    public static final kotlin.enums.EnumEntries enumEntries(Enum[] enumArr) {
        Intrinsics.checkNotNullParameter(enumArr, "entries");
        return kotlin.enums.EnumEntriesKt.enumEntries(enumArr);
    }

    /**
     * Tries an exact match first. If z is set, it then compares upper-case forms, and then the
     * lower-case forms of those upper-case forms, which catches letters whose upper cases differ
     * but lower back to the same char. Example: 'a' and 'A' match at the upper-case step; without
     * z they do not match.
     */
    public static final boolean charsEqual(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Bit 4 of i4 sets the minimum to 1 and bit 8 sets the maximum to Integer.MAX_VALUE, while the
     * default i is always taken as given. The long result fits in an int because a parsed value
     * must lie within int bounds and otherwise i itself comes back; an absent property with i = 64
     * gives 64.
     */
    public static int getIntProperty(String name, int i, int i2, int i3, int i4) {
        if ((i4 & 4) != 0) {
            i2 = 1;
        }
        if ((i4 & 8) != 0) {
            i3 = Integer.MAX_VALUE;
        }
        return (int) getLongProperty(name, i, i2, i3);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked at run time, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    /** The per-view state of dispatchUnhandledKey (as AndroidX keeps it for its own views, which is not public). */
    static final class UnhandledKeyEventManager {
        static final ArrayList<WeakReference<View>> sViewsWithListeners = new ArrayList<>();
        WeakHashMap<View, Boolean> mViewsContainingListeners;
        /**
         * Maps a key code to the view that captured it, held weakly so the map does not keep views
         * alive; a key up removes its entry.
         */
        SparseArray<WeakReference<View>> mCapturedKeys;
        /**
         * The last event processed, held weakly, so the same KeyEvent object passed again is
         * skipped.
         */
        WeakReference<KeyEvent> mLastDispatchedPreViewKeyEvent;
    }
}
