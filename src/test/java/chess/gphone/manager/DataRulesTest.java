/*
 * Checks the plain data classes without Android or a server: room type codes to labels and timer
 * ids, room state texts, mail read flags, the cap on chat records, user state texts and the edges
 * of rank levels.
 */
package chess.gphone.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataRulesTest {
	static GameRoom room(String type, int state) {
		// The type sits at index 2, the host name at 6 and the state at the end; "y" makes hasPW
		// true.
		return new GameRoom(new String[]{"r", "7", type, "2", "2", "1", "host", "y", state + ""});
	}

	@Test
	public void roomTypeGivesLabelAndTimerAndStateGivesText() {
		assertEquals("Chess | No Timer", room("", GameRoom.WAITING).getType());
		assertFalse(room("", GameRoom.WAITING).isTimed());
		String[] labels = {"Chess | 29 sec / move", "Chess | 59 sec / move", "Chess | 99 sec / move"};
		for (int i = 0; i < 3; i++) {
			// Types "1" to "3" give timer ids 0 to 2 and the 29, 59 and 99 second labels; an empty
			// type is untimed.
			GameRoom timed = room(i + 1 + "", GameRoom.WAITING);
			assertEquals(labels[i], timed.getType());
			assertTrue(timed.isTimed());
			assertEquals(i, timed.getTimerId());
		}
		assertEquals("host", room("", 0).getHost().GetDisplayName());
		assertTrue(room("", 0).hasPW());
		// QUIT and OVER both read "Ending", and the state 1 gives an empty text.
		int[] states = {GameRoom.WAITING, GameRoom.READY, GameRoom.STARTED, GameRoom.QUIT, GameRoom.OVER, 1};
		String[] texts = {"Waiting", "Ready", "Gaming", "Ending", "Ending", ""};
		for (int i = 0; i < states.length; i++)
			assertEquals(texts[i], room("", states[i]).getRoomStateString());
	}

	@Test
	public void mailHeadReadFlagAndRoundTrip() {
		String[] unread = {"1", "5", "Ann", "ann", "Hi", "2026-12-17", "0"};
		MailHead head = new MailHead(unread);
		assertFalse(head.isRead());
		assertArrayEquals(unread, head.toStringArray());
		// Any flag other than "0" comes back as "1", so "2" round-trips as "1".
		unread[6] = "2";
		assertEquals("1", new MailHead(unread).toStringArray()[6]);
	}

	@Test
	public void chatKeepsTheLastRecords() {
		ChatData chats = new ChatData();
		// Three records past the cap push out the three oldest, so index 0 holds "text3" and an
		// index past the end gives null.
		for (int i = 0; i < Core.MAX_CHAT_RECORDS + 3; i++)
			chats.addChat(new String[]{"text" + i, "login", "Name", "4", "12:00"});
		assertEquals(Core.MAX_CHAT_RECORDS, chats.getSize());
		assertEquals("text3", chats.getChatAt(0));
		assertEquals("Name", chats.getDispNameAt(1));
		assertEquals(null, chats.getChatAt(Core.MAX_CHAT_RECORDS));
	}

	@Test
	public void userStateTexts() {
		UserInfo user = new UserInfo();
		assertEquals("Offline", user.GetUserStateString());
		user.UpdateWithState(new String[]{"3", "bob", "Bob", "2", "", "40", "40", "9", UserInfo.USER_STATE_GAMING + ""});
		assertEquals("Gaming", user.GetUserStateString());
		assertEquals("bob", user.GetLoginName());
		// Update without a state field keeps Gaming, while a copy built from getStrings has no
		// state text.
		user.Update(new String[]{"3", "bob", "Bob", "2", "", "41", "41", "9"});
		assertEquals("Gaming", user.GetUserStateString());
		assertEquals("", new UserInfo(user.getStrings()).GetUserStateString());
	}

	@Test
	public void rankNamesChangeAtTheLevelEdges() {
		// 24 is the last score of Level 1; from 500000 up the name is "Level ??".
		assertEquals("Level 1", Core.GetRankName("24"));
		assertEquals("Level 2", Core.GetRankName("25"));
		assertEquals("Level 10", Core.GetRankName("1499"));
		assertEquals("Level 32", Core.GetRankName("499999"));
		assertEquals("Level ??", Core.GetRankName("500000"));
	}
}
