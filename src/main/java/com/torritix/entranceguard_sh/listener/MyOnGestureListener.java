/*
 * Logs each fling on a TelChargeActivity and shows a short toast naming the direction when the
 * horizontal travel exceeds horizontalMinDistance pixels and the horizontal speed exceeds
 * minVelocity. Vertical flings past 20 pixels match branches that take no action, and the fling is
 * never reported as consumed.
 */
package com.torritix.entranceguard_sh.listener;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.torritix.entranceguard_sh.activity.TelChargeActivity;

public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private TelChargeActivity context;
	
	private int horizontalMinDistance = 20;
	private int minVelocity = 10;
	public MyOnGestureListener(TelChargeActivity context) {
		super();
		this.context = context;
	}
	/**
	 * Names action codes 0, 1 and 2 for the log; any other code gives an empty string.
	 */
	private String actionName(int motionEvent) {
		String action = "";
        switch (motionEvent) {
            case 0:
                 action = "ACTION_DOWN";
                 break;
            case 1:
                 action = "ACTION_UP";
                 break;
            case 2:
                 action = "ACTION_MOVE";
                 break;
        }
        return action;
    }
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		Log.i(getClass().getName(), 
				"onFling-----" + actionName(e2.getAction())+",(" + e1.getX()+","+e1.getY() +") ,("+e2.getX()+","+e2.getY()+")");
		// Example: a start x of 200 and an end x of 150 is a move of 50 pixels to the left, which
		// is above 20, so with a speed over 10 the left toast shows.
		if(e1.getX()  - e2.getX() > horizontalMinDistance && Math.abs(velocityX) > minVelocity){
			Toast.makeText(context, "turn left", Toast.LENGTH_SHORT).show();
		}else if(e2.getX()  - e1.getX() > horizontalMinDistance && Math.abs(velocityX) > minVelocity){
			Toast.makeText(context, "turn right", Toast.LENGTH_SHORT).show();
		}else if(e1.getY()  - e2.getY() > 20 && Math.abs(velocityY) > minVelocity){
		}else if(e2.getY()  - e1.getY() > 20 && Math.abs(velocityY) > minVelocity){
		}
		

		return false;
	}

}
