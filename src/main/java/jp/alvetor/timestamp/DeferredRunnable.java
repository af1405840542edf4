package jp.alvetor.timestamp;

class DeferredRunnable implements Runnable {
	final DatabaseWriteTask owner;
	
	DeferredRunnable(DatabaseWriteTask t) { owner = t; }
	
	@Override public void run()
	{ owner.host.picker.show(owner.host, owner.host.position); }
}
