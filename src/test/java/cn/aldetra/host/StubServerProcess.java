package cn.aldetra.host;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Starts the stand-in content and update server (stubs/StubServer.java) on the port that
 * config.json names, unless something already listens there, and stops it when the JVM exits.
 */
public class StubServerProcess {
	public static final int PORT = 18578;
	private static Process process;

	public static synchronized void ensureStarted() {
		if (isListening()) {
			return;
		}
		try {
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			process = new ProcessBuilder(java, "stubs/StubServer.java", String.valueOf(PORT))
					.directory(new File(System.getProperty("user.dir")))
					.redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD)
					.start();
			final Process started = process;
			Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
			long end = System.currentTimeMillis() + 60000;
			while (!isListening()) {
				if (System.currentTimeMillis() > end || !started.isAlive()) {
					throw new IllegalStateException("stub server did not start");
				}
				Thread.sleep(200);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the server that this JVM started, from any test sandbox; the next ensureStarted() starts it again. */
	public static synchronized void stop() {
		ProcessHandle.current().children()
				.filter(p -> p.info().commandLine().orElse("").contains("StubServer.java"))
				.forEach(p -> {
					p.destroy();
					p.onExit().join();
				});
		process = null;
	}

	private static boolean isListening() {
		try (Socket socket = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
