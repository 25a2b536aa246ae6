/*
 * Holds one game's descriptive record as eleven strings. There are no setters, so the values never
 * change after construction. The array constructor and GetGameInfoStringArray use the same field
 * order, so an array round-trips unchanged. The separate-argument constructor takes a different
 * parameter order.
 */
package chess.gphone.manager;

// Class for storing game information
public class Game {
    /**
     * Must equal the slot count used by the array constructor and GetGameInfoStringArray: indices
     * 0 to 10 hold id, type, name, package, activity, uri, author, version, min, max and rating.
     */
    static final public int FIELD_COUNT = 11;
	
	private String mId;
	private String mType;
	private String mName;
	private String mPackage;
	private String mActivity;
	private String mUri;
	private String mAuthor;
	private String mVersion;
	private String mMaxPlayerNumber;
	private String mMinPlayerNumber;
	private String mRating;

	/**
	 * The parameter order differs from the array order, with version and author before package.
	 * Arguments must be matched by name, not by array position.
	 */
	public Game(String id, String type, String name, 
				String version,String author,String apackage,
				String activity,String uri,String min,String max,
				String rating) {
		mId = id;
		mType = type;
		mName = name;
		mPackage = apackage;
		mActivity = activity;
		mUri = uri;
		mAuthor = author;
		mVersion = version;
		mMinPlayerNumber = min;
		mMaxPlayerNumber = max;
		mRating = rating;
	}

	// Create a Game object
	public Game(String[] game) {	
	  // An array shorter than eleven throws ArrayIndexOutOfBoundsException; extra slots beyond
	  // index 10 are ignored.
	  mId = game[0];
	  mType = game[1];
	  mName = game[2];
	  mPackage = game[3];
	  mActivity = game[4];
	  mUri = game[5];
	  mAuthor = game[6];
	  mVersion = game[7];
	  mMinPlayerNumber = game[8];
	  mMaxPlayerNumber = game[9];
	  mRating = game[10];
	}
	
	// return Game Information
	public String[] GetGameInfoStringArray() {
		return (new String[]{mId, mType,mName,mPackage,mActivity,mUri,mAuthor,
					mVersion,mMinPlayerNumber,mMaxPlayerNumber,mRating});
	}
	
	/*************************
	 * Get Game Information 
	 ************************/
	public String GetId() 	  { return mId;   		    }
	
	public String GetType()   { return mType; 		    }
	
	public String GetName()   { return mName; 			}	
	
	/**
	 * Returns the package field, the same value GetPackage returns.
	 */
	public String GetUrl()    { return mPackage; 	    }
	
	public String GetAuthor() { return mAuthor; 		}
	
	public String GetVersion(){ return mVersion;	}
	
	public String GetUri()    { return mUri;	    }
	
	public String GetPackage(){ return mPackage;		}
	
	public String GetActivity(){return mActivity;		}
	
	public String GetMinPlayerNumber(){ return mMinPlayerNumber;		}
	
	public String GetMaxPlayerNumber(){ return mMaxPlayerNumber;		}
	
	public String GetRating(){ return mRating;		}
}
