/*
 * Pairs a group name with a delegate template, read through the fluent accessors group() and
 * delegate().
 */
package top.rows.cloud.owl.job.api;

import lombok.Value;
import lombok.experimental.Accessors;

/**
 * 分组调度模板
 */
@Value
@Accessors(fluent = true)
public class GroupedOwlTemplate implements IGroupedOwlTemplate {

    String group;

    IOwlJobTemplate delegate;

}
