package org.pelnoren.mage.socket;

import java.net.InetSocketAddress;

public class webSocketRun implements Runnable {

	private int port;
	/**
	 * Volatile, because run sets it on the server thread while sendMsg reads it from others.
	 */
	private volatile webSocket server;

	public webSocketRun(int port) {
		this.port = port;
	}

	@Override
	public void run() {
		server = new webSocket(new InetSocketAddress(port));
		server.run();
	}

	// send a message to every logged in client, nobody is connected before the server runs
	public void sendMsg(String msg) {
		if (server != null) {
			server.sendToAll(msg);
		}
	}
}
