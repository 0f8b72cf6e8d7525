/* Stand-in, for Robolectric runs (tests and the start command), of what a test JVM is not. */
package standin.shadows;

import android.content.Context;
import android.content.Intent;

import com.main.disk.photo.receiver.BackupBroadcastReceiver;
import com.oblefen.androidclient.DiskApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * On a device a manifest receiver is made when a broadcast comes, after Application.onCreate;
 * Robolectric makes them while it installs the application, before onCreate, when
 * BackupBroadcastReceiver's field initializer would read a DiskApplication that is not set yet.
 * This shadow skips that constructor body, so the start can be tested, and reads that field as the
 * first broadcast comes, as the device's receiver would have.
 */
@Implements(BackupBroadcastReceiver.class)
public class ShadowBackupBroadcastReceiver extends ShadowBroadcastReceiver {

    @RealObject
    private BackupBroadcastReceiver receiver;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    public void onReceive(Context context, Intent intent) {
        if (ReflectionHelpers.getField(receiver, "backupManager") == null) {
            ReflectionHelpers.setField(receiver, "backupManager", DiskApplication.getInstance().getPhotoBackupController());
        }
        reflector(Receiver.class, receiver).onReceive(context, intent);
    }

    @ForType(BackupBroadcastReceiver.class)
    interface Receiver {
        @Direct
        void onReceive(Context context, Intent intent);
    }
}
