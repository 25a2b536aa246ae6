package chess.gphone.manager;

// one move: from x, from y, to x, to y, the figure a pone becomes (0 if none), check mark
public class Move {
	public int[] data = new int[6];

	public Move(int fromX, int fromY, int toX, int toY) {
		data[0] = fromX;
		data[1] = fromY;
		data[2] = toX;
		data[3] = toY;
	}

	// the six numbers as sent by Core.clientPut
	public Move(String[] s) {
		for (int i = 0; i < data.length; i++)
			data[i] = Integer.parseInt(s[i]);
	}

	public String[] toStringArray() {
		String[] s = new String[data.length];
		for (int i = 0; i < data.length; i++)
			s[i] = data[i] + "";
		return s;
	}

	public String toString() {
		return "(" + data[0] + "," + data[1] + ")->(" + data[2] + "," + data[3] + ") promote " + data[4] + " mark " + data[5];
	}
}
