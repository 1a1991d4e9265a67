// Stand-in for the Xianliao SDK (not served anywhere these machines reach): a request (none is read).
package org.xianliao.im.sdk.modelbase;

public abstract class BaseReq {
}
