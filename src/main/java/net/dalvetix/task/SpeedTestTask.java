/*
 * Runs a staged speed test on an RxJava io thread and reports each stage by pushing the shared
 * result object through subject. Steps go in order: 2 at start, 3 with latency, 4, then repeated 5
 * with the live speed while the downloader thread runs, and 6 with its average. stop() may come
 * from another thread at any point and publishes step 7.
 */
package net.dalvetix.task;

import base.state.StateModel;
import base.state.Subject;

import net.dalvetix.core.CleanStats;
import net.dalvetix.core.ConfigValue;
import net.dalvetix.core.SpeedTestView;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SpeedTestTask extends StateModel {
    /**
     * Volatile so the io thread sees a stop() from another thread between its checks and sleeps.
     */
    public volatile boolean stopped;

    public CleanStats result = new CleanStats();
    public Subject<CleanStats> subject = new Subject<>();
    public SpeedTestView downloader = new SpeedTestView();

    public void start() {

        stopped = false;
        downloader.setStopped(false);
        // Marks a fresh run; this value is stored but not published.
        result.setStep(-1);

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                result.setStep(2);
                subject.onNext(result);

                int latency = ConfigValue.measureLatency();
                Thread.sleep(1000);

                // A stop() during the sleep ends the run here.
                if (!publish(3, latency)) {
                    return;
                }

                Thread.sleep(1000);

                // publish(3, latency) stored the latency as the speed, so step 4 carries that same
                // number; a latency of 40 gives step 4 with speed 40.
                if (!publish(4, result.getSpeed())) {
                    return;
                }

                // The downloader runs on its own thread so this loop can sample its snapshot while
                // it measures.
                Thread downloadThread = new Thread(downloader);
                downloadThread.start();

                Thread.sleep(1000);

                // A stop() during the warm-up sleep ends the run before any step 5 is sent.
                if (stopped) {
                    return;
                }

                // Publish intermediate values while the measurement thread is running.
                while (downloadThread.isAlive() && !stopped) {
                    long currentSpeed = downloader.getSnapshot().getCurrentSpeed();
                    if (!publish(5, (int) currentSpeed)) {
                        return;
                    }

                    Thread.sleep(600);
                }

                // The final value is the average speed, not the current speed used for
                // intermediate updates.
                publish(6, (int) downloader.getSnapshot().getAverageSpeed());
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    // Every callback is empty and the emitter is never used, so listeners get
                    // results only through subject.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Publishes the step unless stop() came first. The check and the publish hold the lock that
     * stop() takes, so no step follows step 7. Returns false once stopped.
     */
    private synchronized boolean publish(int step, int speed) {
        if (stopped) {
            return false;
        }
        result.setStep(step);
        result.setSpeed(speed);
        subject.onNext(result);
        return true;
    }

    public Subject<CleanStats> getResultSubject() {
        return subject;
    }

    public synchronized void stop() {

        stopped = true;
        downloader.setStopped(true);
        // Step 7 is sent on every call, even after the run has already reached step 6.
        result.setStep(7);
        subject.onNext(result);
    }

}
