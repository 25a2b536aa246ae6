/*
 * Holds one list entry's label, optional icon drawable, selectable flag and icon-updated flag.
 * FileItemView reads the label and icon when it builds a row, and items sort by label text.
 */
package chess.gphone.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class FileItem implements Comparable<FileItem> {
	private String mText = "";
	private Drawable mIcon;
	private boolean mSelectable = true;
	/**
	 * Starts false in the constructor and changes only through setIconUpdated.
	 */
	private boolean isIconUpdated;
	
	public FileItem(String text, Drawable bullet) {
		mIcon = bullet;
		mText = text;
		isIconUpdated = false;
	}

	public boolean isSelectable() {
		return mSelectable;
	}
	
	public void setSelectable(boolean selectable) {
		mSelectable = selectable;
	}
	
	public String getText() {
		return mText;
	}
	
	public void setText(String text) {
		mText = text;
	}

	public void setIcon(Drawable icon) {
		mIcon = icon;
	}

	/**
	 * Wraps the bitmap in a new BitmapDrawable, so getIcon returns a Drawable whichever setter was
	 * used.
	 */
	public void setIcon(Bitmap bmp) {
		mIcon = new BitmapDrawable(bmp);
	}
	
	public void clearIcon() {
		mIcon = null;
	}
	
	public Drawable getIcon() {
		return mIcon;
	}
	
	/**
	 * Orders by String.compareTo on the labels, so sorting is case-sensitive. A null own label
	 * throws IllegalArgumentException, and a null label on other fails inside String.compareTo.
	 */
	public int compareTo(FileItem other) {
		if(this.mText != null)
			return this.mText.compareTo(other.getText()); 
		else
			throw new IllegalArgumentException();
	}

	public void setIconUpdated(boolean isIconUpdated) {
		this.isIconUpdated = isIconUpdated;
	}

	public boolean isIconUpdated() {
		return isIconUpdated;
	}
	
}
