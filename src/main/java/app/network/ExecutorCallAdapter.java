package app.network;

import retrofit2.Call;

/** Retrofit's executor call adapter as TaskRunnable's posted answer reaches it (Retrofit keeps its own package-private). */
public final class ExecutorCallAdapter {
    /** A call whose answers reach their callback on an executor. */
    public static final class ExecutorCall {
        public final Call<?> delegate;

        public ExecutorCall(Call<?> delegate) {
            this.delegate = delegate;
        }

        /** The delegate's callback, which hands the answer on for this$0. */
        public static final class ForwardingCallback {
            public final ExecutorCall this$0;

            public ForwardingCallback(ExecutorCall call) {
                this$0 = call;
            }
        }
    }
}
