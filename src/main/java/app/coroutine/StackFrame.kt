package app.coroutine

/**
 * A frame in a chain of suspended calls.
 */
interface StackFrame {

    /**
     * Returns the caller (completion) stackFrame of this stack frame.
     */
    public fun getCallerFrame(): StackFrame?
}
