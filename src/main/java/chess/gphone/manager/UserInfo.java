/*
 * Holds one user's profile and presence state. Profile data travels as an eight-entry array (id,
 * login name, display name, avatar, last login, score, rank, cash) that the array constructor,
 * Update and getStrings share. UpdateWithState reads a ninth entry as the numeric state.
 * GetUserStateString maps the state constants to labels, and clone copies every field into a new
 * instance.
 */
package chess.gphone.manager;

public class UserInfo {

	public static final int USER_STATE_OFFLINE = 0x2001;

	public static final int USER_STATE_ONLINE = 0x2002;

	public static final int USER_STATE_CHAT = 0x2003;

	public static final int USER_STATE_PENDING = 0x2006;

	public static final int USER_STATE_WATCHING = 0x2010;
	
	public static final int USER_STATE_READY = 0x2008;
	
	public static final int USER_STATE_GAMING = 0x200A;
	
	public static final int USER_STATE_WAIT_FOR_END =0x2005; 

	private String mId;

	private String mAvatar;

	private String mDisplayName;

	private String mRank;

	private String mScore;

	private String mCash;

	private String mLoginName;

	private String mLastLogin;

	private int mState;
	
	/**
	 * Matches the length of getStrings, which omits the state, so a getStrings array needs a state
	 * appended before it can feed UpdateWithState.
	 */
	public static final int MEMBER_COUNT = 8;

	/**
	 * Starts with blank strings rather than nulls, and with the offline state.
	 */
	public UserInfo() {
		mId = "";
		mAvatar = "";
		mDisplayName = "";
		mLastLogin = "";
		mLoginName = "";
		mCash = "";
		mRank = "";
		mScore = "";
		mState = USER_STATE_OFFLINE;
	}

	public UserInfo(String id, String loginName, String displayName,
			String avatar, String lastLogin, String score, String rank,
			String cash, int state) {
		mId = id;
		mAvatar = avatar;
		mDisplayName = displayName;
		mLastLogin = lastLogin;
		mLoginName = loginName;
		mState = state;
		this.mCash = cash;
		mRank = rank;
		mScore = score;
	}

	public void Update(String id, String loginName, String displayName,
			String avatar, String lastLogin, String score, String rank,
			String cash, int state) {
		mId = id;
		mAvatar = avatar;
		mDisplayName = displayName;
		mLastLogin = lastLogin;
		mLoginName = loginName;
		mState = state;
		this.mCash = cash;
		mRank = rank;
		mScore = score;
	}

	/**
	 * Leaves mState unchanged, so a presence state set earlier survives a profile refresh.
	 */
	public void Update(String[] info) {
		mId = info[0];
		mLoginName = info[1];
		mDisplayName = info[2];
		mAvatar = info[3];
		mLastLogin = info[4];
		mScore = info[5];
		mRank = info[6];
		mCash = info[7];
	}
	
	public void UpdateWithState(String[] info) {
		mId = info[0];
		mLoginName = info[1];
		mDisplayName = info[2];
		mAvatar = info[3];
		mLastLogin = info[4];
		mScore = info[5];
		mRank = info[6];
		mCash = info[7];
		// A missing index 8 throws ArrayIndexOutOfBoundsException, and non-numeric text throws
		// NumberFormatException; either way fields 0 to 7 have already been overwritten.
		mState = 	Integer.parseInt(info[8]);
	}

	/**
	 * Sets no state, so mState stays 0. That value matches no state constant, and
	 * GetUserStateString returns an empty string until SetUserState is called.
	 */
	public UserInfo(String[] info) {
		mId = info[0];
		mLoginName = info[1];
		mDisplayName = info[2];
		mAvatar = info[3];
		mLastLogin = info[4];
		mScore = info[5];
		mRank = info[6];
		mCash = info[7];
	}

	public String[] getStrings() {
		String[] tmp = new String[MEMBER_COUNT];
		tmp[0] = mId;
		tmp[1] = mLoginName;
		tmp[2] = mDisplayName;
		tmp[3] = mAvatar;
		tmp[4] = mLastLogin;
		tmp[5] = mScore;
		tmp[6] = mRank;
		tmp[7] = mCash;
		return tmp;
	}

	public String GetLoginName() {
		return mLoginName;
	}
	
	/**
	 * Builds the copy through the nine-argument constructor rather than super.clone, so the class
	 * need not implement Cloneable. The copy shares the same immutable String values.
	 */
	@Override
	public UserInfo clone(){
		return new UserInfo(mId, mLoginName, mDisplayName, mAvatar, mLastLogin,
				mScore, mRank, mCash, mState);
	}

	public void SetLoginName(String mLoginName) {
		this.mLoginName = mLoginName;
	}

	public String GetLastLogin() {
		return mLastLogin;
	}

	public void SetLastLogin(String mLastLogin) {
		this.mLastLogin = mLastLogin;
	}

	public String GetAvatar() {
		return mAvatar;
	}

	public void SetAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	public String GetDisplayName() {
		return mDisplayName;
	}
	

	public void SetDisplayName(String mDisplayName) {
		this.mDisplayName = mDisplayName;
	}

	public int GetUserState() {
		return mState;
	}
	
	/**
	 * Returns an empty string for any value that is not one of the eight constants.
	 */
	public String GetUserStateString(){
		String stateStr = "";
		
		switch(mState){
		case USER_STATE_OFFLINE:
			stateStr = "Offline";
			break;
		case USER_STATE_ONLINE:
			stateStr = "Online";
			break;
		case USER_STATE_CHAT:
			stateStr = "Chatting";
			break;
		case USER_STATE_PENDING:
			stateStr = "Waiting";
			break;
		case USER_STATE_WATCHING:
			stateStr = "Watching";
			break;
		case USER_STATE_READY:
			stateStr = "Ready";
			break;
		case USER_STATE_GAMING:
			stateStr = "Gaming";
			break;
		case USER_STATE_WAIT_FOR_END:
			stateStr = "WaitForEnd";
			break;
		}
		
		return stateStr;
	}

	public void SetUserState(int state) {
		mState = state;
	}

	public void SetScore(String score) {
		mScore = score;
	}

	public String GetScore() {
		return mScore;
	}

	public void SetRank(String rank) {
		mRank = rank;
	}

	public String GetRank() {
		return mRank;
	}

	public void SetCash(String cash) {
		mCash = cash;
	}

	public String GetCash() {
		return mCash;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}
}
