/*
 * Acts as the client's central controller: it owns the core and common socket threads, the
 * signed-in user's and opponent's profile data, the current room and a local DatabaseAdapter, and
 * turns UI actions into Msg objects. Login and Signup each start a thread that opens the core
 * socket through connectToServer and queues the request only if that succeeds. send then routes
 * each outgoing Msg by type to one of the two socket threads, and drops it while not connected.
 * Replies and status reports reach the UI as android Message objects posted to the main activity's
 * Handler through notifyHandler. logout resets the user state and tears down both sockets.
 */
package chess.gphone.manager;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import chess.gphone.main.DatabaseAdapter;
import chess.gphone.main.MainActivity;
import chess.gphone.net.CommonSocketThread;
import chess.gphone.net.CoreSocketThread;

import ding.commons.Msg;
import ding.commons.MsgDict;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Core {
	public static final String GAME_NAME = "Chess";
	
	public static final String VERSION_NUMBER = "28";
	/**
	 * Sent as the third field of the info-server handshake in GetServerInfo.
	 */
	public static final String VERSION_NAME   = "6.4";
	public static final String BUILD_DATE = "2010-03-26";
	/**
	 * Capacity of ChatData's history; adding past it drops the oldest entry.
	 */
	public static final int MAX_CHAT_RECORDS = 20;
	/**
	 * Sent as the third login field and as the quick-match payload.
	 */
	public static final String GAME_ID = "2";
	public static final int MAX_AVA_ID = 101;
	
	public static final String NEWS_TEXT = "1. Auto trying to fix network failure.\n" +
	                                        "2. More timer options when creating a room.\n" +
			                                "3. Upload a " +
	                                        "Pic as your Avatar! Go to My Profile and start uploading.";
	
	/**
	 * Timer choices in milliseconds, each one second under a round value: 30000-1000 = 29000,
	 * 60000-1000 = 59000, 100000-1000 = 99000.
	 */
	public static final int[] GAMEPLAY_TIMER = {30000-1000,60000-1000,100000-1000};
	
	public static final int POKE_TIME_OUT = 20;
	public static final int RESTART_TIME_OUT = 15;

	/**
	 * Staging area filled by setTempUserInfoMoreData and applied to myInfoMore_ only when
	 * confirmUserInfoMoreUpdate runs.
	 */
	private String[] tempUserInfoMore_;
	
// the time between updating online players
	public static final int UPDATE_ONLINE_PLAYER_TIMER = 15000;
// the time between updating friends status when on the main menu
	public static final int UPDATE_FRIENDS_STATUS_TIMER = 15000;
	// the time between updating room lists
	public static final int UPDATE_ROOM_LIST_TIMER = 3000;
	
	
	/**
	 * The main activity's Handler; every notifyHandler call posts here, so network and status
	 * events reach the UI on that Handler's thread.
	 */
	private Handler handler_;
	private DatabaseAdapter dbAdapter_;
// user information
	private UserInfo myInfo_;
	private UserInfoMore myInfoMore_;
	private UserInfo opponentInfo_;
	private UserInfoMore opponentInfoMore_;
	private GameRoom myRoom_;
	private boolean isGuest_;
// user state
	private boolean isAuthenticated_;
// network related
	private boolean isRunning_;
	private CoreSocketThread coreSocket_;
	private CommonSocketThread commonSocket_;
	/**
	 * Makes connectToServer return false to a caller that arrives while another connect is still
	 * in progress.
	 */
	private boolean isConnecting_;
	/**
	 * Set while a BindThread is working, so rebind requests made in the meantime do nothing.
	 */
	private boolean isBinding_;
	public static final String SERVER_URL = "game-server.example";
	public static final int GAME_SERVER_PORT = 13340;
	/**
	 * GetServerInfo connects to this port with its own short-lived socket.
	 */
	public static final int INFO_SERVER_PORT = 13339;
	public static final int COMMON_SERVER_PORT = 13341;
	
	public static final String AVATAR_SERVER_UPLOAD = "http://avatars.example/upload.php";

// some disabling switch
	private boolean canPoke_;
	private boolean canDraw_;

	/**
	 * Starts no network activity; it only creates the DatabaseAdapter and sets the flags. myInfo_
	 * stays null until UpdateAuthenticatedUserInfo or logout assigns it.
	 */
	public Core(MainActivity activity) {
		handler_ = activity.getHandler();
		dbAdapter_ = new DatabaseAdapter(activity);
		isAuthenticated_ = false;
		isRunning_ = false;
		commonSocket_ = null;
		isBinding_ = false;
        coreSocket_ = null;
        isConnecting_ = false;
        isGuest_ = false;
        canPoke_ = true;
        canDraw_=true;
	}
	
	// send msg
	// chats, lists and score/cash updates go out through the common socket thread,
	// everything else through the core socket thread
	private void send(Msg msg) {
		// Messages sent before a successful connect, or after logout, are discarded without
		// notice, and so are messages whose target socket thread is null.
		if(isRunning_) {
			switch(msg.GetType()) {
			case MsgDict.C_GET_ITEM_LIST_INFO:
			case MsgDict.C_GET_ONLINE_USER_LIST:
			case MsgDict.C_GET_GAME_ROOM_LIST:
			case MsgDict.C_PUBLIC_CHAT:
			case MsgDict.C_INGAME_CHAT:
			case MsgDict.C_WHISPER_CHAT:
			case MsgDict.C_CHANGE_SCORE:
			case MsgDict.C_CHANGE_CASH:
			case MsgDict.C_USE_EMO:
			case MsgDict.C_UPDATE_GAME_BOARD:
				if(commonSocket_!=null)
					commonSocket_.add(msg);
				break;
			default:
				if(coreSocket_!=null)
					coreSocket_.add(msg);
				break;
			}
		}
	}
	
	/**
	 * Acts only while connected, so a second call does nothing. It tells the UI first, then
	 * replaces both user records with empty UserInfo objects rather than null, and disconnects
	 * both sockets.
	 */
	public void logout() {
		if(isRunning_) {
			// Cleared first, so a running BindThread stops retrying and send drops any further
			// messages.
			isRunning_ = false;
			isAuthenticated_ = false;
			
			notifyHandler(MsgDict.C_CONNECTION_ERROR_GAME_SERVER, new String[]{"Disconnected."});
			myInfo_ 		  = new UserInfo();
			myInfoMore_		  = null;
			opponentInfo_	  = new UserInfo();
			opponentInfoMore_ = null;
			myRoom_ = null;
			if(coreSocket_!=null) {
				coreSocket_.disconnect();
				coreSocket_ = null;
			}
			if(commonSocket_!=null) {
				
				commonSocket_.disconnect();
				commonSocket_ = null;
			}
		}
	}
	
	// replaces the common socket thread with a new one and starts it
	public boolean bindCommonSocket() {
		// The old thread is disconnected before its replacement is created. The return value is
		// whatever startup reports, and BindThread uses it to decide whether to retry.
		if(commonSocket_!=null) commonSocket_.disconnect();
		commonSocket_ = new CommonSocketThread(this);
		return commonSocket_.startup();
	}
	
	/**
	 * Returns at once. The retry runs on a BindThread, which does nothing if the client is not
	 * connected or a bind is already in progress.
	 */
	public void rebindCommonSocket() {
		new BindThread().start();
	}
	
	// thread for rebinding
	public class BindThread extends Thread {
		/**
		 * Attempt counter reported to the UI, starting at 1.
		 */
		private int retry;
		public void run() {
			if(isRunning_ && !isBinding_) {
				isBinding_ = true;
				// waiting 5 seconds:(
				try {
					// Because isRunning_ is checked again after this wait, a logout during the
					// first 5 seconds cancels the rebind.
					Thread.sleep(5000);
				} catch(InterruptedException e) {};
				
				// start
				if(isRunning_) { 
					retry = 1;
					// All progress goes to the handler under one code, with the payloads in order:
					// starting, 1, failed, 2, success for a bind that works on the second try.
					notifyHandler(39286,new String[]{"starting"});
					// Loops until a bind succeeds or logout clears isRunning_, waiting 5 seconds
					// between attempts, with no cap on retries.
					while(isRunning_) {
						// print status
						notifyHandler(39286,new String[]{retry+""});
						
						if(bindCommonSocket()) {
							// print status
							notifyHandler(39286,new String[]{"success"});
							break;
						} else {
							// print status
							notifyHandler(39286,new String[]{"failed"});
						}
						retry++;
						// waiting 5 seconds:(
						try {
							Thread.sleep(5000);
						} catch(InterruptedException e) {};	
					}
				}
				// Reached on every path through the outer block, so later rebind requests are
				// accepted again.
				isBinding_ = false;
			}
		}
	}
	
	// try to connect to server
	private boolean connectToServer() {
		if(isConnecting_) 
			return false;
		else {
			isConnecting_ = true;
			// A new CoreSocketThread replaces coreSocket_ on each call. isRunning_ takes startup's
			// result, so a failed start leaves send ignoring messages.
			coreSocket_ = new CoreSocketThread(this);
			isRunning_ = coreSocket_.startup();
			isConnecting_ = false;
			return isRunning_;
		}
	}
	
	public void Login() {
		// Goes through the normal login path with the literal name and password "0".
		Login("0","0");
	}

	
	// try to login
	// start a new thread for that
	public void Login(String name, String pw) {
		// Runs on its own thread so the caller is not held while connectToServer runs; the outcome
		// arrives later through the handler, not as a return value.
		new LoginThread(name,pw).start();
	}
	
	private class LoginThread extends Thread {
		private String name;
		private String pw;
		public LoginThread(String n, String p) {
			name = n;
			pw   = p;
		}
		public void run() {
			// The authentication request is queued only after the core socket starts; on failure
			// the UI gets the game-server connection-error code with a busy message.
			if(connectToServer()) 	
				send(new Msg(MsgDict.C_AUTHENTICATION_USER_INFO,new String[]{name,pw,GAME_ID}));
			else
				notifyHandler(MsgDict.C_CONNECTION_ERROR_GAME_SERVER,new String[]{"Server is busy. Please try again."});

		}
	}
	
	// sign up
	public void Signup(String[] s) {
		new SignupThread(s).start();
	}
	
	private class SignupThread extends Thread {
		private String[] info;
		public SignupThread(String[] s) {
			info = s;	
		}
		public void run() {
			// Same connect-then-send pattern as LoginThread, with the caller's array sent
			// unchanged as the sign-up payload.
			if(connectToServer()) 	
				send(new Msg(MsgDict.C_SIGN_UP,info));
			else
				notifyHandler(MsgDict.C_CONNECTION_ERROR_GAME_SERVER,new String[]{"Server is busy. Please try again."});	
		}
	}
	
	/**
	 * Uses a separate short-lived socket to the info port, not the socket threads, so it does not
	 * depend on being logged in. Each of the two replies is forwarded to the handler as it
	 * arrives. Any failure, including the 5-second connect timeout, closes the socket and posts
	 * the info-server error code with a null payload.
	 */
	public void GetServerInfo() {
		new Thread(new Runnable(){
			public void run() {
				Socket s = new Socket();
				ObjectOutputStream mOut;
				ObjectInputStream mIn;
				try {
					s.connect(new InetSocketAddress(SERVER_URL,INFO_SERVER_PORT),5000);
					// Connect successfully
					mOut = new ObjectOutputStream(s.getOutputStream());
					mIn = new ObjectInputStream(s.getInputStream());
					// send client info
					mOut.writeObject(new Msg(MsgDict.C_CONNECT_TO_SERVER,
							new String[]{GAME_NAME,"",VERSION_NAME}));
					// read two replies from the server
					Msg msg = (Msg)mIn.readObject();
					notifyHandler(msg);
					msg = (Msg)mIn.readObject();
					notifyHandler(msg);
					mOut.writeObject(new Msg(0,null));
					mIn.close();
					mOut.close();
					s.close();
				} catch(Exception e) {
					try {
						s.close();
					} catch(Exception e2) {}
					notifyHandler(MsgDict.C_CONNECTION_ERROR_INFO_SERVER,null);
				}
			}
		}).start();
	}
	
	public void setIsAuthenticated(boolean b) 	{isAuthenticated_ = b;}
	
	public boolean getIsAuthenticated() 		{return isAuthenticated_;}
	
	public boolean getIsConnected() 			{return isRunning_;}

	public void joinGameRoom(String roomId, String pw) {
		send(new Msg(MsgDict.C_JOIN_GAME_ROOM,
					   new String[]{roomId,pw}));
	}
	
	public void createGameRoom(String mode, String person, String pw) {
		send(new Msg(MsgDict.C_CREATE_GAME_ROOM,
				              new String[]{mode,person,pw}));
	}
	
	/**
	 * Sends nothing unless setRoom has stored a room.
	 */
	public void leaveGameRoom() {
		if(myRoom_!=null)
			send(new Msg(MsgDict.C_LEAVE_GAME_ROOM,null));
	}

	/**
	 * Sends only the text. SendPublicChat below uses the same type but appends the sender's login
	 * name, display name and avatar.
	 */
	public void sendPublicChat(String s) {
		send(new Msg(MsgDict.C_PUBLIC_CHAT,
				new String[]{s}));
	}
	
	public void changeScore(int change) {
		// The change travels as a decimal string, so -15 becomes "-15". This message and
		// changeCash go out on the common socket.
		send(new Msg(MsgDict.C_CHANGE_SCORE,new String[]{change+""}));
	}
	
	public void changeCash(int change) {
		send(new Msg(MsgDict.C_CHANGE_CASH,new String[]{change+""}));
	}
	
	public void getMails() {
		send(new Msg(MsgDict.C_GET_MAILS,null));
	}
	
	public void getMail(String id) {
		send(new Msg(MsgDict.C_GET_MAIL,new String[]{id}));
	}
	
	public void addMail(String uid, String title, String content) {
		send(new Msg(MsgDict.C_ADD_MAIL,new String[]{uid, title, content}));
	}
	
	public void changePassword(String old, String newPW) {
		send(new Msg(MsgDict.C_CHANGE_PASSWORD,new String[]{old,newPW}));
	}
	
	public void removeMail(String id) {
		send(new Msg(MsgDict.C_REMOVE_MAIL,new String[]{id}));
	}
	
	public void SendInGameChat(String s) {
		send(new Msg(MsgDict.C_INGAME_CHAT,
				new String[]{s}));
	}
	
	public void sendPrivateChat(String s, String uid) {
		send(new Msg(MsgDict.C_WHISPER_CHAT,
				new String[]{s,uid}));
	}
	
	public void removeFriend(String uid) {
		send(new Msg(MsgDict.C_REMOVE_FRIEND,
				new String[]{uid}));
	}
	
	public void addFriend(String uid) {
		send(new Msg(MsgDict.C_ADD_FRIEND,
				new String[]{uid}));
	}
	
	public void responseActive() {
		send(new Msg(MsgDict.C_ACTIVE,null));
	}

	public void goReady() {
		send(new Msg(MsgDict.C_SET_READY,null));
	}

	public void updateFriendStatus() {
		send(new Msg(MsgDict.C_UPDATE_FRIEND_LIST,null));
	}

	public void UpdateGameList() {
		send(new Msg(MsgDict.C_UPDATE_GAME_LIST,null));
	}
	
	public void UpdateGameRoomList() {
		send(new Msg(MsgDict.C_GET_GAME_ROOM_LIST,null));
	}
	
	public void UpdateGameRoomMemberList(String roomId) 	
							    {send(new Msg(MsgDict.C_GET_GAME_ROOM_INFO,new String[]{roomId}));}
	
	public void SearchMatch() {
		// Sent only once authenticated, with GAME_ID as the payload.
		if(getIsAuthenticated())
		send(new Msg(MsgDict.C_REQUEST_QUICK_GAME,new String[]{GAME_ID}));
	}
	
	public void poke(String uid) {
		send(new Msg(MsgDict.C_POKE,new String[]{uid,"poke"}));
	}
	
	public void pokeResponse(String uid, String info) {
		send(new Msg(MsgDict.C_POKE,new String[]{uid,"response",info}));
	}
	
	public void StopSearchMatch() {
		// Reuses the leave-room type to cancel matchmaking, and like SearchMatch sends nothing
		// unless authenticated.
		if(getIsAuthenticated())
		send(new Msg(MsgDict.C_LEAVE_GAME_ROOM,null));
	}

	public void sendRoomInvitation(String uid) {
		send(new Msg(MsgDict.C_ROOM_INVITATION,new String[]{uid}));
	}
	
	public void QuitGame() {
		// QuitGame, surrender and endGame share the end-match type and differ by first field:
		// quit; surrender plus the surrenderer; or over plus the winner. For example, endGame(1)
		// sends {"over","1"}.
		send(new Msg(MsgDict.C_END_MATCH,new String[]{"quit"}));
	}
	
	public void UpdateOnlineUserList() {
		send(new Msg(MsgDict.C_GET_ONLINE_USER_LIST,null));
	}
	
	public void GetMoreUserInfo() {
		send(new Msg(MsgDict.C_GET_MORE_USER_INFO,null));
	}
	
	public void getMatchHistory(String gameId, String uid) {
		send(new Msg(MsgDict.C_GET_USER_MATCH_INFO,
			new String[]{gameId, uid}));
	}

	public void getUserRank(String range, String type) {
		send(new Msg(MsgDict.C_GET_USER_RANK,new String[]{range,type}));
	}
	
	public void GetItemList() {
		send(new Msg(MsgDict.C_GET_ITEM_LIST_INFO,null));
	}
	
	public void UpdateUserInfoMore(String[] info) 	
							   {send(new Msg(MsgDict.C_UPDATE_USER_INFO,info));}
	
	public void updateUserAvatar() 	
			              {send(new Msg(MsgDict.C_UPDATE_USER_AVATAR,null));}
	
	public void Disconnect()    {send(new Msg(MsgDict.C_DISCONNECT_FROM_SERVER,null));}
	
	public void surrender(int surrenderer)  
						  {send(new Msg(MsgDict.C_END_MATCH,
								  new String[]{"surrender",surrenderer+""}));}
    // ask opponent to draw
	public void requestDraw()  
				   {send(new Msg(MsgDict.C_REQUEST_DRAW,new String[]{"request"}));}
	// respond to opponent's request
	public void acceptDraw() 
				   {send(new Msg(MsgDict.C_REQUEST_DRAW,new String[]{"accept"}));}
	/**
	 * requestDraw, acceptDraw and refuseDraw share one type, and only the single-word payload
	 * tells them apart.
	 */
	public void refuseDraw() 
				   {send(new Msg(MsgDict.C_REQUEST_DRAW,new String[]{"refuse"}));}
	
	public void endGame(int winner) 
				{send(new Msg(MsgDict.C_END_MATCH,
					new String[]{"over",winner+""}));
	}
		
// game related	
	
	public void clientPut(String[] move) 	
		   {send(new Msg(MsgDict.C_MOVE,move));}
	
	public void notifyNext(int next) {
		send(new Msg(MsgDict.C_NEXT,
		             new String[]{next+""}));
	}

	
	/**
	 * Requires myInfo_ to be non-null, which holds only after UpdateAuthenticatedUserInfo or
	 * logout has run.
	 */
	public void SendPublicChat(String s) {
		send(new Msg(MsgDict.C_PUBLIC_CHAT,
				new String[]{s,
					         myInfo_.GetLoginName(),
					         myInfo_.GetDisplayName(),
					         myInfo_.GetAvatar()}));
	} 
	
// Local database access
	public void dbOpen() 	{dbAdapter_.open();		   }
	/**
	 * Each db method delegates to the one DatabaseAdapter built in the constructor; the caller
	 * owns the returned Cursor.
	 */
	public Cursor dbGetAll(){return dbAdapter_.getAll();}
	public void dbDeleteAll() {dbAdapter_.deleteAll(); }
	public void dbInsert(String name, String pw) {
		dbAdapter_.insert(name, pw);
	}
	public void dbClose()   {dbAdapter_.close(); }
	
	/**
	 * Expects at least eight fields: info[0] to info[7] pass in order to UserInfo.Update, and the
	 * state is set to online. The existing object is updated in place, so references already taken
	 * from getUserInfo see the change.
	 */
	public void UpdateAuthenticatedUserInfo(String[] info) {
		// if first login, create new userinfo 
		if(myInfo_ == null) {myInfo_ = new UserInfo();}
      myInfo_.Update(info[0],
      				 info[1],
      				 info[2],
      				 info[3],
      				 info[4],
      				 info[5],
      				 info[6],
      				 info[7],
      				 UserInfo.USER_STATE_ONLINE);
	}
	

	// return userinfo 
	public UserInfo getUserInfo()	     {return myInfo_;	 }
	
	public UserInfoMore getUserInfoMore(){return myInfoMore_;}

	public void setOpponentInfo(UserInfo opponentInfo_) {
		this.opponentInfo_ = opponentInfo_;
	}

	public UserInfo getOpponentInfo() {
		return opponentInfo_;
	}

	public void setOpponentInfoMore(UserInfoMore opponentInfoMore_) {
		this.opponentInfoMore_ = opponentInfoMore_;
	}

	public UserInfoMore getOpponentInfoMore() {
		return opponentInfoMore_;
	}

	
	// update my own data
	public void updateUserInfoMore(String[] info) {
		// On the first call the object is built from info and then updated with the same info;
		// later calls only update it.
		if(myInfoMore_ == null) {
			myInfoMore_ = new UserInfoMore(info);
		} 
		myInfoMore_.update(info);
	}

	// keep data until confirmUserInfoMoreUpdate applies it
	public void setTempUserInfoMoreData(String[] info) {
		tempUserInfoMore_ = info;
	}
	public void confirmUserInfoMoreUpdate() {

		// Must follow setTempUserInfoMoreData. The staged array is not cleared, so a second
		// confirm applies the same data again.
		updateUserInfoMore(tempUserInfoMore_);
	}

	public void setIsGuest(boolean mIsGuest) {
		this.isGuest_ = mIsGuest;
	}

	public boolean getIsGuest() {
		return isGuest_;
	}
	
	
	// return rank name from rank value
	public static String GetRankName(String s) {
		String rankName;
		// Thresholds are exclusive upper bounds tested in order, and the first match wins. So 24
		// gives Level 1, 25 gives Level 2, 139 gives Level 4 and 140 gives Level 5. Values of
		// 500000 or more give Level ??, negatives give Level 1, and a non-numeric s throws
		// NumberFormatException.
		int value = Integer.parseInt(s);
		if(value < 25) 		 rankName = "Level 1";
		else if(value < 40)  rankName = "Level 2";
		else if(value < 80)  rankName = "Level 3";
		else if(value < 140) rankName = "Level 4";
		else if(value < 230) rankName = "Level 5";
		else if(value < 365) rankName = "Level 6";
		else if(value < 500) rankName = "Level 7";
		else if(value < 700) rankName = "Level 8";
		else if(value < 1000)rankName = "Level 9";
		else if(value < 1500) rankName = "Level 10";
		else if(value < 2200) rankName = "Level 11";
		else if(value < 3000) rankName = "Level 12";
		else if(value < 4000) rankName = "Level 13";
		else if(value < 5500) rankName = "Level 14";
		else if(value < 7700) rankName = "Level 15";
		else if(value < 10000) rankName = "Level 16";
		else if(value < 14000) rankName = "Level 17";
		else if(value < 20000) rankName = "Level 18";
		else if(value < 30000) rankName = "Level 19";
		else if(value < 45000) rankName = "Level 20";
		else if(value < 55000) rankName = "Level 21";
		else if(value < 70000) rankName = "Level 22";
		else if(value < 85000) rankName = "Level 23";
		else if(value < 100000) rankName = "Level 24";
		else if(value < 120000) rankName = "Level 25";
		else if(value < 150000) rankName = "Level 26";
		else if(value < 190000) rankName = "Level 27";
		else if(value < 230000) rankName = "Level 28";
		else if(value < 280000) rankName = "Level 29";
		else if(value < 340000) rankName = "Level 30";
		else if(value < 420000) rankName = "Level 31";
		else if(value < 500000) rankName = "Level 32";
		else rankName = "Level ??";
		
		return rankName;
	}
	
	// send to main activity's handler
	public void notifyHandler(int what, Object obj) {
		// Only what and obj are set; receivers cast obj back to what the sender passed, usually a
		// String[] and sometimes null.
		Message msg = new Message();
		msg.what = what;
		msg.obj  = obj;
		handler_.sendMessage(msg);
	}
	
	public void notifyHandler(Msg msg) {
		handler_.sendMessage(convert(msg));
	}
	
	private Message convert(Msg msg) {
		Message m = new Message();
		// A server Msg maps straight across, type to what and string array to obj, so server
		// replies and local notices reach the handler in the same shape.
		m.what = msg.GetType();
		m.obj = msg.GetMsgStrings();
		return m;
	}

	
	public void setRoom(GameRoom room) {
		// myRoom_ decides whether leaveGameRoom sends anything; logout resets it to null.
		myRoom_ = room;
	}
	
	public GameRoom getRoom() {
		return myRoom_;
	}

	// draw switch
	public void setCanDraw(boolean canDraw) {
		this.canDraw_ = canDraw;
	}
    public boolean canDraw() {
		return this.canDraw_;
	}
		
	// poke
	public void setCanPoke(boolean canPoke_) {
		this.canPoke_ = canPoke_;
	}
    public boolean canPoke() {
		return this.canPoke_;
	}
    
}
