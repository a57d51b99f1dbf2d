package top.rows.cloud.owl.job.api;

import java.util.concurrent.CompletionStage;

import top.rows.cloud.owl.job.api.model.IOwlJob;

/**
 * 分组调度模板接口
 */
public interface IGroupedOwlTemplate {
    /**
     * 添加定时执行任务
     *
     * @param job         任务
     * @param <T>         任务参数
     * @return 调度任务主键
     */
    default <T> String add(IOwlJob<T> job) {
        return delegate().add(group(), job);
    }

    /**
     * 删除任务
     *
     * @param id          任务主键
     * @return 被删除的任务
     */
    default IOwlJob<Object> remove(String id) {
        return delegate().remove(group(), id);
    }

    /**
     * Asynchronous form of add, bound to the same group.
     */
    default <T> CompletionStage<String> addAsync(IOwlJob<T> job) {
        return delegate().addAsync(group(), job);
    }

    default CompletionStage<IOwlJob<Object>> removeAsync(String id) {
        return delegate().removeAsync(group(), id);
    }

    /**
     * 当前分组名称
     *
     * @return 分组名
     */
    String group();

    /**
     * Every default method here forwards to this template with group() as the group, so callers of
     * this interface never pass a group themselves.
     */
    IOwlJobTemplate delegate();

}
