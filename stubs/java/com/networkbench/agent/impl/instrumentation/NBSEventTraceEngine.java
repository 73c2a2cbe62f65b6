// Stand-in for the APM event tracer (com.networkbench). Every call does nothing.
package com.networkbench.agent.impl.instrumentation;

/** Traces click, item click and page events; the stand-in records nothing. */
public class NBSEventTraceEngine {

    public static void onClickEventEnter(Object view, Object target) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(Object view, int position, Object target) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object target) {
    }

    public static void onPageSelectedExit() {
    }
}
