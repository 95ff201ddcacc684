package app.util;

import android.app.Activity;

public class ActivityHandler
{
    /**
     * Default is a no-op. Override it to react to a result flag.
     */
    public void handleMessage(Activity activity, String resultFlag)
	{
        // Does nothing by default.
    }
}
