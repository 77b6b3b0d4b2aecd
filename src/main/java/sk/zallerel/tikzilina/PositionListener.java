/*
 * Relays an item selection from the placeholder fragment to the activity's menu selection by id.
 */
package sk.zallerel.tikzilina;

class PositionListener implements ItemSelectListener {
    final MainActivity.PlaceholderFragment fragment;

    PositionListener(MainActivity.PlaceholderFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(int id) {
        this.fragment.activity.selectMenuItem(id);
    }
}
