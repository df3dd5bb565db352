package org.pelnoren.mage.config.cp;

public class cpLoginInfo {

	private String userName;
	private String password;

	// default entry written to the config file for the user to edit
	public cpLoginInfo() {
		// The fields must match for equals, so this default only equals another untouched default.
		this("userName", "password");
	}

	public cpLoginInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	@Override
	public boolean equals(Object obj) {
		// This also rejects null, since instanceof is false for null.
		if (!(obj instanceof cpLoginInfo)) {
			return false;
		}
		cpLoginInfo info = (cpLoginInfo) obj;
		// Both name and password must match exactly.
		return userName.equals(info.userName) && password.equals(info.password);
	}
}
