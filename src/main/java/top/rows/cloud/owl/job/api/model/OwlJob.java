/*
 * Holds a job's parameter, run time, optional id generator and optional follower, with chained
 * setters. next() exposes the follower to the executor, which schedules it when this job fires.
 */
package top.rows.cloud.owl.job.api.model;

import java.time.LocalDateTime;
import java.util.function.Supplier;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 定时任务
 */
@Data
@Accessors(chain = true)
public class OwlJob<T> implements IOwlJob<T> {

    private T param;

    private LocalDateTime time;

    private Supplier<String> idGenerator;

    private IOwlJob<T> next;

    @Override
    public IOwlJob<T> next() {
        return next;
    }

}
