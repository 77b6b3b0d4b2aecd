package sk.zallerel.tikzilina;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the looper it was created on; what 1 redraws the fragment and what 2 offers its list
 * view focus.
 */
class ActivityHandler extends Handler {

    final BasePreferenceFragment activity;

    ActivityHandler(BasePreferenceFragment ma) {
        activity = ma;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.updateView();
                break;
            }
            case 2: {
                activity.listView.focusableViewAvailable(activity.listView);
                break;
            }
            default:
                break;
        }
    }

}
