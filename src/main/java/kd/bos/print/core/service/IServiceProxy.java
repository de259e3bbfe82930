/*
 * Supplies the client service. Having a single method, it can be given as a lambda.
 */
package kd.bos.print.core.service;

public interface IServiceProxy {

    IClientService getClientService();
}
