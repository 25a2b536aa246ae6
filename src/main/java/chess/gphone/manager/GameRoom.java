/*
 * Holds one game room's listing, parsed from a server string array, plus a client list that starts
 * empty and grows through addClient. The constructor maps the array onto fields. It turns the
 * timer code into a display label and a timer index, and the numeric state into mState, which
 * getRoomStateString turns into a label.
 */
package chess.gphone.manager;

import java.util.LinkedList;

public class GameRoom {
	public static final int WAITING = 0x3000;

	public static final int READY = 0x3003;

	public static final int STARTED = 0x3005;
	
	public static final int QUIT = 0x3007;

	public static final int OVER = 0x3009;
	
	private String mPW;

	private String mName;

	private String mId;

	private String mGameId;

	private String mType;

	private String mMinPlayerNumber;

	private String mMaxPlayerNumber;
	
	private String mCurrentPlayerNumber;
	
	private UserInfo mHost;
	
	private boolean mHasPW;

	private LinkedList<UserInfo> mClients;

	// waiting/ready/started
	private int mState;
	
	private boolean mIsTimed;

	private int mTimerId;


	/**
	 * Reads nine entries: name, id, timer code, min, max and current player counts, host display
	 * name, password flag and state. A non-numeric index 8 throws NumberFormatException.
	 */
	public GameRoom(String[] info) {
		mName = info[0];
		mId = info[1];

		mType = info[2];
		// Codes "1", "2" and "3" set mTimerId to 0, 1 and 2 and mark the room timed, and an empty
		// code gives the untimed label. Any other code leaves the raw string in mType with
		// mIsTimed false.
		if (mType.equals("")) {
			mType = "Chess | No Timer";
			mIsTimed = false;
		} else if (mType.equals("1")) {
			mType = "Chess | 29 sec / move";
			mTimerId = 0;
			mIsTimed = true;
		} 
		
		else if (mType.equals("2")) {
			mType = "Chess | 59 sec / move";
			mTimerId = 1;
			mIsTimed = true;
		}
		
		else if(mType.equals("3")){
			mType = "Chess | 99 sec / move";
			mTimerId = 2;
			mIsTimed = true;
		}
		
		mMinPlayerNumber = info[3];
		mMaxPlayerNumber = info[4];
		mCurrentPlayerNumber = info[5];
		mGameId = Core.GAME_ID;
		
		// Only the host's display name comes from the listing; the rest keeps the blanks and
		// offline state of UserInfo's no-argument constructor.
		mHost = new UserInfo();
		mHost.SetDisplayName(info[6]);
		
		// Any flag other than "y" or "n" leaves mHasPW at its default false.
		if(info[7].equals("y"))
			mHasPW = true;
		else if(info[7].equals("n"))
			mHasPW = false;
		
		mClients = new LinkedList<UserInfo>();
		mState = Integer.parseInt(info[8]);
	}
	
	/**
	 * QUIT and OVER both read "Ending"; a state matching none of the five constants gives an empty
	 * string.
	 */
	public String getRoomStateString(){
		String ret = "";
		
		switch(mState){
		case WAITING:
			ret = "Waiting";
			break;
		case READY:
			ret = "Ready";
			break;
		case STARTED:
			ret = "Gaming";
			break;
		case QUIT:
			ret = "Ending";
			break;
		case OVER:
			ret = "Ending";
			break;		
		}
			
		return ret;
	}
	
	

	public boolean hasPW() {
		return mHasPW;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}
	
	public void setGameId(String gameId){
		mGameId = gameId;
	}

	public String getGameId() {
		return mGameId;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}

	public void setPW(String pw) {
		mPW = pw;
	}

	public String getPW() {
		return mPW;
	}

	public void setCurrentPlayerNumber(String number) {
		mCurrentPlayerNumber = number;
	}

	public String getCurrentPlayerNumber() {
		return mCurrentPlayerNumber;
	}

	public void setMinPlayerNumber(String number) {
		mMinPlayerNumber = number;
	}

	public String getMinPlayerNumber() {
		return mMinPlayerNumber;
	}

	public void setMaxPlayerNumber(String number) {
		mMaxPlayerNumber = number;
	}

	public String getMaxPlayerNumber() {
		return mMaxPlayerNumber;
	}

	public void setHost(UserInfo user) {
		mHost = user;
	}

	public UserInfo getHost() {
		return mHost;
	}
	
	/**
	 * The constructor creates mClients, so after construction this appends the user and returns
	 * true, and duplicates are allowed.
	 */
	public boolean addClient(UserInfo user) {
		if (mClients == null)
			return false;
		else {
			mClients.add(user);

		}

		return true;
	}

	public LinkedList<UserInfo> getClients() {
		return mClients;
	}
	
	public void setState(int state){
		mState = state;
	}
	
	public int getState(){
		return mState;
	}
	
	public void setIsTimed(boolean isTimed){
		mIsTimed = isTimed;
	}
	
	public boolean isTimed(){
		return mIsTimed;
	}
	
	public int getTimerId(){
		return mTimerId;
	}
}
