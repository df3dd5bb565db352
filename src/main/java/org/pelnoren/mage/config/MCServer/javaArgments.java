/*
 * Copies JVM option names and renders them as dash-prefixed flags.
 */
package org.pelnoren.mage.config.MCServer;

public class javaArgments {

	private String[] argments;

	public javaArgments(String[] args) {

		String[] temp = new String[args.length];

		for (int i = 0; i < args.length; i++) {

			temp[i] = args[i];

		}
		this.argments = temp;

	}

	@Override
	public String toString() {

		String temp = "";

		// For example, {"Xmx4G","Xms1024M"} becomes " -Xmx4G -Xms1024M" with a leading space, and
		// an empty array gives "".
		for (String arg : argments) {
			temp = temp + " -" + arg;
		}

		return temp;

	}

}
