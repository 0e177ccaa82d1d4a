// Stand-in for Play services' task executors: tasks run on the calling thread.
package c.f.b.b.n;

import java.util.concurrent.Executor;

public class h_2 {
    public static final Executor a = Runnable::run;
}
