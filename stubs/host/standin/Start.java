/*
 * The start command's run (tools/start.sh; not a test, CI does not run it): under Robolectric, with native
 * graphics, it starts the stand-in server on a free port with the account named by -Dstandin.account=NAME:PASSWORD,
 * points the app's proxy setting at it, starts the app (DiskApplication) and its main screen, which sends a
 * signed-out user to the login screen, signs in there with that account, and writes a PNG of each screen that it
 * reaches into the folder named by -Dstandin.out (1080x1920 pixels, a phone's screen at 240 dpi), printing which
 * screens those are.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.oblefen.androidclient.R;

import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-hdpi")
public class Start {
    private final File out = new File(System.getProperty("standin.out", "target/start"));
    private int shots;

    @Test
    public void start() throws Exception {
        String[] account = System.getProperty("standin.account", "demo:demo123").split(":", 2);
        out.mkdirs();
        StandInServer server = SignedIn.server(account[0], account[1]);
        System.out.println("start: stand-in server on 127.0.0.1:" + server.port() + " with account " + account[0]);
        try {
            MainBossActivity first = Robolectric.buildActivity(MainBossActivity.class).create().get();
            Intent next = shadowOf(first).getNextStartedActivity();
            System.out.println("start: " + first.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            LoginActivity login = SignedIn.openLogin();
            shot("login", login);
            Intent main = SignedIn.submit(login, account[0], account[1]);
            shot("login-submitted", login);
            if (main == null) {
                System.out.println("start: sign-in did not open the main screen: " + SignedIn.dialogText());
                return;
            }
            System.out.println("start: signed in as " + account[0]);
            MainBossActivity home = Robolectric.buildActivity(MainBossActivity.class, main).setup().get();
            shot("main", home);
            ViewPager tabs = home.findViewById(R.id.ptr_viewpager);
            for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                tabs.setCurrentItem(i, false);
                shot("tab-" + i + "-" + home.mFragmentTabPager.getFragment(i).getClass().getSimpleName(), home);
            }
        } catch (Throwable t) {
            System.out.println("start: stopped at " + t);
            t.printStackTrace();
        } finally {
            server.stop();
            System.out.println("start: " + shots + " screens written to " + out.getAbsolutePath());
        }
    }

    private void shot(String name, Activity activity) throws Exception {
        SignedIn.waitFor(() -> false, 300);
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("start: screen " + activity.getClass().getName() + " (" + name + ") -> " + file);
    }
}
