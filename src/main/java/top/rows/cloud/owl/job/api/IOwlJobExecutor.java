package top.rows.cloud.owl.job.api;

import java.util.concurrent.CompletableFuture;

import lombok.NonNull;

import top.rows.cloud.owl.job.api.model.IOwlJob;

/**
 * 定时任务执行器接口
 */
public interface IOwlJobExecutor {
    /**
     * 添加任务执行器
     *
     * @param group   任务分组
     * @param runner  任务执行器
     * @param <T>     任务参数类型
     * @return 任务执行器
     */
    <T> IOwlJobExecutor addListener(@NonNull String group, @NonNull IOwlJobRunner<T> runner);

    /**
     * 添加任务执行器
     *
     * @param listener 带分组的任务执行器
     * @param <T>      任务参数类型
     * @return 定时任务执行器
     */
    <T> IOwlJobExecutor addListener(@NonNull IOwlJobListener<T> listener);

    /**
     * 删除任务分组的监听器
     *
     * @param group 任务分组
     * @return 定时任务执行器
     */
    IOwlJobExecutor removeListener(@NonNull String group);

    /**
     * 异步执行任务
     *
     * @param template      调度模版
     * @param group         调度组
     * @param job           当前任务
     * @param <T>           任务参数类型
     */
    <T> void execAsync(IOwlJobTemplate template, String group, IOwlJob<T> job);

    /**
     * 异步执行任务
     *
     * @param template      调度模版
     * @param group         调度组
     * @param job           当前任务
     * @param <T>           任务参数类型
     * @return 异步调用对象
     */
    <T> CompletableFuture<Void> execAsyncFuture(IOwlJobTemplate template, String group, IOwlJob<T> job);

    /**
     * 关闭任务执行器
     */
    void shutdown();

}
