// Stand-in for the live player's web view (tv.mudu.plyer): a web view (the X5 stand-in, which
// hands on to android.webkit.WebView) whose full-screen video is shown in the given frame.
package tv.mudu.plyer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class WebView extends com.tencent.smtt.sdk.WebView {
    private FrameLayout fullView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView().setWebChromeClient(new WebChromeClient() {
            private CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback cb) {
                if (fullView == null) {
                    cb.onCustomViewHidden();
                    return;
                }
                callback = cb;
                fullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fullView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                if (fullView != null) {
                    fullView.removeAllViews();
                    fullView.setVisibility(View.GONE);
                }
                setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
            }
        });
    }

    /** The frame that shows the video full screen. */
    public void setFullView(FrameLayout fullView) {
        this.fullView = fullView;
    }
}
