/*
 * Reports whether the current user is unlocked by asking the UserManager system service, reached
 * through a nested helper class.
 */
package app.compat;

import android.content.Context;
import android.os.UserManager;

/**
 * Checks whether the current user is unlocked.
 */
public abstract class UserState {
    static abstract class UserStateApi {
        static boolean isUserUnlocked(Context ctx) {
            return ctx.getSystemService(UserManager.class).isUserUnlocked();
        }
    }

    public static boolean isUserUnlocked(Context ctx) {
        return UserStateApi.isUserUnlocked(ctx);
    }
}
