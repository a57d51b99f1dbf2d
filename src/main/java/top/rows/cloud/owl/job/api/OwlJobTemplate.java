/*
 * Keeps pending jobs in memory by group and id, and schedules each one on a single scheduler
 * thread for its own time. A fired job runs only if it is still held under its id. remove and
 * clear cancel a job by taking it out of the map, while its scheduled task stays queued. init must
 * run before add, and shutdown discards every task still waiting.
 */
package top.rows.cloud.owl.job.api;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import top.rows.cloud.owl.job.api.model.IOwlJob;

/**
 * 内存任务调度模板
 */
@RequiredArgsConstructor
public class OwlJobTemplate implements IOwlJobTemplate {

    private final IOwlJobExecutor executor;

    private final Map<String, Map<String, IOwlJob<?>>> jobs = new ConcurrentHashMap<>();

    private ScheduledExecutorService scheduler;

    @Override
    public <T> String add(String group, IOwlJob<T> job) {
        // A generated id may repeat. Putting the same id again replaces the held job, and the
        // earlier job's task then finds a different job under that id and does not run.
        String id = job.getIdGenerator() != null ? job.getIdGenerator().get() : UUID.randomUUID().toString();
        Map<String, IOwlJob<?>> held = jobs.computeIfAbsent(group, g -> new ConcurrentHashMap<>());
        held.put(id, job);
        scheduler.schedule(() -> {
            // The conditional remove lets only one of this task, remove or clear take the job, so
            // each add fires at most once.
            if (held.remove(id, job)) {
                executor.execAsync(this, group, job);
            }
        }, Duration.between(LocalDateTime.now(), job.getTime()).toNanos(), TimeUnit.NANOSECONDS);
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public IOwlJob<Object> remove(String group, String id) {
        // An unknown group reads from an empty throwaway map, so the result is null.
        return (IOwlJob<Object>) jobs.getOrDefault(group, new HashMap<>()).remove(id);
    }

    @Override
    public <T> CompletionStage<String> addAsync(String group, IOwlJob<T> job) {
        return CompletableFuture.supplyAsync(() -> add(group, job));
    }

    @Override
    public CompletionStage<IOwlJob<Object>> removeAsync(String group, String id) {
        return CompletableFuture.supplyAsync(() -> remove(group, id));
    }

    @Override
    public void clear() {
        jobs.values().forEach(Map::clear);
    }

    @Override
    public CompletionStage<Void> clearAsync() {
        return CompletableFuture.runAsync(this::clear);
    }

    @Override
    public void init() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void shutdown() {
        scheduler.shutdownNow();
    }

}
