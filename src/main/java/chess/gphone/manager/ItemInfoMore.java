/*
 * Holds an item parsed from the same five-field array layout as ItemInfo, plus display details
 * (CName, threshold, tier, rarity, description, bitmap) that callers supply afterwards through
 * setters. The constructor and UpdateItem fill only the first five fields, so the extra ones stay
 * null or zero until set.
 */
package chess.gphone.manager;

import android.graphics.Bitmap;

public class ItemInfoMore {
	private String mId;

	private String mName;

	private String mValue;

	private int mClass;

	private int mCount;
	
	/**
	 * The constructor and UpdateItem never touch these six fields, so an UpdateItem call keeps
	 * their earlier values.
	 */
	private String mCName;
	private int mThreshold;
	private int mTier;
	private int mRarity;
	private String mDesc;
	private Bitmap mImg;


	public ItemInfoMore(String[] info) {
		setId(info[0]);
		setName(info[1]);
		setValue(info[2]);
		setClass(Integer.parseInt(info[3]));
		// A non-numeric class or count field throws NumberFormatException.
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
	 * Named this way because a no-argument getClass would clash with the final Object.getClass.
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
	
	public void setCName(String cname){
		mCName = cname;
	}
	
	public String getCName(){
		return mCName;
	}
	
	public void setThreshold(int threshold){
		mThreshold = threshold;
	}
	
	public int getThreshold(){
		return mThreshold;
	}
	
	public void setTier(int tier){
		mTier = tier;
	}
	
	public int getTier(){
		return mTier;
	}
	
	public void setRarity(int rarity){
		mRarity = rarity;
	}
	
	public int getRarity(){
		return mRarity; 
	}
	
	public void setDesc(String desc){
		mDesc = desc;
	}
	
	public String getDesc(){
		return mDesc;
	}
	
	public void setImg(Bitmap img){
		mImg = img;
	}
}
