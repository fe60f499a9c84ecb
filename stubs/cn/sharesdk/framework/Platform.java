/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which can't be had. Here no platform client (WeChat,
 * Weibo) is installed, and it answers so: an authorization ends in onError, a share says that no client is there.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final PlatformDb db = new PlatformDb();

    private PlatformActionListener listener;

    public abstract String getName();

    /** What this platform's SDK reports when its client app is not installed. */
    protected abstract Throwable clientMissing();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getToken() != null;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /** Answers off the calling thread: the client app is missing. */
    public void authorize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, ACTION_AUTHORIZING, clientMissing());
                }
            }
        }, "sharesdk-authorize").start();
    }

    /** What a share to one platform sends; the image goes nowhere here. */
    public static class ShareParams {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }
    }
}
