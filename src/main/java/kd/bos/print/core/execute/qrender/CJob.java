/*
 * Serializable envelope for one job of a task: ids and names, a sequence number, an end flag and a
 * payload of type T. Java serialization succeeds only if the payload is serializable too.
 */
package kd.bos.print.core.execute.qrender;

import java.io.Serializable;

public class CJob<T> implements Serializable {

    private String taskId;
    private String taskName;
    private String jobName;
    private int seq;
    private boolean end;
    private T info;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
