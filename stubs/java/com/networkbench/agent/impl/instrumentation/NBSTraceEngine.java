// Stand-in for the APM method tracer (com.networkbench). Every call does nothing.
package com.networkbench.agent.impl.instrumentation;

/** Traces a named piece of work; the stand-in records nothing. */
public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
