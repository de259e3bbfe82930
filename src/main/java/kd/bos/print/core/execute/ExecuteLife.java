/*
 * Per-thread run state: a heartbeat time and error flags. release removes the thread's instance,
 * so the next get starts fresh with cleared flags.
 */
package kd.bos.print.core.execute;

public class ExecuteLife {

    private static final ThreadLocal<ExecuteLife> LIFE = ThreadLocal.withInitial(ExecuteLife::new);
    private long heartBeatTime;
    private boolean computeErr;
    private boolean consumeErr;

    public static ExecuteLife get() {
        return LIFE.get();
    }

    public static void release() {
        LIFE.remove();
    }

    /**
     * Called once per main record by PrintPageCompute.
     */
    public void doHeartBeat() {
        heartBeatTime = System.currentTimeMillis();
    }

    public void setComputeErr() {
        computeErr = true;
    }

    public void setConsumeErr() {
        consumeErr = true;
    }

    // 消费失败后计算停止
    public boolean isStop() {
        return consumeErr;
    }
}
