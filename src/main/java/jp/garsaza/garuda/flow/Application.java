/*
 * Opens one fixed-size SWT window whose only content is an embedded browser, loads a start page
 * chosen from the command line, and runs the event loop until the window closes. The browser hosts
 * the functions that FunctionBinder installs. After every page load, the page's console.debug,
 * info and error are pointed at those functions and navigator.garuda is set. Links under
 * about:external go to the desktop instead of the browser. Closing the shell releases the binder
 * and the window icon, and main then disposes the display.
 */
package jp.garsaza.garuda.flow;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class Application {

	private final Browser view;
	/**
	 * An argument starting with one of these schemes is taken as a URI; anything else is treated
	 * as a file path.
	 */
	private final static Pattern PROTOCOL = Pattern.compile("^(http|https|file):");

	/**
	 * Read once when the class initializes; if NodeSpider.read throws, the class cannot initialize
	 * and the app does not start. It supplies the icon, the app name and the backend id.
	 */
	public final static NodeSpider.Vertex metainfo = NodeSpider.read();

	public Application(Display disp, final URI start) {
		Shell sh = new Shell(disp, SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.MIN);
		sh.setLayout(new FillLayout());
		// This image holds native resources and is disposed by the shell's dispose listener below.
		sh.setImage(new Image(disp, metainfo.getIcon().getPath()));

		view = new Browser(sh, SWT.NONE);
		view.addLocationListener(new LocationListener() {

			// Links of the form about:external#path are opened outside the embedded browser
			private final Pattern MARKER = Pattern.compile("^about:external(#|%23)");

			@Override
			public void changing(LocationEvent ev) {
				// For about:external#docs/help.html, m.end() falls after '#' or its encoded form
				// %23, leaving docs/help.html. That path is resolved against the start URI and
				// opened by the system's default program, and doit = false cancels the in-browser
				// navigation.
				Matcher m = MARKER.matcher(ev.location);
				if (m.lookingAt()) {
					String path = ev.location.substring(m.end());
					Program.launch(start.resolve(path)
							.toString());
					ev.doit = false;
				}
			}

			@Override
			public void changed(LocationEvent ev) {
				Browser view = (Browser) ev.widget;
				// Runs after each navigation because a new page gets a fresh console object;
				// debug, info and error are the BrowserFunctions installed by FunctionBinder.
				view.execute("console.debug = debug; console.info = info; console.error = error; navigator.garuda = true;");
			}
		});
		view.addTitleListener(new TitleListener() {

			@Override
			public void changed(TitleEvent ev) {
				Browser b = (Browser) ev.widget;
				b.getShell()
						.setText(ev.title);
			}

		});
		// Created before setUrl so its functions are already installed when the start page loads.
		final FunctionBinder binder = new FunctionBinder(view);
		sh.addDisposeListener(new DisposeListener() {

			private void disposeIcon(Shell sh) {
				Image icon = sh.getImage();
				if (icon != null) {
					icon.dispose();
				}
			}

			@Override
			public void widgetDisposed(DisposeEvent ev) {
				binder.dispose();
				disposeIcon((Shell) ev.widget);
			}

		});

		// Places the 960x720 window 16 pixels in from the top-left corner of the display's client
		// area.
		relocate();
		view.setUrl(start.toString());
	}
	
	/**
	 * True only inside a Mac OS X application bundle, whose working directory ends in
	 * .app/Contents/Java; NodeSpider then looks for gadget_config.xml three levels up.
	 */
	public static boolean isBundled() {
		if (System.getProperty("os.name").equals("Mac OS X") 
			&& System.getProperty("user.dir").endsWith(".app/Contents/Java")) {
			return true;
		}
		return false;
	}

	private static URI startFor(String... args) throws URISyntaxException {
		// Only the first argument is used; with none, WebContent/index.html relative to the
		// working directory is loaded.
		if (args.length == 0) {
			return new File("WebContent/index.html").toURI();
		} else if (PROTOCOL.matcher(args[0])
				.lookingAt()) {
			return new URI(args[0]);
		}
		return new File(args[0]).toURI();
	}

	private void relocate() {
		Rectangle area = view.getDisplay()
				.getClientArea();
		view.getShell()
				.setBounds(area.x + 16, area.y + 16, 960, 720);
	}

	/**
	 * Blocks the calling thread, dispatching events and sleeping while the queue is empty, until
	 * the shell is disposed.
	 */
	private void ready() {
		Display disp = view.getDisplay();
		Shell sh = view.getShell();
		sh.open();

		while (!sh.isDisposed()) {
			if (!disp.readAndDispatch()) {
				disp.sleep();
			}
		}
	}

	@SuppressWarnings("unused")
	private void showError(Throwable reason) {
		MessageBox dialog = new MessageBox(view.getShell(), SWT.ICON_ERROR);
		dialog.setText(reason.getClass()
				.getSimpleName());
		dialog.setMessage(reason.getLocalizedMessage());
		dialog.open();
	}

	public static void main(String... args) throws URISyntaxException {
		Display.setAppName(metainfo.getName());
		Display disp = Display.getDefault();
		try {
			new Application(disp, startFor(args)).ready();
		}
		finally {
			// Runs even if construction or the loop throws.
			disp.dispose();
		}
	}
}
