/*
 * Keeps a bounded chat history as string arrays, dropping the oldest entry once
 * Core.MAX_CHAT_RECORDS (20) is reached. The position getters each pick one field out of an entry.
 */
package chess.gphone.manager;

import java.util.LinkedList;

public class ChatData {
	LinkedList<String[]> mChats = new LinkedList<String[]>();
	private String mLastPersonId = "";
	
	public int getSize() {return mChats==null?0:mChats.size();}
	
	public void addChat(String[] s) {
	// if full, remove the oldest one
		if(mChats.size() >= Core.MAX_CHAT_RECORDS) {
			mChats.removeFirst();
		}
		mChats.add(s);
	}
	
	public void clear() {mChats.clear();}
	
	/**
	 * Entry slots are 0 chat text, 1 id, 2 display name, 3 avatar and 4 time; a position outside 0
	 * to size-1 returns null instead of throwing.
	 */
	public String getAvatarAt(int pos) {return pos<0?null:(pos>=getSize()?null:mChats.get(pos)[3]);	}
	
	public String getDispNameAt(int pos) {return pos<0?null:(pos>=getSize()?null:mChats.get(pos)[2]);	}
	
	public String getIdAt(int pos) {return pos<0?null:(pos>=getSize()?null:mChats.get(pos)[1]);}
	
	public String getChatAt(int pos) {return pos<0?null:(pos>=getSize()?null:mChats.get(pos)[0]);	}
	
	public String getTimeAt(int pos) {return pos<0?null:(pos>=getSize()?null:mChats.get(pos)[4]);	}
	
}
