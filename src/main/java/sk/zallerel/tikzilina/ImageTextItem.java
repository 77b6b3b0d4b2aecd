/*
 * Selectable list row that shows an icon and a label taken from its public fields; id is returned
 * as the adapter item id.
 */
package sk.zallerel.tikzilina;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextItem implements AdapterItem {
    public int imageRes;
    public String text;
    public int id;

    public boolean isSelectable() {
        return true;
    }

    public int getLayoutRes() {
        return R.layout.list_image;
    }

    /**
     * Expects a view inflated from list_image, whose image and text views are looked up on each
     * bind.
     */
    public void bindView(ItemAdapter itemAdapter, android.view.View view, int position) {
        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView txt = (TextView) view.findViewById(R.id.text);
        img.setImageResource(imageRes);
        txt.setText(text);
    }

    public long getId() {
        return this.id;
    }
}
