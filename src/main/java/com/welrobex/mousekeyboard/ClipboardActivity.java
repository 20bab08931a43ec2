/*
 * Hosts a text box with send, read-phone-clipboard, copy-from-PC and clear buttons, plus a
 * connection card. Taps on these and on the back button go to ClipboardClickListener instances
 * told apart by an integer, and a CharCountWatcher follows edits to the text. The connection
 * header is drawn by updateConnectionState from the shared ConnectionManager, once in onCreate and
 * again on every resume.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.ads.AdMobHelper;
import app.analytics.Analytics;
import app.connect.ui.CharCountWatcher;
import app.connect.ui.ClipboardClickListener;
import app.hid.ConnectionManager;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;


public class ClipboardActivity extends AppCompatActivity {
  public ConnectionManager connectionManager;
  public EditText textInput;
  public TextView charCountText;
  public TextView targetText;
  public TextView statusText;

  /**
   * When ConnectionManager reports a connection, shows the target name and a connected marker in
   * the primary colour; otherwise shows a tap-to-connect prompt in the tertiary colour. The null
   * guard makes it a no-op if it runs before both header views have been looked up.
   */
  public final void updateConnectionState() {
    if (targetText != null && statusText != null) {
      if (connectionManager.isConnected()) {
        targetText.setText(connectionManager.getTargetName());
        statusText.setText("● Connected");
        statusText.setTextColor(getColor(R.color.md_theme_primary));
      } else {
        targetText.setText("Not Connected");
        statusText.setText("○ Tap to Connect");
        statusText.setTextColor(getColor(R.color.md_theme_tertiary));
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clipboard);

    View mainLayout = findViewById(R.id.main);
    InsetsListener insetsListener = new InsetsListener(4);
    ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);

    connectionManager = ConnectionManager.getInstance(this);

    SharedPreferences preferences = getApplicationContext().getSharedPreferences("wpmc_app_preferences", MODE_PRIVATE);
    Analytics.trackScreen(this, "ClipboardActivity");

    ImageButton btnBack = findViewById(R.id.btn_back);
    btnBack.setOnClickListener(new ClipboardClickListener(this, 0));

    targetText = findViewById(R.id.txt_clipboard_target);
    statusText = findViewById(R.id.txt_clipboard_status);
    // Runs as soon as both header views exist, so the header reflects the connection from the
    // first frame rather than only after a resume.
    updateConnectionState();

    View connectionCard = findViewById(R.id.card_target_connection);
    connectionCard.setOnClickListener(new ClipboardClickListener(this, 1));

    textInput = findViewById(R.id.edit_text_clipboard);
    charCountText = findViewById(R.id.txt_char_count);
    Button btnSend = findViewById(R.id.btn_send_text);
    Button btnReadPhone = findViewById(R.id.btn_read_phone_clipboard);
    Button btnCopyPc = findViewById(R.id.btn_copy_from_pc);
    Button btnClear = findViewById(R.id.btn_clear_text);

    textInput.addTextChangedListener(new CharCountWatcher(this));

    btnSend.setOnClickListener(new ClipboardClickListener(this, 2));
    btnReadPhone.setOnClickListener(new ClipboardClickListener(this, 3));
    btnCopyPc.setOnClickListener(new ClipboardClickListener(this, 4));
    btnClear.setOnClickListener(new ClipboardClickListener(this, 5));

    // Banner ad
    FrameLayout adContainer = findViewById(R.id.ad_container);
    AdMobHelper.loadBanner(this, adContainer);

    // Native Ad Loading
    ViewGroup nativeAdLayout = findViewById(R.id.native_ad_container);
    AdMobHelper.loadNativeAd(this, nativeAdLayout);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Refreshing here picks up connections made or lost while this screen was in the background.
    updateConnectionState();
  }
}
