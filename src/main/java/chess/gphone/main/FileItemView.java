/*
 * Builds a horizontal row for a FileItem, with the icon on the left and the label on the right.
 * Both are copied from the item once, at construction. Later changes must go through setText and
 * setIcon, because the view never reads the item again.
 */
package chess.gphone.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FileItemView extends LinearLayout {
	private ImageView mIcon;
	private TextView mText;

	public FileItemView(Context context, FileItem item) {
		super(context);
			
		this.setOrientation(HORIZONTAL);
		
		mIcon = new ImageView(context);
		// A null icon leaves the ImageView empty, but the 50-pixel minimum size below still
		// reserves its space, so labels line up with rows that do have icons.
		if(item.getIcon() != null) {
			mIcon.setImageDrawable(item.getIcon());
		} 
		// left, top, right, bottom
		mIcon.setPadding(0, 2, 5, 0);
		mIcon.setMinimumHeight(50);
		mIcon.setMinimumWidth(50);
		mIcon.setMaxHeight(50);
		mIcon.setMaxWidth(50);
		addView(mIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mText = new TextView(context);
		// The size is in scaled pixels, so it follows the user's font-size setting.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		mText.setText(item.getText());
		// left, top, right, bottom
		mText.setPadding(0, 10, 0, 0);
		addView(mText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(String words) {
		mText.setText(words);
	}

	public void setIcon(Drawable bullet) {
		mIcon.setImageDrawable(bullet);
	}
}
