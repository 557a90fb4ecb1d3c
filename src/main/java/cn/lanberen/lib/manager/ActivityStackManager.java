package cn.lanberen.lib.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, oldest first. BaseActivity pushes itself in onCreate and pops itself in
 * onDestroy.
 */
public class ActivityStackManager {

    private static ActivityStackManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
        }
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity that is not an instance of the given class.
     */
    public void popAllActivityExceptCurrent(Class<? extends Activity> keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.isInstance(activity)) {
                mActivities.remove(activity);
                activity.finish();
            }
        }
    }
}
