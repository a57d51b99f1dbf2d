package top.rows.cloud.owl.job.api;

import top.rows.cloud.owl.job.api.model.IOwlJobParam;

/**
 * 定时任务执行器接口
 */
@FunctionalInterface
public interface IOwlJobRunner<T> {

    /**
     * 执行定时任务
     *
     * @param param 任务参数
     */
    void run(IOwlJobParam<T> param);

}
