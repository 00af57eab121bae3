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

/**
 * Class used to get the status of the jobs on windows machines.
 * Launches the tasklist command to get the process list. The Process list
 * is then filtered and then checked for the process that has been
 * launched. Once the process has been found, the PID is returned.
 *
 * @see ProcessMonitorTools
 * @see ProcessStatus
 */
public class ProcessMonitorToolsWin extends ProcessMonitorTools{

    /**
     * Stays -1 unless exactly one new process line was found.
     */
    private int  processID = -1;

    private long processStartTime = 0;

    /**
     * The following method launches the tasklist command,
     * filtering away the tasklist and conhost processes and
     * keeping only processes of the Console session.
     * There are columns for Image Name, PID, Session Name,
     * Session number and the memory used, separated by spaces.
     * The last 25 characters of each line are cut off, and
     * lines no longer than 25 characters are skipped.
     * @return
     * @throws IOException
     */
    public List<String> getProcessList() throws IOException  {
        List<String> aCommand = new ArrayList<String>();
        aCommand.add("tasklist");
        aCommand.add("/fi");
        aCommand.add("\"imagename ne tasklist.exe\"");
        aCommand.add("/fi");
        aCommand.add("\"imagename ne conhost.exe\"");
        aCommand.add("/fi");
        aCommand.add("\"SessionName eq Console\"");
        Process currentProcess = new ProcessBuilder(aCommand).start();
        List<String> processList = new ArrayList<String>();
        BufferedReader processReader = new BufferedReader(new InputStreamReader(currentProcess.getInputStream()));
        String temp = null;
        while((temp = processReader.readLine()) != null)  {
            if(temp.length() > 25) {
                processList.add(temp.substring(0,temp.length() - 25));
            }
        }
        return processList;
    }


    /**
     * Launches a command as a process, Finds the processes that were
     * present before launching the process and after launching the
     * process. The difference is found between the process lists.
     * It is assumed that the difference will be only one process.
     * The process's ID is then retrieved and returned.
     * @param argList the command that is to be launched as a process
     * @return int process id
     * @throws IOException
     * @throws ProcessNotLaunchedException
     */
    public int launchProcess(List<String> argList, File workingDir) throws IOException, ProcessNotLaunchedException {
        // An existing file at the working directory path is rejected; a missing directory is
        // created.
        if(workingDir.exists() && !workingDir.isDirectory())
            throw new IllegalArgumentException("Not a valid working Directory. A file was used instead.");
        if(!workingDir.exists())
            workingDir.mkdirs();

        List<String> beforeProcess,afterProcess;
        // Snapshot before start; a process started by another program in this window also shows up
        // in the difference.
        beforeProcess = getProcessList();
        String command = "";

        //Display the command generated.
        System.out.println("Launching command: ");
        // Joined only for messages; ProcessBuilder gets the list itself, so arguments with spaces
        // stay intact.
        for(String aCommand : argList)
            command += aCommand + " ";
        System.out.println(command);
        ProcessBuilder aProcessBuildder = new ProcessBuilder(argList);
        aProcessBuildder.directory(workingDir);

        System.out.println("Setting workingDir: " + aProcessBuildder.directory().getAbsolutePath());
        try {
            processStartTime = System.currentTimeMillis();
            runningProcess = aProcessBuildder.start();
        } catch (IOException e) {
            e.printStackTrace();
            throw new ProcessNotLaunchedException("Could not Launch command: " + command);
        }
        afterProcess = getProcessList();
        //Compare the processes and remove common ones.
        for(String aBeforeProcess : beforeProcess) {
            // Removes the first equal line only; identical lines such as two copies of one image
            // and PID in both lists still cancel one for one.
            if(afterProcess.contains(aBeforeProcess))
                afterProcess.remove(aBeforeProcess);
        }
        //If there is one process, take it.
        if(afterProcess.size() == 1)  {
            System.out.println("Lone process found: " + afterProcess.get(0));
            // The part after the first space, with the session name as the last token dropped, is
            // the PID; an image name containing a space makes this text unparseable.
            String pidText = afterProcess.get(0).substring(afterProcess.get(0).indexOf(" ")).trim();
            pidText = pidText.substring(0,pidText.lastIndexOf(" ")).trim();
            System.out.println("PID: " + pidText);
            processID = Integer.valueOf(pidText);
        }
        else
        {
            // Also reached when no new process was found; processID then keeps its previous value.
            System.out.println("ERROR: More than one process found:");
            for(String aProcess : afterProcess)
                System.out.println(aProcess);
            System.out.println("==============================================");
        }
        return processID;
    }

    /**
     * Returns the input stream of the process that was launched
     * @return InputStream
     * @throws IllegalStateException
     */
    @Override
    public InputStream getProcessStandardOutput() throws IllegalStateException{
        if(runningProcess == null)
            throw new IllegalStateException();
        return runningProcess.getInputStream();
    }

    /**
     * Returns the Error Stream of the process that was launched
     * @return InputStream
     * @throws IllegalStateException
     */
    @Override
    public InputStream getProcessStandardError() throws IllegalStateException {
       if(runningProcess == null)
           throw new IllegalStateException();
       return runningProcess.getErrorStream();
    }

    /**
     * Returns the Output Stream of the process that was launched
     * @return OutputStream
     * @throws IllegalStateException
     */
    @Override
    public OutputStream getProcessStandardInput() throws IllegalStateException {
        if(runningProcess == null)
            throw new IllegalStateException();
        return runningProcess.getOutputStream();
    }

    /**
     * This method is used to get the process information such
     * as its PID, Task Name, Memory allocation and status.
     * The method launches the tasklist command with additional
     * arguments that are necessary to get the information from the
     * process, Empty lines of the output are skipped.
     * If there is only one line, then the process
     * was terminated. If there are exactly three lines, the third
     * line is used to retrieve the information about the running
     * process. Any other line count is treated as an anomaly.
     * @param processID
     * @return ProcessStatus
     * @see ProcessStatus
     * @throws IOException
     */
    @Override
    public ProcessStatus getProcessStatus(int processID) throws IOException {
        //Launch the tasklist command filtered by the given PID
        List<String> aCommand = new ArrayList<String>();
        aCommand.add("tasklist");
        aCommand.add("/FI");
        // tasklist output for one PID is a header, a line of "=" and one process line; with no
        // match it prints a single INFO line.
        aCommand.add("\"pid eq " + processID + "\"");
        Process currentProcess = new ProcessBuilder(aCommand).start();

        List<String> processList = new ArrayList<String>();
        BufferedReader processReader = new BufferedReader(new InputStreamReader(currentProcess.getInputStream()));
        String temp = null;
        //Get the output from the process and skip empty lines.
        while((temp = processReader.readLine()) != null)  {
            if(temp.length() == 0)
                continue;
            processList.add(temp);
        }
        //Process list contains 1 line only, so the process was terminated.
        if(processList.size() == 1) {
            System.out.println("ProcessFinished: " + processList.get(0));
            return new ProcessStatus(processID, ProcessStatus.PROCESS_STATUS.FINISHED);
        }
        //Process List has exactly 3 lines, ie, heading, resolution dashes, the process status.
        else if(processList.size() >= 3 && processList.size() <= 3) {
            System.out.println("creating process status from : " + processList.get(2));
            // Task name is text up to the first space, so names containing spaces are cut there.
            String taskName = processList.get(2).substring(0,processList.get(2).indexOf(" "));
            // The last 12 characters are taken as the memory column, e.g. "     3,800 K".
            long taskMemoryInBytes = getMemoryInBytes(processList.get(2).substring(processList.get(2).length() - 12).trim());
            return new ProcessStatus(processID, taskMemoryInBytes, taskName, ProcessStatus.PROCESS_STATUS.RUNNING,System.currentTimeMillis() - processStartTime);
        }
        else {
            System.out.println("Error while checking for Processes: ");
            for(String aProcess : processList)
                System.out.println(aProcess);
            System.out.println("==========================================");
            // Any other line count is reported as unknown, which ends the monitor loop.
            return new ProcessStatus(processID,ProcessStatus.PROCESS_STATUS.STATUS_UNKNOWN);
        }
    }

    /**
     * This method is used to terminate a running process.
     * The method launchs a taskkill command with arguments
     * necessary to end the process. As long as an invalid
     * PID is not passed to this method, the process will
     * be terminated.
     * @param processID
     * @throws IOException
     */
    @Override
    public void terminateProcess(int processID) throws IOException{
        System.out.println("Terminating PID: " + processID);
        List<String> aCommand = new ArrayList<String>();
        aCommand.add("taskkill");
        // /F forces termination instead of asking the process to close.
        aCommand.add("/F");
        aCommand.add("/pid");
        aCommand.add(String.valueOf(processID));
        Process currentProcess = new ProcessBuilder(aCommand).start();
    }

    /**
     * Private method used to convert the memory allocated from K or M to Bytes
     * @param processMemory String representation of memory with its unit as last character
     * @return long memory in bytes
     */
    private long getMemoryInBytes(String processMemory) {
        long returnVal = 0;
        // The unit is the last character; the number ends two characters earlier, skipping the
        // space before the unit.
        String units = processMemory.substring(processMemory.length() - 1);
        // Thousand separators are removed, e.g. "3,800 K" gives 3800, times 1024 is 3891200 bytes.
        long aValue = Long.valueOf(processMemory.substring(0, processMemory.length() - 2).replace(",", ""));
        if (units.equalsIgnoreCase("K"))
            returnVal = aValue * 1024;
        else if(units.equalsIgnoreCase("M"))
            returnVal = aValue * 1048576;
        else
            returnVal = aValue;
        return returnVal;
    }

}
