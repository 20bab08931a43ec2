/*
 * Routes broadcast intents to one of several handlers chosen by a fixed kind number set at
 * construction, and casts the stored target to whatever type that branch needs. Kind 0 logs
 * measurement notifications and schedules work for them. Kind 1 feeds Bluetooth discovery results
 * into a device list screen. Kind 3 fans an intent out to registered receivers whose filters
 * match, and kind 7 classifies the active network into a small state code and reports it. The
 * other kinds forward the intent, or a bare notification, to their target. Kind and target must be
 * paired correctly, since a mismatch fails on the cast when a broadcast arrives.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.android.gms.ads.internal.util.zzci;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.P5;
import com.google.android.gms.internal.ads.Qo;
import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.iH;
import com.google.android.gms.internal.ads.kq;
import com.google.android.gms.internal.ads.o5;
import com.google.android.gms.internal.ads.pd;
import com.google.android.gms.internal.ads.pu;
import com.google.android.gms.internal.ads.xn;
import com.google.android.gms.internal.measurement.P3;
import com.welrobex.mousekeyboard.ConnectActivity;


import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Selects the branch of onReceive: values 0 to 8 have their own cases, and any other value
     * falls to the default change-listener branch.
     */
    public final int kind;
    /**
     * Handler object for the chosen kind; each branch casts it to its own expected type, so it
     * must match kind.
     */
    public final Object target;

    /**
     * Shortcut for kind 0, the measurement branch driven by an AppController.
     */
    public AppBroadcastReceiver(AppController controller) {
        this.kind = 0;
        this.target = controller;
    }

    public AppBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Parcelable parcelableExtra;
        Object bluetoothDeviceExtra;
        Class<BluetoothDevice> bluetoothDeviceClass;
        int networkType;
        BluetoothDevice bluetoothDevice;
        switch (this.kind) {
            case 0:
                AppController controller = (AppController) this.target;
                // A null intent or a null action is logged as a warning and dropped rather than
                // thrown.
                if (intent == null) {
                    Logger logger = controller.logger;
                    AppController.ensureInitialized(logger);
                    logger.warnings.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Logger logger2 = controller.logger;
                    AppController.ensureInitialized(logger2);
                    logger2.warnings.log("App receiver called with null action");
                    return;
                }
                boolean equals = action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                WorkContext workContext = controller.workContext;
                if (equals) {
                    P3.a();
                    // Trigger notifications are acted on only when this flag is on and are
                    // otherwise ignored without logging; when it is on, a kind-5 task bound to the
                    // controller is queued on the scheduler.
                    if (workContext.isEnabled(null, Flags.triggersAvailableNotification)) {
                        Logger logger3 = controller.logger;
                        AppController.ensureInitialized(logger3);
                        logger3.verbose.log("App receiver notified triggers are available");
                        TaskScheduler taskScheduler = controller.scheduler;
                        AppController.ensureInitialized(taskScheduler);
                        Task task = new Task(5);
                        task.target = controller;
                        taskScheduler.schedule(task);
                        return;
                    }
                    return;
                }
                if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                    if (workContext.isEnabled(null, Flags.batchesAvailableNotification)) {
                        Logger logger4 = controller.logger;
                        AppController.ensureInitialized(logger4);
                        logger4.verbose.log("[sgtm] App Receiver notified batches are available");
                        TaskScheduler taskScheduler2 = controller.scheduler;
                        AppController.ensureInitialized(taskScheduler2);
                        // Unlike the trigger task, this kind-4 task is bound to the receiver
                        // itself rather than to the controller.
                        Task task2 = new Task(4);
                        task2.target = this;
                        taskScheduler2.schedule(task2);
                        return;
                    }
                    return;
                }
                // Every other action ends here and is only logged.
                Logger logger5 = controller.logger;
                AppController.ensureInitialized(logger5);
                logger5.warnings.log("App receiver called with unknown action");
                return;
            case 1:
                // Kind 1 assumes a non-null intent and ignores every action except device-found
                // and discovery-finished.
                String action2 = intent.getAction();
                boolean equals2 = "android.bluetooth.device.action.FOUND".equals(action2);
                ConnectActivity connectActivity = (ConnectActivity) this.target;
                if (equals2) {
                    // On API level 34 and later the typed overload is used; below it, the untyped
                    // call plus the isInstance check turns an extra of the wrong type into null
                    // instead of a cast failure.
                    if (Build.VERSION.SDK_INT >= 34) {
                        bluetoothDeviceExtra = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                    } else {
                        bluetoothDeviceClass = BluetoothDevice.class;
                        parcelableExtra = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        bluetoothDeviceExtra = bluetoothDeviceClass.isInstance(parcelableExtra) ? parcelableExtra : null;
                    }
                    bluetoothDevice = (BluetoothDevice) bluetoothDeviceExtra;
                    // A missing device extra is ignored; otherwise the device is added and the
                    // empty-state status view is hidden.
                    if (bluetoothDevice != null) {
                        connectActivity.bluetoothDeviceAdapter.addDevice(bluetoothDevice);
                        connectActivity.bluetoothStatus.setVisibility(View.GONE);
                    }
                    return;
                }
                if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action2)) {
                    connectActivity.bluetoothProgress.setVisibility(View.GONE);
                    connectActivity.scanButton.setEnabled(true);
                    // The status view comes back only if discovery ended with no devices in the
                    // adapter.
                    if (connectActivity.bluetoothDeviceAdapter.devices.size() == 0) {
                        connectActivity.bluetoothStatus.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 2:
                // Kind 2 forwards non-null intents unchanged and drops null.
                if (intent != null) {
                    ((intents.IntentProcessor) this.target).process(intent);
                    return;
                }
                return;
            case 3:
                zzci registry = (zzci) this.target;
                // Matching receivers are first collected from the registry's map by action, and
                // then each is invoked in the order collected. The whole pass holds the registry's
                // monitor, so any other code synchronizing on the registry waits until dispatch
                // ends.
                synchronized (registry) {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) registry.b.entrySet()) {
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
                    }
                }
                return;
            case 4:
                // Objects.equals tolerates a null action here, and the second test calls equals on
                // the constant for the same reason. USER_PRESENT sets e to true, SCREEN_OFF sets
                // it to false, and any other action leaves it unchanged.
                boolean equals3 = Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT");
                zzs screenState = (zzs) this.target;
                if (equals3) {
                    screenState.e = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    screenState.e = false;
                    return;
                } else {
                    return;
                }
            case 5:
                ((o5) this.target).c();
                return;
            case 6:
                ((P5) this.target).c(3);
                return;
            case 7:
                // Kind 7 turns the active network into a code: 1 when there is no connected
                // network, 2 for type 1, 5 for type 6, 7 for type 9 and 8 for other unlisted
                // types. For types 0, 4 and 5 the subtype decides. If the manager is missing, or
                // getActiveNetworkInfo throws SecurityException, the code stays 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                int networkState = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkState = 1;
                        } else {
                            networkType = activeNetworkInfo.getType();
                            if (networkType != 0) {
                                if (networkType == 1) {
                                    networkState = 2;
                                } else if (networkType != 4 && networkType != 5) {
                                    if (networkType == 6) {
                                        networkState = 5;
                                    } else if (networkType != 9) {
                                        networkState = 8;
                                    } else {
                                        networkState = 7;
                                    }
                                }
                            }
                            // Mobile network types are classified by their subtype
                            if (networkType == 0 || networkType == 4 || networkType == 5) {
                                // Subtypes 1 and 2 give 3, the listed middle range gives 4, 13
                                // gives 5, 18 gives 2 and unlisted subtypes give 6. Subtype 20
                                // gives 9 only when kq.a is at least 29. Below that level it
                                // breaks with the code still 0, because types 0, 4 and 5 set
                                // nothing earlier.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkState = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkState = 4;
                                        break;
                                    case 13:
                                        networkState = 5;
                                        break;
                                    case 18:
                                        networkState = 2;
                                        break;
                                    case 20:
                                        if (kq.a >= 29) {
                                            networkState = 9;
                                            break;
                                        }
                                        break;
                                    default:
                                        networkState = 6;
                                        break;
                                }
                            }
                        }
                    } catch (SecurityException e) {
                    }
                }
                int sdkLevel = kq.a;
                ao monitor = (ao) this.target;
                // When sdkLevel is 31 or more, a code of 5 is not reported directly. Instead a
                // telephony callback built on the target is registered on the main executor and
                // then unregistered, and 5 is reported as is only if a RuntimeException occurs. A
                // missing TelephonyManager makes getClass throw NullPointerException, which is
                // caught the same way.
                if (sdkLevel >= 31 && networkState == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.getClass();
                        xn callback = new xn(monitor);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        return;
                    } catch (RuntimeException e2) {
                        ao.g(monitor, 5);
                        return;
                    }
                } else {
                    // All other codes, including 0 and 1, are passed straight to ao.g with the
                    // target.
                    ao.g(monitor, networkState);
                    return;
                }
            case 8:
                // Kind 8 skips the sticky broadcast replayed at registration, so only later
                // deliveries reach the target.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                pd listener = (pd) this.target;
                listener.i(iH.c(context, intent, (Qo) listener.B, (pu) listener.A));
                return;
            // Any kind outside 0 to 8 only notifies the change listener, without inspecting the
            // intent.
            default:
                ((listeners.ChangeListener) this.target).onChanged();
                return;
        }
    }
}
