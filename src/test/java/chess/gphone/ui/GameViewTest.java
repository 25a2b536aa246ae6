/*
 * Drives a GameView under Robolectric through the Online helper. start() and view() give the view,
 * touch() taps a square in screen coordinates, and board() exposes its GameBoard. count() and
 * await() wait for texts made of a message type and its strings. finish() after each test shuts it
 * down.
 */
package chess.gphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import chess.gphone.main.MainActivity;
import chess.gphone.main.Online;
import chess.gphone.manager.GameBoard;
import chess.gphone.manager.Move;

import ding.commons.MsgDict;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	@After
	public void finish() {
		Online.finish();
	}

	@Test
	public void whiteMovesAPoneByTouch() {
		GameView view = Online.view(Online.start());
		view.resetGame();
		view.setSide(MsgDict.S_A);
		view.setCurrentSide(MsgDict.S_A);
		view.selfNotify();
		// Touching e2 (4, 6) and then e5 (4, 3), three squares ahead, leaves the pawn in place and
		// produces no 8194 message.
		Online.touch(view, 4, 6);
		Online.touch(view, 4, 3);
		GameBoard board = Online.board(view);
		assertEquals(GameBoard.PONE, board.getFigure(4, 6));
		assertEquals(0, Online.count("8194"));
		Online.touch(view, 4, 4);
		Online.await(() -> Online.count("8194 [4, 6, 4, 4, 0, 0]") > 0);
		assertEquals(GameBoard.PONE, board.getFigure(4, 4));
		assertEquals(GameBoard.EMPTY, board.getFigure(4, 6));
	}

	@Test
	public void blackSeesTheBoardFlipped() {
		GameView view = Online.view(Online.start());
		view.resetGame();
		view.setSide(MsgDict.S_B);
		// White's e2e4 arrives as a server move before black is made the side to move.
		view.serverMove(new Move(4, 6, 4, 4));
		view.setCurrentSide(MsgDict.S_B);
		view.selfNotify();
		// The board is flipped for black, so x maps to 7-x and y to 7-y: screen (3, 6) is board
		// (4, 1), e7, and (3, 4) is board (4, 3), e5, as the sent move shows.
		Online.touch(view, 3, 6);
		Online.touch(view, 3, 4);
		Online.await(() -> Online.count("8194 [4, 1, 4, 3, 0, 0]") > 0);
		GameBoard board = Online.board(view);
		assertEquals(GameBoard.PONE, board.getFigure(4, 3));
		assertTrue(board.getPlayer(4, 3) == 1);
	}

	@Test
	public void timedOutMoveIsMadeOnTheMainThread() throws InterruptedException {
		GameView view = Online.view(Online.start());
		view.resetGame();
		view.setSide(MsgDict.S_A);
		view.setCurrentSide(MsgDict.S_A);
		view.setTimed(true);
		view.setTimerInterval(100);
		view.selfNotify();
		GameBoard board = Online.board(view);
		Move move = board.getOnePossibleMove();
		// The origin square is still occupied after the sleep, so the 100 ms timer has not moved
		// the piece. The move appears only while await waits, together with exactly one 39319
		// message, and the test expects it to be the move getOnePossibleMove names.
		Thread.sleep(500);
		assertTrue(board.getFigure(move.data[0], move.data[1]) != 0);
		Online.await(() -> board.getFigure(move.data[0], move.data[1]) == 0 && Online.count("39319") == 1);
	}
}
