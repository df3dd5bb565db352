/*
 * Pairs a WebSocket with a login flag that starts false. equals(WebSocket) compares the wrapped
 * socket and overloads Object.equals rather than overriding it.
 */
package org.pelnoren.mage.socket;

import org.java_websocket.WebSocket;

public class connection {
	WebSocket conn;
	boolean logedIn;
	
	public connection(WebSocket conn){
		this.conn = conn;
		logedIn=false;
	}
	
	public boolean getAcessState(){
		return logedIn;
	}
	
	public void setAcessState(boolean state){
		logedIn = state;
	}

	public boolean equals(WebSocket conn){
		return this.conn.equals(conn);
	}
}
