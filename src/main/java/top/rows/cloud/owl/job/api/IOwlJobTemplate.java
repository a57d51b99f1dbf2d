package top.rows.cloud.owl.job.api;

import java.util.concurrent.CompletionStage;

import top.rows.cloud.owl.job.api.model.IOwlJob;

/**
 * 任务调度模板接口
 */
public interface IOwlJobTemplate {

    /**
     * 添加定时执行任务
     *
     * @param group       任务分组
     * @param job         任务
     * @param <T>         任务参数
     * @return 调度任务主键
     */
    <T> String add(String group, IOwlJob<T> job);

    /**
     * 删除任务
     *
     * @param group       任务分组
     * @param id          任务主键
     * @return 被删除的任务
     */
    IOwlJob<Object> remove(String group, String id);

    <T> CompletionStage<String> addAsync( String group, IOwlJob<T> job);

    /**
     * Asynchronous form of remove; the stage yields the removed job.
     */
    CompletionStage<IOwlJob<Object>> removeAsync(String group, String id);

    /**
     * Takes no group, unlike add and remove, so it is not scoped to one group.
     */
    void clear();

    /**
     * Asynchronous form of clear; the stage completes without a value.
     */
    CompletionStage<Void> clearAsync();

    /**
     * 初始化任务调度
     */
    void init();

    /**
     * 关闭任务调度
     */
    void shutdown();

}
