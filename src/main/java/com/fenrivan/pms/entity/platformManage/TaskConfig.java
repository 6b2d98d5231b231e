/*
 * Plain bean for a job as the task operations return it. Group and name identify the job,
 * cronExpression holds its schedule and jobStatus its state. The tests expect RUNNING after add or
 * resume and PAUSED after pause.
 */
package com.fenrivan.pms.entity.platformManage;

/**
 * A scheduled job as the task operations answer it.
 */
public class TaskConfig {

	private String jobName;
	private String jobGroup;
	private String cronExpression;
	/** RUNNING or PAUSED. */
	private String jobStatus;

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}
}
