/*
 * Stand-in for the crop-image library's MonitoredActivity, which is not here: only the types and members that the
 * callable wrappers use.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;

public class MonitoredActivity extends Activity {
    public interface LifeCycleListener {
        void onActivityCreated(MonitoredActivity activity);
        void onActivityDestroyed(MonitoredActivity activity);
        void onActivityPaused(MonitoredActivity activity);
        void onActivityResumed(MonitoredActivity activity);
        void onActivityStarted(MonitoredActivity activity);
        void onActivityStopped(MonitoredActivity activity);
    }
}
