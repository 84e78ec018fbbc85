/*
 * Returns one fragment per tab position, building it on first request and then reusing it from a
 * static cache. Positions 0 to 4 map to fixed fragment classes, and every other position gets a
 * custom fragment.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class AttendFragmentFactory {
	/**
	 * Keyed by position and shared by all callers for the life of the process, so a position
	 * always gets back the instance created on its first call.
	 */
	private static Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>(); 
	
	public static BaseFragment getFragment (int position){
		BaseFragment f = fragmentCache.get(position);
		if (f == null){
			if (position == 0) {
				f = new AttendInstructFragment();
			} else if (position == 1) {
				f = new AttendPlanFragment();
			} else if(position == 2){
				f = new AttendApplyFragment();
			} else if(position == 3){
				f = new AttendEssayFragment();
			} else if (position == 4){ 
				f = new AttendAnnounceFragment();
			} else {
				f = new AttendCustomFragment();
			}
			
			if (f != null) {
				fragmentCache.put(position, f);
			}
		}
		
		return f;
	}
}
