/*
 * SubscribeFragment.scheduleLoad posts this task with a delay, and when it runs it starts the
 * subscribed-items request through loadSubscribes.
 */
package cn.raldatro.agriculture.fragment;

class DelayedLoadRunnable implements Runnable
{
    final SubscribeFragment subscribeFragment;

    DelayedLoadRunnable(SubscribeFragment subscribeFragment)
    {
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public void run()
    {
        subscribeFragment.loadSubscribes();
    }
}
