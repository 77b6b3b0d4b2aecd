package sk.zallerel.tikzilina;

class PositionListener implements sk.zallerel.tikzilina.ItemSelectListener {
    final sk.zallerel.tikzilina.MainActivity.PlaceholderFragment fragment;

    PositionListener(sk.zallerel.tikzilina.MainActivity.PlaceholderFragment placeholderfragment) {
        super();
        this.fragment = placeholderfragment;
    }

    /**
     * Forwards the selected item id to the host activity's menu.
     */
    public void onItemSelected(int itemid) {
        this.fragment.activity.selectMenuItem(itemid);
    }
}
