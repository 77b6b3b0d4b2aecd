/*
 * List row for one landmark: bindView fills a recycled row with the title and HTML summary, then
 * shows the image from ImageCache or asks the cache to load it. The parsed HTML is kept per item
 * and the image size per class, so neither is recomputed on later binds.
 */
package sk.zallerel.tikzilina;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class LandmarkItem
extends ListItem{
	
	/**
	 * Pixel size used for every row's image load; zero means not yet read from the dimension
	 * resources.
	 */
	static int imageWidth, imageHeight;
	
	private String title;
	private String htmlText;
	private String imageName;
	private long id;
	/**
	 * Parsed form of htmlText, filled on the first bindView and reused on later ones.
	 */
	private Spanned htmlSpanned;
	
	public LandmarkItem (long id, String title, String htmlText, String imageName)
	{
		this.title = title;
		this.htmlText = htmlText;
		this.imageName = imageName;
		this.id = id;
	}
	
	@Override public long getId ()
	{
		return this.id;
	}
	
	@Override public void bindView (ItemAdapter itemAdapter, View v, int position)
	{
		if(this.htmlSpanned == null)
		{
			this.htmlSpanned = Html.fromHtml(this.htmlText);
		}
		((TextView)v.findViewById(R.id.nadpis)).setText(this.title);
		((TextView)v.findViewById(R.id.text)).setText(this.htmlSpanned);
		ImgView img = (ImgView)v.findViewById(R.id.image);
		// A recycled row may already show this item's image; comparing names skips setting and
		// loading it again.
		String shownImage = img.getImageName();
		boolean hasImage = this.imageName.length() > 0;
		// INVISIBLE rather than GONE keeps the image's space, so rows with and without images
		// share the same layout.
		img.setVisibility(hasImage ? View.VISIBLE : View.INVISIBLE);
		if(hasImage && !this.imageName.equals(shownImage))
		{
			ImageCache c = ImageCache.getInstance();
			// The first argument 0 is the same value LandmarkListFragment.onDestroyView passes to
			// cancel.
			Bitmap bitmap = c.getBitmap(0, this.imageName);
			img.setImage(bitmap, this.imageName);
			if(bitmap == null)
			{
				if(0 == LandmarkItem.imageWidth || 0 == LandmarkItem.imageHeight)
				{
					Resources r = itemAdapter.getContext().getResources();
					LandmarkItem.imageWidth = r.getDimensionPixelSize(R.dimen.pamiatka_img_width);
					LandmarkItem.imageHeight = r.getDimensionPixelSize(R.dimen.pamiatka_img_height);
				}
				// On a cache miss the load is requested at the row image size, with the adapter
				// passed along.
				c.load(0, this.imageName, false, LandmarkItem.imageWidth, LandmarkItem.imageHeight, itemAdapter);
			}
		}
	}
	
	@Override public boolean isSelectable ()
	{
		return true;
	}
	
	@Override public int getLayoutRes ()
	{
		return R.layout.list_pamiatka;
	}
	
}
