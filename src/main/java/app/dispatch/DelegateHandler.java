/*
 * Acts as a single adapter object that stands in for many unrelated library callbacks:
 * keyboard-to-text-command mapping, window-inset handling, barcode encoding, task completion, HTTP
 * callbacks, JSON encoding, socket message handling and keyset building. Each method casts the
 * shared public field target to the type it expects, and the methods that switch on kind pick
 * their branch from the same field, so one instance only works for the methods that match the
 * target it was built with. The keyset methods chain together under this object's lock: nextKeyId
 * uses hasKeyId, generateKey uses nextKeyId, getKeyIdFor uses generateKey and addKeyset uses
 * getKeyIdFor. The methods a() and f() form a start and stop pair on the same target, setting its
 * c field to 1 and then to 0.
 */
package app.dispatch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.paytm.pgsdk.PaytmPGActivity;
import com.paytm.pgsdk.PaytmWebView;
import com.zoho.livechat.android.utils.LiveChatUtil;

import androidx.core.graphics.Insets;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import androidx.appcompat.app.AppCompatDelegateImpl;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

import javax.crypto.NoSuchPaddingException;

import androidx.compose.foundation.text.KeyMapping;
import l0.p1_2;
import androidx.compose.foundation.text.KeyCommand;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each interface method here casts target to its own expected type, so calling a method whose type
 * does not match the stored target fails with a ClassCastException.
 */
public final class DelegateHandler implements jd.j_2, ud.a_2, com.google.zxing.Writer, og.b_2, cj.a_2, retrofit2.CallAdapter, retrofit2.Converter, OnApplyWindowInsetsListener, KeyMapping, Callback, com.google.android.gms.tasks.OnCompleteListener {

    /**
     * Holds the one delegate object that every method reads; its runtime type must match whichever
     * method is called.
     */
    public Object target;
    /**
     * Chooses the branch in e, onApplyWindowInsets, onComplete, onFailure, onResponse and size2;
     * all the other methods ignore it.
     */
    public int kind;

    /**
     * Only kind 11 gets a ready EAN13Writer as target, which encode needs; any other kind leaves
     * target null until it is assigned, since the field is public.
     */
    public DelegateHandler(int kind1) {
        kind = kind1;
        if (kind1 != 11) {
            target = null;
            return;
        }
        target = new com.google.zxing.oned.EAN13Writer();
    }

    public DelegateHandler(Object target, int kind1) {
        kind = kind1;
        this.target = target;
    }

    /**
     * Stores the argument with kind 3; c() later casts target back to jd.l_2 and calls its d
     * method.
     */
    public DelegateHandler(jd.l_2 keyDeriver) {
        this(keyDeriver, 3);
    }

    /**
     * Rejects a null access object before any copying happens, then wraps a copy of the bytes with
     * kind 4, which size2 handles in its default branch through Bytes.size.
     */
    public static DelegateHandler fromKeyBytes(final byte[] keyBytes, com.google.crypto.tink.SecretKeyAccess access) {

        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }

        return new DelegateHandler(com.google.crypto.tink.util.Bytes.copyFrom(keyBytes), 4);
    }

    @Override
    public void a() {
        // Sets the target's c field to 1, calls a.f() on it and then creates and starts a new
        // k7.a_2 stored in the target's l field; f() below reverses these steps.
        System.currentTimeMillis();
        ((lg.a_2) target).c = 1;
        ((lg.a_2) target).a.f();
        ((lg.a_2) target).l = new k7.a_2((lg.a_2) target, 2);
        ((lg.a_2) target).l.start();
    }

    @Override
    public Object convert(Object value2) throws IOException {
        ResponseBody value = (ResponseBody) value2;
        // Wraps the delegate converter's result so that a null body conversion yields
        // Optional.empty instead of null.
        return Optional.ofNullable(((retrofit2.Converter) target).convert(value));
    }

    @Override
    public Object c(String masterPassword) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Forwards the string together with a null second argument to the stored jd.l_2.
        return ((jd.l_2) target).d(masterPassword, null);
    }

    @Override
    public void d(String jsonArray) {
        // Parses the string into a list of hashtables, answers each message that carries "seq"
        // with a map {"s": seq} serialized and sent through the target's f field, and then queues
        // every message, with or without seq, into the target's k field. For example, seq 7
        // produces the map {"s": "7"}.
        try {
            ArrayList<Hashtable<String, Object>> arrList = (ArrayList<Hashtable<String, Object>>) (ArrayList) j8.f_2.x(jsonArray);
            for (Hashtable<String, Object> message : arrList) {
                if (message.containsKey("seq")) {
                    // A seq value that is not an integer throws NumberFormatException here,
                    // outside the inner try, so the outer catch logs it and the remaining messages
                    // in the array are not processed.
                    Integer sequenceNum = Integer.valueOf("" + message.get("seq"));
                    try {
                        Hashtable pongMap = new Hashtable();
                        pongMap.put("s", String.valueOf(sequenceNum));
                        String jsonString = j8.f_2.B(pongMap);
                        ((lg.a_2) target).f.f(jsonString);
                    } catch (kg.a_2 e) {
                        LiveChatUtil.log(e);
                    }
                }
                // A failed put is logged for that single message only, and the loop goes on with
                // the next one.
                try {
                    ((lg.a_2) target).k.put(message);
                } catch (Exception e) {
                    LiveChatUtil.log(e);
                }
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public KeyCommand e(KeyEvent event) {
        KeyCommand state = null;
        switch (kind) {
            default: {
                // Shift plus Ctrl is tested first, so an event with both modifiers never reaches
                // the Ctrl-only branch. Alt is consulted only when neither Ctrl nor Shift is
                // pressed.
                if (event.isShiftPressed() && event.isCtrlPressed()) {

                    long b = androidx.compose.ui.input.key.a_2.b(event);

                    if (t1.a_2.a(b, p1_2.i)) {
                        state = KeyCommand.SELECT_LEFT_WORD;
                    } else if (t1.a_2.a(b, p1_2.j)) {
                        state = KeyCommand.SELECT_RIGHT_WORD;
                    } else if (t1.a_2.a(b, p1_2.k)) {
                        state = KeyCommand.SELECT_PREV_PARAGRAPH;
                    } else if (t1.a_2.a(b, p1_2.l)) {
                        state = KeyCommand.SELECT_NEXT_PARAGRAPH;
                    }
                } else if (event.isCtrlPressed()) {

                    long b = androidx.compose.ui.input.key.a_2.b(event);

                    if (t1.a_2.a(b, p1_2.i)) {
                        state = KeyCommand.LEFT_WORD;
                    } else if (t1.a_2.a(b, p1_2.j)) {
                        state = KeyCommand.RIGHT_WORD;
                    } else if (t1.a_2.a(b, p1_2.k)) {
                        state = KeyCommand.PREV_PARAGRAPH;
                    } else if (t1.a_2.a(b, p1_2.l)) {
                        state = KeyCommand.NEXT_PARAGRAPH;
                    } else if (t1.a_2.a(b, p1_2.c)) {
                        state = KeyCommand.DELETE_PREV_CHAR;
                    } else if (t1.a_2.a(b, p1_2.t)) {
                        state = KeyCommand.DELETE_NEXT_WORD;
                    } else if (t1.a_2.a(b, p1_2.s)) {
                        state = KeyCommand.DELETE_PREV_WORD;
                    } else if (t1.a_2.a(b, p1_2.h)) {
                        state = KeyCommand.DESELECT;
                    }
                } else if (event.isShiftPressed()) {

                    long b = androidx.compose.ui.input.key.a_2.b(event);

                    if (t1.a_2.a(b, p1_2.o)) {
                        state = KeyCommand.SELECT_LINE_LEFT;
                    } else if (t1.a_2.a(b, p1_2.p)) {
                        state = KeyCommand.SELECT_LINE_RIGHT;
                    }
                } else if (event.isAltPressed()) {

                    long b = androidx.compose.ui.input.key.a_2.b(event);

                    if (t1.a_2.a(b, p1_2.s)) {
                        state = KeyCommand.DELETE_FROM_LINE_START;
                    } else if (t1.a_2.a(b, p1_2.t)) {
                        state = KeyCommand.DELETE_TO_LINE_END;
                    }
                }
                // Only unmatched events reach the wrapped mapping, so this layer overrides it just
                // for the listed key constants.
                if (state == null) {
                    return ((KeyMapping) target).e(event);
                }
                return state;
            }
            case 0: {
                kotlin.jvm.functions.Function1 f = (kotlin.jvm.functions.Function1) target;

                KeyCommand s = null;

                // When the predicate holds and Shift is pressed, only the key constant p1_2.g
                // yields REDO; every other key returns null here without trying the unshifted
                // table below.
                if (((Boolean) f.invoke(new t1.b_2(event))).booleanValue() && event.isShiftPressed()) {
                    if (t1.a_2.a(androidx.compose.ui.input.key.a_2.b(event), p1_2.g)) {
                        s = KeyCommand.REDO;
                    }

                    return s;
                }

                // The predicate is invoked again for the same event; when it holds without Shift,
                // both p1_2.b and p1_2.q map to COPY.
                if (((Boolean) f.invoke(new t1.b_2(event))).booleanValue()) {
                    long b = androidx.compose.ui.input.key.a_2.b(event);
                    if (t1.a_2.a(b, p1_2.b)) {
                        s = KeyCommand.COPY;
                    } else if (t1.a_2.a(b, p1_2.d)) {
                        s = KeyCommand.PASTE;
                    } else if (t1.a_2.a(b, p1_2.f)) {
                        s = KeyCommand.CUT;
                    } else if (t1.a_2.a(b, p1_2.a)) {
                        s = KeyCommand.SELECT_ALL;
                    } else if (t1.a_2.a(b, p1_2.e)) {
                        s = KeyCommand.REDO;
                    } else if (t1.a_2.a(b, p1_2.g)) {
                        s = KeyCommand.UNDO;
                    } else if (t1.a_2.a(b, p1_2.q)) {
                        s = KeyCommand.COPY;
                    }
                    return s;
                } else {
                    // If the predicate fails but Ctrl is pressed, no command is produced at all.
                    if (event.isCtrlPressed()) {
                        return null;
                    }

                    if (event.isShiftPressed()) {
                        long b = androidx.compose.ui.input.key.a_2.b(event);
                        if (t1.a_2.a(b, p1_2.i)) {
                            s = KeyCommand.SELECT_LEFT_CHAR;
                        } else if (t1.a_2.a(b, p1_2.j)) {
                            s = KeyCommand.SELECT_RIGHT_CHAR;
                        } else if (t1.a_2.a(b, p1_2.k)) {
                            s = KeyCommand.SELECT_UP;
                        } else if (t1.a_2.a(b, p1_2.l)) {
                            s = KeyCommand.SELECT_DOWN;
                        } else if (t1.a_2.a(b, p1_2.m)) {
                            s = KeyCommand.SELECT_PAGE_UP;
                        } else if (t1.a_2.a(b, p1_2.n)) {
                            s = KeyCommand.SELECT_PAGE_DOWN;
                        } else if (t1.a_2.a(b, p1_2.o)) {
                            s = KeyCommand.SELECT_LINE_START;
                        } else if (t1.a_2.a(b, p1_2.p)) {
                            s = KeyCommand.SELECT_LINE_END;
                        } else if (t1.a_2.a(b, p1_2.q)) {
                            s = KeyCommand.PASTE;
                        }
                        return s;
                    }

                    // Reached when the predicate is false and neither Ctrl nor Shift is pressed;
                    // Alt is not checked, so an Alt combination is looked up in this plain table.
                    long b = androidx.compose.ui.input.key.a_2.b(event);
                    if (t1.a_2.a(b, p1_2.i)) {
                        s = KeyCommand.LEFT_CHAR;
                    } else if (t1.a_2.a(b, p1_2.j)) {
                        s = KeyCommand.RIGHT_CHAR;
                    } else if (t1.a_2.a(b, p1_2.k)) {
                        s = KeyCommand.UP;
                    } else if (t1.a_2.a(b, p1_2.l)) {
                        s = KeyCommand.DOWN;
                    } else if (t1.a_2.a(b, p1_2.m)) {
                        s = KeyCommand.PAGE_UP;
                    } else if (t1.a_2.a(b, p1_2.n)) {
                        s = KeyCommand.PAGE_DOWN;
                    } else if (t1.a_2.a(b, p1_2.o)) {
                        s = KeyCommand.LINE_START;
                    } else if (t1.a_2.a(b, p1_2.p)) {
                        s = KeyCommand.LINE_END;
                    } else if (t1.a_2.a(b, p1_2.r)) {
                        s = KeyCommand.NEW_LINE;
                    } else if (t1.a_2.a(b, p1_2.s)) {
                        s = KeyCommand.DELETE_PREV_CHAR;
                    } else if (t1.a_2.a(b, p1_2.t)) {
                        s = KeyCommand.DELETE_NEXT_CHAR;
                    } else if (t1.a_2.a(b, p1_2.u)) {
                        s = KeyCommand.PASTE;
                    } else if (t1.a_2.a(b, p1_2.v)) {
                        s = KeyCommand.CUT;
                    } else if (t1.a_2.a(b, p1_2.w)) {
                        s = KeyCommand.COPY;
                    } else if (t1.a_2.a(b, p1_2.x)) {
                        s = KeyCommand.TAB;
                    }
                    return s;
                }
            }
        }
    }

    @Override
    public void f() {

        ((lg.a_2) target).c = 0;
        ((lg.a_2) target).a.v();
        try {
            if (((lg.a_2) target).l != null) {
                ((lg.a_2) target).l.interrupt();
                ((lg.a_2) target).l.d();
                ((lg.a_2) target).l = null;
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height, Map map) {
        // Only UPC-A is accepted. The contents get a leading "0" and are passed on as EAN-13,
        // for example "123456789012" becomes "0123456789012".
        if (format != com.google.zxing.BarcodeFormat.UPC_A) {
            // The message names the format that was rejected, for example "Can only encode UPC-A,
            // but got QR_CODE".
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        }
        return ((com.google.zxing.oned.EAN13Writer) target).encode("0".concat(String.valueOf(contents)), com.google.zxing.BarcodeFormat.EAN_13, width, height, map);
    }

    /**
     * Creates a key with a fresh id from the template and appends it to the builder; it does not
     * become primary until setPrimaryKey is called. Because this method and the ones it calls
     * share one lock, choosing the id and adding the key happen without another thread in between.
     */
    public synchronized void addKeyset(KeyTemplate keyTemplate) throws GeneralSecurityException {
        Keyset.Key key = getKeyIdFor(keyTemplate);
        ((Keyset.Builder) target).addKey(key);
    }

    @Override
    public Type responseType() {
        // The stored target must itself be the response Type for this adapter.
        return (Type) target;
    }

    @Override
    public Object adapt(retrofit2.Call scope) {

        // The future is tied to the call, so cancelling the future cancels the call; it is
        // returned right away and completed later by the enqueued callback.
        retrofit2.CompletableFutureCallAdapterFactory.CallCancelCompletableFuture emitterCallbackSink = new retrofit2.CompletableFutureCallAdapterFactory.CallCancelCompletableFuture(scope);
        scope.enqueue(new fm.m_2(0, this, emitterCallbackSink));

        return emitterCallbackSink;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final WindowInsetsCompat.Impl innerInsets = insets.mImpl;
        int top;
        // Kind 3 handles a collapsing toolbar, 2 an app bar, 1 a coordinator layout, 0 an
        // AppCompat delegate, 4 a bottom sheet dialog, and any other kind a scrim-insets frame
        // layout.
        switch (kind) {
            case 3: {
                CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) target;
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                // Insets are kept only when the view fits system windows, otherwise null is stored. Layout is
                // requested only when the stored value changes.
                WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(ctl) ? insets : null;
                if (!ObjectsCompat.equals(ctl.lastInsets, newInsets)) {
                    ctl.lastInsets = newInsets;
                    ctl.requestLayout();
                }
                // Returns the insets with the system window part consumed, unlike kind 2, which
                // passes them on unchanged.
                return innerInsets.consumeSystemWindowInsets();
            }
            case 2: {
                AppBarLayout abl = (AppBarLayout) target;
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(abl) ? insets : null;
                // The null-safe comparison means a repeated identical dispatch neither changes
                // draw state nor requests a layout.
                if (!ObjectsCompat.equals(abl.lastInsets, newInsets)) {
                    abl.lastInsets = newInsets;
                    // The layout draws only when a status bar foreground is set and there is a positive top inset.
                    abl.setWillNotDraw(!(abl.statusBarForeground != null && abl.getTopInset() > 0));
                    abl.requestLayout();
                }

                // Unlike kind 3, the insets go back unconsumed, so later views still see them.
                return insets;
            }
            case 1: {
                // State is updated only on change. The status bar background is drawn when the top
                // inset is positive, for example a top of 24 enables it, and drawing is skipped
                // only when there is neither that background nor a view background.
                if (!ObjectsCompat.equals(((CoordinatorLayout) target).mLastInsets, insets)) {
                    ((CoordinatorLayout) target).mLastInsets = insets;
                    ((CoordinatorLayout) target).mDrawStatusBarBackground = insets.getSystemWindowInsetTop() > 0;
                    ((CoordinatorLayout) target).setWillNotDraw(!((CoordinatorLayout) target).mDrawStatusBarBackground && ((CoordinatorLayout) target).getBackground() == null);
                    // Children that fit system windows and have a behavior receive the insets in
                    // child order, each one getting what the previous behavior returned; the loop
                    // stops once a behavior consumes them.
                    if (!innerInsets.isConsumed()) {
                        for (int i = 0; i < ((CoordinatorLayout) target).getChildCount(); i++) {
                            final View child = ((CoordinatorLayout) target).getChildAt(i);
                            WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                            if (ViewCompat.getFitsSystemWindows(child)) {
                                final CoordinatorLayout.LayoutParams lp =
                                        (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                                if (lp.getBehavior() != null) {
                                    insets = lp.getBehavior().onApplyWindowInsets((CoordinatorLayout) target, child, insets);
                                    if (insets.isConsumed()) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    ((CoordinatorLayout) target).requestLayout();
                }
                // Returns the insets as last changed by a child behavior, or the original ones
                // when nothing changed or no child handled them.
                return insets;
            }
            // When L disagrees with d(), d() is replaced by L's result and b(), c() and a() are
            // kept. For example, b=0, d=24, c=0, a=48 with L returning 0 rebuilds as 0, 0, 0, 48.
            // The result always goes through ViewCompat.onApplyWindowInsets.
            case 0: {
                final int originalTop = insets.getSystemWindowInsetTop();
                int insetSide;
                // updateStatusGuard is called with a null rectangle, and its result is compared
                // against the current top inset to decide whether the insets are rebuilt.
                if (originalTop != (insetSide =
                        ((AppCompatDelegateImpl) target).updateStatusGuard(insets, null))) {
                    top = insets.getSystemWindowInsetLeft();
                    int secondLevelTop = insets.getSystemWindowInsetRight();
                    int bottom = insets.getSystemWindowInsetBottom();
                    WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
                    builder.setSystemWindowInsets(Insets.of(top, insetSide, secondLevelTop, bottom));
                    insets = builder.build();
                }
                return ViewCompat.onApplyWindowInsets(v, insets);
            }
            case 4: {

                // The old callback is removed first, so each dialog keeps at most one edge-to-edge
                // callback, built from the newest insets.
                if (((BottomSheetDialog) target).edgeToEdgeCallback != null) {
                    ((BottomSheetDialog) target).behavior.callbacks.remove(((BottomSheetDialog) target).edgeToEdgeCallback);
                }

                ((BottomSheetDialog) target).edgeToEdgeCallback = new BottomSheetDialog.EdgeToEdgeCallback(((BottomSheetDialog) target).bottomSheet, insets);
                ((BottomSheetDialog) target).edgeToEdgeCallback.setWindow(((BottomSheetDialog) target).getWindow());
                BottomSheetBehavior behavior = ((BottomSheetDialog) target).behavior;
                ArrayList callbacks = behavior.callbacks;
                // The contains check keeps the new callback from being registered twice in the
                // behavior's list.
                if (!callbacks.contains(((BottomSheetDialog) target).edgeToEdgeCallback)) {
                    callbacks.add(((BottomSheetDialog) target).edgeToEdgeCallback);
                }

                return insets;
            }
            default: {
                // The Rect is allocated once on first use and then overwritten with each new set
                // of insets.
                if (((ScrimInsetsFrameLayout) target).insets == null) {
                    ((ScrimInsetsFrameLayout) target).insets = new Rect();
                }
                ((ScrimInsetsFrameLayout) target).insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ((ScrimInsetsFrameLayout) target).onInsetsChanged(insets);
                ((ScrimInsetsFrameLayout) target).setWillNotDraw(
                        innerInsets.getSystemWindowInsets().equals(Insets.NONE) || ((ScrimInsetsFrameLayout) target).insetForeground == null);
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                // Schedules a redraw on the next animation frame so the scrim reflects the new
                // insets.
                ViewCompat.postInvalidateOnAnimation((ScrimInsetsFrameLayout) target);
                return innerInsets.consumeSystemWindowInsets();
            }
        }
    }

    /**
     * Logs the bundle as event "_ae" with origin "clx" through the analytics connector target.
     */
    @Override
    public void l(Bundle params) {
        ((com.google.firebase.analytics.connector.AnalyticsConnector) target).logEvent("clx", "_ae", params);
    }

    /**
     * The id is drawn before the prefix type is checked, and the key is only built and returned,
     * not added to the keyset; addKeyset does the adding.
     */
    public synchronized Keyset.Key generateKey(KeyData parameters, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int keyId = nextKeyId();
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        Keyset.Key.Builder keyBuilder = Keyset.Key.newBuilder();
        keyBuilder.setKeyData(parameters);
        keyBuilder.setKeyId(keyId);
        keyBuilder.setStatus(KeyStatusType.ENABLED);
        keyBuilder.setOutputPrefixType(outputPrefixType);
        return keyBuilder.build();
    }

    /**
     * Encodes into an in-memory writer and returns the text that was produced.
     */
    public String toJson(Object object) {

        StringWriter writer = new StringWriter();

        try {
            writeValue(object, writer);
        } catch (IOException e) {
            // This should never happen with a StringWriter
        }

        return writer.toString();
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        // A non-null exception takes priority over cancellation. Without an exception, a canceled task
        // cancels the continuation instead of passing the result.
        switch (kind) {
            // Any kind other than 0 or 1 resumes a coroutine continuation with the task outcome.
            default: {
                Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        ((kotlinx.coroutines.CancellableContinuation) target).cancel(null);
                    } else {
                        ((kotlinx.coroutines.CancellableContinuation) target).resumeWith(task.getResult());
                    }
                } else {
                    ((kotlinx.coroutines.CancellableContinuation) target).resumeWith(kotlin.ResultKt.createFailure(exception));
                }

                break;
            }
            case 0: {

                // The mapping is success to RESULT_SUCCESS, canceled to RESULT_CANCELED, an ApiException
                // to its own status, and anything else to RESULT_INTERNAL_ERROR.
                if (task.isSuccessful()) {
                    ((com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status>) target).setResult(Status.RESULT_SUCCESS);
                } else {
                    Status status;
                    if (task.isCanceled()) {
                        status = Status.RESULT_CANCELED;
                    } else {

                        Exception exception = task.getException();
                        if (exception instanceof com.google.android.gms.common.api.ApiException) {
                            status = ((com.google.android.gms.common.api.ApiException) exception).getStatus();
                        } else {
                            status = Status.RESULT_INTERNAL_ERROR;
                        }
                    }
                    ((com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status>) target).setFailedResult(status);
                }

                break;
            }
            // Only failures are forwarded to the completion source, and a successful task leaves
            // it untouched. A canceled task also counts as unsuccessful here, so its getException
            // result is what gets passed on.
            case 1: {
                if (!task.isSuccessful()) {
                    ((com.google.android.gms.tasks.TaskCompletionSource) target).trySetException(task.getException());
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (kind) {
            default: {
                ((Activity) ((PaytmWebView) target).getContext()).runOnUiThread(new androidx.activity.h_2(this, 27));
                break;
            }
            case 0: {
                break;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            default: {
                ((Activity) ((PaytmWebView) target).getContext()).runOnUiThread(new qf.i_2(0, this, response));
                break;
            }
            case 0: {
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
                break;
            }
        }
    }

    /**
     * Builds an encoding context from the builder's object encoders, value encoders, fallback
     * encoder and null-skipping flag, writes the object, then closes the context and flushes its
     * writer.
     */
    public void writeValue(Object object, Writer writer) throws IOException {
        com.google.firebase.encoders.json.JsonValueObjectEncoderContext writtenWriter = new com.google.firebase.encoders.json.JsonValueObjectEncoderContext(
                writer,
                ((com.google.firebase.encoders.json.JsonDataEncoderBuilder) target).objectEncoders,
                ((com.google.firebase.encoders.json.JsonDataEncoderBuilder) target).valueEncoders,
                ((com.google.firebase.encoders.json.JsonDataEncoderBuilder) target).fallbackEncoder,
                ((com.google.firebase.encoders.json.JsonDataEncoderBuilder) target).ignoreNullValues);
        writtenWriter.add(object, false);
        writtenWriter.close();
        writtenWriter.jsonWriter.flush();
    }

    /**
     * Builds the keyset from the builder's current keys, so keys added afterwards do not appear in
     * the returned handle.
     */
    public synchronized com.google.crypto.tink.KeysetHandle getPrimitiveSet() {
        return com.google.crypto.tink.KeysetHandle.fromKeyset(((Keyset.Builder) target).build());
    }

    public synchronized boolean hasKeyId(int keyId) {
        // Checks whether the provided keyId exists in the keyset.
        for (Keyset.Key key : Collections.unmodifiableList(((Keyset.Builder) target).getKeyList())) {
            // A linear scan, so the cost grows with the number of keys in the builder.
            if (key.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a complete key rather than an id: fresh key material from the registry for the
     * template, plus a unique id and the template's prefix type.
     */
    public synchronized Keyset.Key getKeyIdFor(KeyTemplate keyTemplate) throws GeneralSecurityException {
        KeyData parameters = com.google.crypto.tink.Registry.newKeyData(keyTemplate);
        return generateKey(parameters, keyTemplate.getOutputPrefixType());
    }

    public synchronized int nextKeyId() {
        // Draws random key ids until one is found that is not yet used in the keyset.
        int nextKeyId = com.google.crypto.tink.internal.Util.randKeyId();
        // Keeps drawing until an unused id turns up. With few keys in the set, a collision is rare
        // and the loop usually runs once.
        while (hasKeyId(nextKeyId)) {
            nextKeyId = com.google.crypto.tink.internal.Util.randKeyId();
        }
        return nextKeyId;
    }

    public void closeActivity() {
        // The qf.d_2 chain is called with null before the payment activity is finished.
        qf.d_2.c().d().d(null);
        ((PaytmPGActivity) target).finish();
    }

    public void handleUncaughtException(r9.j_2 settingsDataSync, final Thread t, final Throwable ex) {
        // Holding the target's lock for the whole method means concurrent uncaught exceptions are
        // handled one at a time.
        synchronized ((wd.m_2) target) {
            String logMessage = "Handling uncaught exception \"" + ex + "\" from thread " + t.getName();

            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", logMessage, null);
            }

            // The time is taken before the background work is scheduled, so it stays close to when
            // the exception happened.
            final long timestamp = System.currentTimeMillis();

            com.google.android.gms.tasks.Task backgroundWork =
                    ((wd.m_2) target).e.B(
                            new wd.j_2((wd.m_2) target, timestamp, ex, t, settingsDataSync));

            try {
                // A timeout gets its own error message, and any other failure is logged with its
                // exception; neither is rethrown to the crashing thread.
                wd.y_2.a(backgroundWork);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Searches the keys by id. For example, with keys 5 (ENABLED) and 9 (DISABLED),
     * setPrimaryKey(9) throws "not enabled" and setPrimaryKey(7) throws "key not found".
     */
    public synchronized void setPrimaryKey(int keyId) throws GeneralSecurityException {

        for (int i = 0; i < ((Keyset.Builder) target).getKeyCount(); i++) {
            Keyset.Key key = ((Keyset.Builder) target).getKey(i);
            if (key.getKeyId() == keyId) {
                if (!key.getStatus().equals(KeyStatusType.ENABLED)) {
                    throw new GeneralSecurityException(
                            "cannot set key as primary because it's not enabled: " + keyId);
                }
                ((Keyset.Builder) target).setPrimaryKeyId(keyId);
                return;
            }
        }
        throw new GeneralSecurityException("key not found: " + keyId);
    }

    /**
     * Kind 2 reads a protobuf ByteString; every other kind, including kind 4 from fromKeyBytes,
     * reads a Bytes target.
     */
    public int size2() {
        switch (kind) {
            default:
                return ((com.google.crypto.tink.util.Bytes) target).size();

            case 2:
                return ((com.google.crypto.tink.shaded.protobuf.ByteString) target).size();
        }
    }
}
