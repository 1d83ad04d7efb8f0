package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Stand-in for TuiA's interstitial web view (obfuscated name kept): init puts a WebView for the ad's
 * url into the given layout, and show loads it.
 */
public class ff {
    private final String url;
    private WebView webView;
    private fg callBack;

    public ff(String appKey, String url, String deviceId) {
        this.url = url;
    }

    public void setCallBack(fg callBack) {
        this.callBack = callBack;
    }

    public void init(Activity activity, LinearLayout layout) {
        webView = new WebView(activity);
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        webView.loadUrl(url);
    }
}
