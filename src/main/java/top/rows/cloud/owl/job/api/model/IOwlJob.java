package top.rows.cloud.owl.job.api.model;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * 定时任务模型
 */
public interface IOwlJob<T> extends Serializable {

    /**
     * 任务参数
     * @return 任务参数
     */
    @Nullable
    T getParam();

    /**
     * 当前任务执行时间
     * @return 任务执行时间
     */
    LocalDateTime getTime();

    /**
     * 任务主键生成器
     * @return 生成器
     */
    @Nullable
    Supplier<String> getIdGenerator();

    /**
     * 设置任务主键生成器
     * @param idGenerator 生成器
     * @return 定时任务
     */
    IOwlJob<T> setIdGenerator(Supplier<String> idGenerator);

    /**
     * The job that follows this one. It is marked nullable, so callers must handle null before
     * using it.
     */
    @Nullable
    IOwlJob<T> next();

}
