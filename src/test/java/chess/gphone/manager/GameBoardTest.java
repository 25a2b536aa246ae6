/*
 * Checks the GameBoard chess rules by playing short games written in coordinate notation. move()
 * turns each four-character string into a Move. play() applies the moves in turn with doMove from
 * a fresh board and fails at the first one refused. hasMoveFrom scans getLegalMoves for a move
 * starting on a given square. In these games side 0 is the side that starts on ranks 1 and 2, and
 * tryMove is always called after setSide.
 */
package chess.gphone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ding.commons.MsgDict;

import org.junit.Test;

public class GameBoardTest {
	// "e2e4": files a-h are x 0-7, ranks 8-1 are y 0-7
	static Move move(String m) {
		// For example, "e2e4" gives ('e'-'a', '8'-'2', 'e'-'a', '8'-'4') = (4, 6, 4, 4), so
		// data[0..3] hold the from x, from y, to x and to y, which is how hasMoveFrom reads them.
		return new Move(m.charAt(0) - 'a', '8' - m.charAt(1), m.charAt(2) - 'a', '8' - m.charAt(3));
	}

	static GameBoard play(String... moves) {
		GameBoard board = new GameBoard();
		for (String m : moves)
			assertTrue(m, board.doMove(move(m)));
		return board;
	}

	static boolean hasMoveFrom(GameBoard board, int side, int x, int y) {
		for (Move m : board.getLegalMoves(side))
			if (m.data[0] == x && m.data[1] == y)
				return true;
		return false;
	}

	@Test
	public void startHasTwentyMovesEachAndAPinnedPieceStays() {
		assertEquals(20, new GameBoard().getLegalMoves(0).size());
		assertEquals(20, new GameBoard().getLegalMoves(1).size());
		// The bishop on b4 pins the knight on c3 (x 2, y 5) to the king on e1, so no legal move
		// may leave c3.
		GameBoard pinned = play("d2d4", "e7e6", "b1c3", "f8b4");
		assertFalse(hasMoveFrom(pinned, 0, 2, 5));
		assertFalse(pinned.doMove(move("c3e4")));
	}

	@Test
	public void mateEndsTheGameForBlack() {
		// After Qh4 the side-0 king is in check and has no reply, so black (S_B) wins and side 0
		// has no possible move.
		GameBoard board = play("f2f3", "e7e5", "g2g4");
		assertEquals(MsgDict.S_NONE, board.getWinner());
		assertTrue(board.doMove(move("d8h4")));
		assertTrue(board.isChecked(0));
		assertFalse(board.isChecked(1));
		assertTrue(board.isGameOver());
		assertEquals(MsgDict.S_B, board.getWinner());
		board.setSide(0);
		assertNull(board.getOnePossibleMove());
	}

	@Test
	public void stalemateIsATie() {
		// After these 19 moves black is to move, is not in check and has no legal move.
		GameBoard board = play("e2e3", "a7a5", "d1h5", "a8a6", "h5a5", "h7h5", "h2h4", "a6h6", "a5c7", "f7f6",
				"c7d7", "e8f7", "d7b7", "d8d3", "b7b8", "d3h7", "b8c8", "f7g6", "c8e6");
		assertFalse(board.isChecked(1));
		assertTrue(board.isGameOver());
		assertEquals(MsgDict.S_TIE, board.getWinner());
	}

	@Test
	public void castlesOnlyWhenNoSquareOnTheWayIsAttacked() {
		GameBoard board = play("e2e4", "e7e5", "g1f3", "b8c6", "f1c4", "f8c5");
		board.setSide(0);
		assertTrue(board.tryMove(move("e1g1")));
		assertEquals(GameBoard.KING, board.getFigure(6, 7));
		assertEquals(GameBoard.CASTLE, board.getFigure(5, 7));
		assertEquals(GameBoard.EMPTY, board.getFigure(7, 7));
		// the bishop on a6 watches f1
		GameBoard watched = play("e2e4", "b7b6", "g1f3", "c8a6", "g2g3", "b8c6", "f1g2", "g8f6");
		assertFalse(watched.doMove(move("e1g1")));
	}

	@Test
	public void takesEnPassantOnlyRightAfterTheDoubleStep() {
		GameBoard board = play("e2e4", "a7a6", "e4e5", "d7d5");
		// The pawn that double-stepped to d5 is captured in passing, so d5 (3, 3) is emptied.
		assertTrue(board.doMove(move("e5d6")));
		assertEquals(GameBoard.EMPTY, board.getFigure(3, 3));
		// One pair of moves between the double step and the capture makes it illegal.
		assertFalse(play("e2e4", "a7a6", "e4e5", "d7d5", "h2h3", "a6a5").doMove(move("e5d6")));
	}

	@Test
	public void poneBecomesAQueenOnBothBoards() {
		String[] moves = {"a2a4", "b7b5", "a4b5", "a7a6", "b5a6", "c8b7", "a6b7", "h7h6"};
		GameBoard mine = play(moves), theirs = play(moves);
		Move promotion = move("b7a8");
		mine.setSide(0);
		// b7a8 takes the rook and promotes; tryMove records QUEEN in data[4], and toStringArray
		// carries it to the second board.
		assertTrue(mine.tryMove(promotion));
		assertEquals(GameBoard.QUEEN, promotion.data[4]);
		assertEquals(GameBoard.QUEEN, mine.getFigure(0, 0));
		assertTrue(theirs.doMove(new Move(promotion.toStringArray())));
		assertEquals(GameBoard.QUEEN, theirs.getFigure(0, 0));
		assertEquals(0, theirs.getPlayer(0, 0));
	}

	@Test
	public void refusesIllegalMovesAndMovesOutOfTurn() {
		GameBoard board = new GameBoard();
		// A pawn may not move three squares, and a refused move leaves the board unchanged.
		assertFalse(board.doMove(move("e2e5")));
		assertEquals(GameBoard.PONE, board.getFigure(4, 6));
		board.setSide(1);
		// At the start white is to move, so a move for side 1 is refused.
		assertFalse(board.tryMove(move("e7e5")));
		board.setSide(0);
		Move any = board.getOnePossibleMove();
		assertTrue(board.tryMove(any));
	}
}
