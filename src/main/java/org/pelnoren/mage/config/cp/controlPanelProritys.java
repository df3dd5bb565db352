package org.pelnoren.mage.config.cp;

import java.util.ArrayList;

/**
 * Control panel settings: the accepted login entries and the port number.
 */
public class controlPanelProritys {
	
	private ArrayList<cpLoginInfo> LoginInfo = new ArrayList<cpLoginInfo>();
	private int PortNumber;

	/**
	 * A fresh instance already holds two default login entries and port 8080.
	 */
	public controlPanelProritys() {
		LoginInfo.add(new cpLoginInfo());
		LoginInfo.add(new cpLoginInfo());
		PortNumber = 8080;
	}
	
	/**
	 * @return the loginInfo
	 */
	public ArrayList<cpLoginInfo> getLoginInfo() {
		// Returns the stored list itself, so callers that change it change the settings.
		return LoginInfo;
	}
	/**
	 * @param loginInfo the loginInfo to set
	 */
	public void setLoginInfo(ArrayList<cpLoginInfo> loginInfo) {
		LoginInfo = loginInfo;
	}
	/**
	 * @return the portNumber
	 */
	public int getPortNumber() {
		return PortNumber;
	}
	/**
	 * @param portNumber the portNumber to set
	 */
	public void setPortNumber(int portNumber) {
		PortNumber = portNumber;
	}
}
