/*
 * Client hooks for the copy count, saving a print result and running a job.
 */
package kd.bos.print.core.service;

import kd.bos.print.core.execute.qrender.CJob;

public interface IClientService {

    int getCopyNum();

    void savePrtResult(PrtAttach prtAttach);

    void execute(CJob cJob);
}
