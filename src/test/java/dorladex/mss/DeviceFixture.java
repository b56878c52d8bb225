package dorladex.mss;

import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import dorladex.dorladex.GordianScript;
import dorladex.dorladex.Script;
import dorladex.dorladex.ScriptWindow;
import dorladex.dorladex.Target;
import dorladex.mss.server.MSSServer;
import mssdevice.MSSDevice;

/**
 * A device stand-in on 127.0.0.1 at a free port (dorladex.port is set to it) and, when asked,
 * the MSS script connected to it as the host does: Script.load("mss"), createConnection with
 * the default passwords, authenticate(2), connectMain. While it is open, what is printed to standard
 * output is also kept, to read the commands the device was sent. close() disposes the windows and ends both.
 * Also the helpers the tests share to find and work the host's components.
 */
public class DeviceFixture implements AutoCloseable
{
	public final MSSDevice device;
	public MSSScript script;
	public Target target;
	public MSSServer server;
	/**
	 * The console stream is kept so the tee below still reaches it, and so close() can put it
	 * back.
	 */
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	/** A device only. */
	public DeviceFixture(String productID, String version) throws IOException
	{
		int port = freePort();
		device = new MSSDevice("127.0.0.1", port, productID, version);
		device.start();
		// Every byte printed goes both to the console and to log, which sent() reads from.
		// Autoflush is on, so each println reaches both at once.
		System.setOut(new PrintStream(new OutputStream()
		{
			public synchronized void write(int b)
			{
				out.write(b);
				log.write(b);
			}
		}, true));
		// The tests read the device's port from this property. close() clears it again.
		System.setProperty("dorladex.port", String.valueOf(port));
	}

	/** A 5h device at V3.6/1 with the script connected. */
	public static DeviceFixture connected() throws IOException
	{
		return connected("5h", "V3.6/1");
	}

	public static DeviceFixture connected(String productID, String version) throws IOException
	{
		DeviceFixture f = new DeviceFixture(productID, version);
		f.script = (MSSScript)Script.load("mss");
		f.target = ((GordianScript)f.script).createConnection("127.0.0.1", "access", "system");
		// On failure the fixture is closed before throwing, so the device, the windows and
		// standard output are released. A null target is not closed.
		if (f.target == null || !f.script.authenticate(f.target, 2))
		{
			f.close();
			throw new IOException("cannot connect: " + f.script.connectionError);
		}
		f.server = (MSSServer)f.script.connectMain(f.target);
		return f;
	}

	/** A port p with p and p + 1 free (the device also serves its serial port on p + 1). */
	private static int freePort() throws IOException
	{
		// Tries again until both the port and the next one up can be opened.
		while (true)
		{
			try (ServerSocket a = new ServerSocket(0))
			{
				int p = a.getLocalPort();
				// The highest port is 65535, so p + 1 must not go past it.
				if (p < 65535)
				{
					try (ServerSocket b = new ServerSocket(p + 1))
					{
						// Both sockets are closed on return, so the device can bind p and p + 1.
						return p;
					}
					catch (IOException e)
					{
					}
				}
			}
		}
	}

	/** The change, delete, init and logout commands the device printed since the last call (or the start), in order. */
	public List<String> sent()
	{
		String printed;
		// ByteArrayOutputStream locks itself in write, so holding that lock makes toString and
		// reset one step. No byte printed in between is lost or read twice.
		synchronized (log)
		{
			printed = log.toString();
			log.reset();
		}
		List<String> s = new ArrayList<>();
		for (String line : printed.split("\n"))
		{
			// A kept line is "[...] verb rest". The prefix up to the first "] " is dropped, so
			// "[x] change speed 38400" gives "change speed 38400". Show and all other output are
			// skipped.
			if (line.matches("\\[[^]]*\\] (change|delete|init|logout) .*"))
			{
				s.add(line.substring(line.indexOf("] ") + 2));
			}
		}
		return s;
	}

	public void close()
	{
		// This disposes every window in the JVM, not only the ones this fixture opened.
		for (Window x : Window.getWindows())
		{
			x.dispose();
		}
		if (target != null)
		{
			target.close();
		}
		device.close();
		System.clearProperty("dorladex.port");
		System.setOut(out);
	}

	/** The field name of o, whatever its access. */
	static Object get(Object o, String name) throws Exception
	{
		Field x = o.getClass().getDeclaredField(name);
		// Only fields declared by o's own class are found, not inherited ones. A wrong name throws
		// NoSuchFieldException.
		x.setAccessible(true);
		return x.get(o);
	}

	/** The first component of class k inside c, depth first. */
	static <T> T find(Container c, Class<T> k)
	{
		// The search is pre-order, so a matching container is returned before anything inside it.
		// The result is null when nothing matches.
		for (Component x : c.getComponents())
		{
			if (k.isInstance(x))
			{
				return k.cast(x);
			}
			if (x instanceof Container)
			{
				T t = find((Container)x, k);
				if (t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	static Button button(Container c, String label)
	{
		for (Component x : c.getComponents())
		{
			Button b = (x instanceof Button && ((Button)x).getLabel().equals(label)) ? (Button)x
				: (x instanceof Container) ? button((Container)x, label) : null;
			if (b != null)
			{
				return b;
			}
		}
		return null;
	}

	/** An action event to c (the old event model), as a click on it gives. */
	static void click(Component c, Object arg)
	{
		// Posts through the old event model. arg becomes the event's argument, as the label is for
		// a button click.
		c.postEvent(new Event(c, Event.ACTION_EVENT, arg));
	}

	/** What a watcher does to the window it waited for; true if done. */
	interface WindowAction
	{
		boolean on(Window x) throws Exception;
	}

	/** On a thread of its own, waits up to 10 s for a showing window that which accepts and does act to it; true if done. */
	static FutureTask<Boolean> watch(Predicate<Window> which, WindowAction act)
	{
		// a window still closing from an earlier watch is not the one awaited
		java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());
		// The list of windows already open is taken before the watcher thread starts. A dialog
		// opened after watch() is called is therefore never excluded by it.
		FutureTask<Boolean> task = new FutureTask<>(() -> {
			// 200 polls × 50 ms gives the 10 s limit.
			for (int i = 0; i < 200; i++)
			{
				for (Window x : Window.getWindows())
				{
					if (x.isShowing() && !before.contains(x) && which.test(x))
					{
						// act runs on the watcher thread, not the AWT event thread. Anything it
						// throws surfaces from get() as ExecutionException.
						return act.on(x);
					}
				}
				Thread.sleep(50);
			}
			return false;
		});
		// cancel(true) interrupts the sleep, which ends the watcher early.
		new Thread(task).start();
		return task;
	}

	static boolean titled(Window x, String title)
	{
		return x instanceof Dialog && ((Dialog)x).getTitle().equals(title);
	}

	/** Presses the button of the first dialog titled title that shows within 10 s; true if pressed. */
	static FutureTask<Boolean> press(String title, String button)
	{
		// Call this before the step that opens the dialog, since windows already open are ignored.
		return watch(x -> titled(x, title), x -> pressButton(x, button));
	}

	/** Presses the labelled button of a dialog as a click does. */
	static boolean pressButton(Window x, String label)
	{
		// A missing label makes b null, and the dispatch then throws. get() reports that failure.
		Button b = button(x, label);
		// Unlike click(), this uses the newer event model and is delivered synchronously.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
		return true;
	}

	static void ok(ScriptWindow w)
	{
		click(w.rightButton, "OK");
	}

	/** OK on the window's page whose change needs a reboot: the question comes and is answered No. */
	static void okNoReboot(ScriptWindow w) throws Exception
	{
		// The watcher must exist before OK opens the question. The 15 s wait outlasts its 10 s
		// search.
		FutureTask<Boolean> reboot = press("Reboot now?", "No");
		ok(w);
		assertTrue(reboot.get(15, TimeUnit.SECONDS));
	}
}
