package as.eval;

import as.eval.exceptions.ThreadExceededException;

/**
 * Thread for GUI
 * (Enables blocking and canceling threads)
 * 
 */
public abstract class GUIThread extends Thread{
	/** Flag indicating if the thread execution has been canceled */
	public static volatile boolean stoped = false;
	/** Flag indicating if the thread execution has been paused */ 
	public static volatile boolean paused = false;
	
	/**
	 * Stop the execution of the Thread
	 */
	public void stopAction() {
		// The flags are static, so this stops every GUIThread. Clearing paused keeps the next run
		// from starting paused.
		stoped = true;
		paused = false;
	}
	
	/**
	 * Pause/Unpause the thread execution
	 */
	public void pauseAction() {
		paused = !paused;
	}
	
	/**
	 * Check if the thread is valid.
	 * If paused, it blocks the execution until, on pause or unpause a new action was taken
	 * 
	 * @throws ThreadExceededException Thread has been stopped
	 */
	public static void checkVadility() throws ThreadExceededException {
		Thread th = Thread.currentThread();
		// Other threads return at once, so console runs can never be paused or stopped.
		if(th instanceof GUIThread) {
			while(paused) {		
				try {
					// Polling every 500 ms means a stop while paused takes effect within half a
					// second. An interrupt is printed and the wait goes on.
					Thread.sleep(500);
					if(stoped) {
						paused = false;
						throw new ThreadExceededException();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(stoped) {
				throw new ThreadExceededException();
			}
		}
		// else do nothing
	}
}
