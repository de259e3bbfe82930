/*
 * Base of the outputs: put receives each paper in order, endWork runs once after the last paper,
 * and finish runs at the very end. outputFile names every file after the task.
 */
package kd.bos.print.core.execute.render;

import java.io.File;
import java.util.concurrent.ExecutionException;

import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.execute.ExecuteLife;

// 接收计算出的纸张并输出，同步执行
public abstract class RenderCaptain<T> {

    protected final ExecuteLife executeLife;

    public RenderCaptain(ExecuteLife executeLife) {
        this.executeLife = executeLife;
    }

    public abstract void put(T paper) throws InterruptedException;

    public void endWork() throws ExecutionException, InterruptedException {
    }

    // 每次执行最后调用，成功失败都会调用
    public void finish() {
    }

    protected File outputFile(String suffix) {
        // For task id abc and suffix .pdf, the file is abc.pdf in the context's output directory.
        return new File(ExecuteContext.get().getOutputDir(), ExecuteContext.get().getTaskId() + suffix);
    }
}
