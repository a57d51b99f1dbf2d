/*
 * Drives the template and executor together in real time. Jobs in group "g" report to a shared
 * queue, and each test checks, by queue order, which jobs ran and that none ran early. The
 * listener is set and the scheduler started before each test, and both are shut down after it.
 */
package top.rows.cloud.owl.job.api;

import java.time.LocalDateTime;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.rows.cloud.owl.job.api.model.IOwlJobParam;
import top.rows.cloud.owl.job.api.model.OwlJob;

import static org.junit.jupiter.api.Assertions.*;

class OwlJobTemplateTest {

    private final BlockingQueue<String> ran = new LinkedBlockingQueue<>();

    /**
     * Records the parameter, the scheduled time and whether the run came too early; assertRuns
     * expects false, meaning the job ran at or after its time.
     */
    private final IOwlJobRunner<String> runner = p -> ran.add(p.getParam() + p.getTime() + LocalDateTime.now().isBefore(p.getTime()));

    private final OwlJobExecutor executor = new OwlJobExecutor();

    private final OwlJobTemplate template = new OwlJobTemplate(executor);

    private final GroupedOwlTemplate grouped = new GroupedOwlTemplate("g", template);

    @BeforeEach
    void start() {
        executor.addListener("g", runner);
        template.init();
    }

    @AfterEach
    void stop() {
        template.shutdown();
        executor.shutdown();
    }

    private static OwlJob<String> job(String param, long millis) {
        // Millis become nanos here, so job("p", -1000) lies one second in the past.
        return new OwlJob<String>().setParam(param).setTime(LocalDateTime.now().plusNanos(millis * 1_000_000));
    }

    private void assertRuns(OwlJob<String> job) throws InterruptedException {
        // Waits up to five seconds for the next entry, which must be this job's, so any job that
        // ran before it fails the check.
        assertEquals(job.getParam() + job.getTime() + false, ran.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void runsAtItsTimeWithFollowerAndId() throws Exception {
        OwlJob<String> follower = job("b", 400);
        OwlJob<String> first = job("a", 200).setIdGenerator(() -> "id-a").setNext(follower);
        // Already past, so it runs at once, ahead of first at 200 ms and of its follower at 400
        // ms, which first's run schedules.
        OwlJob<String> past = job("p", -1000);
        assertEquals("id-a", grouped.add(first));
        assertNotNull(grouped.add(past));
        assertRuns(past);
        assertRuns(first);
        assertRuns(follower);
    }

    @Test
    void removedAndClearedJobsNeverRun() throws Exception {
        OwlJob<String> removed = job("r", 500).setIdGenerator(() -> "id-r");
        assertSame(removed, grouped.remove(grouped.add(removed)));
        // The generator gives id-r again, so addAsync returns it and removeAsync finds the
        // re-added job.
        assertEquals("id-r", grouped.addAsync(removed).toCompletableFuture().get());
        assertSame(removed, grouped.removeAsync("id-r").toCompletableFuture().get());
        assertNull(grouped.remove("id-r"));
        grouped.add(job("c", 500));
        template.clear();
        grouped.add(job("g", 500));
        template.clearAsync().toCompletableFuture().get();
        OwlJob<String> later = job("l", 700);
        grouped.add(later);
        // later, at 700 ms, must be the first entry; the removed job and the two cleared jobs were
        // due at 500 ms and would have come before it.
        assertRuns(later);
    }

    @Test
    void listenersAndExecNow() throws Exception {
        executor.addListener(new IOwlJobListener<String>() {
            public String group() {
                return "h";
            }

            public void run(IOwlJobParam<String> param) {
                runner.run(param);
            }
        });
        OwlJob<String> now = job("n", 0);
        executor.execAsyncFuture(template, "h", now).get();
        assertEquals("n" + now.getTime() + false, ran.poll());
        executor.removeListener("h");
        // With the listener for h gone, this job fires but reaches no runner, so later is the next
        // entry.
        template.add("h", job("skipped", 0));
        OwlJob<String> later = job("l", 200);
        grouped.add(later);
        assertRuns(later);
        assertThrows(NullPointerException.class, () -> executor.addListener(null, runner));
    }

    @Test
    void shutdownLetsTheProgramEnd() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Still pending an hour ahead when stop runs, so the scheduler thread must end without it
        // firing.
        grouped.add(job("pending", 3_600_000));
        executor.execAsyncFuture(template, "g", job("n", 0)).get();
        stop();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each non-daemon thread started since the snapshot must end within five seconds;
            // otherwise it would keep the program running.
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

}
