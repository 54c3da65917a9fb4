/*
 * Opens the privacy policy page in a WebView under a toolbar whose back arrow closes the screen.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

/**
 * Shows the privacy policy page, the one the start screen's link names, in a WebView.
 */
public class Privacy_Policy_activity extends AppCompatActivity {
    /**
     * Public and static, so other screens can refer to the same page without an instance.
     */
    public static final String POLICY_URL = "https://sites.google.com/view/example-policy/home";
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        // Kept in a field, though nothing after onCreate uses it.
        webView = findViewById(R.id.webview);
        // Links inside the policy open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loaded once per creation of the activity; nothing here restores a page after a
        // configuration change.
        webView.loadUrl(POLICY_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow in the toolbar ends this activity and returns to the screen below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
