/*
 * Self-rescheduling tick for ClockView that uses the view's own handler.
 */
package jp.alvetor.timestamp;

// 時計の表示を更新し、immediateなら次の秒にまた走る
class TickRunnable implements Runnable {
    final ClockView view;

    TickRunnable(ClockView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateText();
        if (view.immediate) {
            // Delays until the next whole second: at 12.300 s it waits 700 ms, so ticks stay on
            // second boundaries.
            view.getHandler().postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    }
}
