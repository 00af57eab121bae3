package jp.garsaza.algobuilder2.process.processTools;

/**
 * A class that consists of the process status.
 * It holds only the attributes
 * that are required to display the information about
 * a running process
 */
public class ProcessStatus {
    private int pid;
    private long memory;
    /**
     * Kept as "None" when only the status is known.
     */
    private String taskName = "None";
    private PROCESS_STATUS currentStatus;
    private long runningTime;

    /**
     * Process Constructor, Used when the column information
     * of a running process could be read.
     * @param pid
     * @param memory
     * @param taskName
     * @param currentStatus
     */
    public ProcessStatus(int pid, long memory, String taskName, PROCESS_STATUS currentStatus, long runningTime) {
        this.pid = pid;
        this.memory = memory;
        this.taskName = taskName;
        this.currentStatus = currentStatus;
        this.runningTime = runningTime;
    }

    /**
     * Constructor for when the process was terminated
     * @param pid
     * @param currentStatus
     */
    public ProcessStatus(int pid, PROCESS_STATUS currentStatus) {
        this.pid = pid;
        this.currentStatus = currentStatus;
    }

    public int getPid() {
        return pid;
    }

    public long getMemory() {
        return memory;
    }

    public String getTaskName() {
        return taskName;
    }

    public PROCESS_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public long getRunningTime() {
        return runningTime;
    }

    /**
     * Enum for the current statuses
     * of the process that will be tracked.
     */
    public enum PROCESS_STATUS {
        /**
         * NOT_LAUNCHED only comes from launch failures; STATUS_UNKNOWN also comes from an
         * interrupted monitor thread.
         */
        RUNNING,FINISHED,STATUS_UNKNOWN,NOT_LAUNCHED
    }
}
