/*
 * Gives the organization and user ids of the current user.
 */
package kd.bos.print.core.service;

public interface IUserService {

    long getOrgId();

    long getUserId();
}
