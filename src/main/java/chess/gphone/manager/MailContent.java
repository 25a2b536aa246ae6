/*
 * Pairs a mail id with its body. The id-only constructor marks the record empty, while the array
 * form takes id and content and marks it filled.
 */
package chess.gphone.manager;

public class MailContent {
	private String id_;
	private String content_;
	
	private boolean isEmpty_;
	
	public MailContent(String id){
		setId(id);
		isEmpty_ = true; 
	}
	
	public MailContent(String[] content){
		setId(content[0]);
		setContent(content[1]);
		isEmpty_ = false;
	}
	
	public void setContent(String content)
	{
		content_ = content;
	}
	
	public String getContent(){
		return content_;
	}
	
	public void setId(String id){
		id_ = id;
	}

	public String getId(){
		return id_;
	}
	
	/**
	 * The flag is independent of content_; setContent does not change it.
	 */
	public void setEmpty(boolean isEmpty){
		isEmpty_ = isEmpty;
	}
	
	public boolean isEmpty(){
		return isEmpty_;
	}
}
