/*
 * Runs MainActivity under Robolectric without starting any server. It checks that the board view
 * appears, that the failed connection is toasted and that the client stays unauthenticated. It
 * also checks that saved logins survive a close and reopen of the database, and that a
 * FileItemView row shows its item while FileItems sort by their text.
 */
package chess.gphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import chess.gphone.manager.Core;

import ding.commons.MsgDict;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@After
	public void finish() {
		// Waits until every started app's login has ended, then stops timers and destroys the
		// apps, so no handler work leaks into the next test.
		Online.finish();
	}

	@Test
	public void startsWithTheBoardAndTellsThatTheServerIsDown() {
		MainActivity activity = Online.start();
		assertNotNull(Online.view(activity));
		Online.await(() -> ShadowToast.showedToast("Server is busy. Please try again."));
		assertFalse(activity.getCore().getIsAuthenticated());
		activity.getCore().GetServerInfo();
		// The server-info request fails the same way, and one error line is logged.
		Online.await(() -> Online.count(MsgDict.C_CONNECTION_ERROR_INFO_SERVER + " ") == 1);
	}

	@Test
	public void keepsSavedLoginsUntilDeleted() {
		Core core = Online.start().getCore();
		core.dbInsert("alice", "secret");
		core.dbClose();
		// Closing and reopening shows that the row lives in the database file, not only in the
		// open connection.
		core.dbOpen();
		Cursor logins = core.dbGetAll();
		assertEquals(1, logins.getCount());
		logins.moveToFirst();
		assertEquals("alice", logins.getString(0));
		assertEquals("secret", logins.getString(1));
		core.dbDeleteAll();
		assertEquals(0, core.dbGetAll().getCount());
	}

	@Test
	public void rowShowsItsItemAndItemsSortByText() {
		ColorDrawable icon = new ColorDrawable(0xff00ff00);
		FileItemView row = new FileItemView(RuntimeEnvironment.getApplication(), new FileItem("Level 3", icon));
		assertSame(icon, ((ImageView) row.getChildAt(0)).getDrawable());
		assertEquals("Level 3", ((TextView) row.getChildAt(1)).getText().toString());
		FileItem[] items = {new FileItem("b", null), new FileItem("c", null), new FileItem("a", null)};
		Arrays.sort(items);
		// The items are sorted by their text, not by the order they were created.
		assertEquals("a b c", items[0].getText() + " " + items[1].getText() + " " + items[2].getText());
	}
}
