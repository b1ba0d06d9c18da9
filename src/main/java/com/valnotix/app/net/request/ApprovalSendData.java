/*
 * Request fields sent when deciding on the make-up sign-in record named by fixId.
 */
package com.valnotix.app.net.request;

public class ApprovalSendData {

	public int status; // 状态，1表示正常（审批通过），-1删除（审批不通过），2更换领导时
	public int newLeader; // 新领导id。有值和status=2时，表示更换领导
	public int fixId; // 补签id号
	public String note; // 备注信息

}
