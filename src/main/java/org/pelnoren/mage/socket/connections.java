/*
 * Keeps one entry per open socket along with its login state. logIn checks the given credentials
 * against the config's login list and records the result, logedIn reads that result, and remove
 * drops the entry.
 */
package org.pelnoren.mage.socket;

import java.util.ArrayList;

import org.java_websocket.WebSocket;
import org.pelnoren.mage.common.main;
import org.pelnoren.mage.config.cp.cpLoginInfo;

public class connections {
	
	private ArrayList<connection> connections = new ArrayList<connection>();
	
	public void add(WebSocket conn){
		connections.add(new connection(conn));
	}
	
	public boolean logIn(WebSocket conn, cpLoginInfo loginInfo){
		for(int i=0; i < connections.size(); i++){
			if(connections.get(i).equals(conn)){
				// A failed attempt sets the flag to false, so a wrong login logs out a connection
				// that was already logged in.
				boolean state = findUserPass(loginInfo);
				connections.get(i).setAcessState(state);
				if(state){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean logedIn(WebSocket conn){
		for(int i=0; i < connections.size(); i++){
			if(connections.get(i).equals(conn)){
				return connections.get(i).getAcessState();
			}
		}
		// A socket that has no entry counts as not logged in.
		return false;
	}
	
	public void remove(WebSocket conn){
		for(int i=0; i < connections.size(); i++){
			if(connections.get(i).equals(conn)){
				System.out.println("connection removed");
				connections.remove(i);
			}
		}
	}
	
	private boolean findUserPass(cpLoginInfo loginInfo){
		for(cpLoginInfo info: main.getConfigJson().getCpPropitys().getLoginInfo()){
			if(loginInfo.equals(info)){
				return true;
			}
		}
		return false;
	}
	
}
