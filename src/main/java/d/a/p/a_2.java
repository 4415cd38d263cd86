package d.a.p;

import d.a.j;

import java.util.concurrent.Callable;

public final class a_2 {

    static final j a;

    // Each default scheduler is created lazily by its holder class.
    static {
        // Each hook receives a Callable rather than a scheduler, so the scheduler class is not
        // loaded or built until the holder's field is first read.
        d.a.o.a_2.h(new h());
        d.a.o.a_2.e(new b_2());
        // Only this result is kept in a field; the other hook results are discarded.
        a = d.a.o.a_2.f(new c_2());
        io.reactivex.internal.schedulers.g.d();
        d.a.o.a_2.g(new f());
    }

    /**
     * Reading d_2.a here triggers d_2's class initialization, which the JVM runs once and
     * thread-safely.
     */
    final static class c_2 implements Callable<j> {
        @Override
        public j call() throws Exception {
            return d_2.a;
        }
    }

    /**
     * Holder class: its field is created on first access only, not when a_2 loads.
     */
    static final class d_2 {

        static final j a = new io.reactivex.internal.schedulers.b_2();
    }

    final static class h implements Callable<j> {
        @Override
        public j call() throws Exception {
            return g.a;
        }
    }

    static final class g {

        static final j a = new io.reactivex.internal.schedulers.f();
    }

    final static class f implements Callable<j> {
        @Override
        public j call() throws Exception {
            return e_2.a;
        }
    }

    static final class e_2 {

        static final j a = new io.reactivex.internal.schedulers.c_2();
    }

    final static class b_2 implements Callable<j> {
        @Override
        public j call() throws Exception {
            return a_3.a;
        }
    }

    static final class a_3 {

        static final j a = new io.reactivex.internal.schedulers.a_2();
    }

    /**
     * Returns the stored scheduler after passing it through d.a.o.a_2.l, so the call may yield a
     * different instance than a.
     */
    public static j a() {
        return d.a.o.a_2.l(a);
    }
}
