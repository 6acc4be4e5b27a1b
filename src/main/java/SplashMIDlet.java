/*
 * Builds the splash with 50 passed in, makes it current and then starts it. Only an Exit command
 * is added, and commandAction ignores which command fired, so any command hides the splash and
 * ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the app: shows the Splash with its ticker running until Exit.
 */
public class SplashMIDlet extends MIDlet implements CommandListener
{

	private Splash splash;

	public void startApp()
	{
		splash = new Splash(50);
		splash.addCommand(new Command("Exit", Command.EXIT, 1));
		splash.setCommandListener(this);
		Display.getDisplay(this).setCurrent(splash);
		splash.Show();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	public void commandAction(Command c, Displayable d)
	{
		// Hide runs before notifyDestroyed so the ticker stops before the MIDlet ends.
		splash.Hide();
		notifyDestroyed();
	}
}
