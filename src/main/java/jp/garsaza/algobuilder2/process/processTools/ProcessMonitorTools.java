/*
 * Base for per-OS process tools: launchProcess starts a command in a working directory and returns
 * a PID, which getProcessStatus and terminateProcess then take. The stream getters are meant to
 * expose the streams of the launched process, which subclasses keep in runningProcess.
 */
package jp.garsaza.algobuilder2.process.processTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import jp.garsaza.algobuilder2.process.exceptions.ProcessNotLaunchedException;

public abstract class ProcessMonitorTools {
    protected Process runningProcess;

    public abstract int launchProcess(List<String> command, File workingDir) throws IOException, ProcessNotLaunchedException;

    public abstract InputStream getProcessStandardOutput() throws IllegalStateException;

    public abstract InputStream getProcessStandardError() throws IllegalStateException;

    public abstract OutputStream getProcessStandardInput() throws IllegalStateException;

    public abstract ProcessStatus getProcessStatus(int pid) throws IOException;

    public abstract void terminateProcess(int pid) throws IOException;
}
