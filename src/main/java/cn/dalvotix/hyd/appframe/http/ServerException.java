package cn.dalvotix.hyd.appframe.http;

/**
 * An error of a load that Contract1.ContractView1.onError reports to its view.
 */
public class ServerException extends Exception {
}
