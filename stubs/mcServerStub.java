// Stand-in for the Minecraft server, not the real game server: the panel starts it as it starts the
// real jar (java <jvmArgs> -jar <serverName> nogui). It prints a start line and a Done line, writes
// back each command line that it reads, and on stop prints Stopping server and exits.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class mcServerStub {

	public static void main(String[] args) throws IOException {
		System.out.println("Starting minecraft server stand-in");
		System.out.println("Done");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.equals("stop")) {
				System.out.println("Stopping server");
				return;
			}
			// Echoes commands; the real server runs them.
			System.out.println(line);
		}
	}
}
