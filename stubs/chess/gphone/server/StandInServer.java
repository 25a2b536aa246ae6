// A stand-in for the game server, which cannot be had: it speaks ../shared/PROTOCOL.md on
// 127.0.0.1 (core 13340, common 13341, info 13339), keeps accounts, queue, rooms, mails and
// friends in memory, and prints a line for each message in and out.
package chess.gphone.server;

import ding.commons.Msg;
import ding.commons.MsgDict;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer
{
	public static final int CORE_PORT = 13340, COMMON_PORT = 13341, INFO_PORT = 13339;
	private static final int USER_STATE_OFFLINE = 0x2001, USER_STATE_ONLINE = 0x2002, USER_STATE_GAMING = 0x200A;
	private static final int ROOM_WAITING = 0x3000, ROOM_STARTED = 0x3005;

	private final Map<String, Account> accounts_ = new LinkedHashMap<String, Account>(); // by id
	private final List<Account> queue_ = new ArrayList<Account>();
	private final Map<String, Room> rooms_ = new LinkedHashMap<String, Room>();
	private final Map<String, String[]> mails_ = new LinkedHashMap<String, String[]>(); // id -> to, from, title, content, date, read
	private final List<Closeable> open_ = new ArrayList<Closeable>();
	private int nextId_ = 1;

	private class Account
	{
		String id, login, pw, displayName, avatar = "1", lastLogin = "";
		int score, cash, wins, losses, draws;
		String[] more = {"", "", "", "", "", ""};
		List<String> friends = new ArrayList<String>();
		Conn core, common;
		Room room;
		boolean ready;

		String[] record()
		{
			return new String[]{id, login, displayName, avatar, lastLogin, score + "", score + "", cash + ""};
		}

		String[] recordWithState()
		{
			int state = core == null ? USER_STATE_OFFLINE : room != null && room.state == ROOM_STARTED ? USER_STATE_GAMING : USER_STATE_ONLINE;
			return concat(record(), new String[]{state + ""});
		}
	}

	private class Room
	{
		String id, type, pw;
		int max;
		int state = ROOM_WAITING;
		List<Account> members = new ArrayList<Account>(); // the host first, white

		String[] record()
		{
			return new String[]{members.get(0).displayName + "'s room", id, type, "2", max + "", members.size() + "",
					members.get(0).displayName, pw.equals("") ? "n" : "y", state + ""};
		}

		Account opponent(Account a)
		{
			for (Account m : members)
				if (m != a) return m;
			return null;
		}

		int side(Account a)
		{
			return MsgDict.S_A + members.indexOf(a);
		}
	}

	// one client connection; port tells which of the three
	private class Conn extends Thread
	{
		final Socket socket;
		final int port;
		ObjectOutputStream out;
		Account user;

		Conn(Socket s, int p)
		{
			socket = s;
			port = p;
			setDaemon(true);
		}

		public void run()
		{
			try
			{
				out = new ObjectOutputStream(socket.getOutputStream());
				out.flush();
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				while (true)
				{
					Msg msg = (Msg) in.readObject();
					log("in ", this, msg);
					if (port == INFO_PORT && msg.GetType() == 0) break;
					synchronized (StandInServer.this)
					{
						if (port == INFO_PORT) info();
						else if (port == COMMON_PORT) common(this, msg.GetType(), strings(msg));
						else core(this, msg.GetType(), strings(msg));
					}
				}
			}
			catch (Exception e)
			{
			}
			close();
		}

		void info()
		{
			int online = 0;
			for (Account a : accounts_.values())
				if (a.core != null) online++;
			send(MsgDict.S_CONNECT_TO_CLIENT, "28");
			send(MsgDict.S_SERVER_INFO, online + "", rooms_.size() + "");
		}

		synchronized void send(int type, String... strings)
		{
			Msg msg = new Msg(type, strings);
			log("out", this, msg);
			try
			{
				out.writeObject(msg);
				out.flush();
			}
			catch (IOException e)
			{
				close();
			}
		}

		void close()
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
			synchronized (StandInServer.this)
			{
				if (user == null) return;
				if (user.core == this)
				{
					queue_.remove(user);
					leave(user);
					user.core = null;
				}
				if (user.common == this) user.common = null;
			}
		}
	}

	private static String[] strings(Msg msg)
	{
		return msg.GetMsgStrings() == null ? new String[0] : msg.GetMsgStrings();
	}

	private static String[] concat(String[] a, String[] b)
	{
		String[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	private static void log(String way, Conn c, Msg msg)
	{
		System.out.println("stand-in " + way + " " + c.port + (c.user == null ? "" : " " + c.user.login) + ": "
				+ msg.GetType() + " " + Arrays.toString(msg.GetMsgStrings()));
	}

	private static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private Account account(String login, String pw, String displayName)
	{
		Account a = new Account();
		a.id = nextId_++ + "";
		a.login = login;
		a.pw = pw;
		a.displayName = displayName;
		accounts_.put(a.id, a);
		return a;
	}

	private Account byLogin(String login)
	{
		for (Account a : accounts_.values())
			if (a.login.equals(login)) return a;
		return null;
	}

	private void login(Conn c, Account a)
	{
		if (a.core != null && a.core != c) a.core.user = null;
		a.core = c;
		c.user = a;
		c.send(MsgDict.S_AUTHENTICATION_PASSED, a.record());
		a.lastLogin = now();
		c.send(MsgDict.S_ACTIVE);
	}

	private void toCore(Account a, int type, String... strings)
	{
		if (a != null && a.core != null) a.core.send(type, strings);
	}

	private void toCommon(Account a, int type, String... strings)
	{
		if (a != null && a.common != null) a.common.send(type, strings);
	}

	private void leave(Account a)
	{
		Room r = a.room;
		if (r == null) return;
		r.members.remove(a);
		a.room = null;
		a.ready = false;
		if (r.members.isEmpty()) rooms_.remove(r.id);
	}

	private Room room(Account host, String type, int max, String pw)
	{
		Room r = new Room();
		r.id = nextId_++ + "";
		r.type = type;
		r.max = max;
		r.pw = pw;
		rooms_.put(r.id, r);
		join(host, r);
		return r;
	}

	// out of the queue and any other room, into r
	private void join(Account a, Room r)
	{
		queue_.remove(a);
		leave(a);
		r.members.add(a);
		a.room = r;
	}

	private void start(Room r)
	{
		r.state = ROOM_STARTED;
		for (Account m : r.members)
			toCore(m, MsgDict.S_START_GAME, r.side(m) + "");
	}

	private void endMatch(Room r, String reason, int winner)
	{
		r.state = ROOM_WAITING;
		for (Account m : r.members)
		{
			m.ready = false;
			if (winner == MsgDict.S_TIE) m.draws++;
			else if (winner == r.side(m)) m.wins++;
			else m.losses++;
			toCore(m, MsgDict.S_END_MATCH, reason, winner + "");
		}
	}

	private void core(Conn c, int type, String[] s)
	{
		Account me = c.user;
		if (me == null && type != MsgDict.C_AUTHENTICATION_USER_INFO && type != MsgDict.C_SIGN_UP) return;
		Room r = me == null ? null : me.room;
		Account other = r == null ? null : r.opponent(me);
		switch (type)
		{
		case MsgDict.C_AUTHENTICATION_USER_INFO:
			Account a = s[0].equals("0") ? account("guest" + nextId_, "0", "Guest " + nextId_) : byLogin(s[0]);
			if (a != null && a.pw.equals(s[1]))
				login(c, a);
			else
			{
				c.send(MsgDict.S_AUTHENTICATION_FAILED, "Wrong login name or password.");
				c.close();
			}
			break;
		case MsgDict.C_SIGN_UP:
			if (s[0].equals("0") || byLogin(s[0]) != null)
				c.send(MsgDict.S_SYSTEM_ALERT, "The login name " + s[0] + " is taken.");
			else
			{
				c.send(MsgDict.S_SIGN_UP, "ok", s[0]);
				login(c, account(s[0], s[1], s[2]));
			}
			break;
		case MsgDict.C_REQUEST_QUICK_GAME:
			if (!queue_.contains(me) && r == null) queue_.add(me);
			if (queue_.size() >= 2)
			{
				Account white = queue_.remove(0), black = queue_.remove(0);
				Room q = room(white, "", 2, "");
				join(black, q);
				for (Account m : q.members)
				{
					toCore(m, MsgDict.S_AUTO_JOIN_GAME_ROOM, q.record());
					toCore(m, MsgDict.S_GET_OPPONENT_INFO, q.opponent(m).record());
				}
				start(q);
			}
			break;
		case MsgDict.C_LEAVE_GAME_ROOM:
			queue_.remove(me);
			leave(me);
			c.send(MsgDict.S_LEAVE_GAME_ROOM);
			break;
		case MsgDict.C_CREATE_GAME_ROOM:
			c.send(MsgDict.S_CREATE_GAME_ROOM, room(me, s[0], Integer.parseInt(s[1]), s[2]).record());
			break;
		case MsgDict.C_JOIN_GAME_ROOM:
			Room j = rooms_.get(s[0]);
			if (j == null || j.members.size() >= j.max || !j.pw.equals(s[1]))
			{
				c.send(MsgDict.S_SYSTEM_ALERT, j == null ? "No such room." : j.members.size() >= j.max ? "The room is full." : "Wrong room password.");
				break;
			}
			join(me, j);
			c.send(MsgDict.S_JOIN_GAME_ROOM, j.record());
			toCore(j.members.get(0), MsgDict.S_GET_OPPONENT_INFO, me.record());
			c.send(MsgDict.S_GET_OPPONENT_INFO, j.members.get(0).record());
			break;
		case MsgDict.C_SET_READY:
			if (r == null) break;
			me.ready = true;
			for (Account m : r.members)
				toCore(m, MsgDict.S_SET_READY, me.id);
			if (r.members.size() == 2 && other.ready) start(r);
			break;
		case MsgDict.C_MOVE:
			toCore(other, MsgDict.S_MOVE, s);
			break;
		case MsgDict.C_NEXT:
			toCore(me, MsgDict.S_NEXT, s);
			toCore(other, MsgDict.S_NEXT, s);
			break;
		case MsgDict.C_END_MATCH:
			if (r == null) break;
			int winner = s[0].equals("over") ? Integer.parseInt(s[1])
					: s[0].equals("surrender") ? 2 * MsgDict.S_A + 1 - Integer.parseInt(s[1]) : r.side(other);
			endMatch(r, s[0], winner);
			break;
		case MsgDict.C_REQUEST_DRAW:
			toCore(other, MsgDict.S_REQUEST_DRAW, s);
			if (s[0].equals("accept") && r != null) endMatch(r, "draw", MsgDict.S_TIE);
			break;
		case MsgDict.C_ROOM_INVITATION:
			if (r != null) toCore(accounts_.get(s[0]), MsgDict.S_ROOM_INVITATION, r.id, me.displayName);
			break;
		case MsgDict.C_ADD_FRIEND:
		case MsgDict.C_REMOVE_FRIEND:
			Account f = accounts_.get(s[0]);
			if (f == null)
				c.send(MsgDict.S_SYSTEM_ALERT, "No such user.");
			else if (type == MsgDict.C_ADD_FRIEND)
			{
				if (!me.friends.contains(f.id)) me.friends.add(f.id);
				c.send(MsgDict.S_ADD_FRIEND, f.record());
			}
			else
			{
				me.friends.remove(f.id);
				c.send(MsgDict.S_REMOVE_FRIEND, f.id);
			}
			break;
		case MsgDict.C_UPDATE_FRIEND_LIST:
			String[] friends = {};
			for (String id : me.friends)
				friends = concat(friends, accounts_.get(id).recordWithState());
			c.send(MsgDict.S_UPDATE_FRIEND_LIST, friends);
			break;
		case MsgDict.C_ADD_MAIL:
			String mailId = nextId_++ + "";
			mails_.put(mailId, new String[]{s[0], me.id, s[1], s[2], now(), "0"});
			c.send(MsgDict.S_ADD_MAIL, mailId);
			toCore(accounts_.get(s[0]), MsgDict.S_PUSH_MAIL, mailHead(mailId));
			break;
		case MsgDict.C_GET_MAILS:
			String[] heads = {};
			for (String id : mails_.keySet())
				if (mails_.get(id)[0].equals(me.id)) heads = concat(heads, mailHead(id));
			c.send(MsgDict.S_GET_MAILS, heads);
			break;
		case MsgDict.C_GET_MAIL:
		case MsgDict.C_REMOVE_MAIL:
			String[] mail = mails_.get(s[0]);
			if (mail == null || !mail[0].equals(me.id))
				c.send(MsgDict.S_SYSTEM_ALERT, "No such mail.");
			else if (type == MsgDict.C_GET_MAIL)
			{
				mail[5] = "1";
				c.send(MsgDict.S_GET_MAIL, s[0], mail[3]);
			}
			else
			{
				mails_.remove(s[0]);
				c.send(MsgDict.S_REMOVE_MAIL, s[0]);
			}
			break;
		case MsgDict.C_CHANGE_PASSWORD:
			boolean right = me.pw.equals(s[0]);
			if (right) me.pw = s[1];
			c.send(MsgDict.S_CHANGE_PASSWORD, right ? "ok" : "failed");
			break;
		case MsgDict.C_GET_MORE_USER_INFO:
			c.send(MsgDict.S_GET_MORE_USER_INFO, me.more);
			break;
		case MsgDict.C_UPDATE_USER_INFO:
			me.more = Arrays.copyOf(s, 6);
			c.send(MsgDict.S_UPDATE_USER_INFO, "ok");
			break;
		case MsgDict.C_UPDATE_USER_AVATAR:
			c.send(MsgDict.S_UPDATE_USER_AVATAR, me.avatar);
			break;
		case MsgDict.C_GET_USER_RANK:
			List<Account> ranked = new ArrayList<Account>(accounts_.values());
			ranked.sort((x, y) -> y.score - x.score);
			String[] ranks = {};
			for (Account u : ranked.subList(0, Math.min(ranked.size(), Integer.parseInt(s[0]))))
				ranks = concat(ranks, u.record());
			c.send(MsgDict.S_GET_USER_RANK, ranks);
			break;
		case MsgDict.C_GET_USER_MATCH_INFO:
			Account u = accounts_.get(s[1]);
			if (u == null) c.send(MsgDict.S_SYSTEM_ALERT, "No such user.");
			else c.send(MsgDict.S_GET_USER_MATCH_INFO, u.wins + "", u.losses + "", u.draws + "");
			break;
		case MsgDict.C_UPDATE_GAME_LIST:
			c.send(MsgDict.S_UPDATE_GAME_LIST, "2", "board", "Chess", "chess.gphone.main", "chess.gphone.main.MainActivity",
					"", "", "6.4", "2", "2", "0");
			break;
		case MsgDict.C_GET_GAME_ROOM_INFO:
			Room g = rooms_.get(s[0]);
			String[] members = {};
			if (g != null)
				for (Account m : g.members)
					members = concat(members, m.recordWithState());
			c.send(MsgDict.S_GET_GAME_ROOM_INFO, members);
			break;
		case MsgDict.C_POKE:
			String[] poke = s.clone();
			poke[0] = me.id;
			toCore(accounts_.get(s[0]), MsgDict.S_POKE, poke);
			break;
		case MsgDict.C_DISCONNECT_FROM_SERVER:
			if (me.common != null) me.common.close();
			c.close();
			break;
		}
	}

	private String[] mailHead(String id)
	{
		String[] mail = mails_.get(id);
		Account from = accounts_.get(mail[1]);
		return new String[]{id, from.avatar, from.displayName, from.login, mail[2], mail[4], mail[5]};
	}

	private String[] chat(Account a, String text)
	{
		return new String[]{text, a.login, a.displayName, a.avatar, now()};
	}

	private void common(Conn c, int type, String[] s)
	{
		if (type == MsgDict.C_BIND_COMMON_SOCKET)
		{
			c.user = accounts_.get(s[0]);
			if (c.user == null) return;
			c.user.common = c;
			c.send(MsgDict.S_BIND_COMMON_SOCKET, s[0]);
			return;
		}
		Account me = c.user;
		if (me == null) return;
		switch (type)
		{
		case MsgDict.C_PUBLIC_CHAT:
			for (Account a : accounts_.values())
				toCommon(a, MsgDict.S_PUBLIC_CHAT, chat(me, s[0]));
			break;
		case MsgDict.C_INGAME_CHAT:
			if (me.room != null)
				for (Account a : me.room.members)
					toCommon(a, MsgDict.S_INGAME_CHAT, chat(me, s[0]));
			break;
		case MsgDict.C_WHISPER_CHAT:
			toCommon(accounts_.get(s[1]), MsgDict.S_WHISPER_CHAT, chat(me, s[0]));
			if (!s[1].equals(me.id)) c.send(MsgDict.S_WHISPER_CHAT, chat(me, s[0]));
			break;
		case MsgDict.C_CHANGE_SCORE:
			me.score += Integer.parseInt(s[0]);
			c.send(MsgDict.S_CHANGE_SCORE, me.score + "");
			break;
		case MsgDict.C_CHANGE_CASH:
			me.cash += Integer.parseInt(s[0]);
			c.send(MsgDict.S_CHANGE_CASH, me.cash + "");
			break;
		case MsgDict.C_GET_ONLINE_USER_LIST:
			String[] users = {};
			for (Account a : accounts_.values())
				if (a.core != null) users = concat(users, a.recordWithState());
			c.send(MsgDict.S_GET_ONLINE_USER_LIST, users);
			break;
		case MsgDict.C_GET_GAME_ROOM_LIST:
			String[] rooms = {};
			for (Room r : rooms_.values())
				rooms = concat(rooms, r.record());
			c.send(MsgDict.S_GET_GAME_ROOM_LIST, rooms);
			break;
		case MsgDict.C_GET_ITEM_LIST_INFO:
			// the stand-in sells no items, so every user's list is empty
			c.send(MsgDict.S_GET_ITEM_LIST_INFO);
			break;
		}
	}

	// drops a user's common connection, as a network failure would
	public synchronized void dropCommon(String userId)
	{
		Account a = accounts_.get(userId);
		if (a != null && a.common != null) a.common.close();
	}

	/** Listens on the three ports of 127.0.0.1; throws if one is taken. */
	public StandInServer start() throws IOException
	{
		for (final int port : new int[]{CORE_PORT, COMMON_PORT, INFO_PORT})
		{
			final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
			open_.add(server);
			Thread accept = new Thread()
			{
				public void run()
				{
					try
					{
						while (true)
						{
							Socket s = server.accept();
							synchronized (StandInServer.this)
							{
								open_.add(s);
							}
							new Conn(s, port).start();
						}
					}
					catch (IOException e)
					{
					}
				}
			};
			accept.setDaemon(true);
			accept.start();
		}
		return this;
	}

	/** Stops listening and closes every connection. */
	public synchronized void stop() throws IOException
	{
		for (Closeable c : open_)
			c.close();
	}

	public static void main(String[] args) throws Exception
	{
		new StandInServer().start();
		System.out.println("stand-in server on 127.0.0.1:" + CORE_PORT + ", " + COMMON_PORT + ", " + INFO_PORT);
		Thread.currentThread().join();
	}
}
