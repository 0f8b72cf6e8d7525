/*
 * Robolectric's AppWidgetManager shadow, with the update of every widget of a provider
 * (updateAppWidget(ComponentName, RemoteViews)) that it lacks: the views go to each of the
 * provider's widgets, as the system's widget service does.
 */
package standin.shadows;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowAppWidgets extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
