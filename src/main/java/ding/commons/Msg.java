package ding.commons;

import java.io.Serializable;

/**
 * One message on the wire: a type code from MsgDict and its strings (may be null).
 */
public class Msg implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int type_;
	private String[] strings_;

	public Msg(int type, String[] strings)
	{
		type_ = type;
		strings_ = strings;
	}

	public int GetType()
	{
		return type_;
	}

	public String[] GetMsgStrings()
	{
		return strings_;
	}
}
