package jp.garsaza.algobuilder2.process;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.algobuilder2.process.exceptions.ProcessNotLaunchedException;
import jp.garsaza.algobuilder2.process.processTools.ProcessMonitorTools;
import jp.garsaza.algobuilder2.process.processTools.ProcessMonitorToolsMac;
import jp.garsaza.algobuilder2.process.processTools.ProcessMonitorToolsWin;
import jp.garsaza.algobuilder2.process.processTools.ProcessStatus;

/**
 * This is a class used to handle AlgoBuilder
 * processes, Launching the process,
 * and handling the incoming feed from the process.
 */
public abstract class AlgoBuilderProcessHandler {

    /**
     * Milliseconds the monitor thread sleeps between two status polls of the launched process.
     */
    private int REFRESH_RATE = 300;

    private ProcessMonitorTools processHandler;

    private List<String> commandSplit;

    private volatile int pid = -1;

    private ProcessStatus aProcess;

    /**
     * Function used to launch a process, From a command
     * Each argument in the command string is separated by a space
     * @param command
     * @throws IOException
     * @throws InterruptedException
     * @throws IllegalStateException
     */
    public void launchProcess(String command) throws IOException,
            InterruptedException, IllegalStateException, ProcessNotLaunchedException {
        //Split the command using spaces
        processHandler = createProcessHandlerForOS();
        commandSplit = new ArrayList<String>();

        for (String aCommand : command.split(" "))
            commandSplit.add(aCommand);

        // Polling runs on its own thread, so launchProcess returns before the process is even
        // started; pid and aProcess are filled in later by that thread.
        new Thread() {
            public void run() {
                // Reset before launching so terminateRunningProccess skips the kill while no PID
                // is known.
                pid = -1;
                try {
                    pid =  processHandler.launchProcess(commandSplit,new File("Resources"));
                    // Each pass sleeps REFRESH_RATE before reporting, so a process that ends
                    // between polls is seen on the next pass as FINISHED.
                    do {
                        aProcess = processHandler.getProcessStatus(pid);
                        System.out.println(aProcess.getTaskName() + " " + aProcess.getMemory() + " " +  aProcess.getCurrentStatus());
                        Thread.sleep(REFRESH_RATE); //Sleep for sometime before refreshing again.
                        if (aProcess.getCurrentStatus() == ProcessStatus.PROCESS_STATUS.RUNNING) //If the process is running. Pass the feed to be updated
                            processUpdate(aProcess);
                        // FINISHED or STATUS_UNKNOWN ends the loop, because the while condition
                        // only repeats on RUNNING, so processFinished is called once per launch
                        // here.
                        if (aProcess.getCurrentStatus() == ProcessStatus.PROCESS_STATUS.FINISHED || aProcess.getCurrentStatus() == ProcessStatus.PROCESS_STATUS.STATUS_UNKNOWN) { //If the process is not running or is finished, notify the listeners
                            processFinished(aProcess.getCurrentStatus(),pid);
                        }
                    }while(aProcess.getCurrentStatus() == ProcessStatus.PROCESS_STATUS.RUNNING);
                } catch (IOException | ProcessNotLaunchedException e) {
                    // pid may still be -1 here when launchProcess itself threw.
                    processFinished(ProcessStatus.PROCESS_STATUS.NOT_LAUNCHED,pid);//Notify the listeners that the process was not launched.
                } catch (InterruptedException e) {
                    //The process was terminated, Thread will not receive interrupts unless terminated by another thread
                    processFinished(ProcessStatus.PROCESS_STATUS.STATUS_UNKNOWN,pid);//Notifty the listeners that the process was terminated. Unknown Status
                }
             }
          }.start();
    }


    /**
     * Gets the current status of the process.
     * @return ProcessStatus the current process status
     * @see ProcessStatus
     */
    public ProcessStatus getCurrentProcessStatus() {
        // Null until the monitor thread has taken its first status.
        return aProcess;
    }

    /**
     * Method that creates the process viewer tool for the current operating
     * system that AlgoBuilder is running.
     * @return ProcessMonitorTools Tools to get information about the running processes
     * @throws IllegalStateException Thrown when attempting to launch on unsupported OS
     */
    private ProcessMonitorTools createProcessHandlerForOS() throws IllegalStateException {
        // Only Windows and macOS are matched; any other os.name makes launchProcess throw before a
        // thread is started.
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            return processHandler = new ProcessMonitorToolsWin();
        }
        else if (System.getProperty("os.name").toLowerCase().contains("mac")) {
            return processHandler = new ProcessMonitorToolsMac();
        }
        throw new IllegalStateException("Unsupported OS Detected");
    }
    /**
     * Does nothing while pid is -1, i.e. before the launch has returned a PID or after it failed.
     */
    public void terminateRunningProccess() throws IOException{
        if(pid != -1)
        processHandler.terminateProcess(pid);
    }

    /**
     * Event handler that must be implemented when your class implements this class
     * This method is called when the process is finished. Depending on the status
     * the reason for termination can be found.
     * @param exitStatus Status field from ProcessStatus
     * @param pid Process id of the process that was started.
     * @see ProcessStatus
     */
    public abstract void processFinished(ProcessStatus.PROCESS_STATUS exitStatus, int pid);

    /**
     * Event handler that must be implemented when your class implements this class
     * This method is called to update any feed from the running process.
     * The process is passed as a parameter with the entire information of the feed
     * @param aProcess Feed from a running process
     * @see ProcessStatus
     */
    public abstract void processUpdate(ProcessStatus aProcess);
}
