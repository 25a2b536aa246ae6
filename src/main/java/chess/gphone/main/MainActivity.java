/*
 * Hosts the chess board screen and handles the messages that Core and the board post to one
 * handler on the main looper. On creation it connects Core and GameView to that handler, then logs
 * in with the oldest saved login, or as a guest when none is saved. On destruction it logs out
 * before closing the database. handle logs each message as its code, a space and its strings, then
 * shows a toast or title, updates Core's room and user state, or drives the GameView through game
 * start, moves, turns and game end.
 */
package chess.gphone.main;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import chess.gphone.manager.Core;
import chess.gphone.manager.GameRoom;
import chess.gphone.manager.Move;
import chess.gphone.manager.UserInfo;
import chess.gphone.ui.GameView;

import ding.commons.MsgDict;

import java.util.Arrays;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";

	private Handler handler_;
	private Core core_;
	private GameView view_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so handle runs on the UI thread whichever thread posts the
		// message.
		handler_ = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handle(msg);
			}
		};
		core_ = new Core(this);
		view_ = new GameView(this);
		view_.setManager(core_);
		view_.setHandler(handler_);
		setContentView(view_);
		// log in with the first saved login, else as a guest
		core_.dbOpen();
		Cursor logins = core_.dbGetAll();
		// moveToFirst is false on an empty table, which leads to the guest branch. Columns 0 and 1
		// are the name and password, in getAll's select order.
		if (logins.moveToFirst()) {
			core_.Login(logins.getString(0), logins.getString(1));
		} else {
			core_.setIsGuest(true);
			core_.Login();
		}
		// Only the cursor is closed here; the database stays open for later dbInsert calls until
		// onDestroy.
		logins.close();
	}

	@Override
	protected void onDestroy() {
		core_.logout();
		core_.dbClose();
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler_;
	}

	public Core getCore() {
		return core_;
	}

	// what the server, Core and the board send: each is logged, and these are shown or handed on
	private void handle(Message msg) {
		// s is null for any other payload, such as the Integer that case 39318 reads.
		String[] s = msg.obj instanceof String[] ? (String[]) msg.obj : null;
		// OnlineTest and Online.count match these lines by their prefix, for example "20480 " or a
		// code followed by " [over, ". Arrays.toString gives "null" when s is null.
		Log.i(TAG, msg.what + " " + Arrays.toString(s));
		switch (msg.what) {
		case MsgDict.C_CONNECTION_ERROR_GAME_SERVER:
		case MsgDict.S_SYSTEM_ALERT:
		case MsgDict.S_AUTHENTICATION_FAILED:
		case 39286:
			Toast.makeText(this, s[0], Toast.LENGTH_SHORT).show();
			break;
		case 39289:
			Toast.makeText(this, "Check", Toast.LENGTH_SHORT).show();
			break;
		case 39318:
			// Integer division drops the remainder: an obj of 28999 shows the title "28".
			setTitle((Integer) msg.obj / 1000 + "");
			break;
		case MsgDict.S_AUTHENTICATION_PASSED:
			core_.UpdateAuthenticatedUserInfo(s);
			core_.setIsAuthenticated(true);
			// bindCommonSocket runs on its own thread so that handle returns at once; SearchMatch
			// is sent without waiting for it to finish.
			new Thread(new Runnable() {
				public void run() {
					core_.bindCommonSocket();
				}
			}).start();
			core_.SearchMatch();
			break;
		case MsgDict.S_AUTO_JOIN_GAME_ROOM:
		case MsgDict.S_CREATE_GAME_ROOM:
		case MsgDict.S_JOIN_GAME_ROOM:
			core_.setRoom(new GameRoom(s));
			break;
		case MsgDict.S_LEAVE_GAME_ROOM:
			core_.setRoom(null);
			break;
		case MsgDict.S_GET_OPPONENT_INFO:
			core_.setOpponentInfo(new UserInfo(s));
			break;
		case MsgDict.S_START_GAME:
			view_.resetGame();
			view_.setSide(Integer.parseInt(s[0]));
			GameRoom room = core_.getRoom();
			if (room != null && room.isTimed()) {
				view_.setTimed(true);
				// The interval is Core.GAMEPLAY_TIMER at the room's timer id; a room of type "1"
				// has timer id 0.
				view_.setTimerInterval(Core.GAMEPLAY_TIMER[room.getTimerId()]);
			}
			// Every game starts with S_A to move; afterwards S_NEXT sets the side the server
			// names.
			view_.setCurrentSide(MsgDict.S_A);
			nextTurn();
			break;
		case MsgDict.S_MOVE:
			view_.serverMove(new Move(s));
			break;
		case MsgDict.S_NEXT:
			view_.setCurrentSide(Integer.parseInt(s[0]));
			nextTurn();
			break;
		case MsgDict.S_END_MATCH:
			view_.setIsGameOver(true);
			view_.stopTimeOutTimer();
			view_.stopTimeOutUpdateTimer();
			view_.invalidate();
			break;
		case MsgDict.S_GET_MORE_USER_INFO:
			core_.updateUserInfoMore(s);
			break;
		case MsgDict.S_UPDATE_USER_INFO:
			core_.confirmUserInfoMoreUpdate();
			break;
		case MsgDict.S_ACTIVE:
			core_.responseActive();
			break;
		}
	}

	private void nextTurn() {
		// Only the client whose turn it is gets notified and starts the timeout update timer; both
		// clients redraw.
		if (view_.getIsMyTurn()) {
			view_.selfNotify();
			view_.startTimeOutUpdateTimer();
		}
		view_.invalidate();
	}
}
