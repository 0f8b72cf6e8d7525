/* Stand-in, for Robolectric runs (tests and the start command), of what a test JVM is not. */
package standin.shadows;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The crash-report SDK reads /proc and runs logcat, which a test JVM has not, and its crash
 * handler then ends the JVM; in the start test it reports nothing.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
    }
}
