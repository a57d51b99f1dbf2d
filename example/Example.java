/*
 * Schedules a job with a follower and a second job in group "order", removes the second before its
 * time, and waits until the listener has printed the kept job and its follower. It then shuts both
 * thread pools down.
 */
import java.time.LocalDateTime;
import java.util.concurrent.CountDownLatch;

import top.rows.cloud.owl.job.api.GroupedOwlTemplate;
import top.rows.cloud.owl.job.api.OwlJobExecutor;
import top.rows.cloud.owl.job.api.OwlJobTemplate;
import top.rows.cloud.owl.job.api.model.OwlJob;

/**
 * 延时任务示例
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        // Counts to two, for the kept job and its follower; the removed job never reaches the
        // listener.
        CountDownLatch done = new CountDownLatch(2);
        OwlJobExecutor executor = new OwlJobExecutor();
        executor.addListener("order", p -> {
            System.out.println(p.getParam() + " " + p.getTime());
            done.countDown();
        });
        OwlJobTemplate template = new OwlJobTemplate(executor);
        // init must come before any add, because add schedules on the scheduler that init creates.
        template.init();
        GroupedOwlTemplate orders = new GroupedOwlTemplate("order", template);
        LocalDateTime time = LocalDateTime.now().plusSeconds(1);
        orders.add(new OwlJob<String>().setParam("kept").setTime(time)
                .setNext(new OwlJob<String>().setParam("follower").setTime(time.plusSeconds(1))));
        String id = orders.add(new OwlJob<String>().setParam("removed").setTime(time));
        System.out.println("removed " + orders.remove(id));
        done.await();
        template.shutdown();
        executor.shutdown();
    }

}
