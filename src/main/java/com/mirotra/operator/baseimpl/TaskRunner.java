/*
 * Thread that runs the task's current step: on the first step it registers a TaskResultReceiver
 * for data and error broadcasts, then sets simState to 1, waits 100 ms, calls doStep at stepIndex,
 * and for checked tasks starts a ResponseTimeoutThread.
 */
package com.mirotra.operator.baseimpl;

import android.content.IntentFilter;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.GlobalConfig;

class TaskRunner extends Thread{
	
	final Task task;
	
	TaskRunner(Task task){
		
		this.task = task;
	}
	
	@Override
	public void run() {
		
		// Registering only at index 0 keeps one receiver per task across later runs.
		if (task.stepIndex == 0) {
			
			task.taskReceiver = new TaskResultReceiver(task);
			IntentFilter intentFilter = new IntentFilter();  
			intentFilter.addAction(GlobalConfig.ACTION_RECEIVE_DATA); 
			intentFilter.addAction(GlobalConfig.ACTION_RECEIVE_ERROR);
			task.context.registerReceiver(task.taskReceiver, intentFilter); 
		}
		
		task.simState = 1;
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (task.steps != null) {
			
			// stepIndex must be below the list size or get throws; a null entry is skipped.
			if(task.steps.get(task.stepIndex)!=null){
				
				((BaseStep)task.steps.get(task.stepIndex)).doStep();
			}
		}
		
		if(task.isCheck){
			
			task.isAvable = true;
			ResponseTimeoutThread drect = new ResponseTimeoutThread(this);
			drect.start(); 
		}
	}
}
