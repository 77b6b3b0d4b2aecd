/*
 * Passes main-thread messages to a preference fragment: code 1 refreshes its view, code 2 reports
 * its list view as focusable, and any other code is ignored.
 */
package sk.zallerel.tikzilina;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final BasePreferenceFragment fragment;

    ActivityHandler(BasePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                fragment.updateView();
                break;
            }
            case 2: {
                fragment.listView.focusableViewAvailable(fragment.listView);
                break;
            }
            default:
                break;
        }
    }

}
