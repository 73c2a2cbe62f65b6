// Stand-in for the sign-in and share SDK's Platform (cn.sharesdk): one social platform whose
// sign-in and share calls end in the listener.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public Context getContext() {
        return context;
    }

    /** The signed-in user's data: empty until a sign-in succeeds. */
    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in through the platform's client app. */
    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    /** Shares through the platform's client app. */
    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /** Why the client app can't do the action (e.g. it is not installed). */
    protected abstract Throwable clientError();

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, clientError());
        }
    }

    /** What is shared: title, text, link and image. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
