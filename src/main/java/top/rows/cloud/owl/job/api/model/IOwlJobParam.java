/*
 * Read-only view of a job's parameter and execution time, handed to IOwlJobRunner.run.
 */
package top.rows.cloud.owl.job.api.model;

import java.time.LocalDateTime;

/**
 * 定时任务参数接口
 */
public interface IOwlJobParam<T> {

    T getParam();

    LocalDateTime getTime();

}
