/* Stand-in, for Robolectric runs (tests and the start command), of what a test JVM is not. */
package standin.shadows;

import com.main.disk.photo.receiver.BackupBroadcastReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device a manifest receiver is made when a broadcast comes, after Application.onCreate;
 * Robolectric makes them while it installs the application, before onCreate, when
 * BackupBroadcastReceiver's field initializer would read a DiskApplication that is not set yet.
 * This shadow skips that constructor body, so the start can be tested.
 */
@Implements(BackupBroadcastReceiver.class)
public class ShadowBackupBroadcastReceiver {

    @Implementation
    protected void __constructor__() {
    }
}
