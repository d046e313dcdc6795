package Selmelor;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in headless MicroEmulator, as the phone does, and drives it by its keys. */
class Phone {

	interface Condition {
		boolean holds() throws Exception;
	}

	static Selmelor_2 start() throws Exception {
		// The system class loader makes the MIDlet use the same classes as the tests, so static
		// fields such as GameScreen.messages are shared.
		Headless.main(new String[] { "--usesystemclassloader", "Selmelor.Selmelor_2" });
		// Waits until the game logic has started, not only until the screen is shown.
		waitFor(new Condition() {
			public boolean holds() {
				return MIDletBridge.getMIDletAccess() != null && current() instanceof GameScreen
					&& ((GameScreen) current()).logic != null && ((GameScreen) current()).logic.started;
			}
		});
		return (Selmelor_2) MIDletBridge.getCurrentMIDlet();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	/** Presses and releases a game key (Canvas.FIRE, Canvas.LEFT, ...) on the game screen. */
	static void press(GameScreen screen, int gameAction) throws Exception {
		int code = screen.getKeyCode(gameAction);
		display().keyPressed(code);
		// Holding the key briefly lets the game loop see it pressed before it is released.
		Thread.sleep(100);
		display().keyReleased(code);
	}

	/** Chooses the command with this label on the current screen, as the soft-key menu does. */
	static void choose(String label) throws Exception {
		Displayable screen = current();
		Vector commands = commands(screen);
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			// The first command with a matching label is chosen.
			if (c.getLabel().equals(label)) {
				display().commandAction(c, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen);
	}

	static Vector commands(Displayable screen) throws Exception {
		// getCommands is not public, so it is reached by reflection.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		return (Vector) getCommands.invoke(screen);
	}

	/** Chooses a menu command that shows a panel, and waits for the panel and for the game loop to stop. */
	static void open(String label, Displayable panel) throws Exception {
		choose(label);
		waitForCurrent(panel);
		// Showing a panel stops the game loop; waiting for zero threads keeps tests from racing a
		// loop that is still running.
		waitForGameThreads(0);
	}

	/** Counts the live threads running the game loop. */
	static int gameThreads() {
		int count = 0;
		// The spare slots cover threads started after activeCount, since enumerate drops any that
		// do not fit.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++) {
			StackTraceElement[] stack = threads[i].getStackTrace();
			for (int j = 0; j < stack.length; j++) {
				// A thread counts once if GameScreen.run is anywhere on its stack.
				if (stack[j].getClassName().equals(GameScreen.class.getName()) && stack[j].getMethodName().equals("run")) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	static void waitForGameThreads(final int count) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return gameThreads() == count;
			}
		});
	}

	/** Waits until exactly one game loop runs, and checks that it stays one. */
	static void waitForOneGameThread() throws Exception {
		waitForGameThreads(1);
		// The pause gives a late second loop time to show up.
		Thread.sleep(300);
		if (gameThreads() != 1) throw new AssertionError(gameThreads() + " game threads");
	}

	static void waitForCurrent(final Displayable screen) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return current() == screen;
			}
		});
	}

	static void waitForMessage(final int index, final String text) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return text.equals(GameScreen.messages[index]);
			}
		});
	}

	static void waitFor(Condition condition) throws Exception {
		// Every wait fails after 20 seconds, checking every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
