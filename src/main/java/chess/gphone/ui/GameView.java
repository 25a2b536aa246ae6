/*
 * Draws a chess board as an Android View and turns taps into moves. Bitmaps are scaled to the
 * view's shorter side, and squares are mirrored when side_ is 1, so both touch and drawing map
 * through 7 minus the coordinate. A turn runs selfNotify, which unlocks input and loads legal
 * moves; then taps or the timeout task call trySelfMove, and doSelfMove reports the move to the
 * Handler and Core. Opponent moves come in through serverMove. Optional timers play
 * board.getOnePossibleMove when the interval runs out and report the remaining milliseconds each
 * second.
 */
package chess.gphone.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import chess.gphone.main.R;
import chess.gphone.manager.Core;
import chess.gphone.manager.GameBoard;
import chess.gphone.manager.Move;

import ding.commons.MsgDict;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GameView extends View {
	private static final int BOARD_WIDTH = 360;
	/**
	 * Pixels per square: 45 at the 360-pixel reference board, rescaled in fillBitmaps.
	 */
	private int cellWidth = 45;
	private ArrayList<Move> legalMoves_ = new ArrayList<Move>();
	/**
	 * Board coordinates; -1 means nothing is selected or there is no last move yet.
	 */
	private int selectedX_, selectedY_, lastMoveX_, lastMoveY_;
	private Paint canMovePaint_, selectedPaint_, lastMovePaint_;
	private GameBoard board;
	/**
	 * Both hold a side code minus MsgDict.S_A, so they are 0 or 1 in use.
	 */
	private int side_, currentSide_;
	private boolean isLocked_;
	private int screenWidth, screenHeight;

	private Bitmap bgBitmap_;
	// Bitmap Array
	private Bitmap[][] mBitmaps = new Bitmap[2][7];
	private boolean isGameOver_;

	private Handler mHandler;
	private Timer mGameTimeOut;
	private Timer mGameTimeOutUpdate;
	private boolean isTimed = false;
	private int mInterval;

	private Core manager_;

	public GameView(Context context) {
		super(context);
		initialize();

	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();

	}

	public void setManager(Core manager) {
		manager_ = manager;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * mHandler must be set through setHandler first, or this throws NullPointerException.
	 */
	private void notifyHandler(int msg, Object data) {
		Message m = new Message();
		m.what = msg;
		m.obj = data;
		mHandler.sendMessage(m);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		screenWidth = w;
		screenHeight = h;
		fillBitmaps();
	}

	private void initialize() {
		canMovePaint_ = new Paint();
		canMovePaint_.setColor(Color.GREEN);
		canMovePaint_.setStyle(Style.STROKE);
		canMovePaint_.setStrokeWidth(3);

		selectedPaint_ = new Paint();
		selectedPaint_.setColor(Color.RED);
		selectedPaint_.setStyle(Style.STROKE);
		selectedPaint_.setStrokeWidth(3);

		lastMovePaint_ = new Paint();
		lastMovePaint_.setColor(Color.BLUE);
		lastMovePaint_.setStyle(Style.STROKE);
		lastMovePaint_.setStrokeWidth(3);

		setFocusable(true);
		requestFocus();
		setClickable(true);
		isLocked_ = true;
		isGameOver_ = true;
		mGameTimeOut = new Timer();
		mGameTimeOutUpdate = new Timer();
	}

	private void fillBitmaps() {
		Matrix matr = new Matrix();
		int side = Math.min(screenWidth, screenHeight);
		// Example: a 720 by 1280 view gives side 720, scale 2.0 and cellWidth 90, so eight squares
		// span 720 pixels.
		float scale = (float) side / BOARD_WIDTH;
		matr.setScale(scale, scale);
		// The value is truncated, so scale 1.5 gives 67, not 67.5.
		cellWidth = (int) (45 * scale);
		Bitmap rawBitmap;
		for (int player = 0; player <= 1; player++) {
			for (int figure = GameBoard.PONE; figure <= GameBoard.KING; figure++) {
				rawBitmap = decodeRawResource(getImageResource(player, figure));

				mBitmaps[player][figure] = Bitmap.createBitmap(rawBitmap, 0, 0,
						rawBitmap.getWidth(), rawBitmap.getHeight(), matr, true);
			}
		}
		rawBitmap = decodeRawResource(R.drawable.game_board);
		bgBitmap_ = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(),
				rawBitmap.getHeight(), matr, true);
		rawBitmap = decodeRawResource(R.drawable.board_cover);
	}

	// decodes the resource's stream and closes it
	private Bitmap decodeRawResource(int id) {
		InputStream in = getResources().openRawResource(id);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public void setTimed(boolean time) {
		isTimed = time;
	}

	public void setTimerInterval(int interval) {
		mInterval = interval;
	}

	public void startTimeOutTimer() {
		if (isTimed) {
			// A cancelled Timer cannot schedule again, so each start makes a new one.
			mGameTimeOut = new Timer();
			mGameTimeOut.schedule(new GameTimeOutTask(), mInterval);
		}
	}
	
	public void startTimeOutUpdateTimer(){
		if (isTimed) {
			mGameTimeOutUpdate = new Timer();
			// The first tick comes after 500 ms, then one every 1000 ms until
			// stopTimeOutUpdateTimer.
			mGameTimeOutUpdate.schedule(new GameTimeOutUpdateTask(), 500, 1000);
		}
	}

	public void stopTimeOutTimer() {
		if (mGameTimeOut != null)
			mGameTimeOut.cancel();
	}
	
	public void stopTimeOutUpdateTimer() {
		if (mGameTimeOutUpdate != null)
			mGameTimeOutUpdate.cancel();
	}

	private static int getImageResource(int player, int figure) {
		// Player 1 maps to the black_ drawables, player 0 to the white_ ones, and any other pair
		// to 0.
		return (player == 1 && figure == GameBoard.PONE) ? R.drawable.black_pone
				: (player == 1 && figure == GameBoard.KNIGHT) ? R.drawable.black_knight
						: (player == 1 && figure == GameBoard.CASTLE) ? R.drawable.black_castle
								: (player == 1 && figure == GameBoard.BISHOP) ? R.drawable.black_bishop
										: (player == 1 && figure == GameBoard.QUEEN) ? R.drawable.black_queen
												: (player == 1 && figure == GameBoard.KING) ? R.drawable.black_king
														: (player == 0 && figure == GameBoard.PONE) ? R.drawable.white_pone
																: (player == 0 && figure == GameBoard.KNIGHT) ? R.drawable.white_knight
																		: (player == 0 && figure == GameBoard.CASTLE) ? R.drawable.white_castle
																				: (player == 0 && figure == GameBoard.BISHOP) ? R.drawable.white_bishop
																						: (player == 0 && figure == GameBoard.QUEEN) ? R.drawable.white_queen
																								: (player == 0 && figure == GameBoard.KING) ? R.drawable.white_king
																										: 0;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// When the board is locked or the game has ended, touches are left to the default View
		// handling.
		if (isLocked_ || isGameOver_)
			return super.onTouchEvent(event);
		float x = event.getX(), y = event.getY();
		int i, j;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Example: with cellWidth 45, a tap at x 100, y 300 gives square (2, 6), or (5, 1)
			// after flipping for side 1.
			i = (int) (x / cellWidth);
			j = (int) (y / cellWidth);
			// board is drawn flipped for black
			if (side_ == 1) {
				i = 7 - i;
				j = 7 - j;
			}
			doClickSquare(i, j);
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// draw board
		canvas.drawBitmap(bgBitmap_, 0, 0, null);
		int x, y, ti, tj;
		// draw all figures
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (side_ == 1) {
					ti = 7 - i;
					tj = 7 - j;
				} else {
					ti = i;
					tj = j;
				}
				// Figure 0 marks an empty square; the screen position uses ti, tj while the board
				// lookup keeps i, j.
				if (board != null && board.getFigure(i, j) != 0) {
					canvas.drawBitmap(mBitmaps[board.getPlayer(i, j)][board
							.getFigure(i, j)], ti * cellWidth, tj * cellWidth,
							null);
				}
			}
		}
		// draw last move
		if (lastMoveX_ >= 0) {
			if (side_ == 1) {
				x = 7 - lastMoveX_;
				y = 7 - lastMoveY_;
			} else {
				x = lastMoveX_;
				y = lastMoveY_;
			}
			canvas.drawRect(new Rect(x * cellWidth, y * cellWidth, (x + 1)
					* cellWidth, (y + 1) * cellWidth), lastMovePaint_);
		}
		// draw feasible moves
		Move oneMove;
		// The selection and its target squares are outlined only on the player's own unlocked turn
		// in a running game.
		if (!isLocked_ && board!=null && !board.isGameOver() && getIsMyTurn() && legalMoves_ != null
				&& legalMoves_.size() > 0 && selectedX_ >= 0) {
			if (side_ == 1) {
				x = 7 - selectedX_;
				y = 7 - selectedY_;
			} else {
				x = selectedX_;
				y = selectedY_;
			}
			canvas.drawRect(new Rect(x * cellWidth, y * cellWidth, (x + 1)
					* cellWidth, (y + 1) * cellWidth), selectedPaint_);
			for (int i = 0; i < legalMoves_.size(); i++) {
				oneMove = legalMoves_.get(i);
				if (oneMove.data[0] != selectedX_ || oneMove.data[1] != selectedY_)
					continue;
				x = oneMove.data[2];
				y = oneMove.data[3];

				if (side_ == 1) {
					x = 7 - x;
					y = 7 - y;
				}
				canvas.drawRect(new Rect(x * cellWidth, y * cellWidth, (x + 1)
						* cellWidth, (y + 1) * cellWidth), canMovePaint_);
			}
		}

		// draw cover
		if (isLocked_ || isGameOver_)
			canvas.drawARGB(100, 0, 0, 0);
	}

	public void resetGame() {
		board = new GameBoard();
		stopTimeOutTimer();
		stopTimeOutUpdateTimer();
		isLocked_ = true;
		legalMoves_.clear();
		// -1 clears the selection and hides the last-move outline in onDraw.
		selectedX_ = selectedY_ = lastMoveX_ = lastMoveY_ = -1;
		isTimed = false;
		isGameOver_ = false;
		// -100 matches neither 0 nor 1, so getIsMyTurn stays false until setCurrentSide.
		currentSide_ = -100;
	}

	public boolean isGameOver() {
		return isGameOver_;
	}

	public void setIsGameOver(boolean isGameOver) {
		isGameOver_ = isGameOver;
	}

	public void setSide(int side) {
		// Example: passing MsgDict.S_A gives side_ 0 and the next code gives 1; anything outside
		// that range is logged as an error but still stored.
		side_ = side - MsgDict.S_A;
		if (board!=null) board.setSide(side_);
		if (side_ < 0 || side_ > 1)
			Log.e("Error in setSide", "");
	}

	public int getSide() {
		return side_ + MsgDict.S_A;
	}

	public void setCurrentSide(int side) {
		currentSide_ = side - MsgDict.S_A;
	}

	public int getCurrentSide() {
		return currentSide_ + MsgDict.S_A;
	}

	public boolean getIsMyTurn() {
		if (board==null)
			return false;
		return currentSide_ == side_;
	}

	private void doClickSquare(int x, int y) {
		Move oneMove;
		// A tap on any square that starts a legal move selects it, even when another piece is
		// already selected.
		for(int i=0; i<legalMoves_.size(); i++)
		{
			oneMove = legalMoves_.get(i);
			if(oneMove.data[0] == x && oneMove.data[1] == y)
			{
				selectedX_=x;
				selectedY_=y;
				invalidate();
				return;
			}
		}
		if(selectedX_ < 0) return;//no valid [from] point is clicked and no valid [from] point previously chosen
		// Otherwise the tap is the destination, and only a legal move from the selected square to
		// it is tried.
		for(int i=0; i<legalMoves_.size(); i++)
		{
			oneMove = legalMoves_.get(i);
			if(oneMove.data[0] == selectedX_ && oneMove.data[1] == selectedY_
					&& oneMove.data[2] == x && oneMove.data[3] == y)
			{
				trySelfMove(oneMove);
				return;
			}
		}
	}

	public void serverMove(Move move) {
		// Needs the board from resetGame. If the opponent's move leaves this side in check,
		// data[5] is set to 3 and the Handler is told.
		if (board.doMove(move)) {
			Log.d("BoardView", "Server Move " + move.toString() + " DONE.");
			if(board.isChecked(side_))
			{
				move.data[5] = 3;
				notifyHandler(39289, null);
			}
			lastMoveX_ = move.data[2];
			lastMoveY_ = move.data[3];
		} else {
			Log.d("BoardView", "Server Move " + move.toString()
					+ " CANNOT BE DONE. SERIOUS PROBLEM!");
		}
		invalidate();
	}

	public void selfNotify() {
		isLocked_ = false;
		// Legal moves are recomputed for this side at every turn, so taps and highlights follow
		// the current position.
		legalMoves_ = board.getLegalMoves(side_);
		if(isTimed && !board.isGameOver()){
			startTimeOutTimer();
		}
		invalidate();
	}

	public boolean trySelfMove(Move move) {
		// The lock check and set happen together, so a tap and the timeout task cannot both submit
		// a move; the later one returns false.
		synchronized (this) {
			if (isLocked_)
				return false;
			isLocked_ = true;
		}
		if (board.tryMove(move)) {
			doSelfMove(move);
			return true;
		}
		// A move the board rejects unlocks input again so the player can choose another.
		isLocked_ = false;
		Log.d("TrySelfMove", "Move " + move + " is not valid");
		return false;
	}

	public void doSelfMove(Move move)
	{
		// Timers stop and the selection clears before reporting, so the timeout task is cancelled
		// once the player has moved.
		selectedX_ = -1;
		stopTimeOutTimer();
		stopTimeOutUpdateTimer();
		lastMoveX_ = move.data[2];
		lastMoveY_ = move.data[3];
		notifyHandler(MsgDict.C_MOVE, move.toStringArray());
		manager_.clientPut(move.toStringArray());
		if(board.isGameOver())
		{
			manager_.endGame(board.getWinner());
		}
		else
			manager_.notifyNext(1-side_+MsgDict.S_A);
	}

	public void setIsLocked(boolean isLock) {
		isLocked_ = isLock;
	}

	private class GameTimeOutTask extends TimerTask {
		@Override
		public void run() {
			// the move is made on the UI thread, which also draws the board and handles touches
			post(new Runnable() {
				public void run() {
					if (doWork()) {
						notifyHandler(39319, null);
					}
				}
			});
		}
		public boolean doWork() {
			// Returns false when the board offers no move, so the Handler is told only after a
			// move was played.
			Move onePossMove = board.getOnePossibleMove();
			Log.i("My side", "" + side_);
			Log.i("OnePossMove", String.valueOf(onePossMove));
			if(onePossMove==null)
				return false;
			return trySelfMove(onePossMove);
		}
	}
	
	private class GameTimeOutUpdateTask extends TimerTask {
		/**
		 * Example: mInterval 30000 sends 29000 at 0.5 s, 28000 at 1.5 s, and so on, then 0 on
		 * every later tick.
		 */
		private int n = mInterval;
		@Override
		public void run() {
			n -= 1000;
			if (n <= 0) n = 0;
			notifyHandler(39318, n);
			
		}
	}
}
