package top.rows.cloud.owl.job.api;

/**
 * 分组任务执行器接口
 */
public interface IOwlJobListener<T> extends IOwlJobRunner<T> {
    /**
     * 获取当前任务执行器所属分组
     *
     * @return 任务分组
     */
    String group();

}
