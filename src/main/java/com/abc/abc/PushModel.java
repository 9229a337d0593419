/*
 * Holds a push's task and message ids unchanged, so feedback can be reported on that push later.
 */
package com.abc.abc;

public class PushModel
{
	private String taskid;
	private String messageid;

	public PushModel(String taskid,String messageid){
		this.taskid = taskid;
		this.messageid = messageid;
	}
	public String getTaskid(){
		return taskid;
	}
	public String getMessageid(){
		return messageid;
	}
}
