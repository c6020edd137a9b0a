/*
 * Exposes the MotionEvent multi-touch constants and per-pointer coordinates through
 * ReflectionHelper, looking each one up by name. The static initializer reads the three constants
 * once. The getters invoke getX(int) or getY(int) on the given event.
 */
package cn.gov.renrerio.nc.util;

import android.view.MotionEvent;

public final class MotionEventCompat {

    private static ReflectionHelper reflector = new ReflectionHelper();
	
    public static int actionPointerDown;
    public static int actionPointerUp;
    public static int actionMask;
    
    static {
    	// If any lookup throws, all three constants fall back: both pointer actions to -1 and the
    	// mask to 0xFF.
    	try {
    		actionPointerDown = (Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_DOWN");
            actionPointerUp = (Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_UP");
            actionMask = (Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_MASK");
    	}catch(Exception e) {
    		e.printStackTrace();
    		actionPointerDown = -1;
            actionPointerUp = -1;
            actionMask = 0xFF;
    	}
    }
    
    public static float getPointerX(MotionEvent pMotionEvent, int pPointerIndex) {
        Object result = ReflectionHelper.invokeMethod(pMotionEvent, "getX", new Class[] {Integer.TYPE}, new Object[] {pPointerIndex});
        // A null result from the reflective call is reported as -1.
        return (result != null) ? (Float)result : -1;
    }

    public static float getPointerY(MotionEvent pMotionEvent, int pPointerIndex) {
        Float result = (Float) ReflectionHelper.invokeMethod(pMotionEvent, "getY", new Class[] {Integer.TYPE}, new Object[] {pPointerIndex});
        return (result != null) ? (Float)result : -1;
    }
    
}
