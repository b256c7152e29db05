/*
 * Stand-in for the ShareSDK library (cn.sharesdk, not served): one sign-in platform.
 * This stand-in carries no platform SDK and no app keys, so it has no client to talk to:
 * isClientValid() is false, nothing is ever authorized (isAuthValid() is false until a token is
 * put in the db), and showUser() reports onError to the listener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored in this stub; in ShareSDK, true also clears the platform's
        // stored web cookies.
        db.removeAccount();
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * true turns off single sign-on through the platform's client app. There is no client here,
     * so there is nothing to turn off.
     */
    public void SSOSetting(boolean disable) {
    }

    /** Whether the platform's client can be used; there is none here. */
    public boolean isClientValid() {
        return false;
    }

    /** Signs in if needed and fetches the user's profile; the result goes to the listener. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        // This stub posts the callback to the main thread, while ShareSDK itself calls listeners
        // on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_USER_INFOR,
                        new IllegalStateException(getName() + " client is not available"));
            }
        });
    }
}
