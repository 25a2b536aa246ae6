package chess.gphone.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import chess.gphone.manager.GameBoard;
import chess.gphone.ui.GameView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// test helpers: bounded waits on the main looper, the handler's log, touches on the board
public class Online {
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 40000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(10);
		}
	}

	// how many messages that start so the activities' handlers logged
	public static int count(String start) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity"))
			if (item.msg.startsWith(start))
				n++;
		return n;
	}

	public static GameView view(MainActivity activity) {
		return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	// a touch on the square at column i, row j of the screen
	public static void touch(GameView view, int i, int j) {
		int cell = view.getWidth() < view.getHeight() ? view.getWidth() / 8 : view.getHeight() / 8;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, i * cell + cell / 2, j * cell + cell / 2, 0));
	}

	public static GameBoard board(GameView view) {
		try {
			Field board = GameView.class.getDeclaredField("board");
			board.setAccessible(true);
			return (GameBoard) board.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static final List<ActivityController<MainActivity>> started_ = new ArrayList<>();

	public static MainActivity start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		started_.add(controller);
		return controller.get();
	}

	// after each test: every login ended (in, or told as 20480), timers stopped, apps closed and their messages handled
	public static void finish() {
		await(() -> count("20480 ") >= started_.stream().filter(c -> !c.get().getCore().getIsConnected()).count());
		for (ActivityController<MainActivity> controller : started_) {
			view(controller.get()).stopTimeOutTimer();
			view(controller.get()).stopTimeOutUpdateTimer();
			controller.destroy();
		}
		started_.clear();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
