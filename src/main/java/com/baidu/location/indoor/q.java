// Stand-in for the Baidu location SDK's indoor.q (com.baidu.location), not served by any registry here:
// the runnable the smoother o reposts after each step (o.o): it carries the smoothing on with
// one more step.
package com.baidu.location.indoor;

class q implements Runnable {
    private final p step;

    q(o smoother) {
        this.step = new p(smoother);
    }

    @Override
    public void run() {
        step.run();
    }
}
