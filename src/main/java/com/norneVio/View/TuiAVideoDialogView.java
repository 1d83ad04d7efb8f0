/*
 * A full-screen dialog that loads a page into a JavaScript-enabled WebView under a close button
 * and reports its life to one optional listener. showAD starts the page load, shows the dialog and
 * reports it as presented at once; the WebViewClient later reports page finishes and main-frame
 * errors, and the button reports the close. The listener field is read when each event fires, so a
 * listener set after showAD still hears the events that follow.
 */
package com.norneVio.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A full-screen dialog with a close button above a WebView that plays the reward video page. The
 * listener hears when it presents, loads, fails and closes.
 */
public class TuiAVideoDialogView extends Dialog {

    /**
     * Callbacks are made on the thread that runs the dialog's and WebView's events; each passes
     * this dialog so one listener can serve several dialogs.
     */
    public interface DialogVideoADListener {
        void onADLoaded(TuiAVideoDialogView adView);

        void onADClosed(TuiAVideoDialogView adView);

        void onADError(TuiAVideoDialogView adView, int errorCode, String errorMsg);

        void onADPresent(TuiAVideoDialogView adView);

        void onADClicked(TuiAVideoDialogView adView);
    }

    private DialogVideoADListener mListener;
    private final WebView mWebView;

    public TuiAVideoDialogView(Context context) {
        // The full-screen, no-title theme makes the dialog cover the whole window, status bar
        // included.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears of the close, so a listener
                // that shows another ad finds this one already gone.
                dismiss();
                if (mListener != null) {
                    mListener.onADClosed(TuiAVideoDialogView.this);
                }
            }
        });
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // WebView calls this for each page that finishes, so loading another URL or
                // following a redirect can report loaded more than once.
                if (mListener != null) {
                    mListener.onADLoaded(TuiAVideoDialogView.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the page itself count; a failed image, script or other
                // subresource is ignored so that one broken asset does not end the ad.
                if (mListener != null && request.isForMainFrame()) {
                    mListener.onADError(TuiAVideoDialogView.this, error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        layout.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Back and outside touches cannot dismiss the dialog, which leaves the close button as the
        // path here that reaches onADClosed.
        setCancelable(false);
    }

    public void setAdListener(DialogVideoADListener listener) {
        mListener = listener;
    }

    public void showAD(String url) {
        // The load starts before the dialog is shown and finishes later, so onADPresent below
        // always comes before onADLoaded or onADError.
        mWebView.loadUrl(url);
        show();
        if (mListener != null) {
            mListener.onADPresent(this);
        }
    }
}
