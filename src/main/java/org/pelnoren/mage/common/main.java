package org.pelnoren.mage.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Scanner;

import org.pelnoren.mage.ServerRun.ServerInput;
import org.pelnoren.mage.ServerRun.autoServerRestart;
import org.pelnoren.mage.ServerRun.runMc;
import org.pelnoren.mage.config.config;
import org.pelnoren.mage.serverUpdate.removeMods;
import org.pelnoren.mage.socket.webSocketRun;

public class main {

	private static webSocketRun socket;
	private static runMc runMc;
	private static config configJson;

	public static void main(String[] args) {

		// check if the options we want are being passed
		if (args.length != 0) {
			// TODO add more options esle{}

			if (args[0] != null) {
				try {
					// get config from file and initiate the object
					initConfig(args[0]);
				} catch (FileNotFoundException e) {
					System.out.println("Config File Not found, the suppliedfile path is incorect or something"
							+ " glitched");
				}
			}
		} else {
			try {
				// get config from file and initiate the object but with defult
				// settings
				initConfig(null);
			} catch (FileNotFoundException e) {
				System.out.println("Config File Not found, something glitched" + e.getMessage());
			}
		}
		// set mcServerLocationString from configuration
		File mcServer = new File(configJson.getMcServerProritys().getMcServerFileProritys().getServer().toString()
				+ " nogui");

		// start minecraft server
		runMc = new runMc(mcServer, configJson.getMcServerProritys().getJvmArgs());
		startMc();

		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			public void run() {
				runMc.getMinecraftProcess().destroyForcibly();
			}
		}, "Shutdown-thread"));

		// set up socket
		socket = new webSocketRun(main.configJson.getCpPropitys().getPortNumber());
		new Thread(socket).start();

		autoServerRestartStart();

		cpInputCommand();
	}

	private static void autoServerRestartStart() {
		if (configJson.getMcServerProritys().getAutoRestartActivated()) {
			new Thread(new autoServerRestart(configJson.getMcServerProritys().getAutoRestartTimeInMinutes())).start();
		}
	}

	public static void startMc() {
		// TODO needs to be configurable
		if (!runMc.getRunState()) {
			removeMods.removeAddedMods();
			runMc.runServer();
		}
	}

	public static void endMc() {

		ServerInput.setMsg("stop");

	}

	public static void forceQuitMc() {
		runMc.getMinecraftProcess().destroyForcibly();
		runMc.setRunState(false);
	}

	// This will be graphical front end method for people to just type what
	// they want the mc server to do and have the control panel.
	private static void cpInputCommand() {

		// TODO do eventually

		// console thread that force quits on "stop"
		Thread thread = new Thread() {
			public void run() {

				while (true) {

					Scanner scan = new Scanner(System.in);

					if (scan.next().equals("stop")) {
						forceQuitMc();
						exit(0);
					}
				}
			}
		};

		thread.start();
	}

	public static config getConfigJson() {
		return configJson;
	}

	// TODO needs js compatible error reporting system

	// should be only in main
	public static void initConfig(String path) throws FileNotFoundException {

		BufferedReader br;
		File configFile;

		if (path != null) {

			configFile = new File(path);

		} else {
			configFile = new File("controlPanelConfig.json");
		}

		Gson gson = new GsonBuilder().setPrettyPrinting().create();

		if (!configFile.exists()) {
			System.out.println("Config File Missing \nCreating config file with defult values");

			configJson = new config();

			PrintWriter out = new PrintWriter(configFile);
			out.write(gson.toJson(configJson));
			out.flush();
			out.close();

			System.out.println("config file created please edit the file before use");
			exit(0);

		} else {

			br = new BufferedReader(new FileReader(configFile));

			configJson = gson.fromJson(br, config.class);

		}

		if (configJson.isDefualt()) {
			System.out.println("please edit the config file and make sure to set isDefualt to false");
			exit(0);
		}

	}

	public static webSocketRun getSocket() {
		return socket;
	}

	public static runMc getRunMc() {
		return runMc;
	}

	public static void exit(int exitCode) {
		// TODO something to do before so we don't get files in a bad state
		System.exit(exitCode);
	}
}
