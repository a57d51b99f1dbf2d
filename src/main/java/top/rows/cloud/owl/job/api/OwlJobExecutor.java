/*
 * Maps each group to one runner and runs fired jobs on a cached thread pool. The template calls
 * execAsync when a job's time comes. The pool thread first hands the job's follower back to the
 * template under the same group, then passes the job's parameter and time to that group's runner.
 */
package top.rows.cloud.owl.job.api;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.NonNull;

import top.rows.cloud.owl.job.api.model.IOwlJob;
import top.rows.cloud.owl.job.api.model.OwlJobParam;

/**
 * 定时任务执行器
 */
public class OwlJobExecutor implements IOwlJobExecutor {

    /**
     * Holds one runner per group; adding again for the same group replaces the earlier runner.
     */
    private final Map<String, IOwlJobRunner<?>> runners = new ConcurrentHashMap<>();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public <T> IOwlJobExecutor addListener(@NonNull String group, @NonNull IOwlJobRunner<T> runner) {
        runners.put(group, runner);
        return this;
    }

    @Override
    public <T> IOwlJobExecutor addListener(@NonNull IOwlJobListener<T> listener) {
        return addListener(listener.group(), listener);
    }

    @Override
    public IOwlJobExecutor removeListener(@NonNull String group) {
        runners.remove(group);
        return this;
    }

    @Override
    public <T> void execAsync(IOwlJobTemplate template, String group, IOwlJob<T> job) {
        execAsyncFuture(template, group, job);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> CompletableFuture<Void> execAsyncFuture(IOwlJobTemplate template, String group, IOwlJob<T> job) {
        return CompletableFuture.runAsync(() -> {
            // The follower is scheduled even when the group has no runner, so a chain keeps going
            // after its listener is removed.
            if (job.next() != null) {
                template.add(group, job.next());
            }
            IOwlJobRunner<T> runner = (IOwlJobRunner<T>) runners.get(group);
            // A group without a runner drops the job without error.
            if (runner != null) {
                runner.run(new OwlJobParam<>(job.getParam(), job.getTime()));
            }
        }, pool);
    }

    @Override
    public void shutdown() {
        pool.shutdown();
    }

}
