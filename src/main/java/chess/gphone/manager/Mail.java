/*
 * Holds one mail, either parsed from a seven-field server array or built field by field through
 * setters after the no-argument constructor. state_ holds READ or UNREAD and can be set from an
 * int or from its decimal string.
 */
package chess.gphone.manager;

public class Mail {
	private String id_;
	
	private String fromId_;

	private String toId_;
	
	private String title_;

	private String content_;
	
	private String createTime_;

	private String fromDispName_;
	
	private String fromAvatar_;

	public static final int READ = 2;
	public static final int UNREAD = 1;
	
	private int state_;
	
	/**
	 * Equals the number of array entries the array constructor reads, indices 0 through 6.
	 */
	public static final int MEMBER_COUNT = 7;

	/**
	 * Reads id, sender id, sender display name, sender avatar, title, creation time and numeric
	 * state, in that order. Recipient and content stay null until their setters run.
	 */
	public Mail(String[] mailData)
	{
		id_ = mailData[0];
		fromId_ = mailData[1];
		fromDispName_ = mailData[2];
		fromAvatar_ = mailData[3];
		title_ = mailData[4];
		createTime_ = mailData[5];
		state_ = Integer.parseInt(mailData[6]);
	}
	
	/**
	 * Leaves every field null and state_ at 0, which is neither READ nor UNREAD.
	 */
	public Mail(){}
	
	public void setFromId(String id){
		fromId_ = id;
	}
	
	public String getFromId(){
		return fromId_;
	}

	public void setToId(String id){
		toId_ = id;
	}
	
	public String getToId(){
		return toId_;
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
	
	public void setContent(String content){
		content_ = content;
	}
	
	public String getContent(){
		return content_;
	}
	
	public void setCreateTime(String time){
		createTime_ = time;
	}
	
	public String getCreateTime(){
		return createTime_;
	}
	
	public void setState(String state){
		state_ = Integer.parseInt(state);
	}
	
	public void setState(int state){
		state_ = state;
	}

	public int getState(){
		return state_;
	}
	
	public void setFromDispName(String name){
		fromDispName_ = name;
	}
	
	public String getFromDispName(){
		return fromDispName_;
	}
	
	public void setFromAvatar(String avatar){
		fromAvatar_ = avatar;
	}
	
	public String getFromAvatar(){
		return fromAvatar_;
	}

}
