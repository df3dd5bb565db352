/*
 * Runs the WebSocket control panel. Each socket is registered in a connections list when it opens,
 * and its text messages are dispatched as commands. Login and ping work for any socket. The other
 * commands need a logged-in socket; they drive the Minecraft server through main, write eula.txt,
 * or read ops.json and the world folder. Any other text from a logged-in socket is handed to
 * ServerInput. Most replies begin with a tag in braces.
 */
package org.pelnoren.mage.socket;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.pelnoren.mage.ServerRun.ServerInput;
import org.pelnoren.mage.ServerRun.readOps;
import org.pelnoren.mage.common.main;
import org.pelnoren.mage.config.cp.cpLoginInfo;

public class webSocket extends WebSocketServer {
	/**
	 * Holds the login state for each socket. onOpen must add a socket here before onMessage can
	 * find it.
	 */
	connections connections = new connections(); 
	public webSocket(int port) throws UnknownHostException {
		super(new InetSocketAddress(port));
	}

    public webSocket(InetSocketAddress address) {
        super(address);
    }
    
	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		connections.add(conn);
		System.out.println(conn.getRemoteSocketAddress().getAddress().getHostAddress() + "Has Connected");
	}
	
	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		// Drops the socket's login state so that closed sockets do not pile up in the list.
		connections.remove(conn);
		System.out.println(conn + "has dissconected");
	}
	
	@Override
	public void onMessage(WebSocket conn, String message) {
		// This is checked before the login gate, so any socket may try to log in.
		if(message.startsWith("loggingIn")){
			loggingIn(conn, message);
		}else if(message.equals("ping")){
			conn.send("{pong}");
		}else if(connections.logedIn(conn)){ //from here all need acess to log in
			if(message.equals("startMc")){
				main.startMc();
				conn.send("{starting Mc}");
			}else if(message.equals("forceStopMc")){
				main.forceQuitMc();
				conn.send("{Stopped Mc}");
			}else if(message.equals("stopMc")){
				main.endMc();
			}else if(message.equals("updateEula")){
				updateEula();
				conn.send("{Eula Updated}");
			}else if(message.equals("getOps")){
				conn.send(getOps());
			}else if(message.equals("McStatus")){
				if(main.getRunMc().getRunState()){
					conn.send("{Running}");
				}else{
					conn.send("{Down}");
				}
			}else if(message.equals("getWorldSize")){
				conn.send(worldSize());
			}else {
				// Commands that are not recognised, coming from a logged-in socket, go to
				// ServerInput.
				ServerInput.setMsg(message);
			}
		}else{
			conn.send("{you are not logged in please login first}");
		}

	}
	
	private void loggingIn(WebSocket conn, String message){
		// Expects loggingIn:user:password. A password containing a colon splits into more than
		// three parts, and the message is then ignored with no reply.
		String[] msgArray = message.split(":");
		if(msgArray.length == 3){  // need 3 parts to log in: command, username and password
			cpLoginInfo loginInfo = new cpLoginInfo(msgArray[1], msgArray[2]);
			if(connections.logIn(conn, loginInfo)){
				conn.send("{you have loged in}");
			}else{
				conn.send("{you have not logged in}");
			}
		}
	}
	
	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}
	
	public void sendToAll( String text ) {
		Collection<WebSocket> sockets = connections();
		synchronized ( sockets ) {
			for(WebSocket socket: sockets){
				// Iterates the library's socket collection while holding its lock, and sends only
				// to sockets marked as logged in.
				if(connections.logedIn(socket)){
					socket.send(text);
				}
			}
		}
	}
	
	public void updateEula(){
		try {
			// Overwrites eula.txt in the working directory with text ending in an eula=true line.
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream("eula.txt"), "utf-8");
			BufferedWriter write = new BufferedWriter(out);
			write.write("#By changing the setting below to TRUE you are indicating your agreement to our EULA (https://account.mojang.com/documents/minecraft_eula).");
			write.write("\n#Thu Mar 26 09:34:48 EDT 2015");
			write.write("\neula=true");
			write.flush();
			write.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String getOps(){
		readOps opsReader = new readOps("ops.json");
		String[] ops = opsReader.getNames();
		if(ops.length > 0){
			// For example, names a and b give {opped players}ops:a:b:, with a trailing colon.
			String temp = "{opped players}ops:";
			for(String op: ops){
				temp += op + ":";
			}
			return temp;
		}else{
			return "there are no oped players";
		}
	}
	
	private String worldSize(){
		File world = new File("world");
		if(world.exists()){
			// The total is in bytes, summed recursively by filesSize.
			return "{worldSize}" + filesSize(world);
		}
		return "{worldSize}world file does not exist";
	}
	
	// bytes of all the files under a folder, folders themselves count nothing
	private long filesSize(File file){
		long size = file.isFile() ? file.length() : 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file, which ends the recursion at that file.
		if(files != null){
			for(File inside: files){
				size += filesSize(inside);
			}
		}
		return size;
	}
	
}
