/*
 * Runs one of several deferred jobs, picked by the kind fixed at construction, with up to five
 * arguments kept in untyped slots that run() casts back for that kind. Each constructor fills the
 * slots in its own order, so the same value can sit in a different slot depending on kind. The
 * jobs cover returning trigger URIs to a listener, fetching conditional properties either by a
 * blocking handoff or by an asynchronous send, completing a foreground work request, reporting a
 * cancelled precache, logging an attribution error before a follow-up call, initializing a
 * mediation adapter, and refreshing consent info.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.utils.WorkForegroundUpdater;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzv;
import com.google.android.gms.internal.ads.Gh;
import com.google.android.gms.internal.ads.Q7;
import com.google.android.gms.internal.ads.Rf;
import com.google.android.gms.internal.ads.Rs;
import com.google.android.gms.internal.ads.Xs;
import com.google.android.gms.internal.ads.Zo;
import com.google.android.gms.internal.ads.eu;
import com.google.android.gms.internal.ads.pd;
import com.google.android.gms.internal.ads.yn;
import com.google.android.gms.internal.ads.zn;
import com.welrobex.mousekeyboard.MainActivity;
import app.connect.ui.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(); 0 through 6 have their own cases, and 7 or any other value
     * falls to the default consent branch.
     */
    public final int kind;
    /**
     * The five slots have no fixed meaning; for example, first is the future for kind 3 and the
     * consent requester for kind 7.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Kind 3 keeps the future in first, the updater in second, the ForegroundInfo in third, the
     * work id in fourth and the context in fifth.
     */
    public BackgroundTask(WorkForegroundUpdater updater, SettableFuture future, UUID uuid, ForegroundInfo details, Context context) {
        this.kind = 3;
        this.second = updater;
        this.first = future;
        this.fourth = uuid;
        this.third = details;
        this.fifth = context;
    }

    /**
     * Leaves every slot null; case 0 dereferences the binder in first, so the public slots must be
     * filled before run().
     */
    public BackgroundTask() {
        this.kind = 0;
    }

    /**
     * Kind 1 keeps the AtomicReference in first, where it serves both as the result holder and as
     * the monitor a waiting thread is notified on.
     */
    public BackgroundTask(ServiceClient client, AtomicReference reference, String name, String scope, AppMetadata metadata) {
        this.kind = 1;
        this.first = reference;
        this.second = name;
        this.third = scope;
        this.fourth = metadata;
        this.fifth = client;
    }

    public BackgroundTask(consent.ConsentRequester requester, MainActivity activity, ConsentParams params, ServiceFactory serviceFactory, listeners.UpdateFailureListener failureListener) {
        this.kind = 7;
        this.first = requester;
        this.fourth = activity;
        this.third = params;
        this.fifth = serviceFactory;
        this.second = failureListener;
    }

    /**
     * Kind 6 keeps the adapter in third and the callback in fourth; run() reads them back from
     * those slots.
     */
    public BackgroundTask(zn initializer, String adapterName, yn callback, Xs adapter, ArrayList configs) {
        this.kind = 6;
        this.first = initializer;
        this.second = adapterName;
        this.fourth = callback;
        this.third = adapter;
        this.fifth = configs;
    }

    /**
     * The caller supplies kind here, and the arguments are stored as name to second, detail to
     * first, value to fourth, extra to third and target to fifth. This matches how cases 2 and 4
     * read their slots; for example, case 4 takes src from second and the reason from fourth.
     */
    public BackgroundTask(Object target, String name, String detail, Object value, Object extra, int kind) {
        this.kind = kind;
        this.second = name;
        this.first = detail;
        this.fourth = value;
        this.third = extra;
        this.fifth = target;
    }

    public BackgroundTask(attribution.AttributionCall call, Throwable error, eu sender, String target, zzv options) {
        this.kind = 5;
        this.first = call;
        this.fourth = error;
        this.third = sender;
        this.second = target;
        this.fifth = options;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Prepares the service before computing URIs; a RemoteException from the listener is
            // reported along with the string in second and is not rethrown.
            case 0: {
                IResultListener iResultListener = (IResultListener) this.fifth;
                MeasurementBinder binder = (MeasurementBinder) this.first;
                binder.service.prepare();
                AppMetadata metadata = (AppMetadata) this.fourth;
                List uris = binder.service.getTriggerUris(metadata, (Bundle) this.third);
                try {
                    iResultListener.onResult(uris);
                    return;
                } catch (RemoteException e) {
                    binder.service.logger().error.report((String) this.second, e, "Failed to return trigger URIs for app");
                    return;
                }
            }
            case 1:
                // Holding the reference's monitor is required for the notify() in finally, which
                // would otherwise throw IllegalMonitorStateException. Every path sets a value
                // first, using an empty list when not connected or when the remote call fails.
                synchronized (((AtomicReference) this.first)) {
                    try {
                        ServiceClient client = (ServiceClient) this.fifth;
                        RemoteService service = client.service;
                        if (service == null) {
                            client.logger().error.log("(legacy) Failed to get conditional properties; not connected to service", null, (String) this.second, (String) this.third);
                            ((AtomicReference) this.first).set(Collections.emptyList());
                        } else {
                            if (TextUtils.isEmpty(null)) {
                                AppMetadata metadata = (AppMetadata) this.fourth;
                                ((AtomicReference) this.first).set(service.getConditionalProperties((String) this.second, (String) this.third, metadata));
                            } else {
                                ((AtomicReference) this.first).set(service.getConditionalPropertiesFor(null, (String) this.second, (String) this.third));
                            }
                            ((ServiceClient) this.fifth).onRemoteCallDone();
                        }
                    } catch (RemoteException e) {
                        ((ServiceClient) this.fifth).logger().error.log("(legacy) Failed to get conditional properties; remote exception", null, (String) this.second, e);
                        ((AtomicReference) this.first).set(Collections.emptyList());
                    } finally {
                        // Wakes the thread waiting for the result.
                        ((AtomicReference) this.first).notify();
                    }
                    return;
                }
            // Unlike case 1, the result goes asynchronously to the receiver through the client's
            // sender rather than through a shared reference.
            case 2: {
                AppMetadata metadata = (AppMetadata) this.fourth;
                String scope = (String) this.first;
                String name = (String) this.second;
                com.google.android.gms.internal.measurement.W_2 receiver = (com.google.android.gms.internal.measurement.W_2) this.third;
                ServiceClient client = (ServiceClient) this.fifth;
                ArrayList list = new ArrayList();
                try {
                    RemoteService service = client.service;
                    if (service == null) {
                        client.logger().error.report(name, scope, "Failed to get conditional properties; not connected to service");
                        // Returning here still runs the finally block, so the receiver gets the
                        // initial empty list.
                        return;
                    }
                    // If getConditionalProperties throws, list keeps its empty value and
                    // onRemoteCallDone is skipped.
                    list = MeasurementUtils.convert(service.getConditionalProperties(name, scope, metadata));
                    client.onRemoteCallDone();
                    return;
                } catch (RemoteException e) {
                    client.logger().error.log("Failed to get conditional properties; remote exception", name, scope, e);
                    return;
                } finally {
                    // The receiver always gets a list, empty on failure.
                    client.sender().send(receiver, list);
                }
            }
            case 3:
                try {
                    // A cancelled future skips the foreground promotion but still falls through to
                    // set(null).
                    if (!(((SettableFuture) this.first).value instanceof AbstractFuture.Cancellation)) {
                        String workId = ((UUID) this.fourth).toString();
                        int state = ((WorkForegroundUpdater) this.second).workSpecs.getState(workId);
                        // A state of 0 or a finished state rejects the request; the exception is
                        // caught below and fails the future instead of escaping the executor.
                        if (state == 0 || workstate.WorkStates.isFinished(state)) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkForegroundUpdater) this.second).processor.start(workId, (ForegroundInfo) this.third);
                        ((Context) this.fifth).startService(SystemForegroundDispatcher.createNotifyIntent((Context) this.fifth, workId, (ForegroundInfo) this.third));
                    }
                    ((SettableFuture) this.first).set(null);
                    return;
                } catch (Throwable th) {
                    ((SettableFuture) this.first).setException(th);
                    return;
                }
            case 4: {
                // Builds the event map for a cancelled precache; cachedSrc and message are added
                // only when they are non-empty.
                HashMap map = new HashMap();
                map.put("event", "precacheCanceled");
                map.put("src", (String) this.second);
                String cachedSrc = (String) this.first;
                if (!TextUtils.isEmpty(cachedSrc)) {
                    map.put("cachedSrc", cachedSrc);
                }
                String reason = (String) this.fourth;
                String str;
                // Maps the reason to a category: "badUrl" gives "network", "noCacheDir" gives
                // "io", and unknown reasons give "internal". Switching on a String throws
                // NullPointerException when reason is null, so fourth must hold a non-null reason.
                switch (reason) {
                    case "contentLengthMissing":
                    case "interrupted":
                        str = "internal";
                        break;
                    case "downloadTimeout":
                    case "badUrl":
                        str = "network";
                        break;
                    case "expireFailed":
                    case "noCacheDir":
                        str = "io";
                        break;
                    case "externalAbort":
                    case "sizeExceeded":
                        str = "policy";
                        break;
                    default:
                        str = "internal";
                        break;
                }
                map.put("type", str);
                map.put("reason", reason);
                String message = (String) this.third;
                if (!TextUtils.isEmpty(message)) {
                    map.put("message", message);
                }
                // Hands the finished map to Rf.h, passing the object held in fifth.
                Rf.h((Rf) this.fifth, map);
                return;
            }
            case 5:
                // The flag read through zzbd.zzc() picks which owner field, i or h, is reassigned
                // from pd and which name the Throwable in fourth is reported under.
                if (((Boolean) zzbd.zzc().a(Q7.ka)).booleanValue()) {
                    Gh gh = (Gh) ((attribution.AttributionCall) this.first).owner;
                    gh.i = pd.e(gh.a);
                    ((Gh) ((attribution.AttributionCall) this.first).owner).i.b("AttributionReporting.registerSourceAndPingClickUrl", (Throwable) this.fourth);
                } else {
                    Gh gh = (Gh) ((attribution.AttributionCall) this.first).owner;
                    gh.h = pd.a(gh.a);
                    ((Gh) ((attribution.AttributionCall) this.first).owner).h.b("AttributionReportingSampled.registerSourceAndPingClickUrl", (Throwable) this.fourth);
                }
                ((eu) this.third).b((String) this.second, (zzv) this.fifth, null);
                return;
            case 6: {
                zn initializer = (zn) this.first;
                String adapterName = (String) this.second;
                yn callback = (yn) this.fourth;
                Xs adapter = (Xs) this.third;
                ArrayList configs = (ArrayList) this.fifth;
                try {
                    // This one adapter name skips initialization and reports success through zzf
                    // directly.
                    if (Objects.equals(adapterName, "com.google.ads.mediation.admob.AdMobAdapter")) {
                        callback.zzf();
                    } else {
                        // Uses the context from initializer.g and falls back to initializer.f when
                        // g.get() returns null.
                        Context context = (Context) initializer.g.get();
                        if (context == null) {
                            context = initializer.f;
                        }
                        try {
                            adapter.a.X(new wrappers.WrappedContext(context), callback, configs);
                        } catch (Throwable th) {
                            // Wrapping every Throwable in Rs routes any adapter failure to the
                            // outer catch, which reports it through zze with the adapter name in
                            // the message.
                            throw new Rs(th);
                        }
                    }
                } catch (Rs rs) {
                    try {
                        callback.zze("Failed to initialize adapter. " + adapterName + " does not implement the initialize() method.");
                    } catch (RemoteException e) {
                        // If reporting the failure also fails, the exception is only logged.
                        zzo.zzh("", e);
                    }
                } catch (RemoteException e) {
                    // Only a RemoteException from zzf reaches this catch, because failures inside
                    // the adapter call were already wrapped in Rs; it is rethrown unchecked.
                    throw new errors.RemoteFailure(e);
                }
                return;
            }
            // Refreshes consent info for kind 7 and any other kind not listed above.
            default: {
                MainActivity activity = (MainActivity) this.fourth;
                ConsentParams params = (ConsentParams) this.third;
                ServiceFactory serviceFactory = (ServiceFactory) this.fifth;
                listeners.UpdateFailureListener failureListener = (listeners.UpdateFailureListener) this.second;
                consent.ConsentRequester requester = (consent.ConsentRequester) this.first;
                Handler handler = (Handler) requester.handler;
                consent.ConsentStore store = (consent.ConsentStore) requester.store;
                try {
                    Log.i("UserMessagingPlatform", "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\"" + consent.DeviceIds.hashedId((Application) requester.application) + "\") to set this as a debug device.");
                    // The request comes from the factory and is prepared by the requester, then
                    // combined with the device config in the builder to produce the result.
                    Zo request = requester.prepare(((requests.RequestFactory) requester.requestFactory).create(activity, params));
                    device.DeviceConfig deviceConfig = (device.DeviceConfig) requester.deviceConfig;
                    com.google.android.gms.internal.ads.l1_2 builder = new com.google.android.gms.internal.ads.l1_2(0);
                    builder.a = 0;
                    builder.b = 1;
                    builder.c = deviceConfig;
                    builder.d = request;
                    model.ConsentResult result = builder.b();
                    // Persists the consent status before the requirement check, so the status is
                    // saved even when the requirement value is rejected.
                    store.prefs.edit().putInt("consent_status", result.consentStatus).apply();
                    int requirement = result.requirementStatus;
                    String requirementName;
                    // Maps 1, 2 and 3 to names. Any other value reaches throw null, whose
                    // NullPointerException is caught below as a RuntimeException and reported as
                    // failure code 1.
                    if (requirement == 1) {
                        requirementName = "UNKNOWN";
                    } else if (requirement == 2) {
                        requirementName = "NOT_REQUIRED";
                    } else if (requirement == 3) {
                        requirementName = "REQUIRED";
                    } else {
                        throw null;
                    }
                    store.prefs.edit().putString("privacy_options_requirement_status", requirementName).apply();
                    consent.FormHolder formHolder = (consent.FormHolder) requester.formHolder;
                    consent.FormInfo form = (consent.FormInfo) result.form;
                    // Stores the form first so it is available before the result is handed to the
                    // executor through DispatchTask with code 19.
                    formHolder.current.set(form);
                    ((consent.TaskExecutors) requester.executors).executor.execute(new DispatchTask(requester, serviceFactory, result, 19));
                    return;
                } catch (consent.ConsentException e) {
                    // Failures are posted through the requester's handler, so the listener runs on
                    // that handler's thread; a ConsentException is passed along unchanged with
                    // code 0.
                    handler.post(new consent.FailureNotifier(failureListener, e, 0));
                    return;
                } catch (RuntimeException e) {
                    // Any other runtime exception is wrapped in a ConsentException carrying its
                    // stack trace and posted with code 1.
                    consent.ConsentException failure = new consent.ConsentException(1, "Caught exception when trying to request consent info update: " + Log.getStackTraceString(e));
                    handler.post(new consent.FailureNotifier(failureListener, failure, 1));
                    return;
                }
            }
        }
    }
}
