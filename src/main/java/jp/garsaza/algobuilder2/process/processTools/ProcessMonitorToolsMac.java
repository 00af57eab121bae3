/*
 * Launches a command with ProcessBuilder and tracks it through the ps and kill commands.
 * launchProcess creates the working directory if needed, records the start time, starts the
 * command and reads its PID from the first line it prints. getProcessStatus asks ps for that PID's
 * resident size and treats a header-only reply as finished. terminateProcess runs kill on the PID.
 * processStartTime is shared state set at each launch, so running times count from the latest
 * launch.
 */
package jp.garsaza.algobuilder2.process.processTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.algobuilder2.process.exceptions.ProcessNotLaunchedException;

public class ProcessMonitorToolsMac extends ProcessMonitorTools {
    /**
     * Stays -1 until a launch parses a PID from the child's output.
     */
    private int processID = -1;

    private static final String GET_PROCESSES = "ps -ax";

    /**
     * Set at launch in milliseconds and subtracted in getProcessStatus to give running time.
     */
    private long processStartTime = 0;

    @Override
    public int launchProcess(List<String> argList, File workingDir) throws IOException, ProcessNotLaunchedException {
        // An existing plain file is rejected with an unchecked IllegalArgumentException; a missing
        // directory is created with its parents.
        if(workingDir.exists() && !workingDir.isDirectory())
            throw new IllegalArgumentException("Not a valid working Directory. A file was used instead.");
        if(!workingDir.exists())
            workingDir.mkdirs();

        System.out.println("Launching command");
        ProcessBuilder aProcessBuildder = new ProcessBuilder(argList);
        aProcessBuildder.directory(workingDir);
        System.out.println(aProcessBuildder.directory().getAbsolutePath());
        try {
            // Taken before start, so the reported running time includes process startup.
            processStartTime = System.currentTimeMillis();
            runningProcess = aProcessBuildder.start();

            // readLine blocks until the child prints a full line or closes its output.
            BufferedReader processReader = new BufferedReader(new InputStreamReader(runningProcess.getInputStream()));
            StringBuilder processInformation = new StringBuilder();
            String temp = null;
            // The launched script is expected to print its own PID as the first line
            processID = Integer.valueOf(processReader.readLine());
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from start or the first read becomes a ProcessNotLaunchedException.
            throw new ProcessNotLaunchedException("Error while launching the process, please check your command.");
        } catch (NumberFormatException e) {
            // Also reached when the child closes its output without printing, since
            // Integer.valueOf(null) throws NumberFormatException, and when the line has extra text
            // such as "123 ".
            throw new ProcessNotLaunchedException("First line not a process Id, Please add \"echo $$\" as the first line.");
        }
        System.out.println(processID);
        return processID;
    }

    @Override
    public InputStream getProcessStandardOutput() throws IllegalStateException {
        return null;
    }

    @Override
    public InputStream getProcessStandardError() throws IllegalStateException {
        return null;
    }

    @Override
    public OutputStream getProcessStandardInput() throws IllegalStateException {
        return null;
    }

    @Override
    public ProcessStatus getProcessStatus(int processID) throws IOException {
        List<String> aCommand = new ArrayList<String>();
        aCommand.add("ps");
        aCommand.add("-o");
        aCommand.add("rss");
        aCommand.add(String.valueOf(processID));
        Process currentProcess = new ProcessBuilder(aCommand).start();
        List<String> processList = new ArrayList<String>();
        BufferedReader processReader = new BufferedReader(new InputStreamReader(currentProcess.getInputStream()));
        String temp = null;
        while ((temp = processReader.readLine()) != null) {
            processList.add(temp);
        }
        for (String aProcess : processList) {
            System.out.println(aProcess);
        }
        // Only the header line means the process no longer exists
        if (processList.size() == 1)
            return new ProcessStatus(processID, ProcessStatus.PROCESS_STATUS.FINISHED);
        else {
            String taskName = "";
            long taskMemoryInKB = 0;
            try {
                // A line such as "  10432" trims to 10432; text that is not a number leaves the
                // memory at 0 and still reports RUNNING.
                taskMemoryInKB = Long.parseLong(processList.get(1).trim());
            } catch (NumberFormatException e) {

            }
            // Memory is the kilobyte figure from ps, unconverted; running time is now minus the
            // launch time, so a launch at 1000 ms and a check at 4500 ms gives 3500.
            return new ProcessStatus(processID, taskMemoryInKB, taskName, ProcessStatus.PROCESS_STATUS.RUNNING,System.currentTimeMillis() - processStartTime);
        }
    }

    @Override
    public void terminateProcess(int processID) throws IOException {
        // kill without options sends the default termination signal; the command is only started,
        // and its exit and output are not read.
        List<String> aCommand = new ArrayList<String>();
        aCommand.add("kill");
        aCommand.add(String.valueOf(processID));
        Process currentProcess = new ProcessBuilder(aCommand).start();

    }
}
