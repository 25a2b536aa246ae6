/*
 * Holds one mail list entry parsed from a seven-field array, and toStringArray writes it back in
 * the same order.
 */
package chess.gphone.manager;

public class MailHead {
	private String id_;
	private String title_;
	private String dispName_; // name on mail
	private String login_;
	private String avatar_;
	private String date_;
	private boolean isRead_;
	
	public MailHead(String[] mailHeadStrings){
		this.id_ = mailHeadStrings[0];
		this.avatar_ = mailHeadStrings[1];
		this.dispName_ = mailHeadStrings[2];
		this.login_ = mailHeadStrings[3];
		this.title_ = mailHeadStrings[4];
		this.date_ = mailHeadStrings[5];
		// Only the exact string "0" means unread; "1", "2" or any other text means read.
		this.isRead_ = !mailHeadStrings[6].equals("0");
	}

	public String[] toStringArray(){
		// The read flag comes back normalised to "1" or "0". A head parsed with "2" in the last
		// slot therefore writes "1" there, while the other six entries return unchanged.
		return new String[] {id_, avatar_, dispName_, login_, title_, date_, isRead_ ? "1" : "0"};
	}
	
	public void setId(String id){
		id_ = id;
	}
	
	public String getId(){
		return id_;
	}

	public void setTitle(String title){
		title_ = title;
	}
	
	public String getTitle(){
		return title_;
	}
	
	public void setDate(String date){
		date_ = date;
	}
	
	public String getDate(){
		return date_;
	}
	
	public void setRead(boolean isRead){
		isRead_ = isRead;
	}
	
	public boolean isRead(){
		return isRead_;
	}
	
	public void setLogin(String login){
		login_ = login;
	}
	
	public String getLogin(){
		return login_;
	}
	
	public void setAvatar(String avatar){
		avatar_ = avatar;
	}

	public String getAvatar(){
		return avatar_;
	}
	
	public void setDispName(String name){
		dispName_ = name;
	}
	
	public String getDispName(){
		return dispName_;
	}
}
