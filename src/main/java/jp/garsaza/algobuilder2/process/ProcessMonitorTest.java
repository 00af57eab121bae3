/*
 * Starts a command and lists the Windows processes that appeared meanwhile, by taking two tasklist
 * snapshots and removing every entry of the first from the second. The constructor shows a small
 * window, snapshots, starts the command in the Resources directory, snapshots again and prints
 * what is left. getProcessList runs tasklist limited to the Console session, leaving out tasklist
 * and conhost, and keeps a shortened prefix of each line so snapshots can be compared with equals;
 * launchProcess turns a single leftover entry into a PID.
 */
package jp.garsaza.algobuilder2.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class ProcessMonitorTest extends JFrame{

    public static String exePath = "Resources/FileCopier.jar";
    public static String PID_REPLACEMENT = "[[XX]]";
    public static String TASKLIST_SEARCH_STRING = "tasklist /FI \"pid eq" + PID_REPLACEMENT + "\"";
    public static final String NO_PROCESS = "INFO: No tasks are running which match the specified criteria.";
    /**
     * The constructor splits this on single spaces, so no argument can contain a space; cmd /c
     * start hands the jar to a separate javaw process, so it is found through the task list diff
     * rather than through the Process that start returns.
     */
    static String command = "cmd /c start javaw.exe -jar jp.garsaza.garuda.gadget.PantherV2.jar";

    public ProcessMonitorTest() throws IOException {
        setSize(100, 100);
        setVisible(true);
        System.out.println("Launching command");
        ProcessBuilder aProcessBuilder = null;
        List<String> beforeProcess,afterProcess;

        // Must be taken before the launch; an entry present in both snapshots is removed and never
        // reported.
        beforeProcess = getProcessList();
        aProcessBuilder = new ProcessBuilder(command.split(" "));
        aProcessBuilder.directory(new File("Resources"));
        System.out.println(aProcessBuilder.directory().getAbsolutePath());
        try {
            // A failed start is only printed, and the second snapshot and diff still run.
            aProcessBuilder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Taken right after start returns, with no wait in between.
        afterProcess = getProcessList();
        // remove(Object) drops one equal entry per before-entry, so duplicates cancel one for one:
        // two identical lines before and three after leave one.
        for(String aBeforeProcess : beforeProcess) {
            if(afterProcess.contains(aBeforeProcess))
                afterProcess.remove(aBeforeProcess);
        }
        for(String aProcess : afterProcess) {
            System.out.println(aProcess);
        }
    }

    public static void main(String[] args) throws IOException {
        new ProcessMonitorTest();
    }

    /**
     * Returns the integer after the first space of the lone leftover entry when exactly one entry
     * differs between the two snapshots, and -1 for zero or several.
     */
    public static int launchProcess(List<String> args) throws IOException{
        List<String> beforeProcess = getProcessList();
        List<String> afterProcess = getProcessList();
        for(String aProcess : beforeProcess) {
            if(afterProcess.contains(aProcess))
                afterProcess.remove(aProcess);
        }
        for(String aProcess : afterProcess) {
            System.out.println(aProcess);
        }
        if(afterProcess.size() == 1)
            return Integer.valueOf(afterProcess.get(0).split(" ")[1]);
        else
           return -1;
    }

    /**
     * Each quoted /fi argument is one list element, so ProcessBuilder passes it as a single
     * argument; all filters must match for a task to be listed.
     */
    public static List<String> getProcessList() throws IOException  {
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
            // Lines of 25 characters or fewer, empty lines included, are dropped; a 60-character
            // line keeps its first 35 characters.
            if(temp.length() > 25) {
                processList.add(temp.substring(0,temp.length() - 25));
            }
        }
        return processList;
    }

    /**
     * Runs the same tasklist query as getProcessList and reads its output to the end.
     */
    public static void isProcessRunning(int pid) throws IOException{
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
    }
/*
Name        PID    SessionName    Session  Mem Usage
======= ======= ============ =========== ==========
System Idle    0 Services              0         24
System    4 Console        1         48
smss.exe  268 Services       0       252
csrss.exe 348 Services       0     2,356
csrss.exe 408 Console        1     3,800
wininit.exe  444 Services       0       692
winlogon.exe  476 Console        1    21,552
services.exe  536 Services       0     3,828
lsass.exe   548 Services       0     7,340
svchost.exe  608 Services       0    13,632
fontdrvhost.exe  644 Services       0     5,524
WUDFHost.exe  672 Services       0     4,716
WUDFHost.exe  692 Console        1     4,696
svchost.exe  716 Services       0    21,196
nvvsvc.exe   724 Services       0       664
svchost.exe  800 Services       0    29,776
*/

}
