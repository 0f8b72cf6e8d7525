package go;

import android.app.Application;
import android.content.Context;

import com.common.log.Logger;

public class LoadJNI {
    public static Object ctx;

    static {
        try {
            ctx = ((Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null)).getApplicationContext();
        } catch (Exception ex) {
            Logger.d("Global context not found: " + ex);
            ctx = null;
        }
    }
}
