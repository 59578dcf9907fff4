/*
 * Holds one run of steps and callbacks plus the progress state that TaskRunner and the result
 * receiver share: stepIndex names the current step, setpCount the total. execute starts a new
 * TaskRunner thread for the current step. taskFinish must get the context the receiver was
 * registered on, then drops the receiver and lists.
 */
package com.mirotra.operator.baseimpl;

import android.content.Context;

import java.util.ArrayList;

public final class  Task {
	
	public int setpCount;
	
	public int stepIndex;
	
	public int simState;
	
	Context context;
	
	public boolean isCheck;
	
	boolean isAvable;
	
	public TaskResultReceiver taskReceiver;
	
	ArrayList steps;
	
	ArrayList callbacks;
	
	public Task(Context context,boolean isCheck,ArrayList steps,ArrayList callbacks){
		
		this.isCheck = isCheck;
		this.callbacks = callbacks;
		this.context = context;
		this.steps = steps;
		// The count is fixed here; setSteps does not update it.
		this.setpCount = steps.size();
		this.stepIndex = 0;
	}
	
	public void execute(){
		
		TaskRunner runner = new TaskRunner(this);
		runner.start();
	}
	
	public ArrayList getCallbacks() {
		return callbacks;
	}
	public ArrayList getSteps() {
		return steps;
	}
	public void setCallbacks(ArrayList callbacks) {
		this.callbacks = callbacks;
	}
	public void setSteps(ArrayList steps) {
		this.steps = steps;
	}
	
	public void taskFinish(Context context){
		
		context.unregisterReceiver(this.taskReceiver);
		taskReceiver = null;
		// With steps null, a later TaskRunner skips calling any step.
		steps = null;
		callbacks = null;
		this.context = null;
		System.gc();
	}

}
