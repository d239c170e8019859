/*
 * Holds one deferred task per instance, picked by the integer in A when run() executes, with the
 * untyped slots D, B and C carrying whatever that task needs. The tasks include delivering a
 * request's response or error, handing a font or value to a callback, replaying lifecycle steps to
 * a late callback, fetching or clearing an app instance id, saving or sending default event
 * parameters, routing events through a per-app config processor, backing off after a report,
 * dispatching chat events to a listener and filling user id fields. Case 3 runs a Callable on the
 * current thread, then posts a new kind-2 instance to a Handler so the Consumer gets the result on
 * that Handler's thread. The two general constructors take the same four values in different
 * orders, so each caller must put objects in the slots its case reads. Any A value outside 0 to
 * 23, negatives included, runs the default branch.
 */
package android.support.v4.media;

import a7.p_2;
import a7.t_2;
import a7.x_2;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.p2_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.w_2;
import com.zoho.commons.PagerScrollingIndicator;
import com.zoho.livechat.android.listeners.SalesIQChatListener;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import com.google.android.gms.common.api.internal.zzc;

import easypay.appinvoke.actions.EasypayBrowserFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import za.a5_2;
import za.c4_2;
import za.e4_2;
import za.f7_2;
import za.g4_2;
import za.h7_2;
import za.j6_2;
import za.j7_2;
import za.k5_2;
import za.k7_2;
import za.m5_2;
import za.m7_2;
import za.n4_2;
import za.p4_2;
import za.s_2;
import za.t4_2;
import za.u_2;
import za.v6_2;
import za.x3_2;
import za.z4_2;

public final class f_2 implements Runnable {
    /**
     * Selects the branch of run(); only the constructors assign it here, so a task's kind is fixed
     * once built.
     */
    public int A;
    /**
     * Meaning depends on A: for example a Handler in case 3, an optional post-delivery Runnable in
     * case 4, the lifecycle holder in cases 5 and 6, the queue in case 18.
     */
    public final Object D;
    /**
     * First argument of most tasks, such as the Consumer in case 2, the request in case 4 or the
     * report in case 18.
     */
    public final Object B;
    /**
     * Second argument of most tasks, such as the value in case 2, the response in case 4 or the
     * completion source in case 18.
     */
    public final Object C;

    /**
     * Stores the values as (kind, D, B, C). For example, case 3 builds new f_2(2, this, consumer,
     * result), so D is the enclosing task, B the consumer and C the result, which is exactly what
     * case 2 reads.
     */
    public f_2(int kind, Object owner, Object arg, Object extra) {
        this.A = kind;
        this.D = owner;
        this.B = arg;
        this.C = extra;
    }

    // Fetches the app instance id into the shared reference and wakes up the waiting thread.
    private final void a() {
        // notify() in the finally block is legal only while this monitor is held, so the whole
        // body runs inside the synchronized block.
        AtomicReference reference = (AtomicReference) this.B;
        synchronized (reference) {
            j6_2 service = (j6_2) this.D;
            try {
                // When consent is denied, the cached id is cleared in both stores and the
                // reference set to null, so the woken thread reads null rather than a stale id.
                if(service.n().y().f(k5_2.ANALYTICS_STORAGE)) {
                    x3_2 remote = service.E;
                    // Returning here leaves the reference unchanged, but the finally block still
                    // runs, so the waiter is released either way.
                    if(remote == null) {
                        service.zzj().G.d("Failed to get app instance id");
                        return;
                    }
                    com.google.android.gms.common.internal.Preconditions.checkNotNull((m7_2) this.C);
                    // The remote call can throw RemoteException, caught below. The id is stored in
                    // the reference before it is copied into the two stores, and a null id is
                    // stored but not copied.
                    reference.set(remote.j((m7_2) this.C));
                    String appInstanceId = (String) reference.get();
                    if(appInstanceId != null) {
                        service.s().E(appInstanceId);
                        service.n().G.l(appInstanceId);
                    }
                    // Reached only when the remote call returned without throwing, whether or not
                    // it gave an id.
                    service.K();
                    return;
                }
                service.zzj().L.d("Analytics storage consent denied; will not get app instance id");
                service.s().E(null);
                service.n().G.l(null);
                reference.set(null);
            } catch (RemoteException e) {
                service.zzj().G.b(e, "Failed to get app instance id");
            } finally {
                // Runs on every path, including the early return and the RemoteException branch.
                reference.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.A) {
            case 0:
                // Case 0 logs the component name and binder only when the debug flag is on.
                if(MediaBrowserCompat.DEBUG) {
                    Log.d("MediaBrowserCompat", "MediaServiceConnection.onServiceConnected name=" + (ComponentName) this.B + " binder=" + (IBinder) this.C);
                }
                a1.c_2.E(this.D);
                throw null;
            case 1: {
                // Case 1 hands the typeface to the holder's font callback. When the holder has no
                // callback, nothing happens.
                androidx.core.graphics.TypefaceCompat.ResourcesCallbackAdapter holder = (androidx.core.graphics.TypefaceCompat.ResourcesCallbackAdapter) this.B;
                Typeface typeface = (Typeface) this.C;
                androidx.core.content.res.ResourcesCompat.FontCallback fontCallback = (androidx.core.content.res.ResourcesCompat.FontCallback) holder.mFontCallback;
                if(fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                }
                return;
            }
            case 2:
                ((androidx.core.util.Consumer) this.B).accept(this.C);
                return;
            case 3: {
                // result stays null when call() throws, so the consumer is still invoked, with
                // null, on every path.
                Object result = null;
                try {
                    result = ((Callable) this.B).call();
                } catch (Exception e) {
                }
                // The posted task stores the consumer in B and the result in C, which matches what
                // case 2 reads. Posting means accept() runs on the Handler's thread, not on this
                // one.
                androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) this.C;
                ((Handler) this.D).post(new f_2(2, this, consumer, result));
                return;
            }
            case 4: {
                // Case 4 delivers a finished response or error to its request.
                p_2 request = (p_2) this.B;
                // A canceled request is only finished with the marker. Nothing is delivered, and
                // the post-delivery Runnable does not run.
                if(request.isCanceled()) {
                    request.finish("canceled-at-delivery");
                } else {
                    t_2 response = (t_2) this.C;
                    x_2 error = response.c;
                    // Exactly one of the value or the error is delivered. A non-null error wins,
                    // even if a value is also present.
                    if(error == null) {
                        request.deliverResponse(response.a);
                    } else {
                        request.deliverError(error);
                    }

                    // For an intermediate response the request gets a marker instead of being
                    // finished, so it stays open for a later delivery. Otherwise it is finished
                    // with "done".
                    if(response.d) {
                        request.addMarker("intermediate-response");
                    } else {
                        request.finish("done");
                    }

                    // The optional Runnable in D runs only after delivery and the finish or marker
                    // step.
                    Runnable postDelivery = (Runnable) this.D;
                    if(postDelivery != null) {
                        postDelivery.run();
                    }
                }
                return;
            }
            case 5: {
                // Replays the lifecycle state reached so far to the callback.
                zzc state = (zzc) this.D;
                LifecycleCallback callback = (LifecycleCallback) this.B;
                // zzb counts how far the lifecycle has progressed. Each higher threshold adds the
                // next callback, so a callback registered late still receives every earlier step,
                // in order. Level 5 only checks the callback for null.
                if(state.zzb > 0) {
                    // savedState stays null when the holder has no bundle or the bundle has no
                    // entry under the key in C. Example: with zzb equal to 3, onCreate, onStart
                    // and onResume run in that order, but onStop does not.
                    Bundle savedState = null;
                    Bundle stateBundle = state.zzc;
                    if(stateBundle != null) {
                        savedState = stateBundle.getBundle((String) this.C);
                    }
                    callback.onCreate(savedState);
                }

                if(state.zzb >= 2) {
                    callback.onStart();
                }

                if(state.zzb >= 3) {
                    callback.onResume();
                }

                if(state.zzb >= 4) {
                    callback.onStop();
                }

                if(state.zzb >= 5) {
                    callback.getClass();
                }
                return;
            }
            case 6: {
                // Replays the lifecycle state reached so far to the callback.
                zzc state = (zzc) this.D;
                // Case 6 performs the same replay as case 5.
                LifecycleCallback callback = (LifecycleCallback) this.B;
                if(state.zzb > 0) {
                    Bundle savedState = null;
                    Bundle stateBundle = state.zzc;
                    if(stateBundle != null) {
                        savedState = stateBundle.getBundle((String) this.C);
                    }
                    callback.onCreate(savedState);
                }

                if(state.zzb >= 2) {
                    callback.onStart();
                }

                if(state.zzb >= 3) {
                    callback.onResume();
                }

                if(state.zzb >= 4) {
                    callback.onStop();
                }

                if(state.zzb >= 5) {
                    callback.getClass();
                }
                return;
            }
            case 7: {
                // Case 7 asks the install referrer binder for data on the package name held by the
                // connection object.
                z6.a_2 connection = (z6.a_2) this.D;
                n4_2 referrerService = (n4_2) connection.C;
                String packageName = (String) connection.B;
                h0_2 binder = (h0_2) this.B;
                z4_2 measurement = referrerService.a;
                t4_2 worker = measurement.J;
                z4_2.d(worker);
                worker.p();
                c4_2 logger = measurement.I;
                if(binder != null) {
                    Bundle request = new Bundle();
                    request.putString("package_name", packageName);
                    try {
                        // Builds a request parcel holding the bundle, sends it with transaction
                        // code 1, reads a Bundle from the reply and recycles the reply. A null
                        // response is only logged.
                        oa.a_2 proxy = (j0_2) binder;
                        Parcel data = proxy.b();
                        f0_2.c(data, request);
                        Parcel reply = proxy.T(data, 1);
                        Bundle response = (Bundle) f0_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if(response == null) {
                            z4_2.d(logger);
                            logger.G.d("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        z4_2.d(logger);
                        String message = e.getMessage();
                        logger.G.b(message, "Exception occurred while retrieving the Install Referrer");
                    }
                } else {
                    z4_2.d(logger);
                    logger.J.d("Attempting to use Install Referrer Service while it is not initialized");
                }

                z4_2 measurement2 = referrerService.a;
                t4_2 worker2 = measurement2.J;
                z4_2.d(worker2);
                worker2.p();
                measurement2.o();
                throw null;
            }
            case 8: {
                // Case 8 stores the default event parameters for an app id in the local database,
                // replacing any earlier row.
                a5_2 serviceImpl = (a5_2) this.B;
                String appId = (String) this.C;
                Bundle parameters = (Bundle) this.D;
                za.k_2 store = serviceImpl.A.C;
                f7_2.o(store);
                store.p();
                store.t();
                z4_2 measurement = (z4_2) store.B;
                // A null or empty appId makes checkNotEmpty throw, so nothing is written.
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appId);
                com.google.android.gms.common.internal.Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                s_2 eventParams;
                // Null or empty parameters still produce a row, serialized from an empty bundle,
                // which replaces any earlier row.
                if(parameters != null && !parameters.isEmpty()) {
                    // Iterating and removing over a copy leaves the caller's bundle untouched.
                    Bundle copy = new Bundle(parameters);
                    Iterator<String> iterator = copy.keySet().iterator();

                    while(iterator.hasNext()) {
                        String name = iterator.next();
                        // Null keys are logged and then removed by the iterator.remove() after
                        // this if-else.
                        if(name == null) {
                            c4_2 logger = measurement.I;
                            z4_2.d(logger);
                            logger.G.d("Param name can't be null");
                        } else {
                            k7_2 paramHelper = measurement.L;
                            z4_2.c(paramHelper);
                            // i0 yields the value to keep. When it returns null, the key is logged
                            // and removed. Otherwise H writes the value back into the copy, and
                            // continue skips the removal so the key survives.
                            Object value = paramHelper.i0(copy.get(name), name);
                            if(value != null) {
                                k7_2 paramHelper2 = measurement.L;
                                z4_2.c(paramHelper2);
                                paramHelper2.H(copy, name, value);
                                continue;
                            }
                            c4_2 logger = measurement.I;
                            z4_2.d(logger);
                            String displayName = measurement.M.f(name);
                            logger.J.b(displayName, "Param value can't be null");
                        }
                        iterator.remove();
                    }

                    eventParams = new s_2(copy);
                } else {
                    eventParams = new s_2(new Bundle());
                }

                h7_2 utils = store.q();
                // Each surviving key becomes one nested entry holding its name and value, added in
                // keySet order.
                d3_2 builder = e3_2.E();
                builder.d();
                e3_2.B(0L, (e3_2) builder.B);
                BaseBundle paramBundle = eventParams.A;
                for(String name : paramBundle.keySet()) {
                    h3_2 paramBuilder = i3_2.F();
                    paramBuilder.g(name);
                    Object value = paramBundle.get(name);
                    // Every value left after the filtering loop is non-null, so this check only
                    // throws if that loop's rule is changed.
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(value);
                    utils.N(paramBuilder, value);
                    builder.f(paramBuilder);
                }

                // The serialized bytes are what gets stored, and their length is logged with the
                // app id.
                byte[] data = ((e3_2) builder.b()).c();
                c4_2 logger = store.zzj();
                String displayAppId = store.m().b(appId);
                Integer dataSize = data.length;
                logger.O.c(displayAppId, "Saving default event parameters, appId, data size", dataSize);
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", data);

                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting
                    // existing row is replaced. A return of -1 means the insert failed, which is
                    // logged, not thrown.
                    if(store.w().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        store.zzj().G.b(c4_2.v(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    c4_2 errorLogger = store.zzj();
                    g4_2 loggedAppId = c4_2.v(appId);
                    errorLogger.G.c(loggedAppId, "Error storing default event parameters. appId", e);
                }
                return;
            }
            case 9: {
                // Case 9 calls N() first, then routes on the property's value. A null value goes
                // to l and any other value to y, both with the request from C.
                a5_2 serviceImpl = (a5_2) this.D;
                serviceImpl.A.N();
                za.e_2 conditionalProperty = (za.e_2) this.B;
                Object value = conditionalProperty.C.h();
                if(value == null) {
                    serviceImpl.A.l(conditionalProperty, (m7_2) this.C);
                } else {
                    serviceImpl.A.y(conditionalProperty, (m7_2) this.C);
                }
                return;
            }
            case 10: {
                // Case 10 calls N() and then passes the event in B and the string in C to m.
                a5_2 serviceImpl = (a5_2) this.D;
                serviceImpl.A.N();
                serviceImpl.A.m((u_2) this.B, (String) this.C);
                return;
            }
            case 11: {
                a5_2 serviceImpl = (a5_2) this.D;
                u_2 event = (u_2) this.B;
                serviceImpl.getClass();
                // Campaign events that came from the install referrer are renamed so they are filtered out.
                if("_cmp".equals(event.A)) {
                    s_2 eventParams = event.B;
                    if(eventParams != null) {
                        BaseBundle paramBundle = eventParams.A;
                        // Only a _cmp event whose _cis parameter is "referrer broadcast" or
                        // "referrer API" is renamed. Example: _cmp with _cis "referrer API"
                        // becomes _cmpx with the same parameters and the same C and D fields. Any
                        // other source passes unchanged.
                        if(paramBundle.size() != 0) {
                            String source = paramBundle.getString("_cis");
                            if("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                c4_2 logger = serviceImpl.A.zzj();
                                String description = event.toString();
                                logger.M.b(description, "Event has been filtered ");
                                event = new u_2("_cmpx", event.B, event.C, event.D);
                            }
                        }
                    }
                }

                String eventName = event.A;
                m7_2 request = (m7_2) this.C;
                f7_2 service = serviceImpl.A;
                p4_2 configStore = service.A;
                h7_2 utils = service.G;
                f7_2.o(configStore);
                String appId = request.A;
                // An empty appId skips the config lookup, and the event goes straight to U at the
                // end.
                if(!TextUtils.isEmpty(appId)) {
                    p2_2 config = (p2_2) configStore.I.getOrDefault(appId, null);
                    // A missing config, or one where r() returns 0, also falls through to the
                    // plain U call.
                    if(config != null && config.r() != 0) {
                        e4_2 verboseLog = service.zzj().O;
                        String configAppId = request.A;
                        verboseLog.b(configAppId, "EES config found for");
                        p4_2 configStore2 = service.A;
                        f7_2.o(configStore2);
                        w_2 eesProcessor = null;
                        if(!TextUtils.isEmpty(configAppId)) {
                            // When no processor is loaded for the app id, the code logs it and
                            // falls through to the plain U call.
                            eesProcessor = (w_2) configStore2.K.b(configAppId);
                        }

                        if(eesProcessor != null) {
                            boolean applied = false;
                            try {
                                f7_2.o(utils);
                                // The parameters become a map. The event name is mapped through Q
                                // with two name arrays, and the original name is used when Q
                                // returns null.
                                HashMap paramMap = h7_2.F(event.B.j(), true);
                                String mappedName = com.bumptech.glide.d_2.Q(eventName, m5_2.c, m5_2.a);
                                String eesName = mappedName == null ? eventName : mappedName;
                                applied = eesProcessor.b(new com.google.android.gms.internal.measurement.c_2(eesName, event.D, paramMap));
                            } catch (i0_2 e) {
                                service.zzj().G.c(request.B, "EES error. appId, eventName", eventName);
                            }

                            // When the processor did not apply, the original event is sent once
                            // and the method returns.
                            if(!applied) {
                                service.zzj().O.b(eventName, "EES was not applied to event");
                                serviceImpl.U(event, request);
                                return;
                            }

                            android.support.v4.media.session.j_2 eesState = eesProcessor.c;
                            // The event is rebuilt from C only when the processor's two stored
                            // event snapshots differ.
                            boolean edited = !((com.google.android.gms.internal.measurement.c_2) eesState.C)
                                    .equals((com.google.android.gms.internal.measurement.c_2) eesState.B);
                            android.support.v4.media.session.j_2 eesResult = eesProcessor.c;
                            if(edited) {
                                service.zzj().O.b(eventName, "EES edited event");
                                f7_2.o(utils);
                                event = h7_2.H((com.google.android.gms.internal.measurement.c_2) eesResult.C);
                            }

                            // The main event is sent first, then each created event in list order
                            // with the same request. Example: with two created events, U runs
                            // three times.
                            serviceImpl.U(event, request);
                            if(!((List) eesProcessor.c.D).isEmpty()) {
                                for(com.google.android.gms.internal.measurement.c_2 createdEvent : (List<com.google.android.gms.internal.measurement.c_2>) eesResult.D) {
                                    c4_2 logger = service.zzj();
                                    String createdName = createdEvent.a;
                                    logger.O.b(createdName, "EES logging created event");
                                    f7_2.o(utils);
                                    serviceImpl.U(h7_2.H(createdEvent), request);
                                }
                            }
                            // Returning here stops the final U call from sending the event a
                            // second time.
                            return;
                        }

                        service.zzj().O.b(configAppId, "EES not loaded for");
                    }
                }

                serviceImpl.U(event, request);
                return;
            }
            case 12: {
                a5_2 serviceImpl = (a5_2) this.D;
                serviceImpl.A.N();
                j7_2 userProperty = (j7_2) this.B;
                Object value = userProperty.h();
                if(value == null) {
                    serviceImpl.A.k(userProperty.B, (m7_2) this.C);
                } else {
                    serviceImpl.A.p(userProperty, (m7_2) this.C);
                }
                return;
            }
            case 13: {
                // Case 13 works like a(), but the finally block always hands the outcome to O with
                // the receiver in C. The id is null on denied consent, a missing remote or a
                // RemoteException.
                m7_2 request = (m7_2) this.B;
                j6_2 service = (j6_2) this.D;
                String appInstanceId = null;
                try {
                    if(!service.n().y().f(k5_2.ANALYTICS_STORAGE)) {
                        service.zzj().L.d("Analytics storage consent denied; will not get app instance id");
                        service.s().E(null);
                        service.n().G.l(null);
                    } else {
                        x3_2 remote = service.E;
                        if(remote == null) {
                            service.zzj().G.d("Failed to get app instance id");
                        } else {
                            com.google.android.gms.common.internal.Preconditions.checkNotNull(request);
                            appInstanceId = remote.j(request);
                            if(appInstanceId != null) {
                                service.s().E(appInstanceId);
                                service.n().G.l(appInstanceId);
                            }

                            service.K();
                        }
                    }
                } catch (RemoteException e) {
                    service.zzj().G.b(e, "Failed to get app instance id");
                } finally {
                    service.o().O(appInstanceId, (s0_2) this.C);
                }
                return;
            }
            case 14:
                a();
                return;
            case 15: {
                // Case 15 sends the parameter bundle in C with the request in B to the remote. A
                // missing remote or a RemoteException is only logged.
                j6_2 service = (j6_2) this.D;
                x3_2 remote = service.E;
                if(remote == null) {
                    service.zzj().G.d("Failed to send default event parameters to service");
                } else {
                    try {
                        com.google.android.gms.common.internal.Preconditions.checkNotNull((m7_2) this.B);
                        remote.a((Bundle) this.C, (m7_2) this.B);
                    } catch (RemoteException e) {
                        service.zzj().G.b(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 16: {
                // Case 16 logs the finished upload and then passes the job parameters to b on the
                // object held in jobHelper.B.
                l7.i_2 jobHelper = (l7.i_2) this.B;
                c4_2 logger = (c4_2) this.C;
                JobParameters parameters = (JobParameters) this.D;
                jobHelper.getClass();
                logger.O.d("AppMeasurementJobService processed last upload request.");
                ((v6_2) jobHelper.B).b(parameters);
                return;
            }
            // Case 17 recomputes the badge position from the anchor view in B and the FrameLayout
            // in C.
            case 17:
                ((com.google.android.material.badge.BadgeDrawable) this.D).updateBadgeCoordinates((View) this.B, (FrameLayout) this.C);
                return;
            case 18: {
                // Case 18 sends the report, resets the shared counter to 0, then blocks this
                // thread before returning.
                be.c_2 queue = (be.c_2) this.D;
                wd.a_2 report = (wd.a_2) this.B;
                queue.b(report, (com.google.android.gms.tasks.TaskCompletionSource) this.C);
                ((AtomicInteger) queue.i.C).set(0);
                // Exponential back-off before the next report, capped at one hour.
                double baseDelay = 60000.0 / queue.a;
                // Example: if queue.a is 60, queue.b is 2 and a() returns 3, the base is 1000 ms
                // and the delay is 2^3 * 1000 = 8000 ms, logged as "8.00 s".
                double exponent = queue.a();
                double delay = Math.min(3.6E06, Math.pow(queue.b, exponent) * baseDelay);
                // Locale.US keeps the decimal separator a dot whatever the device locale.
                String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0))
                        + " s for report: " + report.b;
                // Level 3 is Log.DEBUG, so the message is written only when that tag allows debug
                // output.
                if(Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }

                try {
                    // The fractional part is dropped by the cast to long. An interrupt ends the
                    // wait early, and the task returns normally.
                    Thread.sleep((long) delay);
                } catch (InterruptedException e) {
                }
                return;
            }
            case 19:
                new com.google.gson.Gson();
                a1.c_2.E(this.B);
                throw null;
            case 20: {
                // Case 20 hands the bundle in C to the callback in B and then finishes the
                // Activity that hosts client.a on every path.
                qf.j_2 client = (qf.j_2) this.D;
                zf.d_2 callback = (zf.d_2) this.B;
                try {
                    // With a null callback nothing is logged or delivered, but the Activity is
                    // still finished.
                    if(callback != null) {
                        qf.a_2.b().d("Response_Back", "Redirection", "status", "success");
                        callback.d((Bundle) this.C);
                    }
                } catch (Exception e) {
                    // Any exception from delivery logs a failure status and the message, and with
                    // a callback present it also calls b with the message and the current URL.
                    qf.a_2.b().d("Response_Back", "Redirection", "status", "fail");
                    qf.a_2.b().c("Redirection", e.getMessage());
                    qf.g_2.O(e);
                    if(callback != null) {
                        zf.d_2.b(e.getMessage(), client.a.getUrl());
                    }
                }

                ((Activity) client.a.getContext()).finish();
                return;
            }
            case 21: {
                PagerScrollingIndicator indicator = (PagerScrollingIndicator) this.D;
                // K is reset to -1 before b re-binds the indicator to the pager in C.
                indicator.K = -1;
                indicator.b(this.B, (app.widget.CarouselPager) this.C);
                return;
            }
            case 22: {
                String eventName = (String) this.B;
                // A null event name throws NullPointerException here, before either switch.
                eventName.getClass();
                int eventType;
                switch (eventName) {
                    case "CHAT_MISSED":
                        eventType = 0;
                        break;
                    case "CHAT_RATING":
                        eventType = 1;
                        break;
                    case "CHAT_REOPEN":
                        eventType = 2;
                        break;
                    case "CHAT_FEEDBACK":
                        eventType = 3;
                        break;
                    case "CHATVIEW_OPEN":
                        eventType = 4;
                        break;
                    case "CHAT_ATTENDED":
                        eventType = 5;
                        break;
                    case "CHATVIEW_CLOSE":
                        eventType = 6;
                        break;
                    case "CHAT_CLOSE":
                        eventType = 7;
                        break;
                    case "CHAT_OPEN":
                        eventType = 8;
                        break;
                    case "QUEUE_POSITION":
                        eventType = 9;
                        break;
                    // Unknown names map to -1, which the second switch ignores, so no listener
                    // method runs.
                    default:
                        eventType = -1;
                        break;
                }

                SalesIQChat chat = (SalesIQChat) this.D;
                SalesIQChatListener listener = (SalesIQChatListener) this.C;
                switch (eventType) {
                    // Example: "CHAT_RATING" maps to 1 and calls handleRating with the visitor
                    // chat object built from the chat in D.
                    case 0:
                        listener.handleChatMissed(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    case 1:
                        listener.handleRating(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    case 2:
                        listener.handleChatReOpened(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    case 3:
                        listener.handleFeedback(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    // The view open and close events pass only the visit id, which is null when
                    // the chat is null. The other events pass the object that getVisitorChatObject
                    // builds.
                    case 4: {
                        String visitId = null;
                        if(chat != null) {
                            visitId = chat.getVisitid();
                        }
                        listener.handleChatViewOpen(visitId);
                        break;
                    }
                    case 5:
                        listener.handleChatAttended(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    case 6: {
                        String visitId = null;
                        if(chat != null) {
                            visitId = chat.getVisitid();
                        }
                        listener.handleChatViewClose(visitId);
                        break;
                    }
                    case 7:
                        listener.handleChatClosed(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    case 8:
                        listener.handleChatOpened(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    case 9:
                        listener.handleQueuePositionChange(LiveChatUtil.getVisitorChatObject(chat));
                        break;
                    default:
                        break;
                }
                return;
            }
            case 23:
                // Case 23 passes B to E and returns.
                a1.c_2.E(this.B);
                return;
            default: {
                // The default branch stores the user id from B on the browser fragment and then
                // sets up the user id fields based on the helper's count F.
                easypay.appinvoke.actions.c_2 action = (easypay.appinvoke.actions.c_2) this.D;
                EasypayBrowserFragment fragment = action.B.D;
                String userId = (String) this.B;
                fragment.O(false);
                fragment.g0 = userId;
                easypay.appinvoke.actions.e_2 helper = action.B;
                int count = helper.F;
                // With more than one entry, P gets true, W is set and the fields are filled from
                // the list in C. The fields array q0 must have at least as many slots as the list
                // has entries.
                if(count > 1) {
                    helper.D.P(count, true);
                    EasypayBrowserFragment browserFragment = action.B.D;
                    browserFragment.W = true;
                    ArrayList userIds = (ArrayList) this.C;
                    int size = userIds.size();

                    // Fills the user id fields in reverse order of the list.
                    for(int index = size - 1; index >= 0; --index) {
                        // Example: for the list [x, y, z], index 2 fills field 0 with z, index 1
                        // fills field 1 with y, and index 0 fills field 2 with x. Each id is also
                        // passed to C with " USER ID" appended.
                        browserFragment.q0[size - index - 1].setText((CharSequence) userIds.get(index));
                        vg.a_2.C(browserFragment, (String) userIds.get(index) + " USER ID");
                    }
                } else {
                    // A count of 1 or less passes false to P and clears W, and no fields are
                    // filled.
                    helper.D.P(count, false);
                    action.B.D.W = false;
                }
                return;
            }
        }
    }

    /**
     * Builds the case 18 task with the queue in D, the report in B and the completion source in C.
     */
    public f_2(be.c_2 queue, wd.a_2 report, com.google.android.gms.tasks.TaskCompletionSource completion) {
        this(18, queue, report, completion);
    }

    /**
     * Takes the same values as the first constructor, but in the order (B, C, D, kind). For
     * example, new f_2(x, y, z, 5) sets B to x, C to y and D to z.
     */
    public f_2(Object arg, Object extra, Object owner, int kind) {
        this.A = kind;
        this.B = arg;
        this.C = extra;
        this.D = owner;
    }
}
