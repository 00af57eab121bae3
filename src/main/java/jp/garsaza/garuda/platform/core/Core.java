/*
 * Acts as the process-wide hub that starts the socket server, launches gadget processes and relays
 * commands between the Dashboard, the Gateway and other gadgets. start() loads configuration,
 * starts the ServerService and may launch the Gateway and Dashboard. Many public methods then
 * spawn a fresh thread that looks up a GadgetConfig through ConfigManager, finds the gadget's live
 * Connection through the shared ss_ field and executes a command object on it. Failures are not
 * returned to callers but fired as COMMAND_ERROR platform events, and progress is echoed to the
 * Dashboard through sendLoggingMessageToDashboard. start() must run before the relay methods,
 * since they dereference ss_ without a null check, and map_ tracks launched processes by command
 * string so the same command is not started twice while it runs.
 */
package jp.garsaza.garuda.platform.core;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.FatalException;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.net.CommandService;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;
import jp.garsaza.garuda.platform.commons.util.Launcher;
import jp.garsaza.garuda.platform.commons.util.PropertyManager;
import jp.garsaza.garuda.platform.core.command.LoadDataCommand;
import jp.garsaza.garuda.platform.core.command.LoadGadgetCommand;
import jp.garsaza.garuda.platform.core.command.SendMessageToDashboardCommand;
import jp.garsaza.garuda.platform.core.command.SendMessageToGadgetCommand;
import jp.garsaza.garuda.platform.core.command.SetGadgetStatusCommand;
import jp.garsaza.garuda.platform.core.command.ShowDashboardCommand;
import jp.garsaza.garuda.platform.core.command.UpdateGadgetCommand;
import jp.garsaza.garuda.platform.core.handler.CoreHandlerFactory;
import jp.garsaza.garuda.platform.core.security.UUIDValidator;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;
import jp.garsaza.garuda.platform.gadget.command.LoginToGatewayGadgetCommand;
import jp.garsaza.garuda.platform.gadget.command.LogoutGadgetCommand;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 *
 * {@link Core}
 * Core class is responsible for performing
 * server operations. Dashboards, Clients etc will
 * use this class to interact with their contracted/
 * compatible service/gadgets.
 */
/*
 * Constants for the UUIDs of:
    Dashboard
    Garuda Trace
    Nandi
    Gateway
 */
public class Core {

    /*
     * Core class will follow Singleton pattern
     */
    private static final Logger LOG = Logger.getLogger(Core.class);
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; the private constructor below keeps this the only instance.
     */
    private static final Core instance_ = new Core();

    private Core() {
    }

    /**
     * Returns the single shared Core; the worker threads spawned below also call it to reach
     * sibling methods such as loadGadget and sendLoggingMessageToDashboard.
     */
    public static Core getInstance() {

        return instance_;
    }
    // keys for the properties
    private static final String PORT_KEY = "server.port";
    /**
     * Property keys read through PropertyManager in start(); the port and read timeout are
     * mandatory and go through getIntProperty, which throws FatalException if either is absent,
     * while the Java path is read as a plain string and may be null.
     */
    private static final String TIMEOUT_KEY = "server.read.timeout";
    private static final String JAVA_PATH_KEY = "java.path";
    /**
     * Read once at class load from the JVM system properties.
     */
    public static final String OS_NAME = System.getProperty("os.name");
    /**
     * Fixed gadget identifiers compared against GadgetConfig element IDs; the Dashboard and
     * Gateway IDs drive startup launching and message routing, and deleteGadget refuses to delete
     * the Dashboard, Gateway and Trace entries.
     */
    public static final String DASHBOARD_UUID = "ba528141-245c-4358-b1c4-f1713c1e5ca4";
    public static final String GATEWAY_UUID = "cad84b2b-1289-4d43-9008-db855f459167";
    public static final String TRACE_UUID = "88357cee-ec0f-4512-a7b7-83ab5e9d332c";
    public static final String NANDI_UUID = "07d7932d-6337-42c1-acf5-746a617b2e47";
    /**
     * Working directory of the JVM captured at class load; being non-final, other code may
     * reassign it at runtime.
     */
    public static String CORE_INSTALLATION_PATH = System.getProperty("user.dir");

    /**
     * The {@link ServerService} object to start listening for incoming
     * connections.
     */
    private ServerService ss_ = null;
    /**
     * Filled from the java.path property during start(); stays null until then.
     */
    private String javaPath_ = null;

    /**
     * Starts up the Core and the {@link ServerService} which is responsible for
     * starting up the server socket and supports the communications with the
     * clients and Gateway.
     */
    public void start(boolean startDashboard, boolean startGateway) {
        // The guard makes repeated start() calls no-ops until stop() clears ss_, so a second call
        // does not start a second server.
        if (ss_ == null) {
            /*
             * Load all configuration, initialize the ServerService and start
             * it.
             */
            ConfigManager cm = ConfigManager.getInstance();
            // Configuration errors are logged and swallowed, so startup continues with whatever
            // ConfigManager holds; later getGadgetConfig lookups may then return null, in which
            // case the Gateway and Dashboard launches below are skipped.
            try {
                cm.initialize();
            } catch (SystemException e) {
                final String message = "Conviguration fail: " + e.getMessage();
                LOG.error(message);
                e.printStackTrace();
            } catch (IOException ex) {
                LOG.error("Conviguration fail: " + ex.getMessage(), ex);
            }
            // initialize data
            PropertyManager pm = PropertyManager.getInstance();
            javaPath_ = pm.getString(JAVA_PATH_KEY);
            // FatalException is unchecked (getIntProperty declares nothing), so a missing value
            // leaves start() before ss_ is assigned, and a later start() call will try again from
            // the beginning.
            Integer timeout = getIntProperty(TIMEOUT_KEY);
            Integer port = getIntProperty(PORT_KEY);

            // ss_ is assigned and started before any gadget launch because loadGadget's worker
            // thread calls ss_.isConnected, and the launched gadgets need a listening server to
            // connect back to.
            ss_ = ServerService.getInstance();
            ss_.setPort(port);
            ss_.setSoTimeout(timeout);
            ss_.setHandlerFactory(new CoreHandlerFactory());
            ss_.start();
            //launch gateway and dashbaord
            GadgetConfig gatewayConfig = cm.getGadgetConfig(Core.GATEWAY_UUID);
            if (gatewayConfig != null && startGateway) {
                getInstance().loadGadget(gatewayConfig, gatewayConfig.getElementId());
                System.out.println("Loading Gateway");
            }
            GadgetConfig dashBoardConfig = cm.getGadgetConfig(Core.DASHBOARD_UUID);
            if (dashBoardConfig != null && startDashboard) {
                getInstance().loadGadget(dashBoardConfig, dashBoardConfig.getElementId());
                System.out.println("Loading Dashboard");
            }
        }
    }

    /**
     * Stops the ServerSerive and thereby shuts down our Core
     */
    public void stop() {
        // Nulling ss_ lets start() build a fresh server later; until then isConnected answers
        // false, while the thread-spawning methods that use ss_ directly would fail.
        if (ss_ != null) {
            ss_.stop();
            ss_ = null;
        }
    }

    /**
     * Runs on the caller's thread and sends a TERMINATE notification to each key in the server's
     * client connection table, one after another. A NetworkException for one gadget is printed and
     * the loop moves on; any other exception ends the loop and prints the ungraceful message
     * instead. The ServerService itself is left running.
     */
    public void gracefulExitCore() {
        try {
            ServerService ss = ServerService.getInstance();
            int size = ss.getClientConnections().size();
            System.out.println("Size of connection table is :" + size + "\n");
            // Each key serves both as the connection-table key and as the gadget config ID for the
            // TERMINATE command built below.
            Collection<String> cMap = ss.getClientConnections().keySet();
            System.out.println("Size of connection table is :" + cMap.size() + "\n");
            for (String c : cMap) {
                System.out.println("Sent STOP to port no:" + c + "\n");
                // The command executes on this thread, so the loop finishes only after every send
                // has returned or failed.
                SendMessageToGadgetCommand command = new SendMessageToGadgetCommand(ConfigManager.getInstance().getGadgetConfig(c), "Terminate", NotificationCode.TERMINATE);
                try {
                    command.execute(ServerService.getInstance().getClientConnection(c));
                } catch (NetworkException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("Sent stop command to all connected gadgets.. exiting gracefully :)");
        } catch (Exception e) {
            System.out.println("Could not send stop command to all connected gadgets.. exiting ungracefully");
        }

    }

    /**
     * Throws rather than returning null so that start() never passes a null port or timeout to the
     * ServerService setters.
     */
    private Integer getIntProperty(String key) {
        PropertyManager pm = PropertyManager.getInstance();
        Integer value = pm.getInteger(key);
        if (value == null) {
            throw new FatalException(key + " is absent.");
        }
        return value;
    }

    /**
     * Re-reads gadget configurations through ConfigManager; failures are only logged, so callers
     * cannot tell whether the reload succeeded.
     */
    public void reloadGadgetsConf() {
        ConfigManager cm = ConfigManager.getInstance();
        try {
            cm.reloadGadgetsConf();
        } catch (SystemException e) {
            final String message = "Conviguration fail: " + e.getMessage();
            LOG.error(message);
            e.printStackTrace();
        }
    }

    /**
     * Get the installed Gadgets
     */
    public List<GadgetConfig> getGadgetConfigSet() {
        // Delegates to ConfigManager, so the list reflects the last initialize or reload.
        ConfigManager cm = ConfigManager.getInstance();
        return cm.getGadgetConfigSet();
    }

    public GadgetConfig getGadgetConfig(String id, String version) {
        ConfigManager cm = ConfigManager.getInstance();
        return cm.getGadgetConfig(id);
    }

    /**
     * Gets a list of those Gadgets RDCS has enough info on to launch.
     */
    public List<Gadget> getRegisteredCompatibleGadgetList(GadgetConfig gadgetConfig) {
        // Walks the config's compatible-gadget entries in order. The two fixed launch-type IDs
        // below are the same ones loadGadget treats as browser and native launches, so they are
        // kept as given without a config lookup; every other entry is kept only if ConfigManager
        // knows it. Order matters because loadFile launches with the first element. A null
        // gadgetConfig throws NullPointerException.
        ConfigManager cm = ConfigManager.getInstance();
        List<Gadget> list = new ArrayList<Gadget>();
        for (Gadget gadget : gadgetConfig.getCompatibleGadgetsList()) {
            String gadgetId = gadget.getID();
            if ("f22aa6a2-beff-4487-b838-03b8275a4361".equalsIgnoreCase(gadgetId)) {
                list.add(gadget);
                continue;
            } else if ("b62b11da-ff34-41d2-a99c-e5059bb1f611".equalsIgnoreCase(gadgetId)) {
                list.add(gadget);
                continue;
            }
            // The registered GadgetConfig is added in place of the raw entry, so callers receive
            // its launch details; entries with no registration are dropped silently.
            GadgetConfig config = cm.getGadgetConfig(gadget);
            if (config != null) {
                list.add(config);
            }
        }
        return list;
    }
    /**
     * Maps a launch command string to the Process that loadGadget's start helper launched for it;
     * an entry exists only while that process runs, and a concurrent map is used because each
     * launch runs on its own worker thread.
     */
    private Map<String, Process> map_ = new ConcurrentHashMap<String, Process>();

    /*
     * Load file on gadget (this is launched) Data Flow Dashboard -> COre ->
     * gadget.
     */
    public void loadFile(final Gadget gadget, final Gadget originGadget, final String filePath, final boolean isStream, final String filename, final String extension, final String format, final String sourceDeviceID, final String sourceDeviceName) {
        // Works on a new thread so the caller returns at once; outcomes surface only as Dashboard
        // log messages and COMMAND_ERROR events.
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig config = cm.getGadgetConfig(gadget);
                GadgetConfig originConfig = cm.getGadgetConfig(originGadget);
                // Both the target and the origin must be registered; if either lookup fails
                // nothing is sent and ID_MISSMATCH is reported.
                if (config != null && originConfig != null) {
                    /*
                     * We found the gadget config for the Gadget name and
                     * launchCommand provided.
                     */
                    Connection connection = null;
                    // Looked up by the requested gadget's ID; after a launch, the loop below polls
                    // by the config's element ID.
                    connection = ss_.getClientConnection(gadget.getID());

                    // No live connection: launch the target with its first registered compatible
                    // launch type, then poll, because loadGadget returns before the gadget has
                    // connected.
                    if (connection == null) {
                        try {
                            List<Gadget> list = Core.getInstance().getRegisteredCompatibleGadgetList(ConfigManager.getInstance().getGadgetConfig(gadget.getID()));
                            // An empty compatible list throws IndexOutOfBoundsException here,
                            // which the outer catch turns into a CONNECTION_TIMEOUT event and a
                            // failure message to the Dashboard.
                            Core.getInstance().loadGadget(ConfigManager.getInstance().getGadgetConfig(gadget.getID()), list.get(0));
                            int i = 0;
                            // Polling stops through a thrown InterruptedException, so a real
                            // interrupt and a timeout share one handler that fires COMMAND_ERROR
                            // and ends the thread without sending the file.
                            while (connection == null) {
                                try {

                                    Thread.sleep(CommandService.getPropertyInt("gadget.startup.wait.interval"));
                                    connection = ss_.getClientConnection(config.getElementId());
                                    LOG.debug("finding gadgetconnection...");
                                    // With gadget.startup.wait.try.num set to 3, passes one to
                                    // four compare 3 < 0 through 3 < 3 and continue, and the fifth
                                    // compares 3 < 4 and throws, so the wait lasts at most five
                                    // sleep intervals.
                                    if (CommandService.getPropertyInt("gadget.startup.wait.try.num") < i++) {
                                        throw new InterruptedException("Gadget Launch Timeout");
                                    }
                                } catch (InterruptedException e) {
                                    final String message = "Error: " + e.getMessage();
                                    PlatformEventManager pem = PlatformEventManager.getInstance();
                                    pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            // The Dashboard is told about the send before it happens, and the
                            // message names only the file's last path element, not its full path.
                            Core.getInstance().sendLoggingMessageToDashboard("Core", config.getElementId(), "sent file " + (new File(filePath)).getName() + " to ");
                            // The constructor takes sourceDeviceName before sourceDeviceID, the
                            // reverse of this method's parameter order.
                            LoadDataCommand command = new LoadDataCommand(config, originConfig, filePath, isStream, filename, extension, format, sourceDeviceName, sourceDeviceID);
                            try {
                                command.execute(connection);
                                LOG.debug("sent LoadDataRequest command to target gadget");
                            } catch (NetworkException e) {
                                e.printStackTrace();
                                setErrorEvent(config, filePath, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                            }
                        } catch (Exception e) {
                            Core.getInstance().sendLoggingMessageToDashboard("Core", config.getElementId(), "could not sent file to ");
                            setErrorEvent(config, filePath, ResponseCode.CONNECTION_TIMEOUT.getReturnCodeAsString());
                        }
                    } else {
                        // Already connected: the file is sent directly, without any launch or
                        // wait.
                        Core.getInstance().sendLoggingMessageToDashboard("Core", config.getElementId(), "sent file " + (new File(filePath)).getName() + " to ");
                        LoadDataCommand command = new LoadDataCommand(config, originConfig, filePath, isStream, filename, extension, format, sourceDeviceName, sourceDeviceID);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            Core.getInstance().sendLoggingMessageToDashboard("Core", config.getElementId(), "could not sent file to ");
                            setErrorEvent(config, filePath, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(config, filePath, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            // Builds the COMMAND_ERROR text; gadgetConfig is null when the target was not
            // registered, so only the result code is reported. The event source is this anonymous
            // Thread, not the Core.
            private void setErrorEvent(GadgetConfig gadgetConfig, String filePath, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = filePath + " could not be loaded on " + gadgetConfig.getName() + ". Causes " + result;
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Pushes a gadget's status change to the Dashboard on a new thread; it never launches the
     * Dashboard, so an unconnected Dashboard just yields a COULD_NOT_LOAD_GADGET event.
     */
    public void gadgetStatusNotifyDashboard(final String closedGagdetUUID, final String status) {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig dashBoardConfig = cm.getGadgetConfig(Core.DASHBOARD_UUID);
                if (dashBoardConfig != null) {

                    Connection connection = null;
                    connection = ss_.getClientConnection(dashBoardConfig.getElementId());

                    if (connection == null) {
                        setErrorEvent(dashBoardConfig, closedGagdetUUID, ResponseCode.COULD_NOT_LOAD_GADGET.getReturnCodeAsString());
                    } else {
                        SetGadgetStatusCommand command = new SetGadgetStatusCommand(dashBoardConfig, closedGagdetUUID, status);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(dashBoardConfig, closedGagdetUUID, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(dashBoardConfig, closedGagdetUUID, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            // The message names the gadget whose status was being reported, or gives only the
            // result code when the Dashboard is unregistered.
            private void setErrorEvent(GadgetConfig gadgetConfig, String closedUUID, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = closedUUID + " close notice could not be sent on " + gadgetConfig.getName() + ". Causes " + result;
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Asks the Dashboard to show itself; if it is registered but not connected, it is launched
     * instead through loadGadget with its own ID as the launch type, and no show command follows
     * that launch.
     */
    public void showDashboardNotification() {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig dashBoardConfig = cm.getGadgetConfig(Core.DASHBOARD_UUID);
                if (dashBoardConfig != null) {

                    Connection connection = null;
                    connection = ss_.getClientConnection(dashBoardConfig.getElementId());

                    if (connection == null) {
                        //try to launch dashboard if it is down
                        getInstance().loadGadget(dashBoardConfig, dashBoardConfig.getElementId());

                    } else {
                        ShowDashboardCommand command = new ShowDashboardCommand(dashBoardConfig);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(dashBoardConfig, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(dashBoardConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            // The result code appears in the message only when the config is null; otherwise a
            // fixed text is used.
            private void setErrorEvent(GadgetConfig gadgetConfig, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = " occurred. : Could not notify Dashboard to show itself.";
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Forwards a gadget's update status to the Dashboard. When the Dashboard is registered but not
     * connected, nothing is sent and no event fires; only a missing Dashboard config or a send
     * failure produces COMMAND_ERROR.
     */
    public void gadgetUpdateNotify(final String gadgetUUID, final String updateStatus) {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig dashBoardConfig = cm.getGadgetConfig(Core.DASHBOARD_UUID);
                if (dashBoardConfig != null) {

                    Connection connection = null;
                    connection = ss_.getClientConnection(dashBoardConfig.getElementId());

                    if (connection != null) {
                        UpdateGadgetCommand command = new UpdateGadgetCommand(dashBoardConfig, gadgetUUID, updateStatus);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(dashBoardConfig, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(dashBoardConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            private void setErrorEvent(GadgetConfig gadgetConfig, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = " occurred. : Could not notify Dashboard to show itself.";
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Runs on the caller's thread and blocks. It makes sure the gadget described by gadgetConfig
     * is connected, launching it if needed, then executes command on that connection. Launch
     * failures are only logged and polling still follows, so a gadget that never connects ends in
     * the timeout event rather than an exception. A NetworkException from the final execute goes
     * to the caller.
     */
    private void executeCommandWithLaunchGadget(CommandService command, GadgetConfig gadgetConfig) throws NetworkException {
        /*
         * create gadget object from gadgetConfig object gadget object is used
         * for getConnection().
         */
        Gadget gadget = new Gadget();
        // Only the ID is used, for the connection lookups below.
        gadget.setID(gadgetConfig.getElementId());
        gadget.setName("");

        Connection connection = null;
        connection = ss_.getClientConnection(gadget.getID());

        Launcher launcher = null;
        if (connection == null && launcher == null) {
            try {
                Core.getInstance().sendLoggingMessageToDashboard("Core", gadgetConfig.getElementId(), "is attempting to launch");
                if (gadgetConfig.getWorkingDirectory() != null) {
                    launcher = new Launcher(gadgetConfig.getOSSpecificLaunchCommand(), gadgetConfig.getWorkingDirectory());
                } else {
                    launcher = new Launcher(gadgetConfig.getOSSpecificLaunchCommand());
                }
                // Launcher.start returns null on failure; the launch is not retried, and the
                // polling below times out unless the gadget connects by other means.
                final Process process = launcher.start();
                if (process == null) {
                    LOG.error("Gadget Launch Error");
                    Core.getInstance().sendLoggingMessageToDashboard("Core", gadgetConfig.getElementId(), "has failed to launch");
                } else {

                    // drain the launched process' output
                    new Thread() {
                        @Override
                        public void run() {
                            // Reading stdout to the end keeps the child from blocking once the OS
                            // pipe buffer fills; the text itself is discarded, and the read ends
                            // when the process closes its output.
                            InputStream myIS = process.getInputStream();
                            try {
                                IOUtils.toString(myIS);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }.start();
                }
            } catch (SystemException e) {
                // A Launcher setup failure is logged but does not skip the polling below.
                LOG.warn("Launcher initialization failer", e);
            }
        }

        // Same polling scheme as in loadFile: gadget.startup.wait.interval sets each sleep and
        // gadget.startup.wait.try.num bounds the passes. The timeout is signalled with a thrown
        // InterruptedException so it shares the interrupt handler, which fires COMMAND_ERROR and
        // returns without executing the command.
        int i = 0;
        while (connection == null) {
            System.out.println("inside finding connection for child");
            try {

                Thread.sleep(CommandService.getPropertyInt("gadget.startup.wait.interval"));
                connection = ss_.getClientConnection(gadget.getID());
                LOG.debug("finding gadgetconnection...");
                if (CommandService.getPropertyInt("gadget.startup.wait.try.num") < i++) {
                    throw new InterruptedException("Gadget Launch Timeout");
                }
            } catch (InterruptedException e) {
                final String message = "Error: " + e.getMessage();
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
                e.printStackTrace();
                return;
            }
        }
        // Reached only once a connection exists.
        command.execute(connection);
    }

    /**
     * Load the gadget.
     *
     * @param gadget
     */
    public void loadGadget(GadgetConfig gadgetConfig, Gadget gadget) {
        // Uses the gadget's own ID as the launch-type ID, which selects the branch in the overload
        // below.
        loadGadget(gadgetConfig, gadget.getID());
    }

    /**
     * Launches a gadget on a new thread, choosing how by launchTypeId. One fixed ID opens the
     * launch command as a URL, another runs the OS-specific command as a native process, and any
     * other ID must name a registered gadget that is itself launched if needed and then sent a
     * LoadGadgetCommand to start the target. An already connected gadget is not relaunched but
     * told to come to the front.
     */
    public void loadGadget(final GadgetConfig gadgetConfig, final String launchTypeId) {
        new Thread() {
            @Override
            public void run() {
                // An element ID that fails UUID validation ends the thread silently, with no event
                // and no Dashboard message.
                if (!UUIDValidator.isValidUUID(gadgetConfig.getElementId())) {
                    return;
                }
                // A running gadget gets a BRING_TO_FRONT message instead; the error event still
                // fires so listeners learn the load was refused.
                if (ss_.isConnected(gadgetConfig.getElementId())) {
                    setErrorEvent(gadgetConfig, null, "Gadget is already running/connected.");
                    getInstance().sendCommandMessageToGadget(gadgetConfig.getElementId(), "jp.garsaza.garuda.platform.commons.coreToGadgetMessage.bringGadgetToFront", NotificationCode.BRING_TO_FRONT);
                } else { // if it is not up yet
                    ConfigManager cm = ConfigManager.getInstance();
                    if (gadgetConfig != null) {
                        String gadgetConfigPath = gadgetConfig.getOSSpecificLaunchCommand();
                        if ("b62b11da-ff34-41d2-a99c-e5059bb1f611".equalsIgnoreCase(launchTypeId)) {
                            //launch a browser
                            try {
                                // The browser path passes the raw launch command, not the
                                // OS-specific one used by the other paths.
                                getInstance().launchURL(gadgetConfig.getLaunchCommand());
                            } catch (IOException e) {
                                e.printStackTrace();
                                LOG.error(e.getMessage());
                            } catch (URISyntaxException e) {
                                LOG.error(e.getMessage());
                            }
                        } else if ("f22aa6a2-beff-4487-b838-03b8275a4361".equalsIgnoreCase(launchTypeId)) {
                            //garuda-native gadget
                            start(gadgetConfigPath, gadgetConfig.getWorkingDirectory());
                        } else if ("f22aa6a2-beff-4487-b838-03b8275a4361".equalsIgnoreCase(launchTypeId)) {
                            //java executable
                            String command = null;
                            if ("Mac OS X".equalsIgnoreCase(System.getProperty("os.name"))) {
                                command = gadgetConfigPath;
                            } else {
                                command = gadgetConfigPath;
                            }
                            System.out.println(command);
                            start(command, gadgetConfig.getWorkingDirectory());
                        } else {
                            //see if it one again of the registered Garuda enabled gadgets, example Dashboard, gateway
                            GadgetConfig executableGadgetConfig = cm.getGadgetConfig(launchTypeId);
                            // The launch-type ID names a registered gadget (for the Gateway and
                            // Dashboard at startup, the gadget itself); that gadget receives the
                            // LoadGadgetCommand carrying the target's OS-specific command, after
                            // being launched if it is not yet connected.
                            if (executableGadgetConfig != null) {
                                LoadGadgetCommand command = new LoadGadgetCommand(gadgetConfig, gadgetConfigPath);
                                Gadget sw = new Gadget();
                                sw.setID(executableGadgetConfig.getElementId());
                                sw.setName("");

                                try {
                                    // Blocks this worker thread until the executing gadget
                                    // connects or the wait times out.
                                    executeCommandWithLaunchGadget(command, executableGadgetConfig);
                                } catch (NetworkException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                setErrorEvent(gadgetConfig, executableGadgetConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                            }
                        }
                    } else {
                        setErrorEvent(gadgetConfig, null, "Gadget is deregistered.");
                    }
                }
            }

            // The message always opens with the target's name, then appends the gadget that should
            // have run it when known and the result text in parentheses when non-null; a null
            // result from the native path gives just "Name could not be loaded.".
            @SuppressWarnings("unused")
            private void setErrorEvent(GadgetConfig gadgetConfig, GadgetConfig loadableGadgetConfig, String result) {

                String message = null;
                message = gadgetConfig.getName() + " could not be loaded";
                if (loadableGadgetConfig != null) {
                    message = message + " on " + loadableGadgetConfig.getName();
                }
                message = message + ".";
                if (result != null) {
                    message = message + "(" + result + ")";
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }

            // Launches command as a native process and then blocks this worker thread until it
            // exits. The map_ entry, keyed by the command string, makes a second launch of the
            // same command return at once while the first process lives, and removing it after
            // waitFor allows a relaunch once the gadget exits. A null Process becomes a
            // SystemException so that the catch below fires the error event.
            private void start(String command, String workingDir) {
                Process process = map_.get(command);
                if (process != null) {
                    return;
                }
                try {
                    Core.getInstance().sendLoggingMessageToDashboard("Core", gadgetConfig.getElementId(), "is attempting to launch");
                    Launcher launcher;
                    if (workingDir == null) {
                        launcher = new Launcher(command);
                    } else {
                        launcher = new Launcher(command, workingDir);
                    }
                    process = launcher.start();
                    if (process == null) {
                        Core.getInstance().sendLoggingMessageToDashboard("Core", gadgetConfig.getElementId(), "has failed to launch");
                        throw new SystemException();
                    }
                    map_.put(command, process);
                    // An interrupt while waiting is ignored and the entry is still removed, so the
                    // command can be launched again.
                    try {
                        process.waitFor();
                    } catch (InterruptedException e) {
                    }
                    map_.remove(command);
                } catch (SystemException e) {
                    setErrorEvent(gadgetConfig, null, null);
                }
            }
        }.start();
    }

    /**
     * Runs on the caller's thread, unlike most methods here.
     *
     * @return false when the gadget may not be deleted
     */
    public boolean deleteGadget(String gadgetUUID) throws IOException {

        // Requires start() to have run, because ss_ is dereferenced before any other check.
        Connection connection = ss_.getClientConnection(gadgetUUID);

        // The Dashboard, Gateway and Trace IDs are refused first and a connected gadget is refused
        // next, so only a stopped, deletable gadget reaches removal.
        if((gadgetUUID.equals(DASHBOARD_UUID)) || (gadgetUUID.equals(GATEWAY_UUID)) || (gadgetUUID.equals(TRACE_UUID))){
            sendLoggingMessageToDashboard(DASHBOARD_UUID, gadgetUUID, "This gadget is not deletable.");
            return false;
        }else if (connection != null) {
            sendLoggingMessageToDashboard(DASHBOARD_UUID, gadgetUUID, "tried to delete but since its running the operation failed.");
            return false;
        } else {
            // Config removal runs before the directory delete; an IOException from this step or
            // the next reaches the caller, and in that case no log message is sent.
            ConfigManager.getInstance().removeGadgetConfig(gadgetUUID);
            ConfigManager.getInstance().deleteGadgetDirectory(gadgetUUID);
            // The Dashboard log is sent on its own thread, so true is returned without waiting for
            // delivery.
            sendLoggingMessageToDashboard(DASHBOARD_UUID, gadgetUUID, "has deleted ");
        }
        return true;
    }

    /**
     * Sends a timestamped log line to the Dashboard on a new thread. An unconnected Dashboard is
     * not launched; the message is dropped and an ID_MISSMATCH event fires, as it also does when
     * the Dashboard is unregistered.
     */
    public void sendLoggingMessageToDashboard(final String originUUID, final String targetUUID, final String message) {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig dashboardConfig = cm.getGadgetConfig(Core.DASHBOARD_UUID);
                if (dashboardConfig != null) {

                    Connection connection = null;
                    connection = ss_.getClientConnection(dashboardConfig.getElementId());

                    if (connection == null) {
                        setErrorEvent(dashboardConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                    } else {
                        // A new SimpleDateFormat per message avoids sharing that non-thread-safe
                        // class across the many sender threads; SSSS pads the milliseconds to four
                        // digits, so 42 ms prints as 0042.
                        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSSS");
                        Date date = new Date();
                        SendMessageToDashboardCommand command = new SendMessageToDashboardCommand(dashboardConfig, originUUID, targetUUID, message, dateFormat.format(date));
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(dashboardConfig, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(dashboardConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            // Reports through an event rather than through sendLoggingMessageToDashboard, so a
            // failed delivery does not trigger another Dashboard message.
            private void setErrorEvent(GadgetConfig gadgetConfig, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = " Message could not be sent to " + gadgetConfig.getName() + ". Causes " + result;
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Sends a payload and NotificationCode to a registered, connected gadget on a new thread;
     * loadGadget uses it for BRING_TO_FRONT. An unconnected target is not launched, and both an
     * unknown and an unconnected target report ID_MISSMATCH.
     */
    public void sendCommandMessageToGadget(final String targetUUID, final String payload, final NotificationCode code) {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig gadgetConfig = cm.getGadgetConfig(targetUUID);
                if (gadgetConfig != null) {

                    Connection connection = null;
                    connection = ss_.getClientConnection(gadgetConfig.getElementId());

                    if (connection == null) {
                        setErrorEvent(gadgetConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                    } else {
                        SendMessageToGadgetCommand command = new SendMessageToGadgetCommand(gadgetConfig, payload, code);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(gadgetConfig, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(gadgetConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            private void setErrorEvent(GadgetConfig gadgetConfig, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = " Message could not be sent to " + gadgetConfig.getName() + ". Causes " + result;
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Forwards the username and password from the request body to the gadget registered under the
     * fixed GATEWAY_UUID, on a new thread; an unconnected Gateway is not launched and ID_MISSMATCH
     * is reported.
     */
    public void sentLoginRequestToGateway(final LoginToGatewayRequest request) {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig gatewayConfig = cm.getGadgetConfig(Core.GATEWAY_UUID);
                if (gatewayConfig != null) {

                    Connection connection = null;
                    connection = ss_.getClientConnection(gatewayConfig.getElementId());

                    if (connection == null) {
                        setErrorEvent(gatewayConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                    } else {
                        LoginToGatewayGadgetCommand command = new LoginToGatewayGadgetCommand(request.body.username, request.body.password);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(gatewayConfig, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(gatewayConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            private void setErrorEvent(GadgetConfig gadgetConfig, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = " LoginRequest could not be sent on " + gadgetConfig.getName() + ". Causes " + result;
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Routes the logout to whichever gadget the request's targetGadgetUUID names, passing the
     * source and target IDs in a LogoutGadgetCommand on a new thread; an unknown or unconnected
     * target reports ID_MISSMATCH.
     */
    public void sentLogoutRequest(final LogoutRequest request) {
        new Thread() {
            @Override
            public void run() {
                ConfigManager cm = ConfigManager.getInstance();
                GadgetConfig gatewayConfig = cm.getGadgetConfig(request.body.targetGadgetUUID);
                if (gatewayConfig != null) {
                    Connection connection = null;
                    connection = ss_.getClientConnection(gatewayConfig.getElementId());

                    if (connection == null) {
                        setErrorEvent(gatewayConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                    } else {
                        LogoutGadgetCommand command = new LogoutGadgetCommand(request.body.sourceGadgetID, request.body.targetGadgetUUID);
                        try {
                            command.execute(connection);
                        } catch (NetworkException e) {
                            e.printStackTrace();
                            setErrorEvent(gatewayConfig, ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
                        }
                    }
                } else {
                    setErrorEvent(gatewayConfig, ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
                }
            }

            private void setErrorEvent(GadgetConfig gadgetConfig, String result) {
                String message = null;
                if (gadgetConfig == null) {
                    message = result + " occurred.";
                } else {
                    message = " LoginRequest could not be sent on " + gadgetConfig.getName() + ". Causes " + result;
                }
                PlatformEventManager pem = PlatformEventManager.getInstance();
                pem.fireEvent(new PlatformEvent(PlatformEventType.COMMAND_ERROR, this, message));
            }
        }.start();
    }

    /**
     * Opens the given URL in the desktop browser, falling back to treating it
     * as a file path.
     *
     * @param URL as string
     */
    public void launchURL(String URL) throws IOException, URISyntaxException {
        // Desktop.getDesktop throws when the platform has no desktop support. Only an IOException
        // from browse triggers the file-path retry; a string that is not valid URI syntax makes
        // new URI throw URISyntaxException straight to the caller, and an IOException from the
        // retry also propagates.
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.browse(new URI(URL));
        } catch (IOException exc) {
            desktop.browse(new File(URL).toURI());
        }

    }

    /**
     * Answers false before start() or after stop() instead of dereferencing a null ss_.
     */
    public boolean isConnected(String UUID) {

        if (ss_ != null) {
            return ss_.isConnected(UUID);
        }
        return false;
    }
}
