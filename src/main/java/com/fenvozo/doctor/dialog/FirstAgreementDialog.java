/*
 * Full-screen dialog that loads the page at url into a WebView when first created and reports its
 * refuse and accept buttons to MyDialogClickListener. A tap is reported only if the listener was
 * set before it; with no listener, refuse does nothing and accept only closes the dialog.
 */
package com.fenvozo.doctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvozo.doctor.R;

/**
 * The agreement shown at first launch, with refuse (position 0) and accept (position 1). Accept
 * closes it; after refuse it stays until the caller dismisses it. The user can't cancel it.
 */
public class FirstAgreementDialog extends FullScreenDialog {
    private Context context;
    private String url;
    private MyDialogClickListener mListener;

    public FirstAgreementDialog(Context context, WindowManager windowManager, String url, int type) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setFullScreenContent(R.layout.dialog_first_agreement);
        WebView webView = view.findViewById(R.id.webView);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // url is loaded only here, once per creation; the field has no setter.
        webView.loadUrl(url);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Refuse leaves the dialog showing.
                    mListener.onDialogClick(v, 0);
                }
            }
        });
        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener sees it already
                // closed.
                dismiss();
                if (mListener != null) {
                    mListener.onDialogClick(v, 1);
                }
            }
        });
        // Neither the back key nor outside taps close it, so one of the two buttons must decide.
        setCancelable(false);
    }

    public interface MyDialogClickListener {
        void onDialogClick(View itemView, int position);
    }

    public void onClickListener(MyDialogClickListener listener) {
        mListener = listener;
    }
}
