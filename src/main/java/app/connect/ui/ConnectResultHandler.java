/*
 * Handles two kinds of activity result, chosen by the mode fixed at construction: mode 0 is a
 * camera permission result that starts a QR scan or shows a toast, and any other mode is a barcode
 * scan result. Scan text is searched for ip, port, pin and name in a fixed order of formats:
 * query-style, URI, JSON, "ip:port[:pin]", then a bare dotted address, with each later format
 * tried only while no ip has been found. Once an ip is found, the manual input fields are filled,
 * a Wi-Fi connection starts, and a non-cancelable progress dialog is stored in
 * activity.connectingDialog. A "qr_code_scanned" event is logged with success true whenever the
 * scan returned contents, even if parsing later fails.
 */
package app.connect.ui;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.analytics.Analytics;

import com.journeyapps.barcodescanner.ScanIntentResult;
import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.R;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ConnectResultHandler implements ActivityResultCallback {
    /**
     * 0 means the result is a permission Boolean; any other value means the result is a
     * ScanIntentResult, and the cast would throw otherwise.
     */
    public final int mode;
    public final ConnectActivity activity;

    public ConnectResultHandler(final ConnectActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(final Object result) {
        final ConnectActivity activity = this.activity;
        switch (mode) {
            case 0:
                // result must be a Boolean in this mode; a null would throw when unboxed.
                if ((Boolean) result) {
                    activity.startQrScan();
                } else {
                    Toast.makeText(activity, "Camera permission needed to scan PC QR code", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                final ScanIntentResult scanIntentResult = (ScanIntentResult) result;
                // Null contents, for example a scan the user backed out of, only log success
                // false; no toast is shown.
                if (scanIntentResult.getContents() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", true);
                    Analytics.logEvent(activity, "qr_code_scanned", bundle);
                    String contents = scanIntentResult.getContents();
                    String ip = null;
                    String pin = null;
                    String serverName = "PC Receiver";

                    // Blank contents log success true but then do nothing, not even the
                    // unrecognized-format toast.
                    if (contents != null && !contents.trim().isEmpty()) {
                        String raw = contents.trim();
                        Log.i("WPMC_QR", "handleQrCodeResult: length=" + raw.length());
                        // Kept unless a format supplies a valid port.
                        int port = 59150;
                        try {
                            // Query-style payload: ip=...&port=...&pin=...&name=...
                            if (raw.contains("ip=")) {
                                Matcher m;
                                // The ip value runs up to the next "&" or whitespace, and at least
                                // one character must follow "ip=".
                                if ((m = Pattern.compile("ip=([^&\\s]+)").matcher(raw)).find())
                                    ip = m.group(1);
                                // Only digits match; a digit string too long for int throws inside
                                // parseInt and the port stays 59150.
                                if ((m = Pattern.compile("port=([0-9]+)").matcher(raw)).find())
                                    try {
                                        port = Integer.parseInt(m.group(1));
                                    } catch (Exception e) {
                                        // keep the default port
                                    }
                                // In this format a missing pin clears any earlier value.
                                if ((m = Pattern.compile("pin=([0-9]+)").matcher(raw)).find())
                                    pin = m.group(1);
                                else
                                    pin = null;
                                if ((m = Pattern.compile("name=([^&\\s]+)").matcher(raw)).find()) {
                                    try {
                                        // URL-decoding turns "%20" and "+" into spaces; if
                                        // decoding throws, the raw matched text is used.
                                        serverName = URLDecoder.decode(m.group(1), "UTF-8");
                                    } catch (Exception e) {
                                        serverName = m.group(1);
                                    }
                                } else {
                                    serverName = "PC Receiver";
                                }
                            }
                            // URI payload; a "/" is inserted before the query so Uri parses it hierarchically
                            if (ip == null && (raw.startsWith("wpmc://") || raw.startsWith("http://") || raw.startsWith("https://"))) {
                                String uriText = raw;
                                if (uriText.contains("://") && uriText.contains("?") && !uriText.substring(0, uriText.indexOf('?')).endsWith("/")) {
                                    uriText = uriText.substring(0, uriText.indexOf('?')) + "/" + uriText.substring(uriText.indexOf('?'));
                                }
                                Uri uri = Uri.parse(uriText);
                                if (uri.getQueryParameter("ip") != null)
                                    ip = uri.getQueryParameter("ip");
                                if (uri.getQueryParameter("port") != null)
                                    try {
                                        // A non-numeric port parameter leaves the port unchanged.
                                        port = Integer.parseInt(uri.getQueryParameter("port"));
                                    } catch (Exception e) {
                                        // keep the previous port
                                    }
                                if (uri.getQueryParameter("pin") != null)
                                    pin = uri.getQueryParameter("pin");
                                if (uri.getQueryParameter("name") != null)
                                    serverName = uri.getQueryParameter("name");
                            }
                            // JSON payload
                            if (ip == null && raw.contains("{")) {
                                // The text from the first '{' to the last '}' is parsed, so
                                // surrounding text is ignored.
                                final int jsonStart = raw.indexOf('{'), jsonEnd = raw.lastIndexOf('}');
                                // Needs a "}" after the first "{"; text such as "}{" skips JSON
                                // parsing.
                                if (jsonStart != -1 && jsonEnd > jsonStart) {
                                    // Malformed JSON throws here and is caught below, so ip stays
                                    // null and the unrecognized-format toast follows.
                                    JSONObject json = new JSONObject(raw.substring(jsonStart, jsonEnd + 1));
                                    if (json.has("ip"))
                                        ip = json.optString("ip");
                                    if (json.has("port"))
                                        port = json.optInt("port", 59150);
                                    if (json.has("pin"))
                                        pin = json.optString("pin");
                                    if (json.has("name"))
                                        serverName = json.optString("name", "PC Receiver");
                                }
                            }
                            // "ip:port[:pin]" payload
                            if (ip == null && raw.contains(":")) {
                                String[] parts = raw.split(":");
                                // Only the shape of four dot-separated digit groups is checked,
                                // not the range of each group.
                                if (parts.length >= 1 && parts[0].matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$")) {
                                    ip = parts[0].trim();
                                    if (parts.length > 1) {
                                        try {
                                            port = Integer.parseInt(parts[1].trim());
                                        } catch (Exception e) {
                                            // keep the previous port
                                        }
                                    }
                                    if (parts.length > 2)
                                        pin = parts[2].trim();
                                }
                            }
                            if (ip == null && raw.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$"))
                                ip = raw.trim();
                        } catch (Exception ex) {
                            // Fields set before the exception keep their values, so a partly
                            // parsed result can still connect if an ip was found.
                            Log.e("WPMC_QR", "Error parsing QR code: " + ex.getMessage(), ex);
                        }
                        // An empty ip, for example from JSON with "ip": "", counts as unrecognized
                        // in the same way as a missing one.
                        if (ip == null || ip.isEmpty()) {
                            Toast.makeText(activity, "Unrecognized QR code format. Please scan from Windows Receiver.", Toast.LENGTH_LONG).show();
                        } else {
                            Analytics.hideKeyboard(activity, activity.getWindow().getDecorView());
                            // Each input field is null-checked; a null field is skipped and the
                            // connection still starts.
                            if (activity.ipInput != null)
                                activity.ipInput.setText(ip);
                            if (activity.portInput != null)
                                activity.portInput.setText(String.valueOf(port));
                            String message = "Connecting to " + serverName + " (" + ip + ":" + port + ")…";
                            if (pin != null && !pin.isEmpty())
                                message += "\nPairing PIN: " + pin;
                            String title = "Connecting to " + serverName;
                            activity.dismissConnectingDialog();
                            // The connection starts before the dialog is built, so its own
                            // disconnect (state 0) cannot close the new dialog.
                            // Argument order is port, host, then pin; pin may be null.
                            activity.connectionManager.connectWifi(port, ip, pin);
                            // Failures here are only logged; the connection goes on.
                            try {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                                LinearLayout layout = new LinearLayout(activity);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                // setPadding and the margins below are in raw pixels, while the
                                // text sizes are in sp.
                                layout.setPadding(60, 48, 60, 36);
                                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                                ProgressBar pb = new ProgressBar(activity);
                                pb.setIndeterminate(true);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.bottomMargin = 24;
                                layout.addView(pb, lp);
                                TextView title_tv = new TextView(activity);
                                title_tv.setText(title);
                                title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                title_tv.setTypeface(null, Typeface.BOLD);
                                title_tv.setTextColor(activity.getColor(R.color.white));
                                title_tv.setGravity(Gravity.CENTER);
                                layout.addView(title_tv);
                                TextView msg_tv = new TextView(activity);
                                msg_tv.setText(message);
                                msg_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                msg_tv.setTextColor(activity.getColor(R.color.text_secondary));
                                msg_tv.setGravity(Gravity.CENTER);
                                LinearLayout.LayoutParams msg_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                msg_lp.topMargin = 12;
                                layout.addView(msg_tv, msg_lp);
                                builder.setView(layout);
                                // Not cancelable, so back presses and outside touches leave it
                                // open; only the negative button or other code can close it.
                                builder.setCancelable(false);
                                SettingsDialogClickListener cancelListener = new SettingsDialogClickListener(activity, 2);
                                builder.setNegativeButton(R.string.action_cancel, cancelListener);
                                // Stored on the activity so it can be reached after this callback
                                // returns.
                                activity.connectingDialog = builder.create();
                                activity.connectingDialog.show();
                            } catch (Exception e_ui) {
                                Log.e("WPMC_UI", "Error showing connecting dialog: " + e_ui.getMessage());
                            }
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", false);
                    Analytics.logEvent(activity, "qr_code_scanned", bundle);
                }
                break;
        }
    }
}
