/*
 * Holds one item parsed from a five-field string array (id, name, value, class, count), with
 * UpdateItem overwriting every field from a fresh array of the same layout.
 */
package chess.gphone.manager;

public class ItemInfo {
	private String mId;

	private String mName;

	private String mValue;

	private int mClass;

	private int mCount;

	/**
	 * Fields 3 and 4 go through Integer.parseInt, so non-numeric text there throws
	 * NumberFormatException.
	 */
	public ItemInfo(String[] info) {
		setId(info[0]);
		setName(info[1]);
		setValue(info[2]);
		setClass(Integer.parseInt(info[3]));
		setCount(Integer.parseInt(info[4]));
	}

	public void UpdateItem(String[] info) {
		setId(info[0]);
		setName(info[1]);
		setValue(info[2]);
		setClass(Integer.parseInt(info[3]));
		setCount(Integer.parseInt(info[4]));
	}

	public void setId(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}

	public void setClass(int cls) {
		mClass = cls;
	}

	/**
	 * A no-argument method named getClass would clash with the final Object.getClass, hence this
	 * name.
	 */
	public int getItemClass() {
		return mClass;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public int getCount() {
		return mCount;
	}
}
