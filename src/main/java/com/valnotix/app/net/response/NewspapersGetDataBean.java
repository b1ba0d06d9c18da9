package com.valnotix.app.net.response;

/**
 * 上报签到/轨迹记录的返回，只看code
 */
public class NewspapersGetDataBean extends BaseNetBean {
}
