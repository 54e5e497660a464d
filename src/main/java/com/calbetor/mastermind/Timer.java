/*
 * Measures elapsed wall-clock time in milliseconds between a start or restart and finish.
 */
package com.calbetor.mastermind;

public class Timer {

	long startTime = 0;
	long endTime = 0;
	long runTime = 0;
	
	public Timer() {
		
	}
	
	public void start(){
		// Only the first start counts. restart(time) backdates the start so that timing resumes
		// from time ms.
		if(startTime == 0L){
			startTime = System.currentTimeMillis();
		}
	}
	
	public void restart(){
		startTime = System.currentTimeMillis();
	}
	
	public void restart(int time){
		startTime = System.currentTimeMillis()-time;
	}
	
	public void clear(){
		startTime = 0L;
		runTime = 0L;
	}
	
	public int finish(){
		endTime = System.currentTimeMillis();
		runTime = endTime - startTime;
		return startTime > 0 ? (int) runTime : 0;
	}
}
