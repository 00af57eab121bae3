/*
 * Bridges the embedded page and the platform backend. The constructor registers a listener for
 * gadget-details responses with the platform event manager. It then creates the backend under this
 * app's id and name and installs named JavaScript functions in the page for console logging,
 * connecting, disconnecting, app name and icon, gadget listing and gadget invocation. The gadgets
 * function only sends a request; the details reach the page later when a GADGET_DETAILS_RESPONSE
 * event fires and the listener turns the gadget config files into a nodes-and-links graph passed
 * to a page callback. dispose removes the page functions and stops the backend.
 */
package jp.garsaza.garuda.flow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.ExtendedCoreClientBackend;
import jp.garsaza.garuda.platform.commons.GadgetDetails;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventListener;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import net.arnx.jsonic.JSON;

import org.apache.log4j.Logger;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.xml.sax.SAXException;

public class FunctionBinder {

	/**
	 * Kept so dispose can release each function this binder installed.
	 */
	private final Set<BrowserFunction> functions = new HashSet<BrowserFunction>();
	private final CommunityListener listener;
	private final ExtendedCoreClientBackend backend;

	private class CommunityListener implements PlatformEventListener {

		private final Browser view;
		/**
		 * A String.format pattern with one %s that receives the escaped JSON graph; the default
		 * only logs, and the page can replace it through gadgets.
		 */
		private String template;

		private CommunityListener(Browser view) {
			this.view = view;
			this.template = "console.debug('Gadgets - %s');";
		}

		@Override
		public boolean accept(PlatformEventType type) {
			if (type == PlatformEventType.GADGET_DETAILS_RESPONSE) {
				return true;
			}
			return false;
		}

		public void setCallback(String template) {
			this.template = template;
		}

		/**
		 * Returns a set of config files, so duplicate paths collapse and each config is parsed
		 * once.
		 */
		private HashSet<File> repack(Collection<GadgetDetails> details) {
			HashSet<File> confs = new HashSet<File>();
			for (GadgetDetails detail : details) {
				confs.add(new File(detail.getConfigXMLPath()));
			}
			return confs;
		}

		@Override
		public void fire(PlatformEvent ev) {
			// Only the values of the carried map are used; its keys are ignored.
			@SuppressWarnings("unchecked")
			Map<String, GadgetDetails> carried = (Map<String, GadgetDetails>) ev.getCarriedObject();
			final HashSet<File> confs = repack(carried.values());

			// The Browser must be used on the display thread, so parsing and script execution run
			// there through syncExec, which blocks fire until they finish.
			view.getDisplay()
					.syncExec(new Runnable() {

						private HashMap<String, Object> parse()
								throws IOException, ParserConfigurationException, SAXException {
							HashMap<String, Object> graph = new HashMap<String, Object>();
							HashSet<NodeSpider.Vertex> vertices = NodeSpider.read(confs);
							graph.put("nodes", vertices);
							// The graph becomes {nodes: [...], links: [...]} once JSON.encode
							// serializes the vertices and edges through their getters.
							graph.put("links", NodeSpider.weave(vertices));
							return graph;
						}

						private String escape(String expression) {
							// Backslashes are doubled first so the ones added before quotes are
							// not doubled again; a'b\c becomes a\'b\\c, which fits inside a
							// single-quoted JavaScript literal.
							return expression.replace("\\", "\\\\")
									.replace("'", "\\'");
						}

						@Override
						public void run() {
							HashMap<String, Object> data = null;
							try {
								data = parse();
								String desc = escape(JSON.encode(data));
								// With the template "render('%s');" this runs
								// render('{"links":[...],"nodes":[...]}').
								view.execute(String.format(template, desc));
								log.debug(new StringBuilder().append("Graph data - ")
										.append(JSON.encode(data, true))
										.toString());
							}
							catch (IllegalTypeException e) {
								// IllegalTypeException messages name the offending gadget, so they
								// are shown to the user; other failures show only the exception
								// class name.
								log.error("Found an invalid gadget configuration!", e);
								view.execute(new StringBuilder().append("alert('")
										.append(escape(e.getMessage()))
										.append("');")
										.toString());
							}
							catch (Exception e) {
								log.error("Could not parse a gadget definition!", e);
								view.execute(new StringBuilder().append("alert('")
										.append(e.getClass()
												.getName())
										.append("!');")
										.toString());
							}
						}

					});
		}

	}

	/**
	 * Finds each directive as % plus its conversion character, such as %s or %d, so directives can
	 * be paired with arguments in order.
	 */
	private final static Pattern DIRECTIVES = Pattern.compile("%[^%]");
	private final static Logger log = Logger.getLogger(FunctionBinder.class);

	public FunctionBinder(Browser view) {
		PlatformEventManager.getInstance()
				.addListener(listener = new CommunityListener(view));
		// The backend identifies this app by the id and name from its own gadget_config.xml.
		backend = new ExtendedCoreClientBackend(Application.metainfo.getId(), Application.metainfo.getName());
		backend.addGarudaChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent ev) {
				log.debug(new StringBuilder().append("#propertyChange: for '")
						.append(ev.getPropertyName())
						.append("'.")
						.toString());
			}

		});
		backend.setForceCloseOnDisconnect(true);
		bind(view);
	}

	// Drops the format string and converts the arguments of %d directives to long
	private Object[] toFormatArgs(Object[] args) {
		// JavaScript numbers reach a BrowserFunction as Double, which String.format rejects for
		// %d. For example, args ["%s has %d", "x", 3.0] gives ["x", 3L], and a String for %d goes
		// through Long.parseLong, which throws NumberFormatException on non-numeric text.
		Object[] params = new Object[args.length - 1];

		System.arraycopy(args, 1, params, 0, params.length);

		Matcher m = DIRECTIVES.matcher((String) args[0]);
		// Directives and parameters are paired by position; once the matcher runs out, the
		// remaining parameters stay unchanged.
		for (int p = 0; p < params.length; p++) {
			if (m.find() && m.group()
					.equals("%d")) {
				if (params[p] instanceof Number) {
					Number n = (Number) params[p];
					params[p] = n.longValue();
				}
				else {
					params[p] = Long.parseLong(params[p].toString());
				}
			}
		}
		return params;
	}

	// Formats the console arguments; without a leading format string they are listed as they are
	private String format(Object[] args) {
		if (args.length == 0 || !(args[0] instanceof String)) {
			return Arrays.toString(args);
		}
		return String.format((String) args[0], toFormatArgs(args));
	}

	private void bind(Browser view) {
		// Each BrowserFunction becomes a global JavaScript function of that name; connect, gadgets
		// and invoke return null on success and an error message string on failure.
		functions.add(new BrowserFunction(view, "debug") {

			@Override
			public Object function(Object[] args) {
				log.debug(format(args));
				return null;
			}

		});
		functions.add(new BrowserFunction(view, "info") {

			@Override
			public Object function(Object[] args) {
				log.info(format(args));
				return null;
			}

		});
		functions.add(new BrowserFunction(view, "error") {

			@Override
			public Object function(Object[] args) {
				log.error(format(args));
				return null;
			}

		});
		functions.add(new BrowserFunction(view, "connect") {

			@Override
			public Object function(Object[] args) {
				try {
					// Initializes only once; calling connect again with an initialized backend
					// does nothing and returns null.
					if (!backend.isInitialized()) {
						backend.initialize();
					}
					return null;
				}
				catch (GarudaConnectionNotInitializedException e) {
					log.error("Connection hasn't initialized!", e);
					return e.getMessage();
				}
				catch (BackendAlreadyInitializedException e) {
					log.error("Backend has already initialized!", e);
					return e.getMessage();
				}
			}

		});
		functions.add(new BrowserFunction(view, "disconnect") {

			@Override
			public Object function(Object[] args) {
				backend.stopBackend();
				return null;
			}

		});
		functions.add(new BrowserFunction(view, "appName") {

			@Override
			public Object function(Object[] args) {
				return Application.metainfo.getName();
			}

		});
		functions.add(new BrowserFunction(view, "appIcon") {

			@Override
			public Object function(Object[] args) {
				return Application.metainfo.getIcon()
						.toString();
			}

		});
		functions.add(new BrowserFunction(view, "gadgets") {

			@Override
			public Object function(Object[] args) {
				// An optional first argument replaces the callback template for this and every
				// later response, e.g. gadgets("render('%s');").
				if (args.length > 0) {
					listener.setCallback((String) args[0]);
				}
				try {
					backend.getExtendedAPI()
							.getGadgetsDetails();
					return null;
				}
				catch (NetworkException e) {
					log.error("Network exception!", e);
					return e.getMessage();
				}
				catch (GarudaConnectionNotInitializedException e) {
					log.error("Connection not ready!", e);
					return e.getMessage();
				}
			}

		});
		functions.add(new BrowserFunction(view, "invoke") {

			@Override
			public Object function(Object[] args) {
				// The first argument is a gadget UUID, the same value as a node id in the graph
				// sent to the page.
				String uuid = (String) args[0];
				log.info(new StringBuilder().append("Invoking ")
						.append(uuid)
						.append("...")
						.toString());
				try {
					backend.getExtendedAPI()
							.loadGadgetThroughCore(uuid);
					return null;
				}
				catch (NetworkException e) {
					log.error("Network exception!", e);
					return e.getMessage();
				}
				catch (GarudaConnectionNotInitializedException e) {
					log.error("Connection not ready!", e);
					return e.getMessage();
				}
			}

		});
	}

	/**
	 * Called from the shell's dispose listener; it releases the page functions and then stops the
	 * backend.
	 */
	public void dispose() {
		for (BrowserFunction f : functions) {
			f.dispose();
		}
		functions.clear();
		backend.stopBackend();
	}

}
