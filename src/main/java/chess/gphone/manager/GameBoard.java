/*
 * Holds a chess position as parallel 8x8 arrays of figure and owner indexed [x][y], plus castling
 * flags, an en passant square and the player to move. A move is accepted only if its coordinates
 * match one from getLegalMoves. getLegalMoves gathers each piece's moves and then drops any move
 * that, replayed on a copy, leaves the mover's king attacked. tryMove is for this board's own side
 * and always promotes to a queen; doMove takes the opponent's move with the promotion it chose.
 * apply updates the arrays, handles en passant, castling and promotion, and passes the turn, which
 * starts with player 0.
 */
package chess.gphone.manager;

import ding.commons.MsgDict;

import java.util.ArrayList;

// chess rules: squares are (x, y) as white sees the board, white (player 0) on rows 6 and 7
public class GameBoard {
	public static final int EMPTY = 0, PONE = 1, KNIGHT = 2, CASTLE = 3, BISHOP = 4, QUEEN = 5, KING = 6;
	private static final int[] BACK_ROW = {CASTLE, KNIGHT, BISHOP, QUEEN, KING, BISHOP, KNIGHT, CASTLE};
	private static final int[][] KNIGHT_STEPS = {{1,2},{2,1},{2,-1},{1,-2},{-1,-2},{-2,-1},{-2,1},{-1,2}};
	/**
	 * The first four entries are straight lines and the last four are diagonals; addLines and
	 * isAttacked select them by the index ranges 0-4, 4-8 and 0-8.
	 */
	private static final int[][] LINES = {{1,0},{-1,0},{0,1},{0,-1},{1,1},{1,-1},{-1,1},{-1,-1}};

	private int[][] figure_ = new int[8][8];
	private int[][] player_ = new int[8][8];
	// kings and castles that have not moved yet, for castling
	private boolean[][] unmoved_ = new boolean[8][8];
	// the square a pone skipped in a double step on the last move, else -1
	private int passX_ = -1, passY_ = -1;
	/**
	 * turn_ starts at 0, so player 0 (white) moves first; side_ is the player this board's owner
	 * plays.
	 */
	private int turn_, side_;

	public GameBoard() {
		for (int x = 0; x < 8; x++) {
			put(x, 0, BACK_ROW[x], 1);
			put(x, 1, PONE, 1);
			put(x, 6, PONE, 0);
			put(x, 7, BACK_ROW[x], 0);
			// Only x 0, 4 and 7 on both back rows, the castles and kings, start unmoved.
			unmoved_[x][0] = unmoved_[x][7] = BACK_ROW[x] == CASTLE || BACK_ROW[x] == KING;
		}
	}

	/**
	 * Each row is cloned, so a trial move applied to the copy leaves this board unchanged.
	 */
	private GameBoard(GameBoard other) {
		for (int x = 0; x < 8; x++) {
			figure_[x] = other.figure_[x].clone();
			player_[x] = other.player_[x].clone();
			unmoved_[x] = other.unmoved_[x].clone();
		}
		passX_ = other.passX_;
		passY_ = other.passY_;
		turn_ = other.turn_;
		side_ = other.side_;
	}

	private void put(int x, int y, int figure, int player) {
		figure_[x][y] = figure;
		player_[x][y] = player;
	}

	public int getFigure(int x, int y) {
		return figure_[x][y];
	}

	public int getPlayer(int x, int y) {
		return player_[x][y];
	}

	public void setSide(int side) {
		side_ = side;
	}

	// this player's move: only on its turn and if legal; a pone on the last row becomes a queen
	public boolean tryMove(Move move) {
		if (turn_ != side_)
			return false;
		Move legal = findLegal(move);
		if (legal == null)
			return false;
		// Replaces whatever promotion the caller set with the legal move's value: QUEEN when a
		// pone reaches the last row, else 0.
		move.data[4] = legal.data[4];
		apply(move);
		return true;
	}

	// the opponent's move as received: promotion as data[4] says
	public boolean doMove(Move move) {
		Move legal = findLegal(move);
		// The promotion figure is checked only when the legal move promotes, and it must lie
		// between KNIGHT and QUEEN (2 to 5).
		if (legal == null || (legal.data[4] != 0 && (move.data[4] < KNIGHT || move.data[4] > QUEEN)))
			return false;
		apply(move);
		return true;
	}

	/**
	 * Compares only the four coordinates and returns the first match; there is at most one, since
	 * the generator adds each from and to pair only once.
	 */
	private Move findLegal(Move move) {
		for (Move m : getLegalMoves(turn_))
			if (m.data[0] == move.data[0] && m.data[1] == move.data[1] && m.data[2] == move.data[2] && m.data[3] == move.data[3])
				return m;
		return null;
	}

	public ArrayList<Move> getLegalMoves(int side) {
		ArrayList<Move> moves = new ArrayList<Move>();
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (figure_[x][y] != EMPTY && player_[x][y] == side)
					addMoves(x, y, moves);
		// no move may leave one's own king attacked
		for (int i = moves.size() - 1; i >= 0; i--) {
			// Walks backwards so that removing index i does not shift moves still to be checked;
			// every trial uses a fresh copy.
			GameBoard after = new GameBoard(this);
			after.apply(moves.get(i));
			if (after.isChecked(side))
				moves.remove(i);
		}
		return moves;
	}

	private void addMoves(int x, int y, ArrayList<Move> moves) {
		int p = player_[x][y];
		switch (figure_[x][y]) {
		case PONE:
			// Player 0 moves toward row 0, player 1 toward row 7.
			int dir = p == 0 ? -1 : 1;
			if (figure_[x][y + dir] == EMPTY) {
				addPone(x, y, x, y + dir, moves);
				// A double step needs the start row and both squares empty; the outer if already
				// checked the first one.
				if (y == (p == 0 ? 6 : 1) && figure_[x][y + 2 * dir] == EMPTY)
					moves.add(new Move(x, y, x, y + 2 * dir));
			}
			// tx takes x - 1 and then x + 1. A diagonal step is allowed onto an enemy or onto the
			// square a pone skipped on the last move.
			for (int tx = x - 1; tx <= x + 1; tx += 2)
				if (tx >= 0 && tx < 8 && (isEnemy(tx, y + dir, p) || (tx == passX_ && y + dir == passY_)))
					addPone(x, y, tx, y + dir, moves);
			break;
		case KNIGHT:
			for (int[] d : KNIGHT_STEPS)
				addStep(x, y, x + d[0], y + d[1], moves);
			break;
		case CASTLE:
			addLines(x, y, 0, 4, moves);
			break;
		case BISHOP:
			addLines(x, y, 4, 8, moves);
			break;
		case QUEEN:
			addLines(x, y, 0, 8, moves);
			break;
		case KING:
			for (int[] d : LINES)
				addStep(x, y, x + d[0], y + d[1], moves);
			// castling: neither piece moved, squares between empty, the king not in, through or into check
			if (unmoved_[x][y] && !isAttacked(x, y, 1 - p)) {
				// King side uses the castle at x 7 and squares 5 to 6; queen side uses x 0 and
				// squares 1 to 3.
				if (canCastle(y, 7, 5, 6, p))
					moves.add(new Move(x, y, 6, y));
				if (canCastle(y, 0, 1, 3, p))
					moves.add(new Move(x, y, 2, y));
			}
			break;
		}
	}

	// the squares from x to toX lie between king and castle and must be empty; those next to the king are not attacked
	private boolean canCastle(int y, int castleX, int fromX, int toX, int p) {
		if (!unmoved_[castleX][y] || figure_[castleX][y] != CASTLE || player_[castleX][y] != p)
			return false;
		for (int x = fromX; x <= toX; x++)
			if (figure_[x][y] != EMPTY || (x >= 2 && x <= 6 && isAttacked(x, y, 1 - p)))
				return false;
		return true;
	}

	private void addPone(int x, int y, int tx, int ty, ArrayList<Move> moves) {
		Move m = new Move(x, y, tx, ty);
		// Every pone move onto row 0 or 7 carries QUEEN, so trial moves in getLegalMoves promote
		// too.
		if (ty == 0 || ty == 7)
			m.data[4] = QUEEN;
		moves.add(m);
	}

	private void addStep(int x, int y, int tx, int ty, ArrayList<Move> moves) {
		if (tx >= 0 && tx < 8 && ty >= 0 && ty < 8 && (figure_[tx][ty] == EMPTY || isEnemy(tx, ty, player_[x][y])))
			moves.add(new Move(x, y, tx, ty));
	}

	private void addLines(int x, int y, int first, int last, ArrayList<Move> moves) {
		for (int i = first; i < last; i++) {
			int tx = x + LINES[i][0], ty = y + LINES[i][1];
			while (tx >= 0 && tx < 8 && ty >= 0 && ty < 8) {
				addStep(x, y, tx, ty, moves);
				// The scan stops after the first occupied square, which adds a capture but never a
				// jump.
				if (figure_[tx][ty] != EMPTY)
					break;
				tx += LINES[i][0];
				ty += LINES[i][1];
			}
		}
	}

	private boolean isEnemy(int x, int y, int p) {
		return figure_[x][y] != EMPTY && player_[x][y] != p;
	}

	private boolean isAt(int x, int y, int figure, int p) {
		return x >= 0 && x < 8 && y >= 0 && y < 8 && figure_[x][y] == figure && player_[x][y] == p;
	}

	// whether player p attacks (x, y)
	private boolean isAttacked(int x, int y, int p) {
		// A pone of player 0 attacks from one row below its target: to attack (4, 3) it must stand
		// on row 4.
		int dir = p == 0 ? 1 : -1;
		if (isAt(x - 1, y + dir, PONE, p) || isAt(x + 1, y + dir, PONE, p))
			return true;
		for (int[] d : KNIGHT_STEPS)
			if (isAt(x + d[0], y + d[1], KNIGHT, p))
				return true;
		for (int i = 0; i < 8; i++) {
			int tx = x + LINES[i][0], ty = y + LINES[i][1];
			// The first step in each direction also finds an adjacent enemy king.
			if (isAt(tx, ty, KING, p))
				return true;
			while (tx >= 0 && tx < 8 && ty >= 0 && ty < 8) {
				if (figure_[tx][ty] != EMPTY) {
					// Directions 0 to 3 are lines for a castle, 4 to 7 diagonals for a bishop; a
					// queen matches both.
					if (player_[tx][ty] == p && (figure_[tx][ty] == QUEEN || figure_[tx][ty] == (i < 4 ? CASTLE : BISHOP)))
						return true;
					break;
				}
				tx += LINES[i][0];
				ty += LINES[i][1];
			}
		}
		return false;
	}

	private void apply(Move move) {
		int fx = move.data[0], fy = move.data[1], tx = move.data[2], ty = move.data[3];
		int figure = figure_[fx][fy], p = player_[fx][fy];
		// A pone that moves sideways onto an empty square is capturing en passant: for example (4,
		// 3) to (5, 2) removes the pone on (5, 3).
		if (figure == PONE && tx != fx && figure_[tx][ty] == EMPTY)
			put(tx, fy, EMPTY, 0);
		if (figure == KING && Math.abs(tx - fx) == 2) {
			// The castle jumps to x 5 after king-side castling and to x 3 after queen-side
			// castling.
			put(tx > fx ? 5 : 3, ty, CASTLE, p);
			put(tx > fx ? 7 : 0, ty, EMPTY, 0);
		}
		if (figure == PONE && (ty == 0 || ty == 7))
			figure = move.data[4];
		put(tx, ty, figure, p);
		put(fx, fy, EMPTY, 0);
		// Clearing the target's flag also disables castling with a castle that was captured where
		// it stood.
		unmoved_[fx][fy] = unmoved_[tx][ty] = false;
		boolean doubleStep = figure == PONE && Math.abs(ty - fy) == 2;
		passX_ = doubleStep ? fx : -1;
		// For example (4, 6) to (4, 4) sets the pass square to (4, 5); any other move clears it.
		passY_ = doubleStep ? (fy + ty) / 2 : -1;
		turn_ = 1 - turn_;
	}

	public boolean isChecked(int side) {
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (isAt(x, y, KING, side))
					return isAttacked(x, y, 1 - side);
		// A side with no king is never reported as checked.
		return false;
	}

	// the side to move has no legal move
	public boolean isGameOver() {
		return getLegalMoves(turn_).isEmpty();
	}

	public int getWinner() {
		if (!isGameOver())
			return MsgDict.S_NONE;
		// Mate gives S_A plus the index of the player who just moved, that is 1 - turn_; no move
		// without check gives S_TIE.
		return isChecked(turn_) ? MsgDict.S_A + 1 - turn_ : MsgDict.S_TIE;
	}

	// a legal move of this board's side, null if there is none
	public Move getOnePossibleMove() {
		// Uses side_ rather than turn_ and returns the first move in x-then-y scan order.
		ArrayList<Move> moves = getLegalMoves(side_);
		return moves.isEmpty() ? null : moves.get(0);
	}
}
