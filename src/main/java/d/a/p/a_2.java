package d.a.p;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class a_2 {

    static final Scheduler a;

    // Each default scheduler is created lazily by its holder class.
    static {
        // Each hook receives a Callable rather than a scheduler, so the scheduler class is not
        // loaded or built until the holder's field is first read.
        io.reactivex.plugins.RxJavaPlugins.initSingleScheduler(new h());
        io.reactivex.plugins.RxJavaPlugins.initComputationScheduler(new b_2());
        // Only this result is kept in a field; the other hook results are discarded.
        a = io.reactivex.plugins.RxJavaPlugins.initIoScheduler(new c_2());
        io.reactivex.internal.schedulers.TrampolineScheduler.instance();
        io.reactivex.plugins.RxJavaPlugins.initNewThreadScheduler(new f());
    }

    /**
     * Reading d_2.a here triggers d_2's class initialization, which the JVM runs once and
     * thread-safely.
     */
    final static class c_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return d_2.a;
        }
    }

    /**
     * Holder class: its field is created on first access only, not when a_2 loads.
     */
    static final class d_2 {

        static final Scheduler a = new io.reactivex.internal.schedulers.IoScheduler();
    }

    final static class h implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return g.a;
        }
    }

    static final class g {

        static final Scheduler a = new io.reactivex.internal.schedulers.SingleScheduler();
    }

    final static class f implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return e_2.a;
        }
    }

    static final class e_2 {

        static final Scheduler a = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    final static class b_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return a_3.a;
        }
    }

    static final class a_3 {

        static final Scheduler a = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    /**
     * Returns the stored scheduler after passing it through d.a.o.a_2.l, so the call may yield a
     * different instance than a.
     */
    public static Scheduler a() {
        return io.reactivex.plugins.RxJavaPlugins.onIoScheduler(a);
    }
}
