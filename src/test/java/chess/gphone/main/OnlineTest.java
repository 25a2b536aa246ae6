/*
 * Drives two or three MainActivity instances against a server started on loopback before each test
 * and stopped after it. Each client feature is checked through what the handler logs or toasts.
 * player(n) waits until the n-th app has bound its common connection and started searching. play
 * makes a move by two touches and waits until the other board shows it. The log counts add up
 * across all apps, so a message delivered to both clients is expected twice.
 */
package chess.gphone.main;

import static chess.gphone.main.Online.await;
import static chess.gphone.main.Online.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import chess.gphone.manager.Core;
import chess.gphone.server.StandInServer;
import chess.gphone.ui.GameView;

import ding.commons.MsgDict;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// everything that needs the server, against the stand-in on loopback
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	private StandInServer server_;

	@Before
	public void startServer() throws Exception {
		// A fresh server for each test means the first guest is always guest1, as the mail and
		// user-list checks expect.
		server_ = new StandInServer().start();
	}

	@After
	public void stopServer() throws Exception {
		// Apps are finished before the server stops, so their logouts and logins end while it
		// still answers.
		Online.finish();
		server_.stop();
	}

	// the n-th app started: logged in, common connection bound, searching a match
	static MainActivity player(int n) {
		MainActivity activity = Online.start();
		// The count covers all apps, so apps must be started in order for the n-th to wait for
		// exactly n bind lines.
		await(() -> count(MsgDict.S_BIND_COMMON_SOCKET + " ") == n);
		return activity;
	}

	static String id(Core core) {
		return core.getUserInfo().getId();
	}

	// plays from (fx, fy) to (tx, ty) by touches on the mover's board; both boards show it
	static void play(MainActivity mover, MainActivity other, int fx, int fy, int tx, int ty) {
		GameView view = Online.view(mover), otherView = Online.view(other);
		await(view::getIsMyTurn);
		boolean black = view.getSide() == MsgDict.S_B;
		// Black's board is drawn turned around, so board (4, 1) is touched at screen column 3, row
		// 6.
		Online.touch(view, black ? 7 - fx : fx, black ? 7 - fy : fy);
		Online.touch(view, black ? 7 - tx : tx, black ? 7 - ty : ty);
		// The source square empties on the other board only after the move has arrived; the target
		// squares are then compared.
		await(() -> Online.board(otherView).getFigure(fx, fy) == 0);
		assertEquals(Online.board(view).getFigure(tx, ty), Online.board(otherView).getFigure(tx, ty));
		assertTrue(Online.board(otherView).getFigure(tx, ty) != 0);
	}

	@Test
	public void twoGuestsArePairedAndPlayToMate() {
		MainActivity white = player(1);
		// Started without player(), because the wait for two start-game lines below covers its
		// login.
		MainActivity black = Online.start();
		await(() -> count(MsgDict.S_START_GAME + " ") == 2);
		assertTrue(white.getCore().getIsAuthenticated());
		assertEquals(id(black.getCore()), white.getCore().getOpponentInfo().getId());
		assertEquals(MsgDict.S_A, Online.view(white).getSide());
		assertEquals(MsgDict.S_B, Online.view(black).getSide());
		// These four moves are the shortest possible mate: white f3, black e5, white g4, black
		// queen to h4.
		play(white, black, 5, 6, 5, 5);
		play(black, white, 4, 1, 4, 3);
		play(white, black, 6, 6, 6, 4);
		play(black, white, 3, 0, 7, 4);
		// Both clients log the end of the match with S_B as the winner.
		await(() -> count(MsgDict.S_END_MATCH + " [over, " + MsgDict.S_B + "]") == 2);
		assertTrue(ShadowToast.showedToast("Check"));
		assertTrue(Online.view(white).isGameOver() && Online.view(black).isGameOver());
	}

	@Test
	public void signsUpAndIsLoggedInAsTheNewAccount() {
		Core core = player(1).getCore();
		// The strings are login name, password and display name, as the later GetDisplayName check
		// on "Bob" shows.
		core.Signup(new String[]{"ann", "pw1", "Ann"});
		await(() -> "ann".equals(core.getUserInfo().GetLoginName()));
		assertEquals(1, count(MsgDict.S_SIGN_UP + " [ok, ann]"));
		assertTrue(core.getIsAuthenticated());
		// Signing up again with the same login name is refused with a toast.
		core.Signup(new String[]{"ann", "pw2", "Other"});
		await(() -> ShadowToast.showedToast("The login name ann is taken."));
	}

	@Test
	public void nextStartUsesTheSavedLoginAndAWrongPasswordIsShown() {
		Core first = player(1).getCore();
		first.Signup(new String[]{"bob", "pw1", "Bob"});
		await(() -> "bob".equals(first.getUserInfo().GetLoginName()));
		// Saved after sign-up so the next app started reads it in onCreate and logs in as bob.
		first.dbInsert("bob", "pw1");
		Core next = Online.start().getCore();
		await(() -> next.getIsAuthenticated());
		assertEquals("Bob", next.getUserInfo().GetDisplayName());
		// Replaces the saved login with a wrong password; the third app tries it and stays
		// unauthenticated.
		next.dbDeleteAll();
		next.dbInsert("bob", "wrong");
		Core refused = Online.start().getCore();
		await(() -> ShadowToast.showedToast("Wrong login name or password."));
		assertFalse(refused.getIsAuthenticated());
	}

	@Test
	public void serverInfoComesInTwoReplies() {
		player(1).getCore().GetServerInfo();
		// Both the server-info reply and a connect-to-client reply arrive, each logged once.
		await(() -> count(MsgDict.S_SERVER_INFO + " [1, 0]") == 1);
		assertEquals(1, count(MsgDict.S_CONNECT_TO_CLIENT + " "));
	}

	@Test
	public void quickMatchWaitsForASecondPlayerAndCanBeLeft() {
		Core first = player(1).getCore();
		// The first player leaves the search before the second arrives, so no game starts until it
		// searches again.
		first.StopSearchMatch();
		await(() -> count(MsgDict.S_LEAVE_GAME_ROOM + " ") == 1);
		Core second = player(2).getCore();
		assertEquals(0, count(MsgDict.S_START_GAME + " "));
		first.SearchMatch();
		await(() -> count(MsgDict.S_START_GAME + " ") == 2);
		// Exactly one of the two start lines gives its client the S_B side.
		assertEquals(1, count(MsgDict.S_START_GAME + " [" + MsgDict.S_B));
		assertEquals(first.getRoom().getId(), second.getRoom().getId());
		assertEquals(id(second), first.getOpponentInfo().getId());
	}

	@Test
	public void roomWithPasswordAndTimerStartsATimedGame() {
		MainActivity host = player(1);
		Core guest = player(2).getCore();
		host.getCore().createGameRoom("1", "2", "pw");
		// A room of type "1" is timed, with the 29-second label.
		await(() -> host.getCore().getRoom() != null && host.getCore().getRoom().isTimed());
		String room = host.getCore().getRoom().getId();
		assertEquals("Chess | 29 sec / move", host.getCore().getRoom().getType());
		guest.joinGameRoom(room, "bad");
		await(() -> ShadowToast.showedToast("Wrong room password."));
		guest.joinGameRoom(room, "pw");
		await(() -> room.equals(guest.getRoom().getId()) && id(guest).equals(host.getCore().getOpponentInfo().getId()));
		guest.UpdateGameRoomMemberList(room);
		host.getCore().sendRoomInvitation(id(guest));
		await(() -> count(MsgDict.S_GET_GAME_ROOM_INFO + " [") == 1 && count(MsgDict.S_ROOM_INVITATION + " [" + room) == 1);
		host.getCore().goReady();
		guest.goReady();
		// Four starts: two from the quick match both players entered at login, and two from this
		// room's game.
		await(() -> count(MsgDict.S_START_GAME + " ") == 4);
		// the host plays white: when its 29 seconds run out, a move is made for it
		await(() -> "28".equals(host.getTitle().toString()));
		// A move made for the host after the timeout is logged once.
		await(() -> count("39319") == 1);
		// Both clients are then told that S_B is to move.
		await(() -> count(MsgDict.S_NEXT + " [" + MsgDict.S_B + "]") == 2);
	}

	@Test
	public void surrenderQuitAndDrawEndTheGame() {
		MainActivity white = player(1);
		Core black = player(2).getCore();
		await(() -> count(MsgDict.S_START_GAME + " ") == 2);
		white.getCore().surrender(MsgDict.S_A);
		await(() -> count(MsgDict.S_END_MATCH + " [surrender, " + MsgDict.S_B + "]") == 2);
		assertTrue(Online.view(white).isGameOver());
		black.getMatchHistory(Core.GAME_ID, id(black));
		await(() -> count(MsgDict.S_GET_USER_MATCH_INFO + " [1, 0, 0]") == 1);
		white.getCore().goReady();
		black.goReady();
		// Four starts: two from the first game and two after both players are ready again.
		await(() -> count(MsgDict.S_START_GAME + " ") == 4);
		white.getCore().requestDraw();
		await(() -> count(MsgDict.S_REQUEST_DRAW + " [request]") == 1);
		black.refuseDraw();
		await(() -> count(MsgDict.S_REQUEST_DRAW + " [refuse]") == 1);
		// A refused draw leaves the game running.
		assertFalse(Online.view(white).isGameOver());
		black.requestDraw();
		white.getCore().acceptDraw();
		await(() -> count(MsgDict.S_END_MATCH + " [draw, " + MsgDict.S_TIE + "]") == 2);
		white.getCore().goReady();
		black.goReady();
		// Six starts: the draw ended the second game and both players readied for a third.
		await(() -> count(MsgDict.S_START_GAME + " ") == 6);
		black.QuitGame();
		// Black quits, so S_A wins.
		await(() -> count(MsgDict.S_END_MATCH + " [quit, " + MsgDict.S_A + "]") == 2);
	}

	@Test
	public void chatReachesTheOtherClientWithSenderAndTime() {
		Core ann = player(1).getCore(), bob = player(2).getCore();
		await(() -> count(MsgDict.S_START_GAME + " ") == 2);
		// Every chat line carries the sender's login and display name followed by ", 1, 20".
		String from = ", " + ann.getUserInfo().GetLoginName() + ", " + ann.getUserInfo().GetDisplayName() + ", 1, 20";
		ann.sendPublicChat("hello");
		ann.SendPublicChat("hi all");
		ann.SendInGameChat("good game");
		ann.sendPrivateChat("psst", id(bob));
		// Each message, the whisper included, is logged by both apps, hence a count of two.
		await(() -> count(MsgDict.S_PUBLIC_CHAT + " [hello" + from) == 2 && count(MsgDict.S_PUBLIC_CHAT + " [hi all" + from) == 2
				&& count(MsgDict.S_INGAME_CHAT + " [good game" + from) == 2 && count(MsgDict.S_WHISPER_CHAT + " [psst" + from) == 2);
	}

	@Test
	public void friendsAreAddedListedAndRemoved() {
		Core ann = player(1).getCore(), bob = player(2).getCore();
		ann.addFriend(id(bob));
		await(() -> count(MsgDict.S_ADD_FRIEND + " [" + id(bob)) == 1);
		ann.updateFriendStatus();
		await(() -> count(MsgDict.S_UPDATE_FRIEND_LIST + " [" + id(bob)) == 1);
		ann.removeFriend(id(bob));
		await(() -> count(MsgDict.S_REMOVE_FRIEND + " [" + id(bob) + "]") == 1);
		// An id with no user behind it is refused with a toast.
		ann.addFriend("999");
		await(() -> ShadowToast.showedToast("No such user."));
	}

	@Test
	public void mailIsPushedListedReadAndRemoved() {
		Core ann = player(1).getCore(), bob = player(2).getCore();
		ann.addMail(id(bob), "Hi", "See you at 8");
		await(() -> count(MsgDict.S_PUSH_MAIL + " [") == 1 && count(MsgDict.S_ADD_MAIL + " [") == 1);
		// Takes the mail id from the add-mail log line by keeping what lies between its brackets.
		String mail = ShadowLog.getLogsForTag("MainActivity").stream().filter(l -> l.msg.startsWith(MsgDict.S_ADD_MAIL + " "))
				.findFirst().get().msg.replaceAll(".*\\[(.*)\\]", "$1");
		bob.getMails();
		await(() -> count(MsgDict.S_GET_MAILS + " [" + mail + ", 1, Guest 1, guest1, Hi, ") == 1);
		bob.getMail(mail);
		await(() -> count(MsgDict.S_GET_MAIL + " [" + mail + ", See you at 8]") == 1);
		bob.removeMail(mail);
		await(() -> count(MsgDict.S_REMOVE_MAIL + " [" + mail + "]") == 1);
		bob.getMails();
		// After removal the list is empty.
		await(() -> count(MsgDict.S_GET_MAILS + " []") == 1);
	}

	@Test
	public void profileIsReadUpdatedAndGuardedByThePassword() {
		Core core = player(1).getCore();
		core.GetMoreUserInfo();
		await(() -> core.getUserInfoMore() != null);
		String[] more = {"a@b.example", "555", "1 Road", "Town", "12345", "Land"};
		core.setTempUserInfoMoreData(more);
		// The fields are e-mail, phone, street, town, postal code and country.
		core.UpdateUserInfoMore(more);
		await(() -> "Land".equals(core.getUserInfoMore().getCountry()));
		// the same array, changed and sent again, reaches the server as changed
		more[5] = "Isle";
		core.UpdateUserInfoMore(more);
		core.GetMoreUserInfo();
		await(() -> count(MsgDict.S_GET_MORE_USER_INFO + " [a@b.example, 555, 1 Road, Town, 12345, Isle]") == 1);
		core.changePassword("wrong", "new");
		await(() -> count(MsgDict.S_CHANGE_PASSWORD + " [failed]") == 1);
		// "0" is accepted as the guest's current password, while "wrong" fails above.
		core.changePassword("0", "new");
		await(() -> count(MsgDict.S_CHANGE_PASSWORD + " [ok]") == 1);
		core.updateUserAvatar();
		await(() -> count(MsgDict.S_UPDATE_USER_AVATAR + " [1]") == 1);
	}

	@Test
	public void scoreCashAndRank() {
		Core ann = player(1).getCore(), bob = player(2).getCore();
		bob.changeScore(30);
		bob.changeCash(-5);
		// Both changes are echoed back with their own amounts.
		await(() -> count(MsgDict.S_CHANGE_SCORE + " [30]") == 1 && count(MsgDict.S_CHANGE_CASH + " [-5]") == 1);
		ann.getUserRank("1", "0");
		await(() -> count(MsgDict.S_GET_USER_RANK + " [" + id(bob) + ", guest2, Guest 2, 1, ") == 1);
		// A score of 30 passes the level edge at 25.
		assertEquals("Level 2", Core.GetRankName("30"));
	}

	@Test
	public void listsOfUsersRoomsGamesAndItems() {
		Core core = player(1).getCore();
		core.UpdateOnlineUserList();
		core.UpdateGameRoomList();
		core.UpdateGameList();
		core.GetItemList();
		await(() -> count(MsgDict.S_GET_ONLINE_USER_LIST + " [" + id(core) + ", guest1") == 1 && count(MsgDict.S_GET_GAME_ROOM_LIST + " []") == 1
				&& count(MsgDict.S_UPDATE_GAME_LIST + " [2, board, Chess") == 1 && count(MsgDict.S_GET_ITEM_LIST_INFO + " ") == 1);
	}

	@Test
	public void pokeIsAnsweredAndSoIsTheActivityCheck() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures System.out, where the server prints the lines it receives; it is restored in
		// finally even when an await fails.
		System.setOut(new PrintStream(printed, true));
		try {
			Core ann = player(1).getCore(), bob = player(2).getCore();
			ann.poke(id(bob));
			await(() -> count(MsgDict.S_POKE + " [" + id(ann) + ", poke]") == 1);
			bob.pokeResponse(id(ann), "busy");
			await(() -> count(MsgDict.S_POKE + " [" + id(bob) + ", response, busy]") == 1);
			// Waits until the server has printed a C_ACTIVE line received from guest2.
			await(() -> printed.toString().contains("in  13340 guest2: " + MsgDict.C_ACTIVE));
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void commonConnectionIsBoundAgainAfterItDrops() {
		Core core = player(1).getCore();
		// The server drops this client's common connection; the client binds again, toasts
		// "success", and chat works over the new connection.
		server_.dropCommon(id(core));
		await(() -> ShadowToast.showedToast("success"));
		core.sendPublicChat("back");
		await(() -> count(MsgDict.S_PUBLIC_CHAT + " [back") == 1);
	}

	@Test
	public void disconnectShowsItAndClearsTheUser() {
		Core core = player(1).getCore();
		core.Disconnect();
		await(() -> ShadowToast.showedToast("Disconnected."));
		assertFalse(core.getIsAuthenticated());
		// Disconnecting clears the user id to an empty string.
		assertEquals("", core.getUserInfo().getId());
	}
}
