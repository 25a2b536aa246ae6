/*
 * Uses the same queued object-stream scheme as the common link, aimed at the game server port.
 * startup connects, starts SendThread and this reader thread, and forwards each received Msg to
 * Core.notifyHandler. No bind message is sent, and isRunning_ turns true only after the socket and
 * both streams exist, so a failed startup just closes the socket and returns false. disconnect
 * gives Core.logout to whichever caller first takes core_ under the lock, then flushes the queue
 * and closes the streams.
 */
package chess.gphone.net;

import chess.gphone.manager.Core;

import ding.commons.Msg;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;

public class CoreSocketThread extends Thread
{
	private Socket socket_;
	private ObjectOutputStream out_;
	private ObjectInputStream in_;
	private LinkedList<Msg> msgList_ = null;
	private boolean isRunning_ = false;
	private Core core_;
	
	public CoreSocketThread(Core core)
	{
		core_ = core;
	}
	
	public boolean startup()
	{
		try 
		{
			socket_ = new Socket();
			socket_.connect(new InetSocketAddress("chess-server.example", Core.GAME_SERVER_PORT), 5000);
			socket_.setSoLinger(true, 1);
			socket_.setSoTimeout(10*60*1000); 
			// The output stream is built first because the ObjectInputStream constructor blocks
			// until it reads the peer's stream header.
			out_ = new ObjectOutputStream(socket_.getOutputStream());
			in_ = new ObjectInputStream(socket_.getInputStream());
		} 
		catch (Exception e) 
		{
			try 
			{
				socket_.close();
			} 
			catch (IOException e2) 
			{
			}
			return false;
		}
		isRunning_ = true;
		msgList_ = new LinkedList<Msg>();
		new SendThread().start();
		start();
		return true;
	}
	
	public void run()
	{
		while (isRunning_)
		{
			Msg msg;
			try
			{
				msg = (Msg)in_.readObject();
			}
			catch(Exception e)
			{
				disconnect();
				return;
			}
			Core core = core_;
			if (core != null) core.notifyHandler(msg);
		}
	}
	
	public void add(Msg msg)
	{
		if (!isRunning_ || msgList_==null) return;
		synchronized (msgList_) 
		{
			msgList_.addLast(msg);
			msgList_.notify();
		}
		return;
	}
	
	public void doSend(Msg msg)
	{
		if (msg==null) return;
		try
		{
			out_.writeObject(msg);
			// reset makes the stream forget objects already written, so a Msg sent again after
			// changing goes out in full rather than as a back-reference.
			out_.reset();
			out_.flush();
		}
		catch (IOException e)
		{
			disconnect();
		}
	}
	
	public void disconnect()
	{
		Core core;
		synchronized (this) 
		{
			core = core_;
			core_ = null;
		}
		if (core != null) core.logout();
		if (isRunning_)
		{
			isRunning_ = false;
			if (msgList_!=null)
			synchronized (msgList_) 
			{
				msgList_.notify();
				while (msgList_.size()>0)
				{
					doSend(msgList_.poll());
				}
			}
			try 
			{
				out_.close();
				in_.close();
				socket_.close();
			} 
			catch (Exception e) 
			{
			}
		}
	}
	
	public boolean isRunning()
	{
		return isRunning_;
	}
	
	public String getIP()
	{
		return socket_.getInetAddress().getHostAddress();
	}
	
	private class SendThread extends Thread
	{
		public void run()
		{
			while (isRunning_)
			{
				Msg msg;
				synchronized (msgList_) 
				{
					while (msgList_.size()==0 && isRunning_)
					{
						try 
						{
							msgList_.wait();
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
					// Over 500 pending messages the queue is dropped and the link closed; poll
					// then yields null, which doSend skips.
					if (msgList_.size() > 500)
					{
						msgList_.clear();
						disconnect();
					}
					msg = msgList_.poll();
				}
				doSend(msg);
			}
		}
	}
}
