/*
 * Integration tests that launch the packaged panel jar as a child process in a temporary folder,
 * drive it over a WebSocket and then check its replies and the files it leaves. Most tests go
 * through start, which writes a JSON config with a free port and two logins, copies in the server
 * jar, launches the panel and retries until a client connects. Replies arrive on the client's
 * thread and go into a shared queue that expect drains. The After hook destroys the panel so each
 * test begins with a fresh process.
 */
package org.pelnoren.mage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Starts target/mage.jar in a server folder with the stand-in server, as a user does, and talks to it over WebSocket
public class panelIT {

	/**
	 * A new directory is created before each test and deleted after it, so config, log, world and
	 * mod files never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Process panel;
	private WebSocketClient client;
	/**
	 * Filled by the client's callback thread and read by expect on the test thread; the blocking
	 * queue lets expect wait with a timeout.
	 */
	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	private Process run(File dir, String... args) throws Exception {
		// The command is java -jar <absolute jar path> followed by the caller's arguments; args
		// {"controlPanelConfig.json"} gives a command of four elements. The path is absolute
		// because the process runs with dir as its working directory.
		String[] command = new String[args.length + 3];
		command[0] = "java";
		command[1] = "-jar";
		command[2] = new File("target/mage.jar").getAbsolutePath();
		System.arraycopy(args, 0, command, 3, args.length);
		// stderr is merged into panel.log so a test can search a single file for the panel's
		// messages.
		return new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "panel.log")).start();
	}

	// writes the config, starts the panel and connects a client to it; mcServer adds to the server's settings
	private File start(boolean autoRestart, String mcServer) throws Exception {
		File dir = folder.getRoot();
		Files.copy(new File("target/minecraft_server.jar").toPath(), new File(dir, "server.jar").toPath());
		// Binding port 0 lets the OS pick a free port, which is closed at once so the panel can
		// bind it.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		String config = "{'isDefualt': false, 'cpPropitys': {'LoginInfo': [{'userName': 'admin', 'password': 'secret'},"
				+ " {'userName': 'guest', 'password': 'visitor'}], 'PortNumber': " + port + "},"
				+ " 'mcServerProritys': {'McServerFileProritys': {'serverName': 'server.jar'}, 'jvmArgs': {'argments': ['Xmx64M']},"
				+ " 'autoRestartActivated': " + autoRestart + ", 'autoRestartTimeInMinutes': 1" + mcServer + "}}";
		// Replacing every single quote with a double quote turns the readable literal above into
		// valid JSON.
		Files.write(new File(dir, "controlPanelConfig.json").toPath(), config.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		panel = run(dir);
		// Up to 100 attempts 200 ms apart give the panel roughly 20 seconds to start listening.
		for (int tries = 0; tries < 100; tries++) {
			client = new WebSocketClient(new URI("ws://localhost:" + port)) {
				public void onOpen(ServerHandshake handshake) {
				}

				public void onMessage(String message) {
					received.add(message);
				}

				public void onClose(int code, String reason, boolean remote) {
				}

				public void onError(Exception ex) {
				}
			};
			// connectBlocking returns false when the connection cannot be made, as when nothing
			// listens on the port yet.
			if (client.connectBlocking()) {
				return dir;
			}
			Thread.sleep(200);
		}
		// fail throws, so the return below is reached only to satisfy the compiler.
		fail("the panel does not answer on port " + port);
		return dir;
	}

	private File startLoggedIn() throws Exception {
		File dir = start(false, "");
		expect("loggingIn:guest:visitor", "{you have loged in}");
		return dir;
	}

	// sends message (if any) and waits for a reply that starts with want, skipping the others
	private String expect(String message, String want, int seconds) throws Exception {
		if (message != null) {
			client.send(message);
		}
		String reply;
		// Each poll waits up to the full timeout for the next reply and returns null once none
		// comes. Replies that do not match are dropped, so a later expect never sees them.
		while ((reply = received.poll(seconds, TimeUnit.SECONDS)) != null) {
			if (reply.startsWith(want)) {
				return reply;
			}
		}
		fail("no " + want + " after " + message);
		return null;
	}

	private String expect(String message, String want) throws Exception {
		return expect(message, want, 20);
	}

	@After
	public void stopPanel() throws Exception {
		if (panel != null) {
			panel.destroy();
			// The bounded wait keeps a panel that will not exit from stalling the suite.
			panel.waitFor(20, TimeUnit.SECONDS);
		}
	}

	@Test
	public void firstRunWritesDefaultConfigThenRefusesIt() throws Exception {
		File dir = folder.getRoot();
		Process first = run(dir);
		// Run with no argument, the panel writes a default config and exits; the asserts check
		// isDefualt true and port 8080.
		assertTrue(first.waitFor(30, TimeUnit.SECONDS));
		String config = new String(Files.readAllBytes(new File(dir, "controlPanelConfig.json").toPath()));
		assertTrue(config.contains("\"isDefualt\": true"));
		assertTrue(config.contains("\"PortNumber\": 8080"));

		// Naming the config still fails because isDefualt is true, and the refusal is read from
		// panel.log.
		Process again = run(dir, "controlPanelConfig.json");
		assertTrue(again.waitFor(30, TimeUnit.SECONDS));
		String log = new String(Files.readAllBytes(new File(dir, "panel.log").toPath()));
		assertTrue(log, log.contains("please edit the config file and make sure to set isDefualt to false"));
	}

	@Test
	public void loginGuardsCommands() throws Exception {
		start(false, "");
		expect("ping", "{pong}");
		expect("McStatus", "{you are not logged in please login first}");
		// A known user with the wrong password is refused, and the next McStatus shows that no
		// login took effect.
		expect("loggingIn:admin:visitor", "{you have not logged in}");
		expect("McStatus", "{you are not logged in please login first}");
		expect("loggingIn:admin:secret", "{you have loged in}");
		expect("McStatus", "{Running}");
	}

	@Test
	public void serverControl() throws Exception {
		startLoggedIn();
		expect("McStatus", "{Running}");
		expect("stopMc", "{Server Output}Stopping server");
		expect("McStatus", "{Down}");
		expect("startMc", "{starting Mc}");
		// A null message sends nothing and only waits, here for the Done line the server prints
		// once it has started.
		expect(null, "{Server Output}Done");
		expect("McStatus", "{Running}");
		expect("forceStopMc", "{Stopped Mc}");
		expect("McStatus", "{Down}");
	}

	@Test
	public void commandsReachServerAndOutputComesBack() throws Exception {
		startLoggedIn();
		expect("say hello", "{Server Output}say hello");
		expect("say ping when loggingIn", "{Server Output}say ping when loggingIn");
		// commands sent back to back all reach the server, in order
		for (int i = 0; i < 10; i++) {
			client.send("say " + i);
		}
		for (int i = 0; i < 10; i++) {
			expect(null, "{Server Output}say " + i, 5);
		}
	}

	@Test
	public void updateEula() throws Exception {
		File dir = startLoggedIn();
		expect("updateEula", "{Eula Updated}");
		List<String> eula = Files.readAllLines(new File(dir, "eula.txt").toPath());
		assertEquals("eula=true", eula.get(eula.size() - 1));
	}

	@Test
	public void getOps() throws Exception {
		File dir = startLoggedIn();
		expect("getOps", "there are no oped players");
		Files.write(new File(dir, "ops.json").toPath(), ("[{\"uuid\": \"1\", \"name\": \"Alice\", \"level\": 4},"
				+ " {\"uuid\": \"2\", \"name\": \"Bob\", \"level\": 4}]").getBytes(StandardCharsets.UTF_8));
		assertEquals("{opped players}ops:Alice:Bob:", expect("getOps", "{opped players}"));
	}

	@Test
	public void getWorldSizeCountsFilesUnderWorld() throws Exception {
		File dir = startLoggedIn();
		expect("getWorldSize", "{worldSize}world file does not exist");
		File region = new File(dir, "world/region");
		region.mkdirs();
		// The sizes 6 and 1000 sum to 1006, so the reported size includes files in subfolders.
		Files.write(new File(dir, "world/level.dat").toPath(), new byte[6]);
		Files.write(new File(region, "r.0.0.mca").toPath(), new byte[1000]);
		assertEquals("{worldSize}1006", expect("getWorldSize", "{worldSize}"));
	}

	@Test
	public void missingServerJarErrorReachesClients() throws Exception {
		File dir = startLoggedIn();
		expect("forceStopMc", "{Stopped Mc}");
		assertTrue(new File(dir, "server.jar").delete());
		// The java launcher's error for the deleted jar comes back to the client as a reply.
		expect("startMc", "Error: Unable to access jarfile server.jar");
	}

	@Test
	public void removedModsAreDeletedBeforeStart() throws Exception {
		File mods = folder.newFolder("mods");
		File removed = new File(mods, "BadMod-1.0.jar");
		File kept = new File(mods, "GoodMod-1.0.jar");
		Files.write(removed.toPath(), new byte[1]);
		Files.write(kept.toPath(), new byte[1]);
		// The extra settings start with a comma because they are appended inside mcServerProritys,
		// after autoRestartTimeInMinutes.
		start(false, ", 'isModded': true, 'removedMods': ['BadMod']");
		assertFalse(removed.exists());
		assertTrue(kept.exists());
	}

	@Test
	public void autoRestartBringsBackStoppedServer() throws Exception {
		start(true, "");
		expect("loggingIn:admin:secret", "{you have loged in}");
		expect("forceStopMc", "{Stopped Mc}");
		// autoRestartTimeInMinutes is 1, so this waits up to 120 seconds for the restarted server.
		expect(null, "{Server Output}Done", 120);
		expect("McStatus", "{Running}");
	}

	@Test
	public void typedStopEndsServerAndPanel() throws Exception {
		start(false, "");
		// The child processes are captured before the stop so they can still be checked after the
		// panel exits.
		List<ProcessHandle> children = panel.descendants().collect(Collectors.toList());
		assertFalse(children.isEmpty());
		panel.getOutputStream().write("stop\n".getBytes(StandardCharsets.UTF_8));
		panel.getOutputStream().flush();
		assertTrue(panel.waitFor(20, TimeUnit.SECONDS));
		for (ProcessHandle child : children) {
			// get throws a TimeoutException if any child is still alive 20 seconds after stop.
			child.onExit().get(20, TimeUnit.SECONDS);
		}
	}
}
