/*
 * Immutable pair of a job's parameter and scheduled time, handed to runners.
 */
package top.rows.cloud.owl.job.api.model;

import java.time.LocalDateTime;

import lombok.Value;

/**
 * 定时任务参数
 */
@Value
public class OwlJobParam<T> implements IOwlJobParam<T> {

    T param;

    LocalDateTime time;

}
